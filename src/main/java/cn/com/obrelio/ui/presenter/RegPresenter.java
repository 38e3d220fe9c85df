/*
 * Handles sign-up. It requests an SMS code, submits the registration as a JSON body and performs a
 * third-party login. Responses are sorted by their code field: 200 means success, other values go
 * to the failure callbacks, and for third-party login 201 leads to phone binding. All requests run
 * on the io scheduler, with callbacks on the main thread.
 */
package cn.com.obrelio.ui.presenter;

import android.support.annotation.NonNull;

import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.model.bean.RegBean;
import cn.com.obrelio.ui.model.bean.SendCodeBean;
import cn.com.obrelio.ui.model.bean.ThirdLoginBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.model.http.request.RegRequestBean;
import cn.com.obrelio.ui.presenter.contract.RegContract;
import cn.com.obrelio.ui.utils.Preconditions;
import cn.com.obrelio.ui.widget.galleryview.LogUtils;

import com.google.gson.Gson;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RegPresenter extends RxPresenter implements RegContract.Presenter {

    @NonNull
    final RegContract.View mView;

    /**
     * Right after binding, the given list is passed to loginSuccess and then to loginFaild on the
     * view, before any request runs.
     */
    public RegPresenter(@NonNull RegContract.View addTaskView, List<LoginBean> data) {
        this.mView = Preconditions.checkNotNull(addTaskView);
        this.mView.setPresenter(this);
        mView.loginSuccess(data);
        mView.loginFaild(data);
    }

    @Override
    public void login(String phonNum, String passWord) {

    }

    @Override
    public void sendCode(String phone) {
        // Sends the phone number with the fixed purpose "signUp". A response code other than 200
        // goes to sendCodeFail, while a transport error reaches no view method.
        GankClient.getGankRetrofitInstance().sendCode(phone, "signUp")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SendCodeBean>() {
                    @Override
                    public void call(SendCodeBean sendCodeBean) {
                        if (sendCodeBean.code == 200) {
                            mView.sendCodeSuccess(sendCodeBean);
                        } else {
                            mView.sendCodeFail(sendCodeBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Builds a RegRequestBean through initdata, serialises it with Gson and posts it as a UTF-8
     * JSON body. The response is logged first and then split on code 200 between regSuccess and
     * regfailed.
     */
    @Override
    public void register(String login, String password, String verifyCode, String inviteCode) {
        RegRequestBean reg = new RegRequestBean();
        reg = initdata(inviteCode, login, password, verifyCode);
        Gson gson = new Gson();
        String message = gson.toJson(reg);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), message);
        GankClient.getPostRoutRetrofitInstance().register(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RegBean>() {
                    @Override
                    public void call(RegBean regBean) {
                        LogUtils.i("reg===" + regBean.toString());
                        if (regBean.code == 200) {
                            mView.regSuccess(regBean);
                        } else {
                            mView.regfailed(regBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void thirdLogin(String app, String unionid) {
        GankClient.getPostRoutRetrofitInstance().thirdLogin(app, unionid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ThirdLoginBean>() {
                    @Override
                    public void call(ThirdLoginBean t) {
                        // These are two independent checks. A code other than 200 or 201 produces
                        // no view call, and a transport error also produces none.
                        if (t.code == 201) {
                            mView.jumpToBindPhone();
                        }
                        if (t.code == 200) {
                            // commit() writes synchronously, so the token and user_id are already
                            // in preferences when loginOK runs. The user id is stored as its
                            // decimal text, so 42 becomes "42".
                            App.editor.putString("token", t.data.id_token);
                            App.editor.putString("user_id", t.data.user_id + "");
                            App.editor.commit();
                            mView.loginOK();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * The argument order here differs from register(), with inviteCode first. Calls must keep this
     * order, or the fields are swapped.
     */
    private RegRequestBean initdata(String inviteCode, String login, String password, String verifyCode) {
        RegRequestBean regRequestBean = new RegRequestBean();
        regRequestBean.inviteCode = inviteCode;
        regRequestBean.login = login;
        regRequestBean.password = password;
        regRequestBean.verifyCode = verifyCode;
        return regRequestBean;
    }
}
