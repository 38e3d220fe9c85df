/*
 * Drives the wallet screen, which shows the balance and offers a recharge popup and a withdrawal
 * popup. Recharge runs in a chain: the pay button calls mPresenter.jstn_orders, jstn_order_success
 * passes the order to mPresenter.balance, and balanceSuccess hands the returned charge data to the
 * payment SDK. Withdrawal first fetches the bound cards, opens a form, binds a card if none exists
 * and then posts a cash request. The window field holds whichever popup is open, payType carries
 * the recharge choice into the order callback, and balance from setUserWallt caps the withdrawal
 * amount.
 */
package cn.com.obrelio.ui.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.base.RootView;
import cn.com.obrelio.ui.model.bean.BalanceBean;
import cn.com.obrelio.ui.model.bean.BandCardBean;
import cn.com.obrelio.ui.model.bean.CashBean;
import cn.com.obrelio.ui.model.bean.GetBindCardBean;
import cn.com.obrelio.ui.model.bean.JstnOrderBean;
import cn.com.obrelio.ui.model.bean.UserWallet;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.model.http.request.BandCardRequestBean;
import cn.com.obrelio.ui.presenter.contract.WalletContract;
import cn.com.obrelio.ui.ui.activitys.ShopDetailWebViewActivity;
import cn.com.obrelio.ui.ui.activitys.WalletActivity;
import cn.com.obrelio.ui.utils.Preconditions;
import cn.com.obrelio.ui.utils.SelectShopSynEvent;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 描述：我的钱包View
 */

