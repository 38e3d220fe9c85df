/*
 * Pairs the classification screen's view, which reports whether it is active and shows refresh
 * failures, with a presenter that starts a refresh.
 */
package cn.com.obrelio.ui.ui.fragments.classification;

import cn.com.obrelio.ui.newbase.BasePresenter;
import cn.com.obrelio.ui.newbase.BaseView;

public interface ClassificationContract {

    interface View extends BaseView {
        boolean isActive();
        void refreshFaild(String msg);
    }

    interface Presenter extends BasePresenter<View> {
        void onRefresh();
    }
}
