/*
 * Loads the user's wallet and places wallet orders and payments. The constructor binds the view
 * and at once fetches the wallet for the user id stored in App.sp. jstn_orders posts a JSON order
 * body. balance sends payment details for an order as call arguments. Both hand results to the
 * view only when the response has data and code 200.
 */
package cn.com.obrelio.ui.presenter;

import android.support.annotation.NonNull;

import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.bean.BalanceBean;
import cn.com.obrelio.ui.model.bean.BalanceRequestBean;
import cn.com.obrelio.ui.model.bean.JstnOrderBean;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.model.bean.UserWallet;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.model.http.request.JsorderRequestBean;
import cn.com.obrelio.ui.presenter.contract.WalletContract;
import cn.com.obrelio.ui.utils.Preconditions;

import com.google.gson.Gson;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WalletPresenter extends RxPresenter implements WalletContract.Presenter {

    @NonNull
    final WalletContract.View mView;

    public WalletPresenter(
            @NonNull WalletContract.View addTaskView,List<LoginBean> allHistory) {
        // The view must be non-null, because setPresenter and every callback are called on it.
        this.mView = Preconditions.checkNotNull(addTaskView);
        this.mView.setPresenter(this);
        // The wallet request starts during construction, so the view has to be ready for
        // setUserWallt once setPresenter returns.
        this.userWallet();
    }

    @Override
    public void userWallet() {
        // The user id is read fresh from preferences on each call, so it follows whatever user is
        // stored when userWallet runs.
        GankClient.getGankRetrofitInstance().userWallet(App.sp.getString("user_id",""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserWallet>() {
                    @Override
                    public void call(UserWallet response) {
                        mView.setUserWallt(response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {


                    }
                });
    }

    @Override
    public void jstn_orders(String address,float amount,String linkMan, String phone, Object productInfo, String remark, int shopId, int typeId, int userId) {
        // Only amount, typeId and userId go into the request bean; the other arguments are not
        // sent.
        JsorderRequestBean jsorderRequestBean = new JsorderRequestBean();
        jsorderRequestBean.amount=amount;
        jsorderRequestBean.typeId=typeId;
        jsorderRequestBean.userId=userId;
        // Gson's toJson already returns a String, which becomes a UTF-8 JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),  new Gson().toJson(jsorderRequestBean).toString());
        GankClient.getPostRoutRetrofitInstance().jstn_orders(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JstnOrderBean>() {
                    @Override
                    public void call(JstnOrderBean response) {
                        // Data is checked for null first, so a response with code 200 but no data
                        // reaches no callback. For example, code 500 with data present is also
                        // dropped. Only the data part is passed on.
                        if (response.data!=null)
                        {
                            if (response.code==200)
                            {
                                mView.jstn_order_success(response.data);
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {


                    }
                });

    }

    @Override
    public void jstn_pay_orders(float amount,int id,int user_id) {

    }

    @Override
    public void balance(int orderId, double orderAmount, String osChannel, int useSPoint) {
        BalanceRequestBean bb = new BalanceRequestBean();
        bb.amount = orderAmount;
        bb.channel = osChannel;
        bb.point = useSPoint;
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bb).toString());
        // orderId, orderAmount, osChannel and useSPoint are passed straight into the Retrofit
        // call. Its result goes to the main thread like the other requests.
        GankClient.getPostRoutRetrofitInstance().balance(orderId, orderAmount, osChannel, useSPoint)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BalanceBean>() {
                    @Override
                    public void call(BalanceBean response) {
                        // The same null-data and code-200 checks apply as for orders, but here the
                        // whole BalanceBean is passed to balanceSuccess, not just its data.
                        if (response.data!=null)
                        {
                            if (response.code==200)
                            {
                                mView.balanceSuccess(response);
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {


                    }
                });
    }
}
