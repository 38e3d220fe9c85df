/*
 * Pairs an album view with its presenter. The presenter takes requests for history, time-based
 * photos, the user's albums and photo search. The view gets results through its show methods. Each
 * side is typed against the other through BaseView.
 */
package cn.com.obrelio.ui.presenter.contract;

import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.BaseView;
import cn.com.obrelio.ui.model.bean.MyAlbumsBean;
import cn.com.obrelio.ui.model.bean.TimePhotoBean;
import cn.com.obrelio.ui.model.bean.VideoType;

import java.util.List;

public interface AlbumContract {
    interface View extends BaseView<AlbumContract.Presenter> {
        boolean isActive();
        void showContent(List<VideoType> videos);
        /**
         * The page argument is handed back with the result, so one view method serves several
         * requests.
         */
        void showTimeContent(TimePhotoBean timePhotoBean, int page);
        /**
         * Takes a page number with the album bean, in the same shape as showTimeContent.
         */
        void showAlbumContent(MyAlbumsBean myAlbumsBean, int page);
    }
    interface Presenter extends BasePresenter {
        void getHistoryData();
        void delAllHistory();
        void timephoto(String keyWord, int page);
        void myalbums(boolean hasPhotos, int page);
        void searchphoto();
    }
}
