package cn.com.obrelio.ui.model.http.request;

/**
 * 创建相册接口实体
 */
public class AlbumRequestBean {
    /**
     * categoryId : 0
     * description : string
     * isPrivate : true
     * isShow : true
     * title : string
     * userId : 0
     */

    public String categoryId;
    public String description;
    public boolean isPrivate;
    public boolean isShow;
    public String title;
    /**
     * userId is a String here and is filled from the "user_id" preference when an album is
     * created.
     */
    public String userId;
}
