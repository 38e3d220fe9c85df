/*
 * Models a paged list of entries. Each entry has a name, age, author and shopName, plus an albumId
 * and a nested album with its photos. albumId and the nested album's id are separate fields, so
 * either can be read without the other.
 */
package cn.com.obrelio.ui.model.bean;

import java.util.List;

public class EveryDayStarBean {

    public DataBean data;
    public int code;
    public String message;

    public static class DataBean {

        public int totalPage;
        public int totalRow;
        public List<DataListBean> dataList;

        public static class DataListBean {

            public String age;
            public AlbumBean album;
            public int albumId;
            public String author;
            /**
             * created is a String on the entry but an int on the nested album and its photos.
             */
            public String created;
            public boolean deleted;
            public int id;
            public String name;
            public String shopName;

            public static class AlbumBean {

                public int created;
                public boolean deleted;
                public String description;
                public int id;
                public boolean isPrivate;
                public String title;
                public List<PhotosBean> photos;

                public static class PhotosBean {

                    public int created;
                    public boolean deleted;
                    public int deletedDate;
                    public String description;
                    public int id;
                    /**
                     * photoComments and photoLikes are plain ints here, unlike the nested comment
                     * object in AlbumPhotoBean.
                     */
                    public int photoComments;
                    public int photoLikes;
                    public boolean recycle;
                    public String title;
                    public String url;
                }
            }
        }
    }
}
