/*
 * Login screen view that validates phone and password input and hands it to the presenter, or
 * starts QQ or WeChat authorization through UMShareAPI and passes the returned id to the
 * presenter's third-party login. The presenter answers through loginSuccess, loginFail or
 * jumpToBindPhone. jumpToBindPhone relies on app, openId, nickname and avatarUrl, which the click
 * handler and the authorization callback must fill in first. Registration, password recovery,
 * phone binding and closing all go through the hosting LoginActivity, so the view must live in
 * that activity. The view is registered with the default EventBus only while it is attached to a
 * window.
 */
package cn.com.obrelio.ui.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.RootView;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.presenter.contract.LoginContract;
import cn.com.obrelio.ui.ui.activitys.BindPhoneActivity;
import cn.com.obrelio.ui.ui.activitys.FindPassWordActivity;
import cn.com.obrelio.ui.ui.activitys.LoginActivity;
import cn.com.obrelio.ui.ui.activitys.RegActivity;
import cn.com.obrelio.ui.utils.LoginMainSynEvent;
import cn.com.obrelio.ui.utils.LoginSynEvent;
import cn.com.obrelio.ui.utils.Preconditions;
import cn.com.obrelio.ui.utils.RefreshAlbumEvent;
import cn.com.obrelio.ui.utils.ValidUtil;
import cn.com.obrelio.ui.widget.galleryview.LogUtils;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class LoginView extends RootView<LoginContract.Presenter> implements LoginContract.View {


    @BindView(R.id.title_name)
    ColorTextView titleName;
    @BindView(R.id.et_phonenum)
    EditText etPhonenum;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forgetpassword)
    TextView tvForgetPassword;
    /**
     * Third-party login state: the QQ or WeChat click sets app before authorization starts,
     * onComplete sets the other three, and jumpToBindPhone forwards all four as intent extras.
     */
    private String app = "";
    private String openId = "";
    private String avatarUrl = "";
    private String nickname = "";

    /**
     * Request codes passed to startActivityForResult so the hosting activity can tell a bind-phone
     * result (10) from a registration result (11).
     */
    public static int REQUEST_CODE = 10;
    private static int REG_REQUEST_CODE = 11;
    /**
     * Last trimmed phone input from the login button. It stays empty until that button is pressed,
     * and loginSuccess uses it to decide whether to post LoginMainSynEvent.
     */
    private String phoNum = "";

    public LoginView(Context context) {
        super(context);
    }

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @OnClick({R.id.btn_login, R.id.tv_register,R.id.tv_forgetpassword,R.id.iv_qq,R.id.iv_wechat,R.id.rl_back})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_login:


                final String userName = etPhonenum.getText().toString().trim();
                final String userPwd = etPassword.getText().toString().trim();
                // Recorded before validation, so even a rejected attempt leaves phoNum non-empty
                // if there was text in the field.
                phoNum= userName ;

                // The checks run in this order and stop at the first one that fails; only when all
                // pass does the presenter get the trimmed phone and password.
                if (!ValidUtil.validPhone(userName)){
                    ToastUtils.show(mContext,"请输入正确的手机号");
                }else if (TextUtils.isEmpty(userName)) {
                    ToastUtils.show(mContext,"请输入手机号");
                } else if (TextUtils.isEmpty(userPwd)) {
                    ToastUtils.show(mContext,"请输入验证码");
                } else {
                    mPresenter.login(userName, userPwd);
                }
                break;
            case R.id.tv_register:
                // Started for a result with REG_REQUEST_CODE through the LoginActivity cast;
                // hosting this view in another activity would throw ClassCastException.
                intent = new Intent(mContext, RegActivity.class);
                ((LoginActivity) mContext).startActivityForResult(intent, REG_REQUEST_CODE);

                break;
            case R.id.tv_forgetpassword:
                mContext.startActivity(new Intent(mContext, FindPassWordActivity.class));



                break;
            case R.id.iv_qq:
                // app has to be set before doOauthVerify, because onComplete reads it when passing
                // the platform to thirdLogin.
                app="qq";
                UMShareAPI.get(mContext).doOauthVerify((LoginActivity)mContext, SHARE_MEDIA.QQ,umAuthListener);

                break;
            case R.id.iv_wechat:
                app="wechat";
                UMShareAPI.get(mContext).doOauthVerify((LoginActivity)mContext, SHARE_MEDIA.WEIXIN,umAuthListener);

                break;
            case R.id.rl_back:
                 ((LoginActivity)mContext).finish();

                break;
        }
    }

    protected void getLayout() {
        inflate(mContext, R.layout.activity_login_view, this);
    }

    protected void initView() {
        titleName.setText("登录");
    }

    protected void initEvent() {

    }

    /**
     * Stores whatever Preconditions.checkNotNull returns; the click handler and the auth callback
     * call mPresenter with no null check of their own.
     */
    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void loginFaild(List<LoginBean> e) {

    }

    /**
     * On success, the callback copies the id, name and icon URL from the returned map into the
     * fields, then asks the presenter for a third-party login.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {


            // The id key differs per platform: QQ uses "openid", WeChat "unionid", and anything
            // else "uid". A missing key yields null, which is passed to thirdLogin unchanged.
            if (platform.equals(SHARE_MEDIA.QQ)){

                String unionid = data.get("openid");
                String nick_name = data.get("name");
                String head_img = data.get("iconurl");

                openId = unionid;
                nickname = nick_name;
                avatarUrl = head_img;

                mPresenter.thirdLogin(app, unionid);
            }else if (platform.equals(SHARE_MEDIA.WEIXIN)){
                String unionid = data.get("unionid");
                String nick_name = data.get("name");
                String head_img = data.get("iconurl");

                openId = unionid;
                nickname = nick_name;
                avatarUrl = head_img;

                mPresenter.thirdLogin(app, unionid);
            }else {
                String unionid = data.get("uid");
                String nick_name = data.get("name");
                String head_img = data.get("iconurl");

                openId = unionid;
                nickname = nick_name;
                avatarUrl = head_img;

                mPresenter.thirdLogin(app, unionid);
            }



        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
             Toast.makeText(mContext,"授权失败"+t.toString(),Toast.LENGTH_SHORT).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mContext,"授权取消",Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void loginSuccess() {

        // Example: a user who typed a phone number and pressed login gets LoginMainSynEvent plus
        // the two events below. A QQ-only login with phoNum still empty gets only LoginSynEvent
        // and RefreshAlbumEvent.
        if (!phoNum.equals("")) {

            EventBus.getDefault().post(new LoginMainSynEvent());
        }


        EventBus.getDefault().post(new LoginSynEvent());
        EventBus.getDefault().post(new RefreshAlbumEvent());

        ((LoginActivity)mContext).finish();
    }

    /**
     * Called by the presenter when the third-party account still needs a phone. It passes the four
     * values captured during authorization and waits for the result under REQUEST_CODE.
     */
    @Override
    public void jumpToBindPhone() {
        Intent intent = new Intent(mContext, BindPhoneActivity.class);
        intent.putExtra("app",app);
        intent.putExtra("avatarUrl",avatarUrl);
        intent.putExtra("openId",openId);
        intent.putExtra("nickname",nickname);
        ((LoginActivity)mContext).startActivityForResult(intent,REQUEST_CODE);

    }

    @Override
    public void loginFail(Throwable throwable) {

        // throwable.getMessage() may be null (some network errors); it is read as "null" then.
        LogUtils.i("throwables==="+throwable.getMessage());

        // Only failures whose message contains "HTTP 401" show a wrong-password toast; any other
        // failure is only logged.
        if (String.valueOf(throwable.getMessage()).contains("HTTP 401")){
            ToastUtils.show(mContext,"登录密码错误");
        }
    }

    /**
     * Registration is tied to attach and detach so the bus drops its reference to the view once
     * the view leaves the window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
