/*
 * getThemeData is the only request. The view takes its result as a List<VideoType> through
 * showContent and also exposes isActive.
 */
package cn.com.obrelio.ui.presenter.contract;

import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.BaseView;
import cn.com.obrelio.ui.model.bean.VideoType;

import java.util.List;

public interface ThemeSetContract {
    interface View extends BaseView<ThemeSetContract.Presenter> {
        void showContent(List<VideoType> videos);
        boolean isActive();
    }
    interface Presenter extends BasePresenter {
        void getThemeData();
    }
}
