/*
 * Loads miniature data for its view: one request lists all miniatures and another looks them up by
 * code, name and phone. Both run on the IO scheduler and call back on the main thread. On success
 * each one only calls showContent without passing the response on, so the view gets no data
 * through this class.
 */
package cn.com.obrelio.ui.presenter;

import android.support.annotation.NonNull;

import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.model.bean.MiniaturesBean;
import cn.com.obrelio.ui.model.bean.State;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.presenter.contract.MiniatureContract;
import cn.com.obrelio.ui.utils.Preconditions;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MiniaturePresenter extends RxPresenter implements MiniatureContract.Presenter {

    @NonNull
    final MiniatureContract.View mView;


    public MiniaturePresenter(@NonNull MiniatureContract.View addTaskView, List<LoginBean> location) {
        mView = Preconditions.checkNotNull(addTaskView);
        // Binds itself to the view; no request is sent until miniatures or find_miniatures is
        // called.
        mView.setPresenter(this);
    }


    @Override
    public void miniatures() {
        GankClient.getGankRetrofitInstance().miniatures()
                .subscribeOn(Schedulers.io())//添加到IO线程的Subscription
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MiniaturesBean>() {
                    @Override
                    public void call(MiniaturesBean miniaturesBean) {
                        mView.showContent();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void find_miniatures(String code, String name, String phone) {
        // The three search values go to the service in the order code, name, phone, and a State
        // reply of any content counts as success.
        GankClient.getGankRetrofitInstance().find_miniatures(code,name,phone)
                .subscribeOn(Schedulers.io())//添加到IO线程的Subscription
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<State>() {
                    @Override
                    public void call(State state) {
                        mView.showContent();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }


}
