/*
 * Binds a photo-search view to this presenter and holds no other logic. The constructor checks
 * that the view is non-null and registers itself with it through setPresenter.
 */
package cn.com.obrelio.ui.presenter;

import android.support.annotation.NonNull;

import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.presenter.contract.PhotoSearchContract;
import cn.com.obrelio.ui.utils.Preconditions;

import java.util.List;

public class PhotoSearchPresenter extends RxPresenter implements PhotoSearchContract.Presenter {

    @NonNull
    final PhotoSearchContract.View mView;

    public PhotoSearchPresenter(@NonNull PhotoSearchContract.View addTaskView, List<LoginBean> data) {
        this.mView = Preconditions.checkNotNull(addTaskView);
        this.mView.setPresenter(this);
    }
}
