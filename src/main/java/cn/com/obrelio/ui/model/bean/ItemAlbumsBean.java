/*
 * Models one album with its paged comments and its photos, plus like, collect and show state. The
 * comment entries follow GetCommentBean's shape, but many comment and profile fields here are
 * Object-typed, such as parent, lastName, address and sex. Those values need an instanceof check
 * before casting. like is a boolean and likeSize an int here, while Album and AlbumsBean type both
 * as Object.
 */
package cn.com.obrelio.ui.model.bean;

import java.util.List;

public class ItemAlbumsBean {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public AlbumCommentsBean albumComments;
        public int categoryId;
        public boolean collect;
        public String coverUrl;
        public Object created;
        public Object description;
        public int id;
        public Object isPrivate;
        /**
         * isShow and show are distinct fields, so one can be true while the other is false.
         */
        public boolean isShow;
        public boolean like;
        public int likeSize;
        public int shopId;
        public boolean show;
        public String title;
        public int userId;
        public List<PhotosBean> photos;

        public static class AlbumCommentsBean {

            public int totalPage;
            public int totalRow;
            public List<DataListBean> dataList;

            public static class DataListBean {

                public String comment;
                /**
                 * created is a String on comments but Object on the album and its photos.
                 */
                public String created;
                public int id;
                public boolean isParent;
                public Object parent;
                public UserBean user;

                public static class UserBean {

                    public int id;
                    public Object lastName;
                    public String login;
                    public UserProfileBean userProfile;

                    public static class UserProfileBean {

                        public Object address;
                        public String avatarUrl;
                        public Object birthday;
                        public Object cover;
                        public int id;
                        public Object isSuperuser;
                        public Object lotteryCount;
                        public String nickname;
                        public Object sex;
                        public int signDays;
                        public Object slogan;
                    }
                }
            }
        }

        /**
         * PhotosBean has the same fields as AlbumsBean's PhotosBean but is a separate class, so
         * instances of one cannot be assigned to the other.
         */
        public static class PhotosBean {

            public Object created;
            public Object description;
            public int id;
            public Object title;
            public String url;
        }
    }
}
