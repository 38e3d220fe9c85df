/*
 * Hosts a BridgeWebView page named by the intent's url extra and lets the page and the app call
 * each other through named JS bridge handlers. onBaseCreate binds the views first. initView then
 * shows the loading view, configures the web view and calls initData, which loads the url. Last,
 * initEvent registers handlers for the title, for storing and reading values (token, userId and
 * order data), for in-view navigation and for closing the screen. The field od holds the last
 * setValue payload for later getValue("order") calls, and file inputs on the page are served by a
 * system image picker whose result returns through mUploadMessage.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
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
import cn.com.obrelio.ui.model.bean.TitleBean;
import cn.com.obrelio.ui.utils.Utils;
import cn.com.obrelio.ui.widget.MyLoadingDialog;
import cn.com.obrelio.ui.widget.galleryview.LogUtils;
import cn.com.obrelio.ui.widget.loadingdrawable.LoadingView;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;

@SuppressLint("SetJavaScriptEnabled")
public class AddShippingWebViewActivity extends NewSwipeBackActivity {

    @BindView(R.id.webview)
    BridgeWebView webview;
    @BindView(R.id.loading)
    LoadingView mLoading;
    private AudioManager.OnAudioFocusChangeListener listener;
    /**
     * Callback of the page's file input, waiting for a picked image; onActivityResult answers it
     * and then sets it back to null.
     */
    ValueCallback<Uri> mUploadMessage;
    @BindView(R.id.title_name)
    ColorTextView titleName;

    /**
     * Request code used for the image picker; onActivityResult accepts only results that carry it.
     */
    int RESULT_CODE = 0;
    private String url;
    private String title;
    private String empty = "file:///android_asset/wangluo.html";
    private AudioManager audioManager;
    private static final String TAG = "WebViewActivity";
    private MyLoadingDialog progressDialog;
    private boolean loadError;
    /**
     * Last order parsed from a setValue payload that contains "order", while od keeps the raw text
     * of every setValue payload, order or not.
     */
    private OrderBean ob = new OrderBean();
    private String od = "";

    private int position = 0;
    private Unbinder unbinder;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_shop_webview;
    }

    @Override
    protected void onBaseCreate() {
        // Views are bound before initView and initEvent because both read webview and titleName.
        unbinder = ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initEvent() {

        //setTitle
        webview.registerHandler("setTitle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i("title===" + data);
                try {
                    JumpBean titleBean = new Gson().fromJson(data, JumpBean.class);
                } catch (Exception e) {
                }
            }
        });
        //setValue
        webview.registerHandler("setValue", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i("setValue===" + data);
                // Every payload is kept raw in od. contains is a plain substring test, so any text
                // holding "order" (a payload like {"orderId":3} too) is also saved under the
                // "order" preference and parsed into ob. The page then gets its own payload echoed
                // back.
                od = data;
                LogUtils.i("setValue1===" + new Gson().toJson(data));
                if (data.contains("order")) {
                    App.editor.putString("order", data);
                    // commit writes the preference synchronously on this thread before the parse
                    // below.
                    App.editor.commit();
                    ob = new Gson().fromJson(data, OrderBean.class);
                }
                function.onCallBack(data);
            }

        });
        //jump
        webview.registerHandler("jump", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(AddShippingWebViewActivity.this, CartWebViewActivity.class);
                JumpBean jumpBean = new Gson().fromJson(data, JumpBean.class);
                LogUtils.i("urljump===" + "http://203.0.113.10/#/" + jumpBean.url);
                intent.putExtra("url", "http://203.0.113.10/#/" + jumpBean.url);
                // Joins the route from the payload's url onto a fixed hash-route base and loads it
                // in this same web view; e.g. url "cart" loads the base followed by #/cart.
                webview.loadUrl("http://203.0.113.10/#/" + jumpBean.url);
            }
        });
        //back
        webview.registerHandler("back", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent2 = new Intent(AddShippingWebViewActivity.this, CartWebViewActivity.class);
                JumpBean jumpBean = new Gson().fromJson(data, JumpBean.class);
                finish();
            }
        });
        //setTitle
        webview.registerHandler("setTitle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // A payload such as {"title":"Cart"} sets the header. Malformed or empty data
                // throws inside the try and leaves the header unchanged. onReceivedTitle also
                // writes this header, so whichever runs last wins.
                try {
                    TitleBean titleBean = new Gson().fromJson(data, TitleBean.class);
                    titleName.setText(titleBean.title);
                } catch (Exception e) {
                }
            }
        });

        //getValue
        webview.registerHandler("getValue", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!App.ownPage(webview.getUrl())) return; // stored values go to the app's own pages only
                LogUtils.i("getValue===" + data);
                Data data1;
                // The request looks like {"key":"userId"}, and the answer is
                // {"key":"userId","value":...} holding the stored user_id, or an empty string if
                // none is stored. A key not listed below gets no callback.
                KeyBean keyBean = new Gson().fromJson(data, KeyBean.class);
                switch (keyBean.key) {
                    case "token":
                        data1 = new Data();
                        data1.key = "token";
                        data1.value = App.sp.getString("token", "");
                        LogUtils.i("token===" + new Gson().toJson(data1));
                        function.onCallBack(new Gson().toJson(data1));
                        break;
                    case "userId":
                        data1 = new Data();
                        data1.key = "userId";
                        data1.value = App.sp.getString("user_id", "");
                        function.onCallBack(new Gson().toJson(data1));
                        break;
                    case "order":
                        LogUtils.i("or===" + od);
                        // Returns od raw rather than wrapped in Data, so the page receives exactly
                        // the last setValue text, or an empty string if none has arrived yet.
                        function.onCallBack(od);
                        break;
                }
            }
        });
        //jumpToLogin
        webview.registerHandler("jumpToLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // This handler and jumpToCart below only log their data and never call back to the
                // page.
                LogUtils.i("jumpToLogin===" + data);
            }
        });
        //jumpToCart
        webview.registerHandler("jumpToCart", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i("jumpToCart===" + data);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onBaseCreate.
        unbinder.unbind();
    }

    protected void initView() {
        // The starting intent must carry a url extra; without one this line throws
        // NullPointerException before anything is shown.
        url = getIntent().getStringExtra("url").toString();

        mLoading.setVisibility(View.VISIBLE);
        mLoading.startAnimation();
        titleName.setText("");
        // The web view starts hidden and is shown here only with a connected network;
        // onReceivedTitle may later hide or show it again based on the page title.
        webview.setVisibility(View.GONE);
        if (isNetworkConnected(this)) {
            webview.setVisibility(View.VISIBLE);
        } else {
            webview.setVisibility(View.GONE);
        }
        webview.setWebViewClient(new MyWebViewClient(webview));
        webview.setDefaultHandler(new myHadlerCallBack());
        progressDialog = new MyLoadingDialog(AddShippingWebViewActivity.this, R.style.TranslucentTheme);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initData();

    }

    /**
     * 判断网络是否连接
     *
     * @param context 上下文
     */
    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context, for no active network, or for a network that reports
        // itself unavailable.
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
        webview.loadUrl(url);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webview.setWebViewClient(new MyWebViewClient(webview));
        webview.setDefaultHandler(new myHadlerCallBack());
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebChromeClient(
                new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        // Progress runs from 0 to 100, so the loading view hides at 99 or 100;
                        // later loads in this view do not show it again.
                        if (newProgress > 98) {
                            mLoading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        titleName.setText(title);
                        // A title with any of these error markers hides the web view unless it
                        // also contains both ".html" and "appPage"; e.g. "404 Not Found" hides it,
                        // while "404 appPage/x.html" keeps it visible.
                        if (title.contains("Error report") || title.contains("404") || title.contains("未连接") || title.contains("无法")) {
                            if (title.indexOf(".html") != -1 && title.indexOf("appPage") != -1) {
                                webview.setVisibility(View.VISIBLE);
                            } else {
                                webview.setVisibility(View.GONE);
                            }

                        } else {
                            webview.setVisibility(View.VISIBLE);

                        }
                    }
//为了支持H5标签 <file>
                    public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                        // All three overloads funnel into the single-argument form, which stores
                        // the callback and starts the picker.
                        openFileChooser(uploadMsg);
                    }

                    public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                        openFileChooser(uploadMsg);
                    }

                    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                        mUploadMessage = uploadMsg;
                        pickFile();
                    }

                    // Android 5 and later call this, not the hidden methods above: the same pick
                    @Override
                    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                     FileChooserParams fileChooserParams) {
                        // Wraps the array callback as a single-Uri callback so both paths share
                        // mUploadMessage; returning true tells WebView this activity will answer
                        // that callback.
                        openFileChooser(Utils.oneFile(filePathCallback));
                        return true;
                    }
                });
    }

    public void pickFile() {
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.setType("image/*");
        startActivityForResult(chooserIntent, RESULT_CODE);
    }

    //为了支持H5标签 <file>
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == RESULT_CODE) {
            // A result for this request code with no pending callback is dropped.
            if (null == mUploadMessage) {
                return;
            }
            // A cancelled pick or a missing intent still answers the page with null, which WebView
            // needs before the file input can be used again; clearing the callback afterwards
            // makes it fire once.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    @OnClick({R.id.rl_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * Handles bridge messages sent without a handler name by showing their data as a toast when a
     * callback object is supplied; no reply is sent through that callback.
     */
    class myHadlerCallBack extends DefaultHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (function != null) {
                Toast.makeText(AddShippingWebViewActivity.this, data, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Adds nothing to BridgeWebViewClient, whose URL handling delivers the page's bridge messages
     * to the registered handlers.
     */
    class MyWebViewClient extends BridgeWebViewClient {
        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

    }
}
