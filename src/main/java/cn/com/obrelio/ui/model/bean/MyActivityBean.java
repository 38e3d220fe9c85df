/*
 * Models a paged list of activity records. Each record has a status, a deadline, counts for
 * comments, enrollment and likes, like and enroll flags, the user with a profile, and a photo
 * list. commentSize, enrollSize and likeSize are ints, but collectSize is Object and needs a type
 * check. userId and the nested user's id are separate fields.
 */
package cn.com.obrelio.ui.model.bean;

import java.util.List;

public class MyActivityBean {

    public DataBean data;
    public int code;
    public String message;

    public static class DataBean {

        public int totalPage;
        public int totalRow;
        public List<DataListBean> dataList;

        public static class DataListBean {

            public int activityStatus;
            public Object ageTypeId;
            public Object collectSize;
            public int commentSize;
            public Object created;
            /**
             * deadline is a String while created is Object, so the two cannot be compared without
             * converting one of them.
             */
            public String deadline;
            public String description;
            public boolean enroll;
            public int enrollSize;
            public int id;
            public boolean like;
            public int likeSize;
            public String title;
            public Object topicComments;
            public int typeId;
            public UserBean user;
            public int userId;
            public List<PhotosBean> photos;

            public static class UserBean {

                public int id;
                public String lastName;
                public String login;
                public UserProfileBean userProfile;

                public static class UserProfileBean {

                    public String address;
                    public String avatarUrl;
                    public String birthday;
                    public Object cover;
                    public Object drawBirthday;
                    public Object drawName;
                    public Object drawPhone;
                    public int id;
                    /**
                     * isSuperuser is a boolean here, while sex and signDays stay Object.
                     */
                    public boolean isSuperuser;
                    public Object lotteryCount;
                    public String nickname;
                    public Object sex;
                    public Object signDays;
                    public String slogan;
                }
            }

            /**
             * PhotosBean repeats the fields of ItemAlbumsBean's PhotosBean but is a separate
             * class.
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
}
