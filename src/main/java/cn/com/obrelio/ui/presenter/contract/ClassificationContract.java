/*
 * The view has only an error callback, refreshFaild, and an isActive check. The presenter's one
 * entry point is onRefresh, so no success result passes through this contract.
 */
package cn.com.obrelio.ui.presenter.contract;

import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.BaseView;

public interface ClassificationContract {
    interface View extends BaseView<ClassificationContract.Presenter> {
        boolean isActive();
        void refreshFaild(String error);
    }
    interface Presenter extends BasePresenter {
        void onRefresh();
    }
}
