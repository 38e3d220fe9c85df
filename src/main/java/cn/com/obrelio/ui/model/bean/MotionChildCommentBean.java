/*
 * Carries a comment's text, userId, albumId and an isParent flag.
 */
package cn.com.obrelio.ui.model.bean;

public class MotionChildCommentBean {
    public String comment;
    public int userId;
    public int albumId;
    public boolean isParent;
}
