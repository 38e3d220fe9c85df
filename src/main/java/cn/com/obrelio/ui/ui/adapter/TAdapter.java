package cn.com.obrelio.ui.ui.adapter;

/**
 * The type of AlbumFragment's unused {@code tad} field; the album page holds no such list.
 */
public class TAdapter {
}
