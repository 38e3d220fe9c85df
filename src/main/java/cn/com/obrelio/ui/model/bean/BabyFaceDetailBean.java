/*
 * Response bean for one album's photos. code and message wrap a DataBean page whose dataList holds
 * the photos, and each photo nests its own PhotoCommentsBean page of comments. The commenter's
 * nickname sits under user.userProfile. Fields are public and are also read through getters; only
 * PhotoCommentsBean has a setter, for totalRow.
 */
package cn.com.obrelio.ui.model.bean;

import java.util.List;

/**
 * Paged photo list of one album, where each photo carries its like state and its own page of
 * comments. Read through getters.
 */
public class BabyFaceDetailBean {

    public int code;
    public DataBean data;
    public String message;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public int totalPage;
        public int totalRow;
        public List<DataListBeanX> dataList;

        public List<DataListBeanX> getDataList() {
            return dataList;
        }

        public static class DataListBeanX {

            public int id;
            public String url;
            public int userId;
            public boolean like;
            public int likeSize;
            public PhotoCommentsBean photoComments;

            public int getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }

            public int getUserId() {
                return userId;
            }

            public boolean isLike() {
                return like;
            }

            public int getLikeSize() {
                return likeSize;
            }

            public PhotoCommentsBean getPhotoComments() {
                return photoComments;
            }

            /**
             * Comments come as their own page, with totals separate from the photo list.
             */
            public static class PhotoCommentsBean {

                public int totalRow;
                public List<DataListBean> dataList;

                public int getTotalRow() {
                    return totalRow;
                }

                /**
                 * This is the class's only setter. It changes totalRow without touching dataList,
                 * and nothing here keeps the two equal, so a total of 5 with 3 loaded comments is
                 * a valid state.
                 */
                public void setTotalRow(int totalRow) {
                    this.totalRow = totalRow;
                }

                public List<DataListBean> getDataList() {
                    return dataList;
                }

                public static class DataListBean {

                    public String comment;
                    public String created;
                    public int id;
                    public UserBean user;

                    public static class UserBean {

                        public int id;
                        public UserProfileBean userProfile;

                        public static class UserProfileBean {

                            /**
                             * From a comment, the nickname lies three steps down: user,
                             * userProfile, nickname. Any object field left unfilled stays null, so
                             * readers need to check user and userProfile before reading nickname.
                             */
                            public String nickname;
                        }
                    }
                }
            }
        }
    }
}
