/*
 * The presenter has one request, myalbums, which takes a photos flag and a page number. The view's
 * showContent gets the MyAlbumsBean but, unlike AlbumContract, no page back.
 */
package cn.com.obrelio.ui.presenter.contract;

import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.BaseView;
import cn.com.obrelio.ui.model.bean.MyAlbumsBean;

public interface ByAlbumContract {
    interface View extends BaseView<ByAlbumContract.Presenter> {
        boolean isActive();
        void showContent(MyAlbumsBean myAlbumsBean);
    }
    interface Presenter extends BasePresenter {
        void myalbums(boolean hasPhotos, int page);
    }
}
