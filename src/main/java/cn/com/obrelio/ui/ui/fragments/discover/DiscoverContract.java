/*
 * Defines the view and presenter types that pair the discover fragment with its presenter.
 */
package cn.com.obrelio.ui.ui.fragments.discover;

import cn.com.obrelio.ui.newbase.BasePresenter;
import cn.com.obrelio.ui.newbase.BaseView;

public interface DiscoverContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
