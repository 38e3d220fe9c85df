/*
 * Fetches the current user's film data for its view: myfilm sends the request on the IO scheduler
 * and passes the returned MyFilemBean to showContent on the main thread. Nothing is stored in the
 * presenter, so each call is an independent request.
 */
package cn.com.obrelio.ui.presenter;

import android.support.annotation.NonNull;

import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.model.bean.MyFilemBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.presenter.contract.PersonalFilmContract;
import cn.com.obrelio.ui.utils.Preconditions;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PersonalFilmPresenter extends RxPresenter implements PersonalFilmContract.Presenter {

    @NonNull
    final PersonalFilmContract.View mView;


    public PersonalFilmPresenter(@NonNull PersonalFilmContract.View addTaskView, List<LoginBean> location) {
        mView = Preconditions.checkNotNull(addTaskView);
        // Binds itself to the view; loading starts only when the view calls myfilm.
        mView.setPresenter(this);
    }


    @Override
    public void myfilm() {
        GankClient.getGankRetrofitInstance().myfilem()
                .subscribeOn(Schedulers.io())//添加到IO线程的Subscription
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyFilemBean>() {
                    @Override
                    public void call(MyFilemBean myFilemBean) {
                        // The bean is forwarded as received, with no status-code check.
                        mView.showContent(myFilemBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

}
