package cn.com.obrelio.ui.model.bean;

/**
 * One entry of the gank.io picture list.
 */
public class GankItemBean {

    /**
     * The picture's address, loaded as is.
     */
    public String url;
}
