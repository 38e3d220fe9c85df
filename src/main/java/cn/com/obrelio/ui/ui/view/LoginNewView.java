/*
 * Provides a login form with a phone number field, a code field and a link to registration. The
 * register link starts RegActivity from this view's context. The login button runs three checks in
 * order: phone format, phone present, code present. It shows a toast and stops at the first check
 * that fails.
 */
package cn.com.obrelio.ui.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.RootView;
import cn.com.obrelio.ui.presenter.contract.LoginNewContract;
import cn.com.obrelio.ui.ui.activitys.RegActivity;
import cn.com.obrelio.ui.utils.Preconditions;
import cn.com.obrelio.ui.utils.ValidUtil;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;

/**
 * Description  :新的登录界面。
 */
public class LoginNewView extends RootView<LoginNewContract.Presenter> implements LoginNewContract.View {

    @BindView(R.id.et_phonenum)
    EditText etPhonenum;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_forgetpassword)
    TextView tvForgetPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.layout_login_bywechat)
    LinearLayout loginByWechat;
    @BindView(R.id.tv_register)
    TextView tvRegister;

    public LoginNewView(Context context) {
        super(context);
    }

    public LoginNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_login_newview, this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
    }

    @OnClick({R.id.btn_login,R.id.tv_register})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register:
                // Started from the view's context with no extra flags or data.
                mContext.startActivity(new Intent(mContext,RegActivity.class));
                break;
            case R.id.btn_login:
                // Both values are trimmed before any check, so surrounding spaces neither fail
                // validation nor count as content.
                String phoneNumber=etPhonenum.getText().toString().trim();
                String verifiCode=etPassword.getText().toString().trim();
                // The format check runs first, so the empty-number toast below is reached only if
                // ValidUtil.validPhone accepts an empty string.
                if (!ValidUtil.validPhone(phoneNumber)){
                    ToastUtils.show(mContext,"请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(phoneNumber)){
                    ToastUtils.show(mContext,"请输入手机号");
                    return;
                }
                // The second field is bound as etPassword, but its empty-field message asks for a
                // verification code.
                if (TextUtils.isEmpty(verifiCode)){
                    ToastUtils.show(mContext,"请输入验证码");
                    return;
                }

                break;
        }
    }

    @Override
    public void setPresenter(LoginNewContract.Presenter presenter) {
        // Rejects a null presenter up front instead of failing later on first use.
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String msg) {

    }
}
