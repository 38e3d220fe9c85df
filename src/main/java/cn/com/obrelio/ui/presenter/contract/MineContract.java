/*
 * The view receives a ConfirmSiginBean through confirm and a User through setUserInfo. The
 * presenter's confirm, signIn and account requests take no arguments.
 */
package cn.com.obrelio.ui.presenter.contract;

import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.BaseView;
import cn.com.obrelio.ui.model.bean.ConfirmSiginBean;
import cn.com.obrelio.ui.model.bean.User;

public interface MineContract {
    interface View extends BaseView<MineContract.Presenter> {
        boolean isActive();
        void confirm(ConfirmSiginBean confirmSiginBean);
        void setUserInfo(User user);
    }
    interface Presenter extends BasePresenter {
        void delAllHistory();
        void confirm();
        /**
         * No view callback in this contract matches this request.
         */
        void signIn();
        void account();
    }
}
