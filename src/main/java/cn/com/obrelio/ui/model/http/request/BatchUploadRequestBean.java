package cn.com.obrelio.ui.model.http.request;

/**
 * 批量上传实体
 */
public class BatchUploadRequestBean {
    /**
     * albumId : 0
     * description : string
     * title : string
     * url : string
     * userId : 0
     */

    public int albumId;
    public String description;
    public String title;
    public String url;
    /**
     * albumId and userId are ints here, while AlbumRequestBean keeps userId as a String.
     */
    public int userId;
}
