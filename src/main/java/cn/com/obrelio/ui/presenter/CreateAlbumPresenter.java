/*
 * Drives album creation. selectImg opens the picture selector from the activity, and the chosen
 * images return to that activity as a result under PictureConfig.CHOOSE_REQUEST. albums builds a
 * request bean with the stored user id and posts it as JSON. batch_photos posts a list of upload
 * entries the same way. Both posts run on an IO thread and report the decoded response, or a fixed
 * failure message, to the view on the main thread.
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
import cn.com.obrelio.ui.presenter.contract.CreateAlbumContract;
import cn.com.obrelio.ui.ui.activitys.CreateAlbumActivity;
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

/**
 * 创建相册
 */
public class CreateAlbumPresenter extends RxPresenter implements CreateAlbumContract.Presenter {
    @NonNull
    final CreateAlbumContract.View mView;

    /**
     * Only the view is stored; the list parameter is ignored.
     */
    public CreateAlbumPresenter(@NonNull CreateAlbumContract.View addTaskView, List<LoginBean> list) {
        mView = Preconditions.checkNotNull(addTaskView);
        mView.setPresenter(this);
    }

    @Override
    public void setPhoto() {
    }

    @Override
    public void selectImg(boolean isGallery, Context mContext) {
        PictureSelectionModel pictureSelectionModel;
        // isGallery picks between browsing existing images and taking a new photo with the camera;
        // every option after that is shared.
        if (isGallery) {
            // mContext must really be a CreateAlbumActivity; any other Context throws
            // ClassCastException at this cast.
            pictureSelectionModel = PictureSelector.create((CreateAlbumActivity) mContext)
                    .openGallery(PictureMimeType.ofImage());
        } else {
            pictureSelectionModel = PictureSelector.create((CreateAlbumActivity) mContext)
                    .openCamera(PictureMimeType.ofImage());
        }
        // Both modes allow multiple selection of up to nine images, shown three per row, with no
        // cropping and with system compression. forResult starts the picker, which returns its
        // result to the activity.
        pictureSelectionModel
                .selectionMode(PictureConfig.MULTIPLE)// 支持多选
                .imageSpanCount(3)// 每行显示个数
                .maxSelectNum(9)// 最大支持多少图片
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否可拍照
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .setOutputCameraPath("/MoreCare")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)// 系统自带压缩
                .compressGrade(3)// 自定义压缩等级
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void albums(String categoryId, String description, boolean isPrivate, boolean isShow, String title) {
        AlbumRequestBean bean = new AlbumRequestBean();
        // The user id is read from the App.sp shared preferences under the key user_id, with a
        // default used when no value is stored. initdata builds the bean that is actually sent.
        bean = initdata(categoryId, description, isPrivate, isShow, title, App.sp.getString("user_id", ""));
        Gson gson = new Gson();
        // Gson writes the public fields under their own names, so the JSON keys are exactly the
        // field names of AlbumRequestBean.
        String route = gson.toJson(bean);
        // The JSON string is sent as the raw request body with a UTF-8 JSON content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), route);
        GankClient.getPostRoutRetrofitInstance().album(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Album>() {
                    @Override
                    public void call(Album album) {
                        LogUtils.i("album===" + album.toString());
                        // The created album is passed on so the view can go on to attach photos to
                        // it.
                        mView.createAlbumSuccess(album);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The throwable is not inspected, so network errors and server errors look
                        // the same to the view.
                        mView.showError("相册创建失败");
                    }
                });
    }

    @Override
    public void batch_photos(List<BatchUploadRequestBean> bean) {
        Gson gson = new Gson();
        // The whole list is serialised as one JSON array with one object per entry, so all photos
        // travel in a single request. An empty list produces an empty array and is still posted.
        String route = gson.toJson(bean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), route);
        GankClient.getPostRoutRetrofitInstance().batch_photos(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BatchPhotoBean>() {
                    @Override
                    public void call(BatchPhotoBean bean) {
                        mView.batchPhotoSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showError("照片上传失败");
                    }
                });
    }

    /**
     * Copies the arguments into a new bean. userId stays a String here, while
     * BatchUploadRequestBean uses an int.
     */
    private AlbumRequestBean initdata(String categoryId, String description, boolean isPrivate, boolean isShow, String title, String userid) {
        AlbumRequestBean bean = new AlbumRequestBean();
        bean.categoryId = categoryId;
        bean.description = description;
        bean.isPrivate = isPrivate;
        bean.isShow = isShow;
        bean.title = title;
        bean.userId = userid;
        return bean;
    }
}
