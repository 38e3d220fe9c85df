/*
 * Shows a splash picture from the presenter's list, then opens the main screen when asked and
 * closes the splash.
 */
package cn.com.obrelio.ui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.BindView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.RootView;
import cn.com.obrelio.ui.presenter.contract.WelcomeContract;
import cn.com.obrelio.ui.ui.activitys.MainActivity;
import cn.com.obrelio.ui.utils.Preconditions;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The splash picture.
 */
public class WelcomeView extends RootView<WelcomeContract.Presenter> implements WelcomeContract.View {
    @BindView(R.id.iv_welcome)
    ImageView ivWelcome;

    public WelcomeView(Context context) {
        super(context);
    }

    public WelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.view_welcome, this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void setPresenter(WelcomeContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showContent(List<String> pics) {
        // Only the first picture is shown; an empty list leaves the layout's own image.
        if (!pics.isEmpty()) {
            Glide.with(mContext).load(pics.get(0)).into(ivWelcome);
        }
    }

    @Override
    public void jumpToMain() {
        // The main screen starts before the splash finishes; finishing means back from the main
        // screen does not return here. The cast needs the context to be the Activity.
        mContext.startActivity(new Intent(mContext, MainActivity.class));
        ((Activity) mContext).finish();
    }

    @Override
    public boolean isActive() {
        return mActive;
    }
}
