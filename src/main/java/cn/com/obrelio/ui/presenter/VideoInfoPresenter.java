/*
 * Fetches one video's detail and shows it. On a successful reply the detail goes into the history
 * records through RealmHelper, and the view gets its collected state from the collection table.
 * collect() then toggles that state using the detail already loaded, so it does nothing until a
 * reply has succeeded.
 */
package cn.com.obrelio.ui.presenter;

import android.support.annotation.NonNull;

import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.bean.BaseRequestBean;
import cn.com.obrelio.ui.model.bean.Collection;
import cn.com.obrelio.ui.model.bean.Record;
import cn.com.obrelio.ui.model.bean.VideoRes;
import cn.com.obrelio.ui.model.db.RealmHelper;
import cn.com.obrelio.ui.model.http.RetrofitHelper;
import cn.com.obrelio.ui.presenter.contract.VideoInfoContract;
import cn.com.obrelio.ui.utils.Preconditions;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * One video's detail; a shown video goes into the history records, and collect() collects it or takes it back.
 */
public class VideoInfoPresenter extends RxPresenter implements VideoInfoContract.Presenter {
    VideoInfoContract.View mView;
    /**
     * Id of the last requested video, used by collect() and insertRecord().
     */
    private String mediaId;
    /**
     * Null until a reply with code 200 arrives; collect() and insertRecord() read it.
     */
    private VideoRes video;

    public VideoInfoPresenter(@NonNull VideoInfoContract.View view, String mediaId) {
        mView = Preconditions.checkNotNull(view);
        mView.setPresenter(this);
        getDetailData(mediaId);
    }

    @Override
    public void getDetailData(String mediaId) {
        // Stored before the request, so a later collect() works on this id.
        this.mediaId = mediaId;
        RetrofitHelper.create().fetchVideoInfo(mediaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseRequestBean<VideoRes>>() {
                    @Override
                    public void call(BaseRequestBean<VideoRes> bean) {
                        if (!mView.isActive()) {
                            return;
                        }
                        // Loading is hidden for every reply, successful or not.
                        mView.hidLoading();
                        if (bean.getCode() != 200) {
                            mView.showError(bean.getMessage());
                            return;
                        }
                        // Set before insertRecord(), which reads title and pic from it.
                        video = bean.getData();
                        mView.showContent(video);
                        insertRecord();
                        // Tells the view the current collected state from Realm, so the button is
                        // right when a collected video is opened again.
                        if (RealmHelper.getInstance().queryCollectionId(VideoInfoPresenter.this.mediaId)) {
                            mView.collected();
                        } else {
                            mView.disCollect();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.hidLoading();
                        mView.showError("获取视频详情失败");
                    }
                });
    }

    @Override
    public void collect() {
        // Before the first successful reply there is nothing to copy into a collection.
        if (video == null) {
            return;
        }
        // Toggle: an existing entry for the id is deleted; otherwise a new entry is built from the
        // loaded detail and stamped with the current time in milliseconds.
        if (RealmHelper.getInstance().queryCollectionId(mediaId)) {
            RealmHelper.getInstance().deleteCollection(mediaId);
            mView.disCollect();
        } else {
            Collection bean = new Collection();
            bean.setId(mediaId);
            bean.setTitle(video.title);
            bean.setPic(video.pic);
            bean.setAirTime(video.airTime);
            bean.setScore(video.score);
            bean.setTime(System.currentTimeMillis());
            RealmHelper.getInstance().insertCollection(bean);
            mView.collected();
        }
    }

    /**
     * Requires video to be set; RealmHelper.insertRecord replaces an older record with the same
     * id, so opening a video twice keeps one record for it.
     */
    @Override
    public void insertRecord() {
        Record bean = new Record();
        bean.id = mediaId;
        bean.title = video.title;
        bean.pic = video.pic;
        RealmHelper.getInstance().insertRecord(bean);
    }
}
