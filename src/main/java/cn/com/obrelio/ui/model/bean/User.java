/*
 * JSON model of the user reply: code and message around a data object that holds the name, the
 * profile (with sex as a dictionary entry rather than a plain value) and the activity counts as
 * whole numbers.
 */
package cn.com.obrelio.ui.model.bean;

/**
 * The signed-in account with its profile and activity counts.
 */
public class User {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public String lastName;
        public UserProfileBean userProfile;
        public ActivityDataBean activityData;

        public static class UserProfileBean {

            public String nickname;
            public String avatarUrl;
            public String birthday;
            public String cover;
            public String slogan;
            /**
             * Sex is a dictionary entry; dictKey "1" means man.
             */
            public SexBean sex;

            public static class SexBean {

                /**
                 * Kept as text, so checks against it compare strings such as "1", not numbers.
                 */
                public String dictKey;
            }
        }

        public static class ActivityDataBean {

            public int photoCount;
            public int albumCount;
            public int likeCount;
            public int pointCount;
        }
    }
}
