/*
 * Holds one comment with its user and that user's profile under a code and message. The profile
 * adds drawBirthday, drawName and drawPhone, all Object-typed, and keeps sex as a SexBean with
 * dictKey, dictValue, id, show and type. Most other profile fields are Object too, so callers need
 * type checks before casting.
 */
package cn.com.obrelio.ui.model.bean;

public class MotionCommentBean {

    public DataBean data;
    public int code;
    public String message;

    public static class DataBean {

        public String comment;
        public String created;
        public int id;
        public boolean isParent;
        public Object parent;
        public UserBean user;

        public static class UserBean {

            public int id;
            public String lastName;
            public String login;
            public UserProfileBean userProfile;

            public static class UserProfileBean {

                public Object address;
                public String avatarUrl;
                public Object birthday;
                /**
                 * cover is a String here, while AlbumPhotoBean and GetCommentBean type cover as an
                 * int.
                 */
                public String cover;
                public Object drawBirthday;
                public Object drawName;
                public Object drawPhone;
                public int id;
                public Object isSuperuser;
                public Object lotteryCount;
                public String nickname;
                public SexBean sex;
                public Object signDays;
                public String slogan;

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
