/*
 * getWelcomeData yields a list of picture strings for showContent. jumpToMain carries no data, and
 * isActive lets the presenter query the view.
 */
package cn.com.obrelio.ui.presenter.contract;

import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.BaseView;

import java.util.List;

public interface WelcomeContract {
    interface View extends BaseView<WelcomeContract.Presenter> {
        void showContent(List<String> pics);
        void jumpToMain();
        boolean isActive();
    }
    interface Presenter extends BasePresenter {
        void getWelcomeData();
    }
}
