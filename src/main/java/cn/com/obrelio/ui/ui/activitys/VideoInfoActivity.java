/*
 * Shows one video: after the layout is set and the views are bound, a VideoInfoPresenter is built
 * with the VideoInfoView field and the intent's mediaId string, which is null when that extra is
 * absent.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.os.Bundle;

import butterknife.ButterKnife;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.BaseActivity;
import cn.com.obrelio.ui.presenter.VideoInfoPresenter;
import cn.com.obrelio.ui.ui.view.VideoInfoView;

/**
 * The video of the extra "mediaId".
 */
public class VideoInfoActivity extends BaseActivity {

    VideoInfoView videoInfoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_info);
        unbinder = ButterKnife.bind(this);
        mPresenter = new VideoInfoPresenter(videoInfoView, getIntent().getStringExtra("mediaId"));
    }
}
