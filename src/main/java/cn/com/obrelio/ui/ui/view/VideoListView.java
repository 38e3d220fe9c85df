/*
 * Shows a theme's videos in a two-column grid and pages through them with the adapter's load-more.
 * showContent fills the first page and showTitle the title; reaching the end calls loadMore, whose
 * answer comes back to showMoreContent or loadMoreFaild. A tap reads the item's dataId and opens
 * the video's details with it.
 */
package cn.com.obrelio.ui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.RootView;
import cn.com.obrelio.ui.model.bean.VideoType;
import cn.com.obrelio.ui.presenter.contract.VideoListContract;
import cn.com.obrelio.ui.ui.activitys.VideoInfoActivity;
import cn.com.obrelio.ui.ui.adapter.VideoAdapter;
import cn.com.obrelio.ui.utils.Preconditions;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * A theme's videos, the next page loaded at the end of the list; a tap opens the video.
 */
public class VideoListView extends RootView<VideoListContract.Presenter> implements VideoListContract.View {
    @BindView(R.id.title_name)
    ColorTextView titleName;
    @BindView(R.id.rv_video)
    RecyclerView mRvVideo;

    private VideoAdapter mAdapter;

    public VideoListView(Context context) {
        super(context);
    }

    public VideoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.view_video_list, this);
    }

    @Override
    protected void initView() {
        mAdapter = new VideoAdapter();
        mRvVideo.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRvVideo.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        // Needs mAdapter, which initView creates, so initView must run first or this throws
        // NullPointerException.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.loadMore();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, VideoInfoActivity.class);
                // The position indexes the adapter's current data, including pages added by
                // load-more.
                intent.putExtra("mediaId", mAdapter.getItem(position).dataId);
                mContext.startActivity(intent);
            }
        });
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        ((Activity) mContext).finish();
    }

    @Override
    public void setPresenter(VideoListContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(mContext, msg);
    }

    @Override
    public void showContent(List<VideoType> videos) {
        // Replaces every item, dropping any pages loaded before.
        mAdapter.setNewData(videos);
    }

    @Override
    public void refreshFaild(String error) {
        // A failed refresh only toasts; the grid keeps its current items.
        showError(error);
    }

    @Override
    public void showMoreContent(List<VideoType> videos) {
        // An empty page means the end: loadMoreEnd(false) keeps the end footer visible and stops
        // further requests. Otherwise the items are appended and loadMoreComplete lets the next
        // scroll to the end ask again.
        if (videos.isEmpty()) {
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.addData(videos);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showTitle(String title) {
        titleName.setText(title);
    }

    @Override
    public void loadMoreFaild(String error) {
        showError(error);
        // true hides the footer and ends load-more, so a failed page is not retried by scrolling.
        mAdapter.loadMoreEnd(true);
    }

    @Override
    public boolean isActive() {
        return mActive;
    }
}
