/*
 * Binds a share-album view to this presenter with no further behaviour. The constructor rejects a
 * null view and hands itself to the view with setPresenter.
 */
package cn.com.obrelio.ui.presenter;

import android.support.annotation.NonNull;

import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.presenter.contract.ShareAlbumContract;
import cn.com.obrelio.ui.utils.Preconditions;

import java.util.List;

public class ShareAlbumPresenter extends RxPresenter implements ShareAlbumContract.Presenter {

    @NonNull
    final ShareAlbumContract.View mView;

    public ShareAlbumPresenter(@NonNull ShareAlbumContract.View addTaskView, List<LoginBean> data) {
        this.mView = Preconditions.checkNotNull(addTaskView);
        this.mView.setPresenter(this);
    }
}
