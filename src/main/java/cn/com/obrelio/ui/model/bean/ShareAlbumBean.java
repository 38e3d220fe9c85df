package cn.com.obrelio.ui.model.bean;

/**
 * Reply of the share-album route. No caller reads a member; callers look at the HTTP status only.
 */
public class ShareAlbumBean {
}
