/*
 * Coupon screen: the base class takes the layout id from setLayoutResourceID, and onBaseCreate
 * hands the bound CouponsView and the list field to a new CouponsPresenter stored in the inherited
 * mPresenter.
 */
package cn.com.obrelio.ui.ui.activitys;

import butterknife.BindView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.NewSwipeBackActivity;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.presenter.CouponsPresenter;
import cn.com.obrelio.ui.ui.view.CouponsView;

import java.util.List;

public class CouponsActivity extends NewSwipeBackActivity {
    @BindView(R.id.coupons_view)
    CouponsView couponsView;
    List<LoginBean> list;
    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_coupons;
    }

    @Override
    protected void onBaseCreate() {

        mPresenter = new CouponsPresenter(couponsView, list);

    }
}
