/*
 * Models a paged list of albums, each with its photos, privacy and show flags, and like data.
 * Unlike AlbumsBean, data here is a paging wrapper with totalPage and totalRow. The photo fields
 * created, description and title are also Strings here rather than Object.
 */
package cn.com.obrelio.ui.model.bean;

import java.util.List;

public class MyAlbumsBean {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public int totalPage;
        public int totalRow;
        public List<DataListBean> dataList;

        public static class DataListBean {

            public Object albumComments;
            public int categoryId;
            public boolean collect;
            /**
             * coverUrl is Object here but a String in AlbumsBean and ItemAlbumsBean.
             */
            public Object coverUrl;
            public String created;
            public String description;
            public int id;
            public boolean isPrivate;
            public boolean isShow;
            public Object like;
            public Object likeSize;
            public Object shopId;
            public boolean show;
            public String title;
            public int userId;
            public List<PhotosBean> photos;

            public static class PhotosBean {

                public String created;
                public String description;
                public int id;
                public String title;
                public String url;
            }
        }
    }
}
