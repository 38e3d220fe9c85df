/*
 * Hosts a web page in a JsBridge WebView and lets that page call into the app through named
 * handlers. onBaseCreate binds the views and runs initView, which reads the "url" extra, sets up
 * the WebView and calls initData to load it; initEvent then registers the handlers, and
 * pull-to-refresh reloads the same url. The handlers read stored values from App.sp, write through
 * App.editor, open other screens, show toasts or set the title. An image upload request from the
 * page is held in mUploadMessage until the system picker answers in onActivityResult.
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
import cn.com.obrelio.ui.model.bean.TextBean;
import cn.com.obrelio.ui.model.bean.TitleBean;
import cn.com.obrelio.ui.utils.Utils;
import cn.com.obrelio.ui.widget.MyLoadingDialog;
import cn.com.obrelio.ui.widget.galleryview.LogUtils;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.loadingdrawable.LoadingView;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;


public class CartWebViewActivity extends NewSwipeBackActivity {

    private static final String TAG = "WebViewActivity";
    private Unbinder unbinder;
    /**
     * Pulling down reloads url; onProgressChanged ends the refresh once the page is nearly loaded.
     */
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.webview)
    BridgeWebView webview;
    @BindView(R.id.loading)
    LoadingView mLoading;
    /**
     * Set by the page through the "setTitle" handler.
     */
    @BindView(R.id.title_name)
    ColorTextView titleName;
    private String title;
    /**
     * The page address from the launching intent; both the first load and every refresh use it.
     */
    private String url;
    private boolean loadError;
    private MyLoadingDialog progressDialog;
    /**
     * The page's pending upload callback, set when a chooser opens and cleared after one result is
     * delivered, so each request gets exactly one answer.
     */
    ValueCallback<Uri> mUploadMessage;
    /**
     * Request code shared by pickFile and onActivityResult to match the picker's result.
     */
    int RESULT_CODE = 0;
    private String empty = "file:///android_asset/wangluo.html";
    private AudioManager.OnAudioFocusChangeListener listener;
    private AudioManager audioManager;
    private OrderBean orderBean = new OrderBean();
    private int index = 0;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_shop_webview;
    }


    @Override
    protected void onBaseCreate() {
        unbinder = ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initEvent() {
        // A refresh reloads the address first passed in, not whatever page the WebView has since
        // moved to.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                webview.loadUrl(url);
            }
        });
        // Stores the page's data under "payObj" and echoes the same string back to the page as
        // confirmation.
        webview.registerHandler("setValue", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i("setValue===" + data);
                App.editor.putString("payObj", data);
                App.editor.commit();
                function.onCallBack(data);
            }
        });
        // Expects JSON with a url field and opens it in MyShippingWebViewActivity as a hash route
        // on a fixed host, e.g. url "order/list" becomes ".../#/order/list".
        webview.registerHandler("jump", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(CartWebViewActivity.this, MyShippingWebViewActivity.class);
                JumpBean jumpBean = new Gson().fromJson(data, JumpBean.class);
                LogUtils.i("urljump===" + "http://203.0.113.10/#/" + jumpBean.url);
                intent.putExtra("url", "http://203.0.113.10/#/" + jumpBean.url);
                startActivity(intent);
            }
        });
        // Expects JSON with a text field and shows it as a toast.
        webview.registerHandler("showToast", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                TextBean text = new Gson().fromJson(data, TextBean.class);
                ToastUtils.show(CartWebViewActivity.this, text.text);
            }
        });
        // Closes this screen after starting login, so going back from login does not return to
        // this page.
        webview.registerHandler("jumpToLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(CartWebViewActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Expects JSON with a title field; if parsing fails, the current title stays as it is.
        webview.registerHandler("setTitle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    TitleBean titleBean = new Gson().fromJson(data, TitleBean.class);
                    titleName.setText(titleBean.title);
                } catch (Exception e) {

                }
            }
        });
        // Answers a request for one stored value by key, replying as JSON with key and value; a
        // missing stored value is sent as an empty string, and a key with no case gets no reply.
        webview.registerHandler("getValue", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!App.ownPage(webview.getUrl())) return; // stored values go to the app's own pages only
                LogUtils.i("getValue===" + data);
                KeyBean keyBean = new Gson().fromJson(data, KeyBean.class);
                switch (keyBean.key) {
                    case "token":
                        Data token = new Data();
                        token.key = "token";
                        // The "token" key reads the "token" preference, while "userId" and
                        // "position" read "user_id" and "location".
                        token.value = App.sp.getString("token", "");
                        function.onCallBack(new Gson().toJson(token));
                        break;

                    case "userId":
                        Data userId = new Data();
                        userId.key = "userId";
                        userId.value = App.sp.getString("user_id", "");
                        function.onCallBack(new Gson().toJson(userId));
                        break;

                    case "position":
                        Data position = new Data();
                        position.key = "position";
                        position.value = App.sp.getString("location", "");
                        function.onCallBack(new Gson().toJson(position));
                        break;

                    case "order":
                        // The order is stored as a string and is sent back raw, not wrapped in a
                        // key/value object.
                        LogUtils.i("order" + new Gson().toJson(App.sp.getString("order", "")));
                        String order = App.sp.getString("order", "");
                        order = order.replaceAll("\\\"", "\"");
                        // Removes every backslash, so an escaped stored string such as {\"id\":1}
                        // reaches the page as {"id":1}.
                        order = order.replaceAll("\\\\", "");
                        function.onCallBack(order);
                        break;

                }
            }
        });

        // Only logs the request; the page gets no callback.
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
        unbinder.unbind();
    }

    protected void initView() {
        // The launching intent must carry a "url" extra; without it toString throws and the screen
        // cannot open.
        url = getIntent().getStringExtra("url").toString();
        // The loading animation shows until onProgressChanged hides it.
        mLoading.setVisibility(View.VISIBLE);
        mLoading.startAnimation();
        webview.setVisibility(View.GONE);

        // The WebView stays hidden when no network is reported; onReceivedTitle may show it again
        // later.
        if (isNetworkConnected(this)) {
            webview.setVisibility(View.VISIBLE);
        } else {
            webview.setVisibility(View.GONE);

        }

        webview.setWebViewClient(new MyWebViewClient(webview));
        webview.setDefaultHandler(new myHadlerCallBack());
        progressDialog = new MyLoadingDialog(this, R.style.TranslucentTheme);

        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // Draws the WebView in software even though the window asks for hardware acceleration.
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null); //软件渲染

        initData();

    }

    /**
     * Returns true only when an active network exists and reports itself available; a null context
     * or no active network gives false.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    public void initData() {
        // Loading starts before JavaScript and DOM storage are turned on in the lines below, on
        // the same settings object.
        webview.loadUrl(url);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webview.setWebViewClient(new MyWebViewClient(webview));
        webview.setDefaultHandler(new myHadlerCallBack());
        // Every load, refreshes included, skips the cache and fetches from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  // 不使用缓存

        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress of 99 or 100 counts as finished: the loader hides and any
                // pull-to-refresh ends.
                if (newProgress > 98) {
                    mLoading.setVisibility(View.GONE);
                    mRefresh.finishRefresh();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Shows the page unless its title holds one of the error markers; a title with a
                // marker is still shown when it also contains both ".html" and "appPage", for
                // example "appPage/cart.html".
                if (!title.contains("Error report") && !title.contains("404") && !title.contains("未连接") && !title.contains("无法")) {
                    webview.setVisibility(View.VISIBLE);

                } else {
                    if (title.indexOf(".html") != -1 && title.indexOf("appPage") != -1) {
                        webview.setVisibility(View.VISIBLE);
                    } else {
                        webview.setVisibility(View.GONE);

                    }

                }
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                openFileChooser(uploadMsg);
            }

            // Both overloads above come here: the callback is stored before the picker opens, so
            // onActivityResult can answer it.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                pickFile();
            }

            // Android 5 and later call this, not the hidden methods above: the same pick
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                openFileChooser(Utils.oneFile(filePathCallback));
                return true;
            }
        });


    }

    /**
     * Asks the system for any image; the answer comes back in onActivityResult under RESULT_CODE.
     */
    public void pickFile() {
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.setType("image/*");    //选择图片
        startActivityForResult(chooserIntent, RESULT_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri result = null;
        // Results for other requests, or with no pending upload, are ignored.
        if (requestCode == RESULT_CODE && mUploadMessage != null) {
            // A cancelled pick or missing data sends null, which still answers the page's request.
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }
            mUploadMessage.onReceiveValue(result);

            // Cleared so a later result cannot answer the same request a second time.
            mUploadMessage = null;
        }
    }

    class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        @SuppressLint("MissingPermission")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView not to load the address itself.
            boolean result = true;
            // Phone links go to the system dialler through ACTION_VIEW; everything else goes to
            // the bridge client.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                result = true;
            } else {
                result = super.shouldOverrideUrlLoading(view, url);
            }
            return result;
        }

    }

    /**
     * Receives bridge messages sent without a handler name and shows their data as a toast, but
     * only when the page expects a reply.
     */
    class myHadlerCallBack extends DefaultHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (function != null) {
                Toast.makeText(CartWebViewActivity.this, data, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * The back button closes this screen.
     */
    @OnClick({R.id.rl_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }

    }

}
