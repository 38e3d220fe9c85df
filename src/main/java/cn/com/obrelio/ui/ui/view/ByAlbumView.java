/*
 * Shows the user's albums as a vertical list, filled when the presenter delivers a response to
 * showContent. Setting the presenter only stores it, so loading is started elsewhere. While
 * attached, the host Context rather than this view is registered on the event bus.
 */
package cn.com.obrelio.ui.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.RootView;
import cn.com.obrelio.ui.model.bean.MyAlbumsBean;
import cn.com.obrelio.ui.presenter.contract.ByAlbumContract;
import cn.com.obrelio.ui.ui.adapter.ByAlbumAdapter;
import cn.com.obrelio.ui.utils.EventUtil;
import cn.com.obrelio.ui.utils.Preconditions;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 按相册查看
 */

public class ByAlbumView extends RootView<ByAlbumContract.Presenter> implements ByAlbumContract.View{

    @BindView(R.id.album_rv)
    RecyclerView mRv;
    private Context context;
    private ByAlbumAdapter byAlbumAdapter;
    private List<MyAlbumsBean.DataBean.DataListBean> mData;
    private List<Integer> mPicData;

    public ByAlbumView(Context context) {
        super(context);
    }

    public ByAlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.fragment_byalbum_view, this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The hosting Context is the subscriber here, and it is unregistered with the same Context
        // on detach.
        EventBus.getDefault().register(mContext);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(mContext);
        super.onDetachedFromWindow();
    }

    @Override
    public void setPresenter(ByAlbumContract.Presenter presenter) {
        // Stores the presenter without requesting data; the list stays empty until showContent is
        // called.
        mPresenter = Preconditions.checkNotNull(presenter);

    }

    @Override
    public void showError(String msg) {
        EventUtil.showToast(mContext, msg);
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void showContent(MyAlbumsBean list) {
        // A null response or an empty list keeps the previous adapter; the response's data field
        // must be non-null.
        if (list != null && list.data.dataList.size() != 0) {
            mData = list.data.dataList;
            //设置adapter
            byAlbumAdapter = new ByAlbumAdapter(mContext, mData);
                // The layout manager is set again on every response, together with the new
                // adapter.
                mRv.setHasFixedSize(true);
                mRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                mRv.setAdapter(byAlbumAdapter);
        }
    }

    @OnClick({})
    public void onClick(View view) {
        switch (view.getId()){

        }
    }
}
