package cn.com.obrelio.ui.ui.activitys;

import android.app.Activity;
import android.content.Intent;

import butterknife.BindView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.NewSwipeBackActivity;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.presenter.LoginPresenter;
import cn.com.obrelio.ui.ui.view.LoginView;

import com.umeng.socialize.UMShareAPI;

import java.util.List;

/**
 * 登录: hosts LoginView. A phone bound after a QQ/WeChat login (LoginView.REQUEST_CODE) or a login made from the
 * register screen (REG_REQUEST_CODE) comes back as a "loginSuccess" result, which ends this screen too.
 */
public class LoginActivity extends NewSwipeBackActivity {

    private static final int REG_REQUEST_CODE = 11;
    @BindView(R.id.login_view)
    LoginView loginView;

    List<LoginBean> list;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_login;
    }

    @Override
    protected void onBaseCreate() {
        mPresenter = new LoginPresenter(loginView, list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result counts as a login only if it comes from one of the two screens, is RESULT_OK
        // and carries a "loginSuccess" extra.
        if ((requestCode == LoginView.REQUEST_CODE || requestCode == REG_REQUEST_CODE)
                && resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("loginSuccess") != null) {
            finish();
        } else {
            // Every other result goes to UMShareAPI, so the QQ/WeChat login started from LoginView
            // gets its callback.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }
}
