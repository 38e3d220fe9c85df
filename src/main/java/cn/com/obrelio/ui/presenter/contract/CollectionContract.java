/*
 * The presenter loads collected or record data, and both reach the view through the same
 * showContent callback as a List<VideoType>.
 */
package cn.com.obrelio.ui.presenter.contract;

import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.BaseView;
import cn.com.obrelio.ui.model.bean.VideoType;

import java.util.List;

public interface CollectionContract {
    interface View extends BaseView<CollectionContract.Presenter> {
        void showContent(List<VideoType> videos);
        boolean isActive();
    }
    interface Presenter extends BasePresenter {
        void getCollectData();
        void getRecordData();
        /**
         * Returns an int chosen by the implementation; this contract puts no bound on its values.
         */
        int getType();
        void delAllDatas();
    }
}
