/*
 * Pairs a view that shows one TimePhotoBean with a presenter offering timephoto and delAllHistory.
 * Here timephoto takes no keyword or page, unlike the AlbumContract version.
 */
package cn.com.obrelio.ui.presenter.contract;

import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.BaseView;
import cn.com.obrelio.ui.model.bean.TimePhotoBean;

public interface ByTimeContract {
    interface View extends BaseView<ByTimeContract.Presenter> {
        boolean isActive();
        void showContent(TimePhotoBean timePhotoBean);
    }
    interface Presenter extends BasePresenter {
        void timephoto();
        void delAllHistory();
    }
}
