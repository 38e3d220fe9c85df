/*
 * Every constructor funnels into the three-argument one, which fixes a vertical orientation and
 * runs a set order: getLayout, then the ButterKnife bind, then initView and initEvent. mActive is
 * true after construction and afterwards follows attach and detach.
 */
package cn.com.obrelio.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

/**
 * A view of the MVP screens: inflates its layout, binds it, then sets itself up. The presenter is handed in through
 * the contract's setPresenter.
 */
public abstract class RootView<T> extends LinearLayout {
    protected Context mContext;
    protected T mPresenter;
    protected boolean mActive;

    public RootView(Context context) {
        this(context, null);
    }

    public RootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mContext = context;
        // getLayout must inflate into this view before the bind, because ButterKnife looks up the
        // fields' ids among this view's children.
        getLayout();
        ButterKnife.bind(this);
        mActive = true;
        initView();
        initEvent();
    }

    protected abstract void getLayout();

    protected abstract void initView();

    protected abstract void initEvent();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mActive = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        mActive = false;
        super.onDetachedFromWindow();
    }
}
