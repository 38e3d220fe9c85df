package cn.com.obrelio.ui.model.bean;

/**
 * Body of a new photo comment.
 */
public class PhotoCommentRequestBean {

    public String comment;
    public boolean isParent;
    /**
     * Unset ints stay 0 and isParent stays false.
     */
    public int photoId;
    public int userId;
}
