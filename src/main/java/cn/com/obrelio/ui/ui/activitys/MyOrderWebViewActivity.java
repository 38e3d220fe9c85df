/*
 * Hosts the order page in a bridge web view and answers the page's named bridge calls with native
 * actions. onBaseCreate binds the views first, and initView then sets up the web view and calls
 * initData, which starts loading and installs the clients. After that, initEvent registers the
 * handlers. Payment calls keep the page's callback in payFunction and pass a charge string to
 * Pingpp; onActivityResult later sends the reported result back through that callback and clears
 * it. File uploads follow the same pattern through mUploadMessage, pickFile and request code 0.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.base.NewSwipeBackActivity;
import cn.com.obrelio.ui.model.bean.Data;
import cn.com.obrelio.ui.model.bean.JumpBean;
import cn.com.obrelio.ui.model.bean.KeyBean;
import cn.com.obrelio.ui.model.bean.OrderBean;
import cn.com.obrelio.ui.model.bean.TextBean;
import cn.com.obrelio.ui.utils.Utils;
import cn.com.obrelio.ui.widget.MyLoadingDialog;
import cn.com.obrelio.ui.widget.galleryview.LogUtils;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pingplusplus.android.Pingpp;

public class MyOrderWebViewActivity extends NewSwipeBackActivity {

    private AudioManager audioManager;
    private static final String TAG = "WebViewActivity";
    private boolean loadError;
    private AudioManager.OnAudioFocusChangeListener listener;

    /**
     * Charge string cut from the last finalPay call. The getValue key "orderPay" starts a new
     * payment with it, so before any finalPay it is the empty string.
     */
    private String orderPay = "";
    // the page's answer function of the payment under way (finalPay or orderPay), told its result
    private CallBackFunction payFunction;
    /**
     * Request code for the image picker; onActivityResult compares against it to route a picked
     * file to mUploadMessage.
     */
    int RESULT_CODE = 0;
    @BindView(R.id.webview)
    BridgeWebView webview;
    @BindView(R.id.title_name)
    ColorTextView titleName;
    private String url;
    private MyLoadingDialog progressDialog;
    private Unbinder unbinder;
    /**
     * The page's pending upload callback, set when the chooser opens and cleared after one answer
     * in onActivityResult.
     */
    ValueCallback<Uri> mUploadMessage;
    private String empty = "file:///android_asset/wangluo.html";
    private OrderBean orderBean = new OrderBean();
    private int count = 0;
    private String title;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_shop_webview;
    }

    @Override
    protected void onBaseCreate() {
        // Binding must come first because initView and initEvent use webview and titleName
        // straight away.
        unbinder = ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initEvent() {
        webview.registerHandler("setTitle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i("title===" + data);

                try {
                    JumpBean bean = new Gson().fromJson(data, JumpBean.class);
                } catch (Exception e) {

                }
            }
        });

        webview.registerHandler("setValue", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                LogUtils.i("setValue===" + data);

                // Echo the value back to the page
                function.onCallBack(data);
            }

        });

        webview.registerHandler("finalPay", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                LogUtils.i("finalPayData===" + data);
                // Strip the wrapping prefix and trailing character to get the charge object
                String str = data.substring(0, data.length() - 1);
                // Worked through: a 30-character data string is first cut to its first 29
                // characters, then taken from index 24, leaving characters 24 to 28. Input shorter
                // than 25 characters makes substring throw.
                String str2 = str.substring(24, str.length());
                LogUtils.i("str2===" + str2);
                orderPay = str2;
                // The callback is stored before createPayment so onActivityResult can answer the
                // page; a later payment replaces it, and only the newest caller hears back.
                payFunction = function;

                // Pingpp.DEBUG is a static field, so debug logging is switched on for the whole
                // process each time a payment starts.
                Pingpp.DEBUG = true;
                Pingpp.enableDebugLog(true);
                Pingpp.createPayment(MyOrderWebViewActivity.this,str2 );
            }
        });

        webview.registerHandler("jump", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // The page sends a JSON object with a url route; the route is appended after a
                // fixed base address and hash, and ShopWebViewActivity receives the result as its
                // "url" extra.
                Intent intent = new Intent(MyOrderWebViewActivity.this, ShopWebViewActivity.class);
                JumpBean jumpBean = new Gson().fromJson(data, JumpBean.class);

                LogUtils.i("urljump===http://203.0.113.10/#/" + jumpBean.url);
                intent.putExtra("url", "http://203.0.113.10/#/" + jumpBean.url);
                startActivity(intent);
            }
        });

        // Values requested by the page
        webview.registerHandler("getValue", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!App.ownPage(webview.getUrl())) return; // stored values go to the app's own pages only

                LogUtils.i("getValue===" + data);
                // Only the five keys below are answered; any other key falls through the switch
                // and the page gets no reply.
                KeyBean keyBean = new Gson().fromJson(data, KeyBean.class);
                switch (keyBean.key) {
                    case "token":
                        // Token and user id go back as a key/value JSON object; a value missing
                        // from preferences is sent as the empty string.
                        Data tokenData = new Data();
                        tokenData.key = "token";
                        tokenData.value = App.sp.getString("token", "");
                        function.onCallBack(new Gson().toJson(tokenData));
                        break;
                    case "userId":
                        Data userIdData = new Data();
                        userIdData.key = "userId";
                        userIdData.value = App.sp.getString("user_id", "");
                        function.onCallBack(new Gson().toJson(userIdData));
                        break;
                    case "order":

                        LogUtils.i("order" + new Gson().toJson(App.sp.getString("order", "")));
                        // Pretty printing plus disabled HTML escaping keeps characters such as <
                        // and = literal in the reply. With no stored order, Gson parses the empty
                        // string to null and the page receives the text null.
                        Gson gs = new GsonBuilder()
                                .setPrettyPrinting()
                                .disableHtmlEscaping()
                                .create();
                        OrderBean orderBean = gs.fromJson(App.sp.getString("order", ""), OrderBean.class);
                        function.onCallBack(gs.toJson(orderBean));

                        break;
                    case "payObj":
                        String str = App.sp.getString("payObj", "");

                        str=str.replaceAll("\\\"","\"");
                        // Removes every backslash, so a stored value written as {\"id\":1} reaches
                        // the page as {"id":1}.
                        str=str.replaceAll("\\\\","");

                        function.onCallBack(str);
                        break;

                    case "orderPay":
                        // Replays the charge kept from the last finalPay; this getValue call is
                        // answered later with the payment result instead of a stored value.
                        payFunction = function;
                        Pingpp.DEBUG = true;
                        Pingpp.enableDebugLog(true);
                        Pingpp.createPayment(MyOrderWebViewActivity.this,orderPay );
                        break;
                }
            }
        });

        webview.registerHandler("back", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // The page's way back: closes the activity and ignores data.
                finish();
            }
        });

        webview.registerHandler("jumpToLogin", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                LogUtils.i("jumpToLogin===" + data);
            }
        });
        webview.registerHandler("jumpToCart", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i("jumpToCart===" + data);
            }
        });
        webview.registerHandler("showToast", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                TextBean text=new Gson().fromJson(data,TextBean.class);
                ToastUtils.show(MyOrderWebViewActivity.this,text.text);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Receives bridge messages sent without a handler name and shows their data as a short toast,
     * but only when the page supplied a reply function; no reply is sent.
     */
    class myHadlerCallBack extends DefaultHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (function != null) {
                Toast.makeText(MyOrderWebViewActivity.this, data, Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected void initView() {

        // The start address is fixed to the order route, and the title stays blank until the page
        // reports its own.
        url = "http://203.0.113.10/#/order";
        titleName.setText("");
        // The view starts hidden and is shown only when an active network reports itself
        // available; onReceivedTitle can change visibility again later.
        webview.setVisibility(View.GONE);
        if (isNetworkConnected(this)) {
            webview.setVisibility(View.VISIBLE);
        } else {
            webview.setVisibility(View.GONE);
        }

        webview.setWebViewClient(new MyWebViewClient(webview));
        webview.setDefaultHandler(new MyOrderWebViewActivity.myHadlerCallBack());


        // Dismissed by onProgressChanged once loading progress passes 98.
        progressDialog = new MyLoadingDialog(this, R.style.TranslucentTheme);
        progressDialog.show();
        webview.getSettings().setUseWideViewPort(true);

        webview.getSettings().setLoadWithOverviewMode(true);

        // The window is hardware accelerated while the web view itself draws into a software
        // layer.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        initData();
    }

    /**
     * Returns false for a null context or when no network is active; otherwise returns whether the
     * active network reports itself available.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    public void initData() {
        // Loading starts here, and JavaScript, DOM storage and the no-cache mode are applied right
        // after, within the same main-thread call.
        webview.loadUrl(url);

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);

        webview.setWebViewClient(new MyWebViewClient(webview));
        webview.setDefaultHandler(new MyOrderWebViewActivity.myHadlerCallBack());

       webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Dismisses at 99 or 100, the last progress values WebView reports.
                if (newProgress > 98) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleName.setText(title);
                // Hide the web view when the title indicates an error page
                if (title.contains("Error report") || title.contains("404") || title.contains("\u672a\u8fde\u63a5") || title.contains("\u65e0\u6cd5")) {
                    // An error-like title still keeps the view visible when it contains both
                    // ".html" and "appPage". For example, "404 appPage.html" stays shown while
                    // "404 Not Found" hides the view.
                    if (title.indexOf(".html") != -1 && title.indexOf("appPage") != -1) {
                        webview.setVisibility(View.VISIBLE);
                    } else {
                        webview.setVisibility(View.GONE);
                    }
                } else {
                    webview.setVisibility(View.VISIBLE);
                }

            }

            // WebView versions before Android 5 call these openFileChooser overloads; the longer
            // two ignore the accept type and capture hints and pass on to the single-argument
            // form.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType,String capture) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,String AcceptType){
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg){
                // Only one pending upload is kept; a new request replaces the earlier callback.
                mUploadMessage=uploadMsg;
                // The result is delivered in onActivityResult
                pickFile();
            }

            // Android 5 and later call this, not the hidden methods above: the same pick
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true tells WebView the app will answer filePathCallback itself.
                openFileChooser(Utils.oneFile(filePathCallback));
                return true;
            }
        });


    }

    /**
     * Adds nothing to BridgeWebViewClient, whose own handling relays bridge messages between the
     * page and the registered handlers.
     */
    class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

    }

     /**
      * Reads orderPay in doInBackground, then starts the payment with it on the main thread in
      * onPostExecute.
      */
     class PaymentTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... args) {
            return orderPay;
        }
        @Override
        protected void onPostExecute(String charge) {
            Log.d("charge",charge);
            Pingpp.createPayment(MyOrderWebViewActivity.this, charge);
        }
    }

    /**
     * Asks any app that can supply content for an image, using request code RESULT_CODE so
     * onActivityResult can tell the pick apart from a payment.
     */
    public void pickFile() {
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.setType("image/*");
        startActivityForResult(chooserIntent, RESULT_CODE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Each payment is answered once: the callback is cleared after use, and a missing intent
        // sends null.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT && payFunction != null) {
            // success, fail, cancel or invalid, as Ping++ reports it
            payFunction.onCallBack(intent == null ? null : intent.getStringExtra("pay_result"));
            payFunction = null;
        }
        // Both branches run for the same result; the file branch goes on only for request code
        // RESULT_CODE with an upload still pending.
        if (requestCode != RESULT_CODE || mUploadMessage == null) {
            return;
        }
        // A cancelled pick or a missing intent answers null, which closes the page's file request
        // without a file.
        Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
        mUploadMessage.onReceiveValue(result);
        mUploadMessage = null;
    }

    @OnClick(R.id.rl_back)
    public void OnClick(View view) {
        // The back image and its row both close the screen; only rl_back is bound by the
        // annotation.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
