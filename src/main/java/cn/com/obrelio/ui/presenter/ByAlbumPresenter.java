/*
 * Presenter for browsing by album. It binds to its view in the constructor. myalbums fetches one
 * page of albums on an IO thread and passes the result, or a fixed failure message, to the view on
 * the main thread.
 */
package cn.com.obrelio.ui.presenter;

import android.support.annotation.NonNull;

import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.bean.MyAlbumsBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.presenter.contract.ByAlbumContract;
import cn.com.obrelio.ui.utils.Preconditions;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 按相册
 */
public class ByAlbumPresenter extends RxPresenter implements ByAlbumContract.Presenter {

    public static final int maxSize = 30;
    public static final String album_success = "album_success";

    ByAlbumContract.View mView;


    /**
     * A null view fails at construction; setPresenter lets the view call back into this presenter.
     */
    public ByAlbumPresenter(@NonNull ByAlbumContract.View oneView) {
        this.mView = Preconditions.checkNotNull(oneView);
        mView.setPresenter(this);
    }


    public void onRefresh() {

    }

    @Override
    public void myalbums(boolean hasPhotos, int page) {
        // The page number is not forwarded with the result, so showContent gets each page without
        // knowing its index.
        GankClient.getGankRetrofitInstance().myalbums(hasPhotos, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyAlbumsBean>() {
                    @Override
                    public void call(MyAlbumsBean myAlbumsBean) {
                        mView.showContent(myAlbumsBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The cause of the failure is dropped; only this fixed text reaches the
                        // view.
                        mView.showError("获取相册失败");
                    }
                });
    }
}
