/*
 * Loads collected albums for a collect screen. The constructor only binds the view. Each collect()
 * call runs the request on the io scheduler and passes the resulting CollectBean to showContent on
 * the main thread.
 */
package cn.com.obrelio.ui.presenter;

import android.support.annotation.NonNull;

import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.bean.CollectBean;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.presenter.contract.PhotoCollectContract;
import cn.com.obrelio.ui.utils.Preconditions;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PhotoCollectPresenter extends RxPresenter implements PhotoCollectContract.Presenter {

    @NonNull
    final PhotoCollectContract.View mView;

    /**
     * Nothing is fetched here, so the view must call collect() itself to get content.
     */
    public PhotoCollectPresenter(@NonNull PhotoCollectContract.View addTaskView, List<LoginBean> data) {
        this.mView = Preconditions.checkNotNull(addTaskView);
        this.mView.setPresenter(this);
    }

    @Override
    public void collect() {
        // The error action is empty, so a failed request reaches no view method and the view keeps
        // whatever it showed before.
        GankClient.getGankRetrofitInstance().collectalbums()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CollectBean>() {
                    @Override
                    public void call(CollectBean collectBean) {
                        mView.showContent(collectBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
