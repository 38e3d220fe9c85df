/*
 * Handles album creation. The presenter picks images, creates an album with albums and uploads
 * photos with batch_photos. The view hears back through createAlbumSuccess with the new Album and
 * batchPhotoSuccess with a BatchPhotoBean. No failure callback is declared.
 */
package cn.com.obrelio.ui.presenter.contract;

import android.content.Context;

import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.BaseView;
import cn.com.obrelio.ui.model.bean.Album;
import cn.com.obrelio.ui.model.bean.BatchPhotoBean;
import cn.com.obrelio.ui.model.http.request.BatchUploadRequestBean;

import java.util.List;

public interface CreateAlbumContract {
    interface View extends BaseView<CreateAlbumContract.Presenter> {
        void createAlbumSuccess(Album album);
        void batchPhotoSuccess(BatchPhotoBean batchPhotoBean);
    }
    interface Presenter extends BasePresenter {
        /**
         * The Android Context is passed on each call rather than kept by the contract.
         */
        void selectImg(boolean isGallery,Context context);
        void setPhoto();
        /**
         * The category id travels as a string, not a number, so callers must format it.
         */
        void albums(String categoryId,String description,boolean isPrivate,boolean isShow,String title);
        /**
         * Takes a whole list of request beans, so several photos go up in one call.
         */
        void batch_photos(List<BatchUploadRequestBean> photoList);
    }
}
