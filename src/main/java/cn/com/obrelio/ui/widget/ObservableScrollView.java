/*
 * Extends ScrollView so that a registered OnScrollChangedCallback hears each scroll step as a
 * change in offset rather than as a position.
 */
package cn.com.obrelio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll step to an {@link OnScrollChangedCallback}.
 */
public class ObservableScrollView extends ScrollView {

    private OnScrollChangedCallback mOnScrollChangedCallback;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no callback set it behaves as a plain ScrollView; otherwise dy is new minus old,
        // e.g. t 300 after oldt 250 gives 50, and scrolling back up gives a negative value.
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(l - oldl, t - oldt);
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }
}
