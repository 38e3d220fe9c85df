/*
 * Lets a signed-in user change their password from three fields: old password, new password and a
 * repeat of the new one. Text watchers keep a flag for each field and, through switchBtn, enable
 * the submit button only while all three are non-empty. Each eye icon toggles whether its field is
 * shown or masked. On submit, commit checks the input in a fixed order and, if all checks pass,
 * posts a JSON body through GankClient's Retrofit service, on the io scheduler with the result on
 * the main thread. A successful change clears the stored token and user id, saves the new password
 * as "chat_password" and sends the user to LoginActivity.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.base.SwipeBackActivity;
import cn.com.obrelio.ui.model.bean.ChangePassWordBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.model.http.request.ChangePwRequestBean;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChangePassWordActivity extends SwipeBackActivity {
    @BindView(R.id.et_old_pw)
    EditText mEtOldPw;
    @BindView(R.id.et_new_pw)
    EditText mEtNewPw;
    @BindView(R.id.et_new_pw2)
    EditText mEtNewPw2;
    @BindView(R.id.btn_out)
    Button mBtnCommit;
    @BindView(R.id.iv1)
    ImageView mIv1;
    @BindView(R.id.iv2)
    ImageView mIv2;
    @BindView(R.id.iv3)
    ImageView mIv3;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.title_name)
    ColorTextView titleName;

    /**
     * Eye state for each field: true means the password is currently shown.
     */
    private boolean flagIv1, flagIv2, flagIv3;
    /**
     * Whether each field currently holds any text; switchBtn reads these three.
     */
    private boolean flagOldPw, flagNewPw, flagNewPw2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword_activity);
        unbinder = ButterKnife.bind(this);

        titleName.setText("修改密码");
        initView();
        initListener();

    }

    private void initView() {
        // The button starts greyed and disabled until all three fields have text.
        mBtnCommit.setTextColor(ContextCompat.getColor(this, R.color.text_grey));
        mBtnCommit.setEnabled(false);
    }

    @OnClick({R.id.rl_back, R.id.iv1, R.id.iv2, R.id.iv3, R.id.btn_out})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv1:
                // When shown, switch back to masked text with the closed-eye icon; otherwise show
                // the text and the open-eye icon.
                if (flagIv1) {
                    flagIv1 = false;
                    mIv1.setImageResource(R.mipmap.password_unsee);
                    mEtOldPw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    flagIv1 = true;
                    mIv1.setImageResource(R.mipmap.password_see);
                    mEtOldPw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.iv2:
                if (flagIv2) {
                    flagIv2 = false;
                    mEtNewPw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mIv2.setImageResource(R.mipmap.password_unsee);
                } else {
                    flagIv2 = true;
                    mIv2.setImageResource(R.mipmap.password_see);
                    mEtNewPw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.iv3:
                if (flagIv3) {
                    flagIv3 = false;
                    mEtNewPw2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mIv3.setImageResource(R.mipmap.password_unsee);
                } else {
                    flagIv3 = true;
                    mIv3.setImageResource(R.mipmap.password_see);
                    mEtNewPw2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.btn_out:
                commit();
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * Checks run in order and only the first failing one shows a toast: empty old, empty new, new
     * shorter than 6, empty repeat, repeat not matching, new same as old, and finally any empty
     * field. Values are trimmed first, so "  12345 " counts as 5 characters and is too short.
     */
    private void commit() {
        //验证输入信息
        final String oldPassword = mEtOldPw.getText().toString().trim();
        final String newPassword = mEtNewPw.getText().toString().trim();
        final String repeatPassword = mEtNewPw2.getText().toString().trim();

        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.show(this, "请输入原始密码");
        } else if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.show(this, "请输入新密码");

        } else if (newPassword.length() < 6) {
            ToastUtils.show(this, "密码太短");

        } else if (TextUtils.isEmpty(repeatPassword)) {
            ToastUtils.show(this, "请确认新密码");

        } else if (!newPassword.equals(repeatPassword)) {
            ToastUtils.show(this, "两次输入密码不一致");

        } else if (oldPassword.equals(newPassword) && oldPassword.equals(repeatPassword) && newPassword.equals(repeatPassword)) {
            ToastUtils.show(this, "密码未改变");

        } else if (!switchBtn()) {
            ToastUtils.show(this, "请完善信息");
        } else {
            //发送请求
            ChangePwRequestBean cpb = new ChangePwRequestBean();
            cpb.oldPassword = oldPassword;
            cpb.newPassword = newPassword;
            cpb.repeatPassword = repeatPassword;
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(cpb).toString());
            Observable<ChangePassWordBean> observable = GankClient.getPostRoutRetrofitInstance().changePassword(body);
            // The request runs on the io scheduler and the result is handled on the main thread,
            // where toasts and navigation must happen.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ChangePassWordBean>() {
                        @Override
                        public void call(ChangePassWordBean changePassWordBean) {
                            // Success needs both a non-null data field and code 200; any other
                            // reply counts as a failure.
                            if (changePassWordBean.data != null && changePassWordBean.code == 200) {
                                ToastUtils.show(ChangePassWordActivity.this, "密码修改成功");
                                // Clearing the token and user id ends the session, so the user has
                                // to sign in again with the new password.
                                App.editor.putString("token", "");
                                App.editor.putString("user_id", "");
                                App.editor.putString("chat_password", newPassword);
                                App.editor.commit();
                                App.editor.commit();
                                startActivity(new Intent(ChangePassWordActivity.this, LoginActivity.class));
                                finish();
                            } else {
                                ToastUtils.show(ChangePassWordActivity.this, "密码修改失败");
                            }
                        }
                    }, new Action1<Throwable>() {
                        // A network or parsing error shows the same failure message as a rejected
                        // change.
                        @Override
                        public void call(Throwable throwable) {
                            ToastUtils.show(ChangePassWordActivity.this, "密码修改失败");
                        }
                    });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each watcher updates its own field's flag on every edit and rechecks the button at once.
     */
    private void initListener() {

        mEtOldPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                flagOldPw = s.length() != 0 ? true : false;
                switchBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtNewPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                flagNewPw = s.length() != 0 ? true : false;
                switchBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtNewPw2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                flagNewPw2 = s.length() != 0 ? true : false;
                switchBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }


    /**
     * Recomputes whether all three fields have text, sets the button's colour and enabled state to
     * match, and returns the result so commit can use it as its last check.
     */
    public boolean switchBtn() {
        boolean flag = false;
        if (flagOldPw && flagNewPw && flagNewPw2) {
            flag = true;
        }
        mBtnCommit.setTextColor(ContextCompat.getColor(this, flag ? R.color.white : R.color.text_grey));
        mBtnCommit.setEnabled(flag);
        return flag;
    }
}
