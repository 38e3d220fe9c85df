package cn.com.obrelio.ui.widget;

/**
 * Told by {@link ObservableScrollView} how far it has just scrolled.
 */
public interface OnScrollChangedCallback {

    /**
     * Pixel change since the previous scroll step, the new offset minus the old.
     */
    void onScroll(int dx, int dy);
}
