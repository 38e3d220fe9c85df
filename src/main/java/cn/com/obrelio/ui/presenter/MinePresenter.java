/*
 * Backs the "mine" screen: it fetches the account's user info, checks and performs a sign-in, and
 * clears locally stored history. The constructor starts the account request at once, so user info
 * begins loading as soon as the presenter exists. Network calls run on the IO scheduler and report
 * to the view on the main thread. Results reach the view only on success, and confirm and signIn
 * pass their result through the same view method.
 */
package cn.com.obrelio.ui.presenter;

import android.support.annotation.NonNull;

import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.bean.ConfirmSiginBean;
import cn.com.obrelio.ui.model.bean.User;
import cn.com.obrelio.ui.model.db.RealmHelper;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.presenter.contract.MineContract;
import cn.com.obrelio.ui.utils.Preconditions;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MinePresenter extends RxPresenter implements MineContract.Presenter {
    public static final int maxSize = 30;
    MineContract.View mView;

    public MinePresenter(@NonNull MineContract.View oneView) {
        mView = Preconditions.checkNotNull(oneView);
        // setPresenter runs before account() so the view is bound to this presenter before the
        // first request is sent.
        mView.setPresenter(this);
        account();
    }
    @Override
    public void delAllHistory() {
        // Runs directly on the calling thread through RealmHelper, not through the RxJava
        // schedulers the other methods use.
        RealmHelper.getInstance().deleteAllRecord();
    }

    @Override
    public void account() {
        GankClient.getGankRetrofitInstance().account()
                .subscribeOn(Schedulers.io())//添加到IO线程的Subscription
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

    @Override
    public void confirm() {
        GankClient.getGankRetrofitInstance().confirm()
                .subscribeOn(Schedulers.io())//添加到IO线程的Subscription
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConfirmSiginBean>() {
                    @Override
                    public void call(ConfirmSiginBean confirmSiginBean) {
                        // Only a 200 code forwards the result; other codes leave the view
                        // untouched.
                        if (confirmSiginBean.code==200) {
                            mView.confirm(confirmSiginBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void signIn() {
        // Uses the post-route Retrofit instance, unlike confirm, but keeps the same 200 check and
        // the same view callback.
        GankClient.getPostRoutRetrofitInstance().signIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConfirmSiginBean>() {
                    @Override
                    public void call(ConfirmSiginBean confirmSiginBean) {
                        if (confirmSiginBean.code==200) {
                            mView.confirm(confirmSiginBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
}
