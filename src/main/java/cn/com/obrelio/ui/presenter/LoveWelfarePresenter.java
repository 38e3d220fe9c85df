/*
 * Binds a LoveWelfareContract view to this presenter: the constructor passes the view through
 * Preconditions.checkNotNull and registers itself with setPresenter, and no requests or other
 * state are defined here.
 */
package cn.com.obrelio.ui.presenter;

import android.support.annotation.NonNull;

import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.presenter.contract.LoveWelfareContract;
import cn.com.obrelio.ui.utils.Preconditions;

import java.util.List;

public class LoveWelfarePresenter extends RxPresenter implements LoveWelfareContract.Presenter {

    @NonNull
    final LoveWelfareContract.View mView;


    public LoveWelfarePresenter(@NonNull LoveWelfareContract.View addTaskView, List<LoginBean> location) {
        mView = Preconditions.checkNotNull(addTaskView);
        mView.setPresenter(this);
    }
}
