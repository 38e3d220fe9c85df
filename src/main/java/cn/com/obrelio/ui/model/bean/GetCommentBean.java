/*
 * Models a paged comment list in which each comment carries its user and that user's profile. Each
 * comment has an isParent flag and an int parent. Because parent is an int, an unset value reads
 * as 0 and cannot be told apart from a stored 0.
 */
package cn.com.obrelio.ui.model.bean;

import java.util.List;

public class GetCommentBean {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public int totalPage;
        public int totalRow;
        public List<DataListBean> dataList;

        public static class DataListBean {

            public String comment;
            public int created;
            public int id;
            public boolean isParent;
            public int parent;
            public UserBean user;

            public static class UserBean {

                public int id;
                public String lastName;
                public String login;
                public UserProfileBean userProfile;

                public static class UserProfileBean {

                    public String address;
                    public String avatarUrl;
                    public String birthday;
                    public int cover;
                    public int id;
                    public boolean isSuperuser;
                    public int lotteryCount;
                    public String nickname;
                    /**
                     * sex is a plain int and isSuperuser a boolean here, unlike AlbumPhotoBean's
                     * SexBean object and int flag.
                     */
                    public int sex;
                    public int signDays;
                    public String slogan;
                }
            }
        }
    }
}
