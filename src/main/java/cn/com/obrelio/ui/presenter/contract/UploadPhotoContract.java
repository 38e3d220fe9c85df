package cn.com.obrelio.ui.presenter.contract;

import android.content.Context;

import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.BaseView;
import cn.com.obrelio.ui.model.bean.Album;
import cn.com.obrelio.ui.model.bean.BatchPhotoBean;
import cn.com.obrelio.ui.model.bean.MyAlbumsBean;
import cn.com.obrelio.ui.model.http.request.BatchUploadRequestBean;

import java.util.List;

/**
 * Contract for uploading photos: choose or create an album, then upload in a batch.
 */
public interface UploadPhotoContract {
    interface View extends BaseView<UploadPhotoContract.Presenter> {
        void createAlbumSuccess(Album album);
        void batchPhotoSuccess(BatchPhotoBean batchPhotoBean);
        /**
         * The page given to myalbums comes back here to match the reply with its request.
         */
        void showAlbumContent(MyAlbumsBean albumsBean, int page);
    }
    interface Presenter extends BasePresenter {
        /**
         * Lists the existing albums as upload targets.
         */
        void myalbums(boolean hasPhotos, int page);
        void selectImg(boolean isGallery,Context context);
        void setPhoto();
        /**
         * Creates an album; the category id travels as a string.
         */
        void albums(String categoryId,String description,boolean isPrivate,boolean isShow,String title);
        /**
         * Uploads all photos in one request; the result arrives through batchPhotoSuccess.
         */
        void batch_photos(List<BatchUploadRequestBean> photoList);
    }
}
