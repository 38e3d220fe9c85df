/*
 * Lets a user reset a forgotten password by phone number. The verification button checks the phone
 * format, requests a code for "resetPassword" and starts a 60-second countdown that locks the
 * button. The submit button checks that all fields are filled and that both passwords match before
 * calling findPassWord2. Both requests run on the io scheduler and deliver results on the main
 * thread, where code 200 counts as success and any other code shows the server's message. A
 * successful reset saves the new password under "chat_password" in App.editor and closes the
 * screen.
 */
package cn.com.obrelio.ui.ui.activitys;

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
import cn.com.obrelio.ui.model.bean.FindPassWordBean;
import cn.com.obrelio.ui.model.bean.FindPassWordResponseBean;
import cn.com.obrelio.ui.model.bean.SendCodeBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.utils.ValidUtil;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 找回密码
 */
public class FindPassWordActivity extends BaseActivity {

    @BindView(R.id.title_name)
    ColorTextView mColorTxt;
    @BindView(R.id.et_phonenum)
    EditText etPhonenum;


    @BindView(R.id.et_verifycode)//验证码
    EditText mEtVerifyCode;
    @BindView(R.id.et_password)//新密码
            EditText etPassword;
    @BindView(R.id.et_repat_password)
    EditText mRepeatPassword;

