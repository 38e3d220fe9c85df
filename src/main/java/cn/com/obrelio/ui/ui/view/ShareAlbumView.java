/*
 * Inflates the share-album layout, keeps its presenter and reports each error message as a short
 * toast.
 */
package cn.com.obrelio.ui.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.RootView;
import cn.com.obrelio.ui.presenter.contract.ShareAlbumContract;
import cn.com.obrelio.ui.utils.EventUtil;
import cn.com.obrelio.ui.utils.Preconditions;

/**
 * The share-album screen's view; its contract asks nothing of it but to take its presenter and show errors.
 */
public class ShareAlbumView extends RootView<ShareAlbumContract.Presenter> implements ShareAlbumContract.View {

    public ShareAlbumView(Context context) {
        super(context);
    }

    public ShareAlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_share_album_view, this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void setPresenter(ShareAlbumContract.Presenter presenter) {
        // Null throws NullPointerException; unlike the listing views, no request is started here.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String msg) {
        // Every message gets its own short toast, with no check for empty text.
        EventUtil.showToast(mContext, msg);
    }
}
