/*
 * Loads the video themes as soon as it is built and passes them, or an error text, to the theme
 * view.
 */
package cn.com.obrelio.ui.presenter;

import android.support.annotation.NonNull;

import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.bean.BaseRequestBean;
import cn.com.obrelio.ui.model.bean.VideoType;
import cn.com.obrelio.ui.model.http.RetrofitHelper;
import cn.com.obrelio.ui.presenter.contract.ThemeSetContract;
import cn.com.obrelio.ui.utils.Preconditions;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ThemeSetPresenter extends RxPresenter implements ThemeSetContract.Presenter {
    ThemeSetContract.View mView;

    /**
     * The presenter is handed to the view before the request starts, so the view already holds it
     * when the reply comes back.
     */
    public ThemeSetPresenter(@NonNull ThemeSetContract.View view) {
        mView = Preconditions.checkNotNull(view);
        mView.setPresenter(this);
        getThemeData();
    }

    @Override
    public void getThemeData() {
        // A fresh helper per call; the request runs on the io scheduler and the reply is handled
        // on the main thread, where view calls belong.
        RetrofitHelper.create().fetchThemes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseRequestBean<List<VideoType>>>() {
                    @Override
                    public void call(BaseRequestBean<List<VideoType>> bean) {
                        // A reply that arrives after the view is gone is dropped.
                        if (!mView.isActive()) {
                            return;
                        }
                        // Only code 200 counts as success; any other code shows the server's
                        // message.
                        if (bean.getCode() == 200) {
                            mView.showContent(bean.getData());
                        } else {
                            mView.showError(bean.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or parsing failures show a fixed text instead of a server
                        // message.
                        mView.showError("获取主题失败");
                    }
                });
    }
}
