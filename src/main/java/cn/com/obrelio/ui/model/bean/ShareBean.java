package cn.com.obrelio.ui.model.bean;

/**
 * Share request from a web page: the page path, title and text to share.
 */
public class ShareBean {

    /**
     * The page path exactly as the page sent it.
     */
    public String url;
    public String title;
    public String content;
}
