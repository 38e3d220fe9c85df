/*
 * myfilm is the presenter's one request, and its MyFilemBean result reaches the view through
 * showContent. No failure callback is declared.
 */
package cn.com.obrelio.ui.presenter.contract;

import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.BaseView;
import cn.com.obrelio.ui.model.bean.MyFilemBean;

public interface PersonalFilmContract {
    interface View extends BaseView<PersonalFilmContract.Presenter> {
        void showContent(MyFilemBean myFilemBean);
    }
    interface Presenter extends BasePresenter {
        void myfilm();
    }
}
