/*
 * Binds a city-selection view to this presenter with no further behaviour. The constructor rejects
 * a null view and registers itself with it through setPresenter.
 */
package cn.com.obrelio.ui.presenter;

import android.support.annotation.NonNull;

import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.bean.EveryDayStarBean;
import cn.com.obrelio.ui.presenter.contract.SelectCityContract;
import cn.com.obrelio.ui.utils.Preconditions;

import java.util.List;

public class SelectCityPresenter extends RxPresenter implements SelectCityContract.Presenter {


    @NonNull
    final SelectCityContract.View mView;

    public SelectCityPresenter( @NonNull SelectCityContract.View everyDayStarView, List<EveryDayStarBean> data) {
        this.mView = Preconditions.checkNotNull(everyDayStarView);
        this.mView.setPresenter(this);
    }
}
