package cn.com.obrelio.ui.presenter;

import android.support.annotation.NonNull;

import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.db.RealmHelper;
import cn.com.obrelio.ui.presenter.contract.ByTimeContract;
import cn.com.obrelio.ui.utils.Preconditions;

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
    }


    @Override
    public void delAllHistory() {
        RealmHelper.getInstance().deleteAllRecord();
    }

}
