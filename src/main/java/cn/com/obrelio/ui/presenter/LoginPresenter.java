/*
 * Drives the login screen: it sends either a phone-and-password login or a third-party login to
 * the server, stores the returned token and user id through App.editor, and tells the view whether
 * to proceed. Each request is built here, run on the RxJava IO scheduler and observed on the
 * Android main thread, so the view callbacks run on the UI thread. The view is registered once in
 * the constructor and reused by every callback.
 */
package cn.com.obrelio.ui.presenter;

import android.support.annotation.NonNull;

import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.model.bean.ThirdLoginBean;
import cn.com.obrelio.ui.model.bean.Token;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.model.http.request.LoginRequestBean;
import cn.com.obrelio.ui.presenter.contract.LoginContract;
import cn.com.obrelio.ui.utils.Preconditions;
import cn.com.obrelio.ui.widget.galleryview.LogUtils;

import com.google.gson.Gson;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginPresenter extends RxPresenter implements LoginContract.Presenter {

    @NonNull
    final LoginContract.View mView;


    /**
     * Registers itself with the view right after the null check, so the view can call login or
     * thirdLogin from then on.
     */
    public LoginPresenter(@NonNull LoginContract.View addTaskView, List<LoginBean> location) {
        mView = Preconditions.checkNotNull(addTaskView);
        mView.setPresenter(this);
    }


    @Override
    public void login(final String phonNum,final String passWord) {
        LoginRequestBean loginRequestBean=new LoginRequestBean();
        // initdata puts the phone number in as username along with the password, and Gson then
        // turns that bean into the JSON body posted to toLogin.
        loginRequestBean= initdata(passWord, true, phonNum);
        Gson gson=new Gson();
        String route=gson.toJson(loginRequestBean);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), (route));

        GankClient.getPostRoutRetrofitInstance().toLogin(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Token>() {
                    @Override
                    public void call(Token token) {
                        LogUtils.i("id_token received");
                        // On success the token, the user id as text, and the entered phone number
                        // and password are all written before the single commit below.
                        App.editor.putString("token",token.id_token);
                        App.editor.putString("user_id",token.user_id+"");
                        App.editor.putString("chat_phone_num",phonNum);
                        App.editor.putString("chat_password",passWord);
                        App.editor.commit();
                        // Called only after commit, so the stored token is in place when the view
                        // reacts.
                        mView.loginSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.loginFail(throwable);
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
                        // A 201 code sends the user to phone binding, and a 200 stores only the
                        // token and user id; any other code leaves the view unchanged.
                        if (t.code==201){
                            mView.jumpToBindPhone();
                        }
                        if (t.code==200){
                            App.editor.putString("token",t.data.id_token);
                            App.editor.putString("user_id",t.data.user_id+"");
                            App.editor.commit();
                            mView.loginSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Builds a fresh request bean on each call, with the username taken from the phone number.
     */
    private LoginRequestBean initdata(String passWord,boolean remernber, String phonNum) {
        LoginRequestBean loginRequestBean=new LoginRequestBean();
        loginRequestBean.password=passWord;
        loginRequestBean.rememberMe=true;
        loginRequestBean.username=phonNum;
        return loginRequestBean;
    }

}
