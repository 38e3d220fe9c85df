/*
 * Presenter for the coupon screen. It only checks that its view is non-null and registers itself
 * with it. The constructor's list argument is not kept.
 */
package cn.com.obrelio.ui.presenter;

import android.support.annotation.NonNull;

import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.presenter.contract.CouponsContract;
import cn.com.obrelio.ui.utils.Preconditions;

import java.util.List;

/**
 * 我的优惠券
 */
public class CouponsPresenter extends RxPresenter implements CouponsContract.Presenter {
    @NonNull
    final CouponsContract.View mView;

    public CouponsPresenter(@NonNull CouponsContract.View addTaskView, List<LoginBean> list) {
        mView = Preconditions.checkNotNull(addTaskView);
        mView.setPresenter(this);
    }


}
