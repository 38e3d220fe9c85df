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
         * maxCount caps the number of picked images; requestCode identifies the result when it
         * returns to the caller.
         */
        void selectImg(boolean isGallery,Context context,int maxCount,int requestCode);
        void setPhoto();
        /**
         * The limit travels as a string, not a number, so callers must format it.
         */
        void albums(String album_id,String member_id,boolean is_chief,boolean is_open,String limit);
        void batch_photos(List<BatchUploadRequestBean> photoList);
        /**
         * Takes the order id as a string, with no numeric parsing here.
         */
        void jstn_order(String orderId);
    }
}
