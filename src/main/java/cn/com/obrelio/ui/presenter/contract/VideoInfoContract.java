/*
 * getDetailData takes a media id string, and a VideoRes comes back through showContent. collect
 * and insertRecord take no id. The view shows the collect state through disCollect and collected.
 */
package cn.com.obrelio.ui.presenter.contract;

import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.BaseView;
import cn.com.obrelio.ui.model.bean.VideoRes;

public interface VideoInfoContract {
    interface View extends BaseView<VideoInfoContract.Presenter> {
        void showContent(VideoRes video);
        void disCollect();
        void collected();
        void hidLoading();
        boolean isActive();
    }
    interface Presenter extends BasePresenter {
        void getDetailData(String mediaId);
        void collect();
        void insertRecord();
    }
}
