/*
 * Collects a phone number, a verification code and an optional invite code, then posts them as a
 * JSON body to the oAuthBind call, together with the app, avatarUrl, nickname and openId extras
 * from the starting intent. The verification button first checks the number with ValidUtil, then
 * requests a code and starts a 60-second countdown that locks the button. The login button sends
 * the bind request. On a 200 reply the token and user id are stored, RESULT_OK is set, two
 * EventBus events are posted and the screen closes; any other outcome only shows a toast.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.base.BaseActivity;
import cn.com.obrelio.ui.model.bean.AuthBindBean;
import cn.com.obrelio.ui.model.bean.SendCodeBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.model.http.request.AuthBindRequest;
import cn.com.obrelio.ui.utils.LoginSynEvent;
import cn.com.obrelio.ui.utils.RefreshAlbumEvent;
import cn.com.obrelio.ui.utils.ValidUtil;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 绑定手机号界面
 */

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.btn_verification)
    Button btnVer;
    @BindView(R.id.et_verifycode)
    EditText mEtVerifyCode;
    @BindView(R.id.et_invitecode)
    EditText mInviteCode;
    @BindView(R.id.et_phonenum)
    EditText etPhonenum;
    @BindView(R.id.title_name)
    ColorTextView titleName;

    private static int REQUEST_CODE = 10;
    /**
     * Created once in onCreate with a 60 000 ms span and 1 000 ms ticks, and started again on each
     * accepted verification click.
     */
    MyCountDownTimer myCountDownTimer;
    /**
     * Filled in by initView from intent extras; getStringExtra returns null for an absent extra,
     * which replaces these empty defaults.
     */
    private String app="";
    private String avatarUrl="";
    private String nickname="";
    private String openId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone_view);
        // Binding has to come before initView, which writes to titleName.
        unbinder = ButterKnife.bind(BindPhoneActivity.this);
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
        initView();
    }

    private void initView() {
        titleName.setText("绑定手机号");

        app = getIntent().getStringExtra("app");
        avatarUrl = getIntent().getStringExtra("avatarUrl");
        nickname = getIntent().getStringExtra("nickname");
        openId = getIntent().getStringExtra("openId");

    }

    @OnClick({R.id.btn_verification,R.id.btn_login,R.id.rl_menu})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_verification:
            String phoneNum = etPhonenum.getText().toString().trim();
            // Only a number that ValidUtil accepts sends a request; the countdown starts as soon
            // as the request is subscribed, not when it succeeds.
            if(!ValidUtil.validPhone(phoneNum)){
                ToastUtils.show(this, "请输入正确的手机号");
            }else {
                sendCode(phoneNum);
                myCountDownTimer.start();
            }
                break;
            case R.id.btn_login:
            String login = etPhonenum.getText().toString().trim();//手机号码
            String verifyCode = mEtVerifyCode.getText().toString().trim();//验证码
            String inviteCode = mInviteCode.getText().toString().trim();//邀请码
            if(inviteCode.equals("")){
                inviteCode="0531";
            }
            // This path checks only that the phone field is not empty; the verification code is
            // sent as typed, even when it is empty.
            if (login.isEmpty() ) {
                ToastUtils.show(this, "请输入正确手机号！");
            }else {
                oAuthBind(app,avatarUrl,inviteCode,login,nickname,openId,verifyCode);
            }
                break;
            case R.id.rl_menu:
                finish();
                break;
        }
    }
    private void oAuthBind(String app, String avatarUrl, String inviteCode, String login, String nickname, String openId, String verifyCode) {
        AuthBindRequest o = new AuthBindRequest();
        o.app = app;
        o.avatarUrl = avatarUrl;
        o.inviteCode = inviteCode;
        o.login = login;
        o.nickname = nickname;
        o.openId = openId;
        o.verifyCode = verifyCode;
        // A default Gson skips null fields, so any extra missing from the intent is left out of
        // the JSON body rather than sent as null.
        Gson gson = new Gson();
        String route = gson.toJson(o);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), route);
        // The request runs on the IO scheduler and its callbacks run on the main thread, so the
        // toasts and finish below touch the UI safely.
        GankClient.getPostRoutRetrofitInstance().oAuthBind(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AuthBindBean>() {
                    @Override
                    public void call(AuthBindBean o) {
                        // Only code 200 stores the token and finishes the screen; other codes and
                        // network errors are shown and the screen stays.
                        if (o.code == 200) {
                            App.editor.putString("token",o.data.id_token);
                            App.editor.putString("user_id",""+o.data.user_id);
                            App.editor.commit();
                            loginSuccess();
                        } else {
                            ToastUtils.show(BindPhoneActivity.this, o.message);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Transport and parsing errors land here with a fixed message; the
                        // server's own message is shown only for non-200 replies.
                        ToastUtils.show(BindPhoneActivity.this, "绑定失败");
                    }
                });
    }

    private void loginSuccess() {
        Intent intent = new Intent();
        // The screen that started this one for a result gets RESULT_OK with this extra, and the
        // two events reach other EventBus subscribers before the screen closes.
        intent.putExtra("loginSuccess", "loginSuccess");
        setResult(RESULT_OK, intent);
        EventBus.getDefault().post(new LoginSynEvent());
        EventBus.getDefault().post(new RefreshAlbumEvent());
        finish();
    }

    //获取验证码
    private void sendCode(String phoneNum) {
        // Both callbacks are empty, so the outcome of the code request is not reported to the user
        // and the countdown keeps running either way.
        GankClient.getGankRetrofitInstance().sendCode(phoneNum, "oAuthBind")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SendCodeBean>() {
                    @Override
                    public void call(SendCodeBean sendCodeBean) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * An inner class so it can reach btnVer and getResources; the binding's unbind sets btnVer to
     * null, so both callbacks check it before touching the button.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisecondsInFuture, long countDownInterval) {
            super(millisecondsInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            if(btnVer==null){
                return;
            }
            btnVer.setText("重新获取验证码");
            btnVer.setTextColor(Color.rgb(140, 50, 180));
            btnVer.setBackground(getResources()
                    .getDrawable(R.drawable.shape_verification_normal));
            // Ends the lock set on each tick, so the user can request a new code.
            btnVer.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if(btnVer!=null){
                btnVer.setClickable(false);//防止重复点击
                btnVer.setBackground(getResources().getDrawable(R.drawable.shape_verification_select_yes));
                btnVer.setTextColor(Color.rgb(189, 189, 189));
                // Integer division gives whole seconds: 59 400 ms left becomes 59 400 / 1000 = 59,
                // shown as "59s".
                btnVer.setText(millisUntilFinished / 1000 + "s");
            }

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onStart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }
}
