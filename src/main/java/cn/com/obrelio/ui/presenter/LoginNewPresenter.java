/*
 * Presenter for login and registration. It only checks that its view is non-null and registers
 * itself with it. The list argument is ignored, and no request logic is defined here.
 */
package cn.com.obrelio.ui.presenter;

import android.support.annotation.NonNull;

import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.presenter.contract.LoginNewContract;
import cn.com.obrelio.ui.utils.Preconditions;

import java.util.List;

/**
 * 登录注册
 */
public class LoginNewPresenter extends RxPresenter implements LoginNewContract.Presenter {
    @NonNull
    final LoginNewContract.View mView;

    public LoginNewPresenter(@NonNull LoginNewContract.View everyDayStarView, List<LoginBean> list) {
        mView = Preconditions.checkNotNull(everyDayStarView);
        mView.setPresenter(this);
    }


}
