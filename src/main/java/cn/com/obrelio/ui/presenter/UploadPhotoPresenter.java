/*
 * Runs an upload-photo screen. The constructor binds itself to the view and at once asks for page
 * 1 of the user's albums. selectImg opens an image picker whose picks come back to the activity.
 * albums creates an album, and batch_photos sends a list of photo records; both post JSON bodies.
 * Each network call runs on the io scheduler and hands its result to a view callback on the
 * Android main thread.
 */
package cn.com.obrelio.ui.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.bean.Album;
import cn.com.obrelio.ui.model.bean.BatchPhotoBean;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.model.bean.MyAlbumsBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.model.http.request.AlbumRequestBean;
import cn.com.obrelio.ui.model.http.request.BatchUploadRequestBean;
import cn.com.obrelio.ui.presenter.contract.UploadPhotoContract;
import cn.com.obrelio.ui.ui.activitys.UploadPhotoActivity;
import cn.com.obrelio.ui.utils.Preconditions;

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

public class UploadPhotoPresenter extends RxPresenter implements UploadPhotoContract.Presenter {

    @NonNull
    final UploadPhotoContract.View mView;

    public UploadPhotoPresenter(
            @NonNull UploadPhotoContract.View addTaskView, List<LoginBean> allHistory) {
        // The view must be non-null, because setPresenter and every later callback are called on
        // it.
        this.mView = Preconditions.checkNotNull(addTaskView);
        this.mView.setPresenter(this);
        // The album request starts inside the constructor, so the view must be able to take
        // showAlbumContent as soon as setPresenter has returned; has_photos is false and the page
        // is 1.
        myalbums(false, 1);
    }

    @Override
    public void setPhoto() {

    }

    @Override
    public void selectImg(boolean isGallery, Context mContext) {
        PictureSelectionModel model;
        if (isGallery) {
            // The cast needs mContext to be an UploadPhotoActivity; any other Context throws
            // ClassCastException before the picker opens.
            model = PictureSelector.create((UploadPhotoActivity) mContext)
                    .openGallery(PictureMimeType.ofImage());
        } else {
            model = PictureSelector.create((UploadPhotoActivity) mContext)
                    .openCamera(PictureMimeType.ofImage());
        }

        // Both the gallery and camera branches share this setup. MULTIPLE with maxSelectNum 9 lets
        // the user pick up to nine images. forResult returns them to the activity's
        // onActivityResult under CHOOSE_REQUEST, so the activity must check for that same request
        // code.
        model.selectionMode(PictureConfig.MULTIPLE).imageSpanCount(3)// 每行显示个数
                .maxSelectNum(9)// 最大图片选择数量
                .previewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小
                .setOutputCameraPath("/MoreCare")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)
                .compressGrade(4)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    public void albums(String category_id, String description, boolean isPrivate, boolean isShow, String title) {
        AlbumRequestBean albumRequestBean = new AlbumRequestBean();
        // initdata fills every field from the arguments, and the user id comes from the App.sp
        // preferences under the key "user_id".
        albumRequestBean = initdata(category_id, description, isPrivate, isShow, title, App.sp.getString("user_id", ""));
        Gson gson = new Gson();
        String json = gson.toJson(albumRequestBean);
        // The JSON string becomes the request body with a UTF-8 JSON content type, which is what
        // the album POST endpoint is sent.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // subscribeOn(io) keeps the network call off the UI thread, and observeOn(mainThread) lets
        // createAlbumSuccess touch views directly.
        GankClient.getPostRoutRetrofitInstance().album(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Album>() {
                    @Override
                    public void call(Album response) {
                        mView.createAlbumSuccess(response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {


                    }
                });

    }

    @Override
    public void batch_photos(List<BatchUploadRequestBean> batchPhotosRequestBeans) {
        Gson gson = new Gson();
        // Gson writes the list as a JSON array with one object per bean; an empty list is sent as
        // [].
        String json = gson.toJson(batchPhotosRequestBeans);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        GankClient.getPostRoutRetrofitInstance().batch_photos(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BatchPhotoBean>() {
                    @Override
                    public void call(BatchPhotoBean response) {
                        mView.batchPhotoSuccess(response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network and parse failures alike end here and show the same fixed
                        // message.
                        mView.showError("上传失败");

                    }
                });
    }

    /**
     * Copies each argument into the field of the same meaning, one to one, without checking any of
     * them.
     */
    private AlbumRequestBean initdata(String category_id, String description, boolean isPrivate, boolean isShow, String title, String userId) {
        AlbumRequestBean albumRequestBean = new AlbumRequestBean();
        albumRequestBean.categoryId = category_id;
        albumRequestBean.description = description;
        albumRequestBean.isPrivate = isPrivate;
        albumRequestBean.isShow = isShow;
        albumRequestBean.title = title;
        albumRequestBean.userId = userId;
        return albumRequestBean;
    }

    @Override
    public void myalbums(boolean has_photos, int page) {
        // This uses getGankRetrofitInstance rather than the POST instance, and the arguments go as
        // call parameters, not as a JSON body.
        GankClient.getGankRetrofitInstance().myalbums(has_photos, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyAlbumsBean>() {
                    @Override
                    public void call(MyAlbumsBean response) {

                        // page is captured from the method argument and passed back with the
                        // response, so the view knows which page it has been given.
                        mView.showAlbumContent(response, page);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {


                    }
                });
    }
}
