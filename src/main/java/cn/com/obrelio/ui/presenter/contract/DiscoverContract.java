/*
 * A single getData request feeds showContent with a VideoRes. The view keeps the last page number
 * through setLastPage and getLastPage, so paging state is held on the view side.
 */
package cn.com.obrelio.ui.presenter.contract;

import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.BaseView;
import cn.com.obrelio.ui.model.bean.VideoRes;

public interface DiscoverContract {
    interface View extends BaseView<DiscoverContract.Presenter> {
        void showContent(VideoRes videoRes);
        boolean isActive();
        void refreshFaild(String error);
        void setLastPage(int lastPage);
        int getLastPage();
        void hidLoading();
    }
    interface Presenter extends BasePresenter {
        void getData();
    }
}
