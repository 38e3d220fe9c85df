/*
 * Lists the videos of one theme: after binding, a VideoListPresenter gets the VideoListView field
 * plus the catalogId and title strings from the intent, each of which is null if its extra is
 * missing.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.os.Bundle;

import butterknife.ButterKnife;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.BaseActivity;
import cn.com.obrelio.ui.presenter.VideoListPresenter;
import cn.com.obrelio.ui.ui.view.VideoListView;

/**
 * The videos of the theme in the extras "catalogId" and "title".
 */
public class VideoListActivity extends BaseActivity {

    VideoListView videlListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        unbinder = ButterKnife.bind(this);
        mPresenter = new VideoListPresenter(videlListView, getIntent().getStringExtra("catalogId"),
                getIntent().getStringExtra("title"));
    }
}
