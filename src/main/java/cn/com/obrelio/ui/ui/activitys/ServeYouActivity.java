/*
 * Screen whose only setup is to build a ServeYouPresenter from the bound ServeYouView and the list
 * field, storing it in the mPresenter inherited from NewSwipeBackActivity.
 */
package cn.com.obrelio.ui.ui.activitys;

import butterknife.BindView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.NewSwipeBackActivity;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.presenter.ServeYouPresenter;
import cn.com.obrelio.ui.ui.view.ServeYouView;

import java.util.List;

public class ServeYouActivity extends NewSwipeBackActivity {
    @BindView(R.id.serve_you_view)
    ServeYouView serveYouView;
    /**
     * This class never assigns the field, so it holds null when the presenter is built.
     */
    List<LoginBean> list;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_serve_you;
    }
    @Override
    protected void onBaseCreate() {
        mPresenter =new ServeYouPresenter(serveYouView,list);
    }

}