public class WalletView extends RootView<WalletContract.Presenter> implements WalletContract
        , RadioGroup.OnCheckedChangeListener, WalletContract.View, PopupWindow.OnDismissListener {
    private static final int REQUEST_CODE_PAYMENT = 1;
    @BindView(R.id.title_name)
    ColorTextView titleName;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    /**
     * Holds the most recently opened popup. Each popup builder reassigns it, and success and the
     * cash callbacks dismiss through it, so they always act on the latest popup.
     */
    private PopupWindow window;
    /**
     * Assigned only by the two-argument constructor, and both popup builders inflate their layouts
     * through it.
     */
    private LayoutInflater mInflater;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Set by the recharge popup's option rows and read only when the order result arrives in
     * jstn_order_success. Because it is a field, it keeps the last choice when the popup is
     * reopened, while the icons come fresh from the layout.
     */
    private String payType = "alipay";
    /**
     * Last balance accepted by setUserWallt. Until the first successful wallet response it stays
     * 0.0, so any positive withdrawal amount is rejected before then.
     */
    private double balance;
    public WalletView(Context context) {
        super(context);
    }


    public WalletView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
    }

    public WalletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {

    }

    @Override
    protected void getLayout() {
        // Inflates with this view as the parent, so the layout's children become children of
        // WalletView itself.
        inflate(mContext, R.layout.activity_wallet_view, this);
    }

    @Override
    protected void initView() {
        titleName.setText("我的钱包");
    }

    @OnClick({R.id.iv_back, R.id.rl_tixian, R.id.rl_shop, R.id.rl_shop_car, R.id.btn_recharge, R.id.rl_wallet_record})
    public void OnClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ((WalletActivity) mContext).finish();
                break;
            case R.id.rl_tixian:
                getBindCard(view);
                break;
            case R.id.rl_shop:
                // The event goes to the default bus before the activity finishes, so any
                // subscriber registered there receives it while this screen is still alive.
                EventBus.getDefault().post(new SelectShopSynEvent());
                ((WalletActivity) mContext).finish();
                break;
            case R.id.rl_shop_car:
                Intent intent = new Intent(mContext, ShopDetailWebViewActivity.class);
                // The cart URL gets the stored user_id appended, or nothing if no id was saved.
                intent.putExtra("url", "http://203.0.113.10/#/cart?userId=" + App.sp.getString("user_id", ""));
                mContext.startActivity(intent);
                break;
            case R.id.btn_recharge:
                openWindow(titleName);
                break;
        }
    }

    /**
     * Loads the user's bound cards on the IO scheduler and opens the withdrawal popup on the main
     * thread with the result. The error handler is empty, so a failed request shows no popup.
     */
    private void getBindCard(android.view.View view) {
        GankClient.getGankRetrofitInstance().getBindCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<GetBindCardBean>() {
                            @Override
                            public void call(GetBindCardBean bindCardBean) {
                                openWindowTixian(titleName, bindCardBean);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        }
                );
    }

    /**
     * Builds the recharge popup under the given anchor and wires its three payment rows and pay
     * button. The order it creates comes back through jstn_order_success.
     */
    private void openWindow(android.view.View view) {
        android.view.View popupView = mInflater.inflate(R.layout.pop_menu_pay, null);
        window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable plus focusable lets a tap outside close the popup and lets the amount
        // EditText take keyboard input. A background drawable must be set for outside touches to
        // dismiss a PopupWindow on older platform versions.
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setAnimationStyle(R.style.popup_more_anim);
        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        popupView.measure(android.view.View.MeasureSpec.UNSPECIFIED, android.view.View.MeasureSpec.UNSPECIFIED);
        window.showAsDropDown(view);
        // onDismiss hides ll again, pairing with the setBackgroundAlpha(0.5f, 0) call below that
        // shows it.
        window.setOnDismissListener(this);
        setBackgroundAlpha(0.5f, 0);
        LinearLayout mLinerAliPay = ButterKnife.findById(popupView, R.id.ll_alipay);
        LinearLayout mLinerWechat = ButterKnife.findById(popupView, R.id.ll_wechat);
        LinearLayout mLinerCm = ButterKnife.findById(popupView, R.id.ll_cm);
        ImageView mIvAliPay = ButterKnife.findById(popupView, R.id.iv_alipay);
        ImageView mIvWechat = ButterKnife.findById(popupView, R.id.iv_wechat);
        ImageView mIvCm = ButterKnife.findById(popupView, R.id.iv_cm);
        TextView mTvPay = ButterKnife.findById(popupView, R.id.tv_pay);
        EditText mEtAmount = ButterKnife.findById(popupView, R.id.et_amount);
        // The three rows behave like a radio group: each sets payType and shows pay_selector on
        // its own icon and pay_normal on the other two.
        mLinerAliPay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                payType = "alipay";
                mIvAliPay.setImageResource(R.mipmap.pay_selector);
                mIvWechat.setImageResource(R.mipmap.pay_normal);
                mIvCm.setImageResource(R.mipmap.pay_normal);
            }
        });
        mLinerWechat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                payType = "wx";
                mIvAliPay.setImageResource(R.mipmap.pay_normal);
                mIvWechat.setImageResource(R.mipmap.pay_selector);
                mIvCm.setImageResource(R.mipmap.pay_normal);
            }
        });
        mLinerCm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                payType = "cmb_wallet";
                mIvAliPay.setImageResource(R.mipmap.pay_normal);
                mIvWechat.setImageResource(R.mipmap.pay_normal);
                mIvCm.setImageResource(R.mipmap.pay_selector);
            }
        });
        mTvPay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // An empty field only shows a toast. Text such as "abc" fails Float.valueOf and
                // returns early, and "12.5" becomes 12.5f and is sent.
                String amount = mEtAmount.getText().toString();
                if (amount.isEmpty())
                    ToastUtils.show(mContext, "amount.isEmpty");
                else {
                    Float amountFloat = 0f;
                    try {
                        amountFloat = Float.valueOf(amount);
                    } catch (NumberFormatException e) {
                        ToastUtils.show(mContext, "amountFloat is NumberFormatException");
                        return;
                    }
                    // Apart from the amount, the arguments are fixed values plus user_id parsed as
                    // an int.
                    mPresenter.jstn_orders("", amountFloat, "", "",
                            "", "", 0, 33, Integer.valueOf(App.sp.getString("user_id", "")));
                }
            }
        });
    }

    /**
     * Builds the withdrawal form popup from the bound-card response. The pay button either binds a
     * new card and then withdraws, or withdraws straight to the first bound card.
     */
    private void openWindowTixian(android.view.View view, GetBindCardBean getBindCardBean) {
        android.view.View popupView = mInflater.inflate(R.layout.pop_menu_tixian, null);
        window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setAnimationStyle(R.style.popup_more_anim);
        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        popupView.measure(android.view.View.MeasureSpec.UNSPECIFIED, android.view.View.MeasureSpec.UNSPECIFIED);
        window.showAsDropDown(view);
        window.setOnDismissListener(this);
        setBackgroundAlpha(0.5f, 0);
        EditText mEtCar = ButterKnife.findById(popupView, R.id.et_car_num);
        EditText mEtUserName = ButterKnife.findById(popupView, R.id.et_username);
        EditText mEtCard = ButterKnife.findById(popupView, R.id.et_card);
        EditText mEtBankName = ButterKnife.findById(popupView, R.id.et_bank_name);
        EditText mEtPhone = ButterKnife.findById(popupView, R.id.et_phonenum);
        TextView mTvPay = ButterKnife.findById(popupView, R.id.tv_pay);
        EditText mEtAmount = ButterKnife.findById(popupView, R.id.et_amount);
        // When at least one card is bound, the form is filled from the first card and those fields
        // are locked, so only the amount stays editable.
        if (getBindCardBean.data.size() > 0) {
            mEtBankName.setEnabled(false);
            mEtCar.setEnabled(false);
            mEtCard.setEnabled(false);
            mEtPhone.setEnabled(false);
            mEtUserName.setEnabled(false);
            List<GetBindCardBean.DataBean> gb = getBindCardBean.data;
            mEtCar.setText(gb.get(0).bankCard);
            mEtBankName.setText(gb.get(0).bankName);
            mEtCard.setText(gb.get(0).idCard);
            mEtPhone.setText(gb.get(0).phoneNumber);
            mEtUserName.setText(gb.get(0).name);
        }
        mTvPay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                String amount = mEtAmount.getText().toString();
                String bankCard = mEtCar.getText().toString();
                String bankName = mEtBankName.getText().toString();
                String idCard = mEtCard.getText().toString();
                String name = mEtUserName.getText().toString();
                String phoneNumber = mEtPhone.getText().toString();
                // The amount is checked against balance before any other field. With balance 100,
                // "150" is refused and "80" passes on, and "abc" hits the NumberFormatException
                // toast. An empty amount skips the comparison and is caught by the empty check
                // below.
                try {
                    if (!amount.isEmpty() && Double.valueOf(amount) > balance) {
                        ToastUtils.show(mContext, "提现金额大于账户余额");
                        return;
                    }
                } catch (NumberFormatException e) {
                    ToastUtils.show(mContext, "amountFloat is NumberFormatException");
                    return;
                }
                // Checks run in the order amount, card number, bank name, holder name and phone,
                // and only the first missing one is reported. idCard is not checked.
                if (amount.isEmpty())
                    ToastUtils.show(mContext, "amount.isEmpty");
                else if (bankCard.equals("")) {
                    ToastUtils.show(mContext, "请输入银行卡号");
                } else if (bankName.equals("")) {
                    ToastUtils.show(mContext, "请输入开户行");
                } else if (name.equals("")) {
                    ToastUtils.show(mContext, "请输入开户人");
                } else if (phoneNumber.equals("")) {
                    ToastUtils.show(mContext, "请输入预留手机号");
                } else {
                    try {
                        Float amountFloat = Float.valueOf(amount);
                        // The card list captured when the popup opened decides the path: with no
                        // card, bind first and withdraw to the id the bind returns; otherwise
                        // withdraw to the first card's id.
                        if (getBindCardBean.data.size() < 1) {//绑定银行卡
                            BandCardRequestBean b = new BandCardRequestBean();
                            b.bankCard = bankCard;
                            b.bankName = bankName;
                            b.idCard = idCard;
                            b.phoneNumber = phoneNumber;
                            b.name = name;
                            // The BandCardRequestBean is serialized with Gson and posted as a
                            // UTF-8 JSON body.
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                    new Gson().toJson(b).toString());
                            GankClient.getPostRoutRetrofitInstance().bandCard(body)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<BandCardBean>() {
                                        @Override
                                        public void call(BandCardBean bandCardBean) {
                                            // The cash request is chained inside the bind
                                            // callback, so money is requested only after the bind
                                            // returns code 200, and it uses the new card's id from
                                            // bandCardBean.data.id.
                                            if (bandCardBean.code == 200) {
                                                window.dismiss();
                                                mEtBankName.setEnabled(false);
                                                mEtCar.setEnabled(false);
                                                mEtCard.setEnabled(false);
                                                mEtPhone.setEnabled(false);
                                                mEtUserName.setEnabled(false);
                                                GankClient.getPostRoutRetrofitInstance().cash(amountFloat, Long.valueOf(bandCardBean.data.id))
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new Action1<CashBean>() {
                                                            @Override
                                                            public void call(CashBean cashBean) {
                                                                // Only code 200 counts as success. It closes the
                                                                // popup and asks the presenter to reload the wallet
                                                                // so the shown balance updates.
                                                                if (cashBean.code == 200) {
                                                                    window.dismiss();
                                                                    ToastUtils.show(mContext, "提现成功");
                                                                    mPresenter.userWallet();
                                                                } else {
                                                                    ToastUtils.show(mContext, "提现失败");
                                                                }
                                                            }
                                                        }, new Action1<Throwable>() {
                                                            @Override
                                                            public void call(Throwable throwable) {

                                                            }
                                                        });
                                            } else {
                                                ToastUtils.show(mContext, "银行卡绑定失败");
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {

                                        }
                                    });
                        } else {    //已经绑定银行卡
                            // Already-bound path: the same cash request as above, sent with the
                            // first card's id and the amount parsed from the form.
                            GankClient.getPostRoutRetrofitInstance().cash(amountFloat, Long.valueOf(getBindCardBean.data.get(0).id))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<CashBean>() {
                                        @Override
                                        public void call(CashBean cashBean) {
                                            if (cashBean.code == 200) {
                                                window.dismiss();
                                                ToastUtils.show(mContext, "提现成功");
                                                mPresenter.userWallet();
                                            } else {
                                                ToastUtils.show(mContext, "提现失败");
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {

                                        }
                                    });
                        }


                    } catch (ClassCastException e) {
                        ToastUtils.show(mContext, "amountFloat is ClassCastException");
                        return;
                    }

                }
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void setPresenter(WalletContract.Presenter presenter) {
        // Rejects a null presenter through Preconditions.checkNotNull before storing it.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String msg) {

    }

    /**
     * Marked as an EventBus subscriber, and each call reloads the wallet through the presenter.
     */
    @Subscriber
    public void userWallet() {
        mPresenter.userWallet();
    }

    @Override
    public void onDismiss() {
        // Runs for both popups, since each registers this view as its dismiss listener.
        setBackgroundAlpha(1f, 1);
    }

    /**
     * t 为 0 时显示 ll，否则隐藏；bgAlpha 未使用
     */
    public void setBackgroundAlpha(float bgAlpha, int t) {
        if (t == 0)
            ll.setVisibility(VISIBLE);
        else
            ll.setVisibility(GONE);
    }

    private BalanceBean.DataBean balanceData;

    @Override
    public void jstn_order_success(JstnOrderBean.DataBean jstnOrderBean) {
        mPresenter.balance(jstnOrderBean.id, jstnOrderBean.amount, payType, jstnOrderBean.point);
    }

    @Override
    public void balanceSuccess(BalanceBean balanceBean) {
        // The charge data is kept in balanceData so PaymentTask can serialize it too. Here it is
        // turned into JSON with fastjson and passed, with the hosting WalletActivity, to
        // Pingpp.createPayment, with the SDK's debug logging switched on.
        balanceData = balanceBean.data;
        Pingpp.DEBUG = true;
        Pingpp.enableDebugLog(true);
        Pingpp.createPayment((WalletActivity) mContext, JSON.toJSONString(balanceData));
    }

    @Override
    public void setUserWallt(UserWallet userWallet) {
        // Only a code-200 response updates anything. Both the cap field and the label come from
        // data.balance, so a balance of 12.5 shows as "12.5".
        if (userWallet.code == 200) {
            balance = userWallet.data.balance;
            mTvTotal.setText("" + userWallet.data.balance);
        }
    }

    /**
     * Handles a payment result string. It dismisses the current popup, so it relies on a popup
     * having been opened first. "success" shows a toast and reloads the wallet, and any other
     * string is shown as-is in a toast.
     */
    public void success(String result) {
        window.dismiss();
        if (result.equals("success")) {
            ToastUtils.show(mContext, "充值成功");
            mPresenter.userWallet();
        } else {
            ToastUtils.show(mContext, result);
        }
    }
    /**
     * Serializes balanceData with Gson in the background and passes the JSON to createPayment on
     * the main thread, logging it under the "charge" tag.
     */
    class PaymentTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... args) {
            return new Gson().toJson(balanceData).toString();
        }

        @Override
        protected void onPostExecute(String data) {
            Log.d("charge",data);
            Pingpp.createPayment((WalletActivity) mContext, data);
        }


    }


}
