/*
 * Splash presenter: fetches the banner list once at construction, shows the picture urls and then
 * opens the main screen. A successful load waits SHOW_MILLIS so the pictures can be seen; a failed
 * load moves on at once. Each view call first checks that the view is still active.
 */
package cn.com.obrelio.ui.presenter;

import android.support.annotation.NonNull;

import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.bean.BannerBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.presenter.contract.WelcomeContract;
import cn.com.obrelio.ui.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Splash: shows the banner pictures, then goes to the main screen.
 */
public class WelcomePresenter extends RxPresenter implements WelcomeContract.Presenter {
    /**
     * Delay in milliseconds before leaving the splash after the banners load.
     */
    private static final long SHOW_MILLIS = 1500;

    @NonNull
    final WelcomeContract.View mView;

    public WelcomePresenter(@NonNull WelcomeContract.View view) {
        mView = Preconditions.checkNotNull(view);
        mView.setPresenter(this);
        getWelcomeData();
    }

    @Override
    public void getWelcomeData() {
        GankClient.getGankRetrofitInstance().banner(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BannerBean>() {
                    @Override
                    public void call(BannerBean bannerBean) {
                        List<String> pics = new ArrayList<>();
                        // Null data yields an empty list, which is still passed to the view.
                        if (bannerBean.data != null) {
                            for (BannerBean.DataBean banner : bannerBean.data) {
                                pics.add(banner.url);
                            }
                        }
                        if (mView.isActive()) {
                            mView.showContent(pics);
                        }
                        // Scheduled even when the view is inactive; jumpToMain checks again when
                        // the timer fires.
                        jumpToMain(SHOW_MILLIS);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure skips the pictures and leaves at once.
                        jumpToMain(0);
                    }
                });
    }

    private void jumpToMain(long delayMillis) {
        // The timer emits on a background scheduler, so observeOn moves the jump to the main
        // thread; even a delay of 0 reaches the view asynchronously.
        Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (mView.isActive()) {
                            mView.jumpToMain();
                        }
                    }
                });
    }
}
