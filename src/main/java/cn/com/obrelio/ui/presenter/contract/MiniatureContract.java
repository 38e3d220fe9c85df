/*
 * Both miniatures and find_miniatures lead to the view's showContent, which takes no arguments, so
 * no result data passes through this contract.
 */
package cn.com.obrelio.ui.presenter.contract;

import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.BaseView;

public interface MiniatureContract {
    interface View extends BaseView<MiniatureContract.Presenter> {
        void showContent();
    }
    interface Presenter extends BasePresenter {
        void miniatures();
        /**
         * All three arguments are passed as strings.
         */
        void find_miniatures(String code, String name, String phone);
    }
}
