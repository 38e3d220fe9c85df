/*
 * collect is the only presenter call. The view takes the resulting CollectBean through showContent
 * and has no error path here.
 */
package cn.com.obrelio.ui.presenter.contract;

import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.BaseView;
import cn.com.obrelio.ui.model.bean.CollectBean;

public interface PhotoCollectContract {
    interface View extends BaseView<PhotoCollectContract.Presenter> {
        void showContent(CollectBean collectBean);
    }
    interface Presenter extends BasePresenter {
        void collect();
    }
}
