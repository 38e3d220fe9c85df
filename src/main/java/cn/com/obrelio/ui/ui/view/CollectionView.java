/*
 * A RootView that inflates view_collection, sets up a two-column grid of VideoAdapter rows and
 * waits for its ThemeSetContract presenter to push themes through showContent. Tapping a theme
 * starts VideoListActivity with the theme's dataId as catalogId and its title, and errors arrive
 * through showError as a toast.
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
import cn.com.obrelio.ui.presenter.contract.ThemeSetContract;
import cn.com.obrelio.ui.ui.activitys.VideoListActivity;
import cn.com.obrelio.ui.ui.adapter.VideoAdapter;
import cn.com.obrelio.ui.utils.Preconditions;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * The theme page's grid of video themes; a tap opens the theme's videos.
 */
public class CollectionView extends RootView<ThemeSetContract.Presenter> implements ThemeSetContract.View {
    @BindView(R.id.title_name)
    ColorTextView titleName;
    @BindView(R.id.rv_collection)
    RecyclerView mRvCollection;

    private VideoAdapter mAdapter;

    public CollectionView(Context context) {
        super(context);
    }

    public CollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.view_collection, this);
    }

    @Override
    protected void initView() {
        titleName.setText("主题设置");
        // initEvent sets the click listener on this adapter, so initView must run before it.
        mAdapter = new VideoAdapter();
        mRvCollection.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRvCollection.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem reads the adapter's current data, so the theme matches the latest list
                // given to showContent.
                VideoType theme = mAdapter.getItem(position);
                Intent intent = new Intent(mContext, VideoListActivity.class);
                intent.putExtra("catalogId", theme.dataId);
                intent.putExtra("title", theme.title);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * The back button finishes the hosting activity, so the view's context must be an Activity.
     */
    @OnClick(R.id.rl_back)
    public void onClick() {
        ((Activity) mContext).finish();
    }

    @Override
    public void setPresenter(ThemeSetContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(mContext, msg);
    }

    @Override
    public void showContent(List<VideoType> videos) {
        // Replaces the whole list rather than appending, so each call shows exactly the themes
        // given.
        mAdapter.setNewData(videos);
    }

    @Override
    public boolean isActive() {
        return mActive;
    }
}
