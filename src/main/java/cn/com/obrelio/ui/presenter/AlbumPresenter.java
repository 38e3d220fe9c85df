/*
 * Presenter for the album page. The view is bound in the constructor. History comes synchronously
 * from RealmHelper, while photo and album pages are fetched from the Retrofit client on an IO
 * thread. Results, or a fixed failure text, are handed to the view on the main thread. Each remote
 * result is delivered together with the page it was requested for.
 */
package cn.com.obrelio.ui.presenter;

import android.support.annotation.NonNull;

import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.bean.MyAlbumsBean;
import cn.com.obrelio.ui.model.bean.Record;
import cn.com.obrelio.ui.model.bean.TimePhotoBean;
import cn.com.obrelio.ui.model.bean.VideoType;
import cn.com.obrelio.ui.model.db.RealmHelper;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.presenter.contract.AlbumContract;
import cn.com.obrelio.ui.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 相册页面
 */
public class AlbumPresenter extends RxPresenter implements AlbumContract.Presenter {

    public static final int maxSize = 30;

    AlbumContract.View mView;


    /**
     * Preconditions.checkNotNull rejects a null view, and setPresenter hands this instance back so
     * the view can call into it.
     */
    public AlbumPresenter(@NonNull AlbumContract.View oneView) {
        this.mView = Preconditions.checkNotNull(oneView);
        mView.setPresenter(this);
    }

    @Override
    public void getHistoryData() {
        // Shows at most the first three records, in the order RealmHelper returns them. For
        // example, five records give three items, two records give two, and no records give an
        // empty list that is still passed to the view.
        List<Record> records = RealmHelper.getInstance().getRecordList();
        List<VideoType> list = new ArrayList<>();
        int maxlinth = 3;
        maxlinth = records.size() >= 3 ? 3 : records.size();
        for (int i = 0; i < maxlinth; i++) {
            Record record = records.get(i);
            VideoType videoType = new VideoType();
            videoType.title = record.getTitle();
            videoType.pic = record.getPic();
            // The record id becomes dataId, so the view can tell which history entry an item came
            // from.
            videoType.dataId = record.getId();
            list.add(videoType);
        }
        mView.showContent(list);
    }

    @Override
    public void delAllHistory() {
        // Only deletes the stored records; the view is not refreshed here, so it keeps showing its
        // old list until it reloads.
        RealmHelper.getInstance().deleteAllRecord();
    }

    @Override
    public void searchphoto() {

    }

    @Override
    public void timephoto(String keyWord, final int page) {
        // The page argument is final so the callback can capture it and tell the view which page
        // this response belongs to.
        GankClient.getGankRetrofitInstance().timephoto(keyWord, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TimePhotoBean>() {
                    @Override
                    public void call(TimePhotoBean timePhotoBean) {
                        mView.showTimeContent(timePhotoBean, page);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The throwable is discarded, so the view only gets a fixed message,
                        // whatever the cause.
                        mView.showError("获取照片失败");
                    }
                });
    }

    @Override
    public void myalbums(boolean hasPhotos, final int page) {
        // Follows the same IO-then-main-thread path as timephoto, and passes the requested page
        // back with the album result.
        GankClient.getGankRetrofitInstance().myalbums(hasPhotos, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyAlbumsBean>() {
                    @Override
                    public void call(MyAlbumsBean myAlbumsBean) {
                        mView.showAlbumContent(myAlbumsBean, page);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showError("获取相册失败");
                    }
                });
    }
}
