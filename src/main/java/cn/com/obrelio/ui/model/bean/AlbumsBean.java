/*
 * Holds a list of albums, each with its own list of photo entries, under a code and message. Here
 * data is the list itself, not a paging wrapper like the one in MyAlbumsBean.
 */
package cn.com.obrelio.ui.model.bean;

import java.util.List;

public class AlbumsBean {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public Object albumComments;
        public int categoryId;
        public Object collect;
        public String coverUrl;
        public Object created;
        public String description;
        public int id;
        public Object isPrivate;
        /**
         * isShow and show are two separate fields, so setting one leaves the other unchanged.
         */
        public boolean isShow;
        public Object like;
        public Object likeSize;
        public int shopId;
        public boolean show;
        public String title;
        public int userId;
        public List<PhotosBean> photos;

        public static class PhotosBean {

            public Object created;
            public Object description;
            public int id;
            public Object title;
            public String url;
        }
    }
}
