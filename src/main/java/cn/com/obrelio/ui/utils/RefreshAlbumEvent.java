package cn.com.obrelio.ui.utils;

/**
 * EventBus event: the user's albums or photos changed; the album page reloads.
 */
public class RefreshAlbumEvent {
}
