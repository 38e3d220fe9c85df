/*
 * Drives the personal-info screen. On creation it fetches the current account and hands it to the
 * view. It lets the view open an image picker on either the gallery or the camera, and it posts
 * edited profile fields as a JSON body. Every network call runs on the io scheduler and delivers
 * its result on the Android main thread, so view methods are only called from the UI thread.
 */
package cn.com.obrelio.ui.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.model.bean.State;
import cn.com.obrelio.ui.model.bean.User;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.model.http.request.UserMessage;
import cn.com.obrelio.ui.presenter.contract.PersonalInfoContract;
import cn.com.obrelio.ui.ui.activitys.PersonalInfoActivity;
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

public class PersonalInfoPresenter extends RxPresenter implements PersonalInfoContract.Presenter {

    /**
     * Assigned once in the constructor after a null check. Every callback in this class reports
     * through it.
     */
    @NonNull
    final PersonalInfoContract.View mView;

    /**
     * setPresenter runs before account(), so the view already holds its presenter when the fetch
     * starts. The fetched user reaches the view later, asynchronously on the main thread.
     */
    public PersonalInfoPresenter(@NonNull PersonalInfoContract.View addTaskView, List<LoginBean> data) {
        this.mView = Preconditions.checkNotNull(addTaskView);
        this.mView.setPresenter(this);
        account();
    }

    @Override
    public void account() {
        // On success the whole User object goes to setUserInfo. The error action is empty, so a
        // failed fetch reaches no view method and the view keeps what it showed.
        GankClient.getGankRetrofitInstance().account()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        mView.setUserInfo(user);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * The context is cast to PersonalInfoActivity, so a context of any other type throws
     * ClassCastException before the picker opens. With select true the gallery opens, and with
     * false the camera opens. Both branches then share the settings applied below.
     */
    @Override
    public void selectImg(boolean select, Context mContext) {
        PictureSelectionModel model;
        if (select) {
            //相册
            model = PictureSelector
                    .create((PersonalInfoActivity) mContext)
                    .openGallery(PictureMimeType.ofImage());
        } else {
            model = PictureSelector
                    .create((PersonalInfoActivity) mContext)
                    .openCamera(PictureMimeType.ofImage());
        }
        // The mode is MULTIPLE, but maxSelectNum(1) still caps the pick at one image. The grid
        // shows three items per row, thumbnails are scaled by 0.5, camera shots are written under
        // the /MoreCare output path, cropping is off and system compression is used. The picked
        // result returns to the activity under request code PictureConfig.CHOOSE_REQUEST.
        model.selectionMode(PictureConfig.MULTIPLE)
                .imageSpanCount(3)
                .maxSelectNum(1)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/MoreCare").enableCrop(false).compress(true).compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)//系统自带 or 鲁班压缩  PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .compressGrade(3)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Packs the profile fields into a UserMessage through initdata, serialises it with Gson and
     * wraps the text as a UTF-8 JSON request body for the post client. On success the returned
     * State goes unchanged to setUploadSuccess.
     */
    @Override
    public void upload(String id, String avatarUrl, String birthday, String cover,
                       String lastName, String nickname, int sexId, String slogan) {
        UserMessage userMessage = new UserMessage();
        userMessage = initdata(avatarUrl, birthday, cover, lastName, nickname, sexId, slogan);
        Gson gson = new Gson();
        String message = gson.toJson(userMessage);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), message);
        // The id goes in as a separate argument and is not part of the JSON body. A failure is
        // shown through the view's showError, and the screen stays open with the edits.
        GankClient.getPostRoutRetrofitInstance().usermessage(id, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<State>() {
                    @Override
                    public void call(State state) {
                        mView.setUploadSuccess(state);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showError("保存失败");
                    }
                });
    }

    /**
     * Copies each argument into the matching field of a new UserMessage, with null strings copied
     * as null. Gson leaves null fields out of its output by default, so a value meant to be
     * cleared must be passed as an empty string to appear in the JSON.
     */
    private UserMessage initdata(String avatarUrl, String birthday, String cover,
                                 String lastName, String nickname, int sexId, String slogan) {
        UserMessage userMessage = new UserMessage();
        userMessage.avatarUrl = avatarUrl;
        userMessage.birthday = birthday;
        userMessage.cover = cover;
        userMessage.lastName = lastName;
        userMessage.nickname = nickname;
        userMessage.sexId = sexId;
        userMessage.slogan = slogan;
        return userMessage;
    }
}
