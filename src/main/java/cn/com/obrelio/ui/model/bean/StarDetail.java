package cn.com.obrelio.ui.model.bean;

import java.util.List;

/**
 * One star baby with its album photos, the user's like state and a page of comments.
 */
public class StarDetail {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        /**
         * The like state of the signed-in user for this star baby.
         */
        public boolean like;
        public int albumId;
        public AlbumBean album;
        /**
         * Only this page's entries are mapped; Gson drops any paging totals in the reply.
         */
        public StarBabyCommentListBean starBabyCommentList;

        public static class AlbumBean {

            public List<PhotosBean> photos;

            /**
             * The url ends in "-<width>x<height>" after ".jpg", which the list uses to size the
             * image.
             */
            public static class PhotosBean {

                /**
                 * For example, a url ending ".jpg-640x480" gives a width of 640 and a height of
                 * 480.
                 */
                public String url;
            }
        }

        public static class StarBabyCommentListBean {

            public List<DataListBean> dataList;

            public static class DataListBean {

                public int id;
                public String comment;
                public String created;
                public boolean isParent;
                /**
                 * Untyped, so it can hold null; the same value as StarCommentBean's parentId.
                 */
                public Object parent;
                /**
                 * The commenter; the nickname shown comes from user.userProfile, which may be null
                 * if the payload omits it.
                 */
                public UserBean user;

                public static class UserBean {

                    public int id;
                    public UserProfileBean userProfile;

                    public static class UserProfileBean {

                        public String nickname;
                    }
                }
            }
        }
    }
}
