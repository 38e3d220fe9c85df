/*
 * Loads one theme's videos for the list view: the first page on creation and on refresh, and the
 * next page on loadMore. Page numbers count from 1.
 */
package cn.com.obrelio.ui.presenter;

import android.support.annotation.NonNull;

import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.bean.BaseRequestBean;
import cn.com.obrelio.ui.model.bean.VideoType;
import cn.com.obrelio.ui.model.http.RetrofitHelper;
import cn.com.obrelio.ui.presenter.contract.VideoListContract;
import cn.com.obrelio.ui.utils.Preconditions;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The videos of one theme, page by page (pages count from 1).
 */
public class VideoListPresenter extends RxPresenter implements VideoListContract.Presenter {
    VideoListContract.View mView;
    private final String catalogId;
    /**
     * Last page loaded successfully; it only moves on a reply with code 200.
     */
    private int page = 1;

    public VideoListPresenter(@NonNull VideoListContract.View view, String catalogId, String title) {
        mView = Preconditions.checkNotNull(view);
        this.catalogId = catalogId;
        mView.setPresenter(this);
        // The title is shown before the first page is requested.
        mView.showTitle(title);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Always requests page 1; page is reset only when that succeeds, so a failed refresh
        // leaves paging where it was.
        fetch(1).subscribe(new Action1<BaseRequestBean<List<VideoType>>>() {
            @Override
            public void call(BaseRequestBean<List<VideoType>> bean) {
                if (!mView.isActive()) {
                    return;
                }
                if (bean.getCode() == 200) {
                    page = 1;
                    mView.showContent(bean.getData());
                } else {
                    mView.refreshFaild(bean.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.refreshFaild("获取视频失败");
            }
        });
    }

    @Override
    public void loadMore() {
        // Asks for the page after the last good one. Example: after a refresh page is 1, so this
        // asks for 2; on success page becomes 2 and the next call asks for 3; on failure page
        // stays 1 and the next call asks for 2 again.
        fetch(page + 1).subscribe(new Action1<BaseRequestBean<List<VideoType>>>() {
            @Override
            public void call(BaseRequestBean<List<VideoType>> bean) {
                if (!mView.isActive()) {
                    return;
                }
                if (bean.getCode() == 200) {
                    page++;
                    mView.showMoreContent(bean.getData());
                } else {
                    mView.loadMoreFaild(bean.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.loadMoreFaild("获取视频失败");
            }
        });
    }

    /**
     * A new helper per call; the request runs on the io scheduler and the reply arrives on the
     * main thread, and nothing is sent until a caller subscribes.
     */
    private Observable<BaseRequestBean<List<VideoType>>> fetch(int page) {
        return RetrofitHelper.create().fetchVideoList(catalogId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
