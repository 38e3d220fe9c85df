package cn.com.obrelio.ui.presenter.contract;

import android.content.Context;

import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.BaseView;
import cn.com.obrelio.ui.model.bean.Album;
import cn.com.obrelio.ui.model.bean.BatchPhotoBean;
import cn.com.obrelio.ui.model.http.request.BatchUploadRequestBean;

import java.util.List;

/**
 * Like the create-album contract, with a picker limit and an order call added.
 */
public interface OnlineAlbumContract {
    interface View extends BaseView<OnlineAlbumContract.Presenter> {
        void createAlbumSuccess(Album album);
        void batchPhotoSuccess(BatchPhotoBean batchPhotoBean);
    }
    interface Presenter extends BasePresenter {
        /**
         * countNum caps the number of picked images.
         */
        void selectImg(boolean isGallery,Context context,int showPhotoNum,int countNum);
        void setPhoto();
        /**
         * The category id travels as a string, not a number, so callers must format it.
         */
        void albums(String categoryId,String description,boolean isPrivate,boolean isShow,String title);
        void batch_photos(List<BatchUploadRequestBean> photoList);
        /**
         * Takes the order id as a string, with no numeric parsing here.
         */
        void jstn_order(String orderId);
    }
}
