/*
 * Builds the online album screen's actions: it opens the picture selector in gallery or camera
 * mode, creates an album, and uploads a batch of photos. The constructor registers this presenter
 * with its view. Each network call turns a bean into a JSON request body with Gson and runs the
 * request on the io scheduler. The result is delivered on the main thread: success goes to a view
 * callback, and any error goes to showError with a fixed message.
 */
package cn.com.obrelio.ui.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.bean.Album;
import cn.com.obrelio.ui.model.bean.BatchPhotoBean;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.model.http.request.AlbumRequestBean;
import cn.com.obrelio.ui.model.http.request.BatchUploadRequestBean;
import cn.com.obrelio.ui.presenter.contract.OnlineAlbumContract;
import cn.com.obrelio.ui.ui.activitys.OnlineAlbumActivity;
import cn.com.obrelio.ui.utils.Preconditions;
import cn.com.obrelio.ui.widget.galleryview.LogUtils;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OnlineAlbumPresenter extends RxPresenter implements OnlineAlbumContract.Presenter {

    /**
     * Set once in the constructor; every result and error callback in this class reports to this
     * view.
     */
    @NonNull
    final OnlineAlbumContract.View mView;


    /**
     * The location list is neither stored nor read here. setPresenter runs inside the constructor,
     * so the view holds this presenter before any action method is called.
     */
    public OnlineAlbumPresenter(@NonNull OnlineAlbumContract.View addTaskView, List<LoginBean> location) {
        mView = Preconditions.checkNotNull(addTaskView);
        mView.setPresenter(this);
    }

    @Override
    public void setPhoto() {

    }

    @Override
    public void selectImg(boolean isGallery, Context mContext, int showPhotoNum, int countNum) {
        // Both branches assign this, so the builder chain below always has a model.
        PictureSelectionModel   pictureSelectionModel=null;
        if(isGallery) {
            pictureSelectionModel = PictureSelector.create((OnlineAlbumActivity) mContext)
                    .openGallery(PictureMimeType.ofImage());
        }else {
            //相机
            pictureSelectionModel = PictureSelector.create((OnlineAlbumActivity) mContext)
                    .openCamera(PictureMimeType.ofImage());
        }
        // Picks multiple images in a 3-column grid with system-mode compression and no cropping.
        // The result returns to the activity under request code PictureConfig.CHOOSE_REQUEST.
        pictureSelectionModel.selectionMode(PictureConfig.MULTIPLE)
                .imageSpanCount(3)
                .maxSelectNum(countNum)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/MoreCare") // 自定义拍照保存路径
                .enableCrop(false)
                .compress(true)
                .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)
                .compressGrade(3)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void albums(String categoryId, String description,
                       boolean isPrivate, boolean isShow, String title){
        AlbumRequestBean albumRequestBean=new AlbumRequestBean();
        // initdata returns a new bean, which replaces the one created on the line above.
        albumRequestBean= initdata(categoryId,description,isPrivate,isShow,title, App.sp.getString("user_id", ""));

        Gson gson=new Gson();
        String route=gson.toJson(albumRequestBean);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), (route));

        // subscribeOn(io) keeps the request off the UI thread, and observeOn(mainThread) lets both
        // callbacks touch the view safely.
        GankClient.getPostRoutRetrofitInstance().album(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Album>() {
                    @Override
                    public void call(Album album) {
                        LogUtils.i("album==="+album.toString());
                        mView.createAlbumSuccess(album);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Every failure, whether from the network or from parsing, shows the same
                        // message, and the throwable is discarded.
                        mView.showError("相册创建失败");
                    }
                });
    }

    /**
     * Copies each argument into the matching field of a fresh request bean, with no checks on null
     * or empty values.
     */
    private AlbumRequestBean initdata(String categoryId, String description, boolean isPrivate, boolean isShow, String title, String userId) {
        AlbumRequestBean albumRequestBean=new AlbumRequestBean();
        albumRequestBean.categoryId=categoryId;
        albumRequestBean.description=description;
        albumRequestBean.isPrivate=isPrivate;
        albumRequestBean.isShow=isShow;
        albumRequestBean.title=title;
        albumRequestBean.userId=userId;
        return albumRequestBean;
    }

    @Override
    public void batch_photos(List<BatchUploadRequestBean> body){
        Gson gson=new Gson();
        String route=gson.toJson(body);
        RequestBody body1 = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), (route));

        GankClient.getPostRoutRetrofitInstance().batch_photos(body1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BatchPhotoBean>() {
                    @Override
                    public void call(BatchPhotoBean batchPhotoBean) {
                        mView.batchPhotoSuccess(batchPhotoBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showError("照片上传失败");
                    }
                });
    }

    @Override
    public void jstn_order(String order) {

    }

}
