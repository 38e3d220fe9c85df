package cn.com.obrelio.ui.model.bean;

/**
 * Comment record returned after a star baby comment is posted.
 */
public class StarCommentBean {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public int id;
        public int userId;
        public String comment;
        /**
         * The creation time is kept as the text sent; nothing here parses it.
         */
        public String created;
        public boolean isParent;
        /**
         * Untyped so that a missing or null parent can be held.
         */
        public Object parentId;
    }
}
