/*
 * Registration screen hosted by RegActivity. It checks the phone, password, SMS code and invite
 * code fields. It then asks the presenter to send a code or to register. A 60 second countdown
 * locks the code button after a send. The QQ and WeChat icons start UMShareAPI authorisation,
 * whose callback records the account identity and calls presenter.thirdLogin. The presenter's
 * replies come back through regSuccess, regfailed, sendCodeSuccess, sendCodeFail, loginOK and
 * jumpToBindPhone. The view stays registered on the default EventBus only while it is attached to
 * a window.
 */
package cn.com.obrelio.ui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.RootView;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.model.bean.RegBean;
import cn.com.obrelio.ui.model.bean.SendCodeBean;
import cn.com.obrelio.ui.presenter.contract.RegContract;
import cn.com.obrelio.ui.ui.activitys.BindPhoneActivity;
import cn.com.obrelio.ui.ui.activitys.LoginActivity;
import cn.com.obrelio.ui.ui.activitys.RegActivity;
import cn.com.obrelio.ui.utils.LoginSynEvent;
import cn.com.obrelio.ui.utils.Preconditions;
import cn.com.obrelio.ui.utils.RefreshAlbumEvent;
import cn.com.obrelio.ui.utils.ValidUtil;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class RegView extends RootView<RegContract.Presenter> implements RegContract,RadioGroup.OnCheckedChangeListener,RegContract.View{
    /**
     * Request code used when starting BindPhoneActivity; the result is delivered to RegActivity
     * under this value.
     */
    public static final int REQUEST_CODE = 12;
    @BindView(R.id.title_name)
    ColorTextView titleName;
    @BindView(R.id.et_phonenum)
    EditText etPhonenum;
    @BindView(R.id.btn_verification)
    Button btnVer;
    @BindView(R.id.et_password)
    EditText etPassword ;
    @BindView(R.id.et_invitecode)
    EditText mInviteCode ;
    @BindView(R.id.iv_qq)
    ImageView mIvQQ;
    @BindView(R.id.iv_wechat)
    ImageView mIvByWechat;
    @BindView(R.id.et_verifycode)
    EditText mEtVerifyCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    private boolean flagVerifyCode;    //验证码验证标志
    private boolean flagPassWord;     // 密码验证标志
    private boolean flagPhoneNum;     //电话号码验证标志
    private boolean flagInviteCode;
    /**
     * Created in initView, so initView must have run before the code button is clicked or start()
     * has nothing to call.
     */
    MyCountDownTimer myCountDownTimer;
    public RegView(Context context) {
        super(context);
    }

    public RegView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void loginSuccess(List<LoginBean> listBeanList) {

    }

    @Override
    public void loginFaild(List<LoginBean> listBeanList) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {

    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_reg_view,this);
    }

    @Override
    protected void initView() {
        titleName.setText("注册");
        // 60000 ms in total, with one tick every 1000 ms; the button shows the remaining whole
        // seconds until onFinish restores it.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void setPresenter(RegContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);

    }
    /**
     * A single handler serves all five ids, including the back button, so each new clickable id
     * must be added to both this list and the switch.
     */
    @OnClick({R.id.btn_verification,R.id.btn_login,R.id.iv_qq,R.id.iv_wechat,R.id.rl_back})
    public void back(android.view.View view){
        String phone, verifyCode, passWord, inviteCode;
        switch (view.getId()){
            case R.id.rl_back:
                ((RegActivity)mContext).finish();
                break;
            case R.id.btn_verification:
                phone = etPhonenum.getText().toString().trim();
                           //确保手机号码是正确的
                if (!ValidUtil.validPhone(phone)){
                    ToastUtils.show(mContext,"请输入正确的手机号");
                }else {
                    mPresenter.sendCode(phone);
                    // The countdown starts as soon as the request is made, without waiting for
                    // sendCodeSuccess, so the button stays locked for 60 s even if sending fails.
                    myCountDownTimer.start();
                }
                break;
            case R.id.btn_login:
                phone = etPhonenum.getText().toString().trim();
                passWord = etPassword.getText().toString().trim();                     //输入的密码
                verifyCode =  mEtVerifyCode.getText().toString().trim();
                inviteCode = mInviteCode.getText().toString().trim();
                // An empty invite code is replaced with a fixed default before registration.
                if (inviteCode.equals("")){
                    inviteCode = "0531";
                }
                // Phone and password are only checked for being empty here; a non-empty phone is
                // not run through validPhone before register.
                if (phone.isEmpty() || passWord.isEmpty()){
                    //提示用户录入数据
                    ToastUtils.show(getContext(),"请输入正确账号和密码！");
                }else if (verifyCode.isEmpty()||verifyCode.equals("")){
                    ToastUtils.show(mContext,"请输入验证码！");
                }else{
                    mPresenter.register(phone,passWord,verifyCode,inviteCode);
                }
                break;
            case R.id.iv_qq:
                // app is set before authorisation starts so the callback and jumpToBindPhone
                // report the platform that was actually used.
                app = "qq";
                UMShareAPI.get(mContext).doOauthVerify((RegActivity) mContext, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case R.id.iv_wechat:
                app = "wechat";
                UMShareAPI.get(mContext).doOauthVerify((RegActivity) mContext, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
        }

    }

    /**
     * 向服务器发送短信验证码
     *
     */
    private void sendMsg() {
        mPresenter.sendCode( etPhonenum.getText().toString().trim());
    }
    /**
     * 注册成功
     *
     * @param listBean
     */
    @Override
    public void regSuccess(RegBean listBean) {
        Intent intent = new Intent(mContext,LoginActivity.class);
        mContext.startActivity(intent);
    }
    @Override
    public void regfailed(RegBean regBean) {
        // Concatenating with "" shows a null message as the text "null" instead of throwing.
        Toast.makeText(mContext,""+regBean.message,Toast.LENGTH_SHORT).show();
    }
    /**
     * 自定义的计时器倒计时用于60s后重新获取验证码
     */
    class  MyCountDownTimer extends CountDownTimer{

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The tick makes no change when btnVer is null; while it is set, every tick re-applies
            // the disabled style.
            if(btnVer!=null) {
                btnVer.setClickable(false);
                btnVer.setBackground(getResources().getDrawable(R.drawable.shape_verification_select_yes));
                btnVer.setTextColor(Color.rgb(189, 189, 189));
                // Integer division truncates, so a tick with 42700 ms left shows "42s".
                btnVer.setText(millisUntilFinished / 1000 + "s");
            }
        }

        @Override
        public void onFinish() {
            btnVer.setText("重新获取验证码");
            btnVer.setTextColor(Color.rgb(140, 50, 180));
            btnVer.setBackground(getResources().getDrawable(R.drawable.shape_verification_normal));
            btnVer.setClickable(true);
        }
    }

    /**
     * 登录成功
     */
    @Override
    public  void loginOK(){
        // Posts LoginSynEvent and RefreshAlbumEvent to the default EventBus, then returns
        // RESULT_OK with a loginSuccess extra to RegActivity's caller and closes it.
        EventBus.getDefault().post(new LoginSynEvent());
        EventBus.getDefault().post(new RefreshAlbumEvent());
        Intent intent = new Intent();
        intent.putExtra("loginSuccess","loginSuccess");
        ((RegActivity)mContext).setResult(Activity.RESULT_OK,intent);
        ((RegActivity)mContext).finish();
    }

    //第三方登录
    private  String nickname = "";
    private  String openId = "";
    private  String avatarUrl = "";
    private  String app="";
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The account id is read under a different key per platform: openid for QQ, unionid
            // for WeChat and uid for any other platform. In every case it is stored as openId and
            // sent to thirdLogin.
            if (platform.equals(SHARE_MEDIA.QQ)){
                String unionid = data.get("openid");
                String nick_name = data.get("name");
                String head_img = data.get("iconurl");
                openId = unionid;
                nickname = nick_name;
                avatarUrl = head_img;
                mPresenter.thirdLogin(app,unionid);
            } else if (platform.equals(SHARE_MEDIA.WEIXIN)){
                String unionid = data.get("unionid");
                String nick_name = data.get("name");
                String head_img = data.get("iconurl");
                openId = unionid;
                nickname = nick_name;
                avatarUrl = head_img;
                mPresenter.thirdLogin(app,unionid);
            }  else {
                String unionid = data.get("uid");
                String nick_name = data.get("name");
                String head_img = data.get("iconurl");
                openId = unionid;
                nickname = nick_name;
                avatarUrl = head_img;
                mPresenter.thirdLogin(app,unionid);
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // The throwable's toString is appended to the failure toast.
            Toast.makeText(mContext,"授权失败"+t.toString(),Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mContext,"授权取消",Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * 跳转到绑定手机页面
     */
    @Override
    public void jumpToBindPhone() {
        // Sends the platform, avatar URL, open id and nickname recorded by the last successful
        // authorisation.
        Intent bind = new Intent(mContext, BindPhoneActivity.class);
        bind.putExtra("app",app);
        bind.putExtra("avatarUrl",avatarUrl);
        bind.putExtra("openId",openId);
        bind.putExtra("nickname",nickname);
        ((RegActivity)mContext).startActivityForResult(bind,REQUEST_CODE);
    }
    @Override
    public void sendCodeSuccess(SendCodeBean sendCodeBean) {
        ToastUtils.show(mContext,"验证码已发送，请查收");
    }

    @Override
    public void sendCodeFail(SendCodeBean sendCodeBean) {
        ToastUtils.show(mContext,sendCodeBean.message);
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here is matched by unregistration in onDetachedFromWindow, so the view
        // receives events only while it is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering happens before super so the view leaves the bus before the detach
        // completes.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
