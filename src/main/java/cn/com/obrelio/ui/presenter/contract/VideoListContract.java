/*
 * The view splits list results into showContent and showMoreContent, and errors into refreshFaild
 * and loadMoreFaild, alongside the presenter's onRefresh and loadMore pair. showTitle takes a
 * plain title string.
 */
package cn.com.obrelio.ui.presenter.contract;

import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.BaseView;
import cn.com.obrelio.ui.model.bean.VideoType;

import java.util.List;

public interface VideoListContract {
    interface View extends BaseView<VideoListContract.Presenter> {
        void showContent(List<VideoType> videos);
        void refreshFaild(String error);
        void showMoreContent(List<VideoType> videos);
        void showTitle(String title);
        void loadMoreFaild(String error);
        boolean isActive();
    }
    interface Presenter extends BasePresenter {
        void onRefresh();
        void loadMore();
    }
}
