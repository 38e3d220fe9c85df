/*
 * Holds one comment record linked to a photo, a user and an Object-typed parentId, under a code
 * and message.
 */
package cn.com.obrelio.ui.model.bean;

public class BabyFaceBean {

    public DataBean data;
    public int code;
    public String message;

    public static class DataBean {

        public String comment;
        public String created;
        public boolean deleted;
        public int id;
        public boolean isParent;
        public Object parentId;
        public int photoId;
        public int userId;
    }
}
