/*
 * Presenter for browsing by time. timephoto loads photos on an IO thread and delivers them on the
 * main thread, but only while the view reports itself active. delAllHistory clears the stored
 * history records in RealmHelper.
 */
package cn.com.obrelio.ui.presenter;

import android.support.annotation.NonNull;

import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.bean.TimePhotoBean;
import cn.com.obrelio.ui.model.db.RealmHelper;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.presenter.contract.ByTimeContract;
import cn.com.obrelio.ui.utils.Preconditions;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 按时间
 */
public class ByTimePresenter extends RxPresenter implements ByTimeContract.Presenter {
    public static final int maxSize = 30;
    ByTimeContract.View mView;


    public ByTimePresenter(@NonNull ByTimeContract.View oneView) {
        this.mView = Preconditions.checkNotNull(oneView);
        mView.setPresenter(this);
    }

    @Override
    public void timephoto() {
        // The keyword and page are fixed, so every call reloads the same first page with no search
        // term.
        GankClient.getGankRetrofitInstance().timephoto("", 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TimePhotoBean>() {
                    @Override
                    public void call(TimePhotoBean timePhotoBean) {
                        // Drops the result once the view is no longer active. The error path below
                        // has no such check and always calls showError.
                        if (mView.isActive()) {
                            mView.showContent(timePhotoBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showError("获取照片失败");
                    }
                });
    }


    @Override
    public void delAllHistory() {
        RealmHelper.getInstance().deleteAllRecord();
    }

}
