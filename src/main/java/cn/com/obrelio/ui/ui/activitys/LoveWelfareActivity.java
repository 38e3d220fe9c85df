/*
 * Store the presenter for the base class's layout and its bound LoveWelfareView; the presenter's
 * work lives in that presenter and view.
 */
package cn.com.obrelio.ui.ui.activitys;

import butterknife.BindView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.NewSwipeBackActivity;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.presenter.LoveWelfarePresenter;
import cn.com.obrelio.ui.ui.view.LoveWelfareView;

import java.util.List;

public class LoveWelfareActivity extends NewSwipeBackActivity{
    @BindView(R.id.love_welfare_view)
    LoveWelfareView loveWelfareView;

    List<LoginBean> list;
    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_love_welfare;
    }

    @Override
    protected void onBaseCreate() {
        // The presenter is given the bound view, so binding must already be done by the time
        // onBaseCreate runs; list is passed exactly as it currently stands.
        mPresenter = new LoveWelfarePresenter(loveWelfareView,list);
    }
}
