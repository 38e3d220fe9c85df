/*
 * Password login and third-party login report through one view. It has loginSuccess and
 * jumpToBindPhone, and two failure paths: loginFail with a Throwable and loginFaild with the
 * returned List<LoginBean>.
 */
package cn.com.obrelio.ui.presenter.contract;

import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.BaseView;
import cn.com.obrelio.ui.model.bean.LoginBean;

import java.util.List;

public interface LoginContract {
    interface View extends BaseView<LoginContract.Presenter> {
        void loginSuccess();
        void jumpToBindPhone();
        void loginFail(Throwable throwable);
        void loginFaild(List<LoginBean> datas);
    }
    interface Presenter extends BasePresenter {
        void login(String phonNum, String passWord);
        void thirdLogin(String app, String unionid);
    }
}
