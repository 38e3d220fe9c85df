/*
 * Registration, code sending and login share one view. Its callbacks come in success and failure
 * pairs carrying SendCodeBean, RegBean and List<LoginBean>. loginOK and jumpToBindPhone carry no
 * data.
 */
package cn.com.obrelio.ui.presenter.contract;

import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.BaseView;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.model.bean.RegBean;
import cn.com.obrelio.ui.model.bean.SendCodeBean;

import java.util.List;

public interface RegContract {
    interface View extends BaseView<RegContract.Presenter> {
        void loginOK();
        void sendCodeSuccess(SendCodeBean sendCode);
        void sendCodeFail(SendCodeBean sendCode);
        void regSuccess(RegBean loginData);
        void jumpToBindPhone();
        void loginSuccess(List<LoginBean> data);
        void regfailed(RegBean loginData);
        void loginFaild(List<LoginBean> data);
    }
    interface Presenter extends BasePresenter {
        void sendCode(String mobile);
        /**
         * All four fields are strings, including the verify and invite codes.
         */
        void register(String login,String password,String verifyCode,String inviteCode);
        void login(String phonNum, String passWord);
        void thirdLogin(String app, String unionid);
    }
}
