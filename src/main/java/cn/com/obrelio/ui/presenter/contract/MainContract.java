/*
 * Declares a view and presenter pair with no members beyond their base interfaces.
 */
package cn.com.obrelio.ui.presenter.contract;

import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.BaseView;

public interface MainContract {
    interface View extends BaseView<MainContract.Presenter> {

    }
    interface Presenter extends BasePresenter {

    }
}
