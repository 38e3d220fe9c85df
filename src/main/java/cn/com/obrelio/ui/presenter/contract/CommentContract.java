/*
 * onRefresh pairs with showContent and loadMore with showMoreContent, both carrying a
 * List<VideoType>. Errors go through refreshFaild. setMediaId hands the presenter a media id as a
 * string.
 */
package cn.com.obrelio.ui.presenter.contract;

import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.BaseView;
import cn.com.obrelio.ui.model.bean.VideoType;

import java.util.List;

public interface CommentContract {
    interface View extends BaseView<CommentContract.Presenter> {
        void showContent(List<VideoType> videos);
        void refreshFaild(String error);
        void showMoreContent(List<VideoType> videos);
        boolean isActive();
    }
    interface Presenter extends BasePresenter {
        void onRefresh();
        void loadMore();
        void setMediaId(String mediaId);
    }
}
