/*
 * Binds a recycle-bin view to this presenter with no further behaviour. The constructor checks
 * that the view is non-null and calls setPresenter on it.
 */
package cn.com.obrelio.ui.presenter;

import android.support.annotation.NonNull;

import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.presenter.contract.RecycleBinContract;
import cn.com.obrelio.ui.utils.Preconditions;

import java.util.List;

public class RecyclerBinPresenter extends RxPresenter implements RecycleBinContract.Presenter {


    @NonNull
    final RecycleBinContract.View mView;

    public RecyclerBinPresenter(@NonNull RecycleBinContract.View addTaskView, List<LoginBean> data) {
        this.mView = Preconditions.checkNotNull(addTaskView);
        this.mView.setPresenter(this);
    }
}
