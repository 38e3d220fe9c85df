/*
 * Hosts the registration view in a swipe-back activity and hands it to a RegPresenter. When a
 * login started from that view returns success, it passes the success extra back to its own
 * caller, posts login-sync and album-refresh events and closes. Results for other request codes go
 * to the UMShare SDK.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.app.Activity;
import android.content.Intent;

import butterknife.BindView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.NewSwipeBackActivity;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.presenter.RegPresenter;
import cn.com.obrelio.ui.ui.view.RegView;
import cn.com.obrelio.ui.utils.LoginSynEvent;
import cn.com.obrelio.ui.utils.RefreshAlbumEvent;

import com.umeng.socialize.UMShareAPI;

import java.util.List;

import org.simple.eventbus.EventBus;

public class RegActivity extends NewSwipeBackActivity {

    private static int REG_REQUEST_CODE = 11;
    @BindView(R.id.reg_view)
    RegView regView;

    List<LoginBean> list;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_reg;
    }

    @Override
    protected void onBaseCreate() {
        mPresenter = new RegPresenter(regView, list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With a null result intent nothing is handled, not even the UMShare forwarding.
        if (data != null) {
            if (requestCode == RegView.REQUEST_CODE) {
                // Success is signalled by the presence of the loginSuccess extra, not its value;
                // the same extra is set in this activity's result so its caller can check it the
                // same way.
                if (data.getStringExtra("loginSuccess") != null) {
                    Intent intent = new Intent();
                    intent.putExtra("loginSuccess", "loginSuccess");
                    setResult(Activity.RESULT_OK, intent);
                    // The events go out before finish so listeners can sync login state and reload
                    // albums while this screen closes.
                    EventBus.getDefault().post(new LoginSynEvent());
                    EventBus.getDefault().post(new RefreshAlbumEvent());
                    this.finish();
                }
            } else {
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
