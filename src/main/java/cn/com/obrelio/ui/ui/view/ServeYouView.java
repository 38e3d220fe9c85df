/*
 * Inflates the serve-you layout and keeps the presenter it is given, making no requests of it.
 */
package cn.com.obrelio.ui.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.RootView;
import cn.com.obrelio.ui.presenter.contract.ServeYouContract;
import cn.com.obrelio.ui.utils.Preconditions;

/**
 * "Serve you" page. Its contract is empty, so the page only shows itself.
 */
public class ServeYouView extends RootView<ServeYouContract.Presenter> implements ServeYouContract.View {

    public ServeYouView(Context context) {
        super(context);
    }

    public ServeYouView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServeYouView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_serve_you_view, this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void setPresenter(ServeYouContract.Presenter presenter) {
        // Null throws NullPointerException; the stored presenter is never called from this view.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Messages are dropped, so a failure leaves the page exactly as laid out.
     */
    @Override
    public void showError(String msg) {
    }
}
