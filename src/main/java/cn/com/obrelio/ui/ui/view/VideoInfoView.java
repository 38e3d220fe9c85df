/*
 * Shows one video's details and its collect state, all pushed in by the presenter: showContent
 * fills title, picture and text, collected and disCollect switch the collect icon, and hidLoading
 * hides the progress bar. Taps on the collect icon go to the presenter, which decides the new
 * state; the back area closes the screen. Setting the presenter starts no request.
 */
package cn.com.obrelio.ui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.RootView;
import cn.com.obrelio.ui.model.bean.VideoRes;
import cn.com.obrelio.ui.presenter.contract.VideoInfoContract;
import cn.com.obrelio.ui.utils.Preconditions;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * A video's picture, air time, score and description, with the collect button.
 */
public class VideoInfoView extends RootView<VideoInfoContract.Presenter> implements VideoInfoContract.View {
    @BindView(R.id.title_name)
    ColorTextView titleName;
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.tv_info)
    TextView mTvInfo;
    @BindView(R.id.tv_description)
    TextView mTvDescription;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;

    public VideoInfoView(Context context) {
        super(context);
    }

    public VideoInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.view_video_info, this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvent() {
    }

    @OnClick({R.id.rl_back, R.id.iv_collect})
    public void onClick(View view) {
        // rl_back is the only other bound id. The icon is not changed here, only when collected or
        // disCollect is called. The cast needs the view's context to be the Activity itself.
        if (view.getId() == R.id.iv_collect) {
            mPresenter.collect();
        } else {
            ((Activity) mContext).finish();
        }
    }

    @Override
    public void setPresenter(VideoInfoContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(mContext, msg);
    }

    @Override
    public void showContent(VideoRes video) {
        titleName.setText(video.title);
        Glide.with(mContext).load(video.pic).apply(new RequestOptions().placeholder(R.mipmap.iv_place)).into(mIvPic);
        // E.g. airTime 2015-07-10 and score 8.2 give 上映：2015-07-10    评分：8.2 with four spaces
        // between; a null field shows as the text null.
        mTvInfo.setText("上映：" + video.airTime + "    评分：" + video.score);
        mTvDescription.setText(video.description);
    }

    @Override
    public void disCollect() {
        mIvCollect.setImageResource(R.mipmap.uncollects);
    }

    @Override
    public void collected() {
        mIvCollect.setImageResource(R.mipmap.collect);
    }

    @Override
    public void hidLoading() {
        // GONE also frees the bar's space in the layout; nothing here shows it again.
        mPbLoading.setVisibility(View.GONE);
    }

    @Override
    public boolean isActive() {
        return mActive;
    }
}
