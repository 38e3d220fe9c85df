/*
 * Creates a MotionChildPresenter for the bound MotionChildView; the screen's behaviour lives in
 * that presenter and view.
 */
package cn.com.obrelio.ui.ui.activitys;

import butterknife.BindView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.NewSwipeBackActivity;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.presenter.MotionChildPresenter;
import cn.com.obrelio.ui.ui.view.MotionChildView;

import java.util.List;

public class MotionChildActivity extends NewSwipeBackActivity{
    @BindView(R.id.motion_child_view)
    MotionChildView motionChildView;

    List<LoginBean> list;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_motion_child;
    }

    @Override
    protected void onBaseCreate() {
        // motionChildView must already be bound here; list is handed over exactly as it currently
        // stands.
        mPresenter = new MotionChildPresenter(motionChildView,list);
    }

}
