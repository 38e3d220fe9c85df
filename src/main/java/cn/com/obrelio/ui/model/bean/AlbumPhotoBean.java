/*
 * Models a paged photo list in which each photo carries its own paged comment list. Each comment
 * nests its user, that user's profile and a sex entry. The nesting matches the expected payload
 * shape, so renaming or moving a field breaks that match. Every member is a public field that
 * holds the Java default until it is filled: 0, false or null.
 */
package cn.com.obrelio.ui.model.bean;

import java.util.List;

public class AlbumPhotoBean {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {
        public int totalPage;
        public int totalRow;
        public List<DataListBeanX> dataList;

        public static class DataListBeanX {

            /**
             * created is an int here, while Album and BabyFaceBean hold created as a String.
             */
            public int created;
            public String description;
            public int id;
            public boolean like;
            public PhotoCommentsBean photoComments;
            public int remainDays;
            public String title;
            public String url;
            public int userId;

            public static class PhotoCommentsBean {
                public int totalPage;
                public int totalRow;
                public List<DataListBean> dataList;

                public static class DataListBean {
                    public String comment;
                    public int created;
                    public int id;
                    public UserBean user;

                    public static class UserBean {

                        public int id;
                        public String lastName;
                        public String login;
                        public UserProfileBean userProfile;

                        public static class UserProfileBean {

                            /**
                             * address and slogan are ints in this profile but Strings in
                             * GetCommentBean's profile. isSuperuser is an int here and a boolean
                             * there.
                             */
                            public int address;
                            public String avatarUrl;
                            public String birthday;
                            public int cover;
                            public int id;
                            public int isSuperuser;
                            public int lotteryCount;
                            public String nickname;
                            /**
                             * sex is an object with dictKey, dictValue, id, show and type here,
                             * whereas GetCommentBean holds sex as a plain int.
                             */
                            public SexBean sex;
                            public int signDays;
                            public int slogan;

                            public static class SexBean {

                                public String dictKey;
                                public String dictValue;
                                public int id;
                                public boolean show;
                                public String type;
                            }
                        }
                    }
                }
            }
        }
    }
}