    @BindView(R.id.btn_verification)
    Button btnVer;
    /**
     * Created once in initView with a 60000 ms span and a 1000 ms interval, and started again by
     * each valid code request.
     */
    MyCountDownTimer myCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_view);
        // Binding must come before initView, which writes to mColorTxt and builds the timer that
        // touches btnVer.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initEvent() {

    }

    private void initView() {
        mColorTxt.setText("忘记密码");
        // 60000 ms with 1000 ms ticks gives about sixty label updates before onFinish makes the
        // button clickable again.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
    }

    /**
     * One handler serves three views, and the clicked view's id picks the branch.
     */
    @OnClick({R.id.btn_login, R.id.btn_verification, R.id.rl_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_verification://验证码
                // The countdown starts only if the trimmed number passes ValidUtil.validPhone, so
                // an invalid number leaves the button usable.
                String phone = etPhonenum.getText().toString().trim();
                if (!ValidUtil.validPhone(phone)) {
                    ToastUtils.show(this, "请输入正确的手机号");
                    return;
                }
                sendCode(phone);
                // The timer starts as soon as the request is subscribed, not when a reply arrives,
                // so the button locks whatever the server answers.
                myCountDownTimer.start();
                break;
            case R.id.btn_login://修改密码
                String string_login = etPhonenum.getText().toString().trim();
                String string_password = etPassword.getText().toString().trim();
                String string_repeatPassword = mRepeatPassword.getText().toString().trim();
                String string_verifyCode = mEtVerifyCode.getText().toString().trim();
                // Checks run in order: empty phone or password fields, then an empty code, then a
                // password mismatch. The first failure shows its toast and returns without sending
                // anything.
                if (string_login.isEmpty() || string_password.isEmpty() || string_repeatPassword.isEmpty()) {
                    ToastUtils.show(this, "请输入正确账号和密码！");
                    return;
                }
                if (string_verifyCode.isEmpty() || string_verifyCode.equals("")) {
                    ToastUtils.show(this, "请输入验证码！");
                    return;
                }
                if (!string_password.equals(string_repeatPassword)) {
                    ToastUtils.show(this, "两次输入密码不一致！");
                    return;
                }

                // The values are sent trimmed, so leading or trailing spaces typed in a password
                // are not part of the new password.
                findPassWord(string_login, string_password, string_repeatPassword, string_verifyCode);

                break;

            case R.id.rl_back:
                finish();
                break;

        }
    }

    /**
     * string_password is final because the success callback reads it after the request returns, to
     * store it locally.
     */
    private void findPassWord(final String string_login, final String string_password, String string_repeatPassword, String string_verifyCode) {
        GankClient.getPostRoutRetrofitInstance().findPassWord2(string_login, string_password, string_repeatPassword, string_verifyCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FindPassWordResponseBean>() {
                    @Override
                    public void call(FindPassWordResponseBean findPassWordResponseBean) {
                        // Only code 200 is success; any other code shows the server's message and
                        // keeps the form open for another try.
                        if (findPassWordResponseBean.code == 200) {

                            // Saves the new password under "chat_password" so later reads of the
                            // shared preferences see the reset value; commit writes synchronously.
                            App.editor.putString("chat_password", string_password);
                            App.editor.commit();
                            ToastUtils.show(FindPassWordActivity.this, "密码重置成功");
                            finish();
                        } else {
                            ToastUtils.show(FindPassWordActivity.this, findPassWordResponseBean.message);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error raised by the request or its parsing ends here with a generic
                        // failure toast, and the form keeps its input.
                        ToastUtils.show(FindPassWordActivity.this, "密码重置失败");
                    }
                });
    }


    /**
     * The Gank client is called with "resetPassword" as the purpose, and the reply's code picks
     * between sendCodeSuccess and sendCodeFail.
     */
    public void sendCode(String phone_num) {

        GankClient.getGankRetrofitInstance().sendCode(phone_num, "resetPassword")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SendCodeBean>() {
                    @Override
                    public void call(SendCodeBean sendCodeBean) {
                        if (sendCodeBean.code == 200) {
                            sendCodeSuccess(sendCodeBean);
                        } else {
                            sendCodeFail(sendCodeBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });


    }

    public void sendCodeSuccess(SendCodeBean sendCodeBean) {

        ToastUtils.show(FindPassWordActivity.this, "验证码已发送，请查收");
    }

    public void sendCodeFail(SendCodeBean sendCodeBean) {

        ToastUtils.show(FindPassWordActivity.this, sendCodeBean.message);
    }


    /**
     * Builds a FindPassWordBean from the four values, serializes it with Gson and posts it as an
     * application/json UTF-8 body to findPassWord. Neither result callback takes any action.
     */
    public void resetPassWord(String login, String password, String repeatpassword, String verifycode) {

        FindPassWordBean findPassWordBean = new FindPassWordBean();
        findPassWordBean.login = login;
        findPassWordBean.newPassword = password;
        findPassWordBean.repeatPassword = repeatpassword;
        findPassWordBean.verifyCode = verifycode;
        Gson gson = new Gson();
        StringBuffer route = new StringBuffer(gson.toJson(findPassWordBean));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), route.toString());

        GankClient.getPostRoutRetrofitInstance().findPassWord(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FindPassWordResponseBean>() {
                    @Override
                    public void call(FindPassWordResponseBean findPassWordResponseBean) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }

    /**
     * Drives the verification button's locked look. Each tick disables the button, greys it and
     * shows the seconds left, and onFinish restores the normal style and text.
     */
    class MyCountDownTimer extends CountDownTimer {


        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks run on the timer's own schedule, so btnVer is checked before it is used.
            if (btnVer != null) {
                btnVer.setClickable(false);//防止重复点击
                btnVer.setBackground(getResources().getDrawable(
                        R.drawable.shape_verification_select_yes));
                btnVer.setTextColor(Color.rgb(189, 189, 189));
                // Integer division truncates, so 45300 ms left shows "45s".
                btnVer.setText(millisUntilFinished / 1000 + "s");
            }
        }

        @Override
        public void onFinish() {

            // Runs once after the full span and turns the label into a prompt to fetch a new code.
            btnVer.setText("重新获取验证码");
            btnVer.setTextColor(Color.rgb(140, 50, 180));
            btnVer.setBackground(getResources().getDrawable(
                    R.drawable.shape_verification_normal));
            btnVer.setClickable(true);
        }
    }
}
