/*
 * Hosts a page in a jsbridge BridgeWebView, or shows the url as an image when it names a .jpg
 * file, inside a pull-to-refresh wrapper. onCreate binds the views, then initView picks image or
 * web mode, configures the webview and calls initData. initData loads the url, enables JavaScript
 * and DOM storage and installs the chrome client. initEvent registers the named handlers that page
 * scripts call to navigate, set the title, read stored preferences, show toasts and open the
 * comment bar. A file input from the page goes to pickFile and is answered in onActivityResult
 * through mUploadMessage, the single pending callback.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.base.BaseActivity;
import cn.com.obrelio.ui.model.bean.Data;
import cn.com.obrelio.ui.model.bean.JumpBean;
import cn.com.obrelio.ui.model.bean.KeyBean;
import cn.com.obrelio.ui.model.bean.TextBean;
import cn.com.obrelio.ui.model.bean.TitleBean;
import cn.com.obrelio.ui.utils.Utils;
import cn.com.obrelio.ui.widget.MyLoadingDialog;
import cn.com.obrelio.ui.widget.galleryview.LogUtils;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.loadingdrawable.LoadingView;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class WebViewActivity extends BaseActivity {
    private static final String TAG = "WebViewActivity";

    @BindView(R.id.title_name)
    ColorTextView titleName;
    @BindView(R.id.webview)
    BridgeWebView webview;
    @BindView(R.id.loading)
    LoadingView mLoading;

    private Unbinder unbinder;
    /**
     * Starting address from the launching intent; both the first load and every pull-to-refresh
     * load this value, not the page currently shown.
     */
    private String url;
    private String title;

    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefresh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        unbinder = ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initEvent() {
        // Pulling down reloads the starting url; onProgressChanged ends the refresh gesture once
        // progress passes 98.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                webview.loadUrl(url);
            }
        });
        // Opens a shop route: the JSON url field is appended after '#' to a fixed host and opened
        // in ShopWebViewActivity, so {"url":"/goods/1"} becomes that host followed by '#/goods/1'.
        // A payload that fails to parse opens nothing.
        webview.registerHandler("jump", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i("tag===" + data);
                try {
                    JumpBean jumpBean = new Gson().fromJson(data,JumpBean.class);
                    Intent intent = new Intent(WebViewActivity.this, ShopWebViewActivity.class);
                    intent.putExtra("url","http://203.0.113.10/#" + jumpBean.url);
                    startActivity(intent);
                }catch (Exception e){}

            }

        });

        webview.registerHandler("showAlert", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

            }

        });

        // Sets the bar title from the payload's title field; a payload that fails to parse leaves
        // the title unchanged, and onReceivedTitle may replace it later when the page reports its
        // own title.
        webview.registerHandler("setTitle", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    TitleBean titleBean = new Gson().fromJson(data, TitleBean.class);
                    titleName.setText(titleBean.title);
                }catch (Exception e){}

            }

        });

        webview.registerHandler("getValue", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (!App.ownPage(webview.getUrl())) return; // stored values go to the app's own pages only
                KeyBean keyBean = new Gson().fromJson(data,KeyBean.class);
                // Maps the requested key to a stored preference and replies with JSON holding key
                // and value: token reads 'token', userId reads 'user_id' and position reads
                // 'location'. For example, {"key":"userId"} returns the stored user_id, or an
                // empty string if none is stored. Any other key gets no reply.
                switch (keyBean.key){
                    case "token":
                        // With no stored token the login screen opens and this page finishes, and
                        // the reply below still runs and sends the empty token.
                        if(App.sp.getString("token", "").equals("")){
                            Intent intent = new Intent(WebViewActivity.this,LoginActivity.class);
                            startActivity(intent);
                            WebViewActivity.this.finish();
                        }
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
                    case "position":
                        Data posData = new Data();
                        posData.key = "position";
                        posData.value = App.sp.getString("location", "");
                        function.onCallBack(new Gson().toJson(posData));
                        break;
                }
            }
        });
        webview.registerHandler("showToast", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                TextBean text = new Gson().fromJson(data, TextBean.class);
                ToastUtils.show(WebViewActivity.this,text.text);
            }
        });

        // Opens the login screen and closes this page; the payload is ignored.
        webview.registerHandler("jumpToLogin", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(WebViewActivity.this,LoginActivity.class);
                startActivity(intent);
                WebViewActivity.this.finish();
            }
        });

        webview.registerHandler("jumpToCart", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i("jumpToCart===" + data);
            }
        });

        // Opens the native comment bar below the page; the payload is parsed but its value is not
        // used.
        webview.registerHandler("textInput", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i("keyboardWillShow2===" + data);
                try {
                    JumpBean bean = new Gson().fromJson(data, JumpBean.class);
                }catch (Exception e){

                }
                mLinearComment.setVisibility(View.VISIBLE);
                // Clearing focus first makes the edit text gain focus anew even if it already held
                // it.
                mEtComment.clearFocus();
                mEtComment.requestFocus();
            }
        });

        // Shows the payload text as a toast. When the text equals the review-success message, it
        // closes the comment flow opened by textInput: the keyboard is hidden, the page reloads,
        // and the bar is emptied and hidden.
        webview.registerHandler("showToast", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                TextBean txt = new Gson().fromJson(data, TextBean.class);
                ToastUtils.show(WebViewActivity.this,txt.text);
                if(txt.text.equals("评价成功")){
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0);
                    webview.reload();
                    mEtComment.getText().clear();
                    mEtComment.clearFocus();
                    mLinearComment.setVisibility(View.GONE);
                }
            }
        });

        webview.registerHandler("keyboardWillShow", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i("keyboardWillShow1===" + data);
                try {
                    JumpBean bean = new Gson().fromJson(data, JumpBean.class);
                }catch (Exception e){

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate, nulling the bound views.
        unbinder.unbind();
    }

    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.linear_comment)
    LinearLayout mLinearComment;

    /**
     *初始化View
     */
    protected void initView() {

        // The launching intent must carry a 'url' extra; without it getStringExtra returns null
        // and this line throws.
        url = getIntent().getStringExtra("url").toString();
        LogUtils.i("url===" + url);
        // A url containing .jpg or .JPG anywhere in the string is treated as an image: Glide loads
        // it into mIv under a fixed title. Any other url shows the loading animation until
        // onProgressChanged hides it.
        if(url.contains(".jpg") || url.contains(".JPG")){
            titleName.setText("公司介绍");
            Glide.with(this)
                    .load(url)
                    .into(mIv);
            mIv.setVisibility(View.VISIBLE);
            webview.setVisibility(View.GONE);
        }else {
            mLoading.startAnimation();
            mLoading.setVisibility(View.VISIBLE);
            mIv.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
        }
        // Whichever branch ran above, the webview's visibility is then set by network state alone:
        // visible when isNetworkConnected is true, gone otherwise.
        webview.setVisibility(View.GONE);
        if (isNetworkConnected(getBaseContext())) {
            webview.setVisibility(View.VISIBLE);
        } else {
            webview.setVisibility(View.GONE);
        }


        webview.setWebViewClient(new MyWebViewClient(webview));
        // Bridge messages that name no registered handler go to myHadlerCallBack.
        webview.setDefaultHandler(new myHadlerCallBack());
        progressDialog = new MyLoadingDialog(this, R.style.TranslucentTheme);
        // A wide viewport lets the page's viewport meta tag set its width, and overview mode zooms
        // out so that the full width fits the screen.
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        // The window is hardware accelerated, while the webview alone draws through a software
        // layer.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initData();
    }
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;
    /**
     * Returns true only when a context is given and the active network reports itself available; a
     * null context or no active network gives false.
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

    /**
     * Starts loading url, then turns on JavaScript, which the bridge handlers depend on, and DOM
     * storage. It also disables the cache so every load and refresh goes to the network, and it
     * installs the chrome client that tracks progress, titles and file choosing.
     */
    public void initData() {
        webview.loadUrl(url);
        WebSettings webSettings = webview.getSettings();

        webSettings.setJavaScriptEnabled(true);// 加载javascript
        webSettings.setDomStorageEnabled(true);// 启用或禁用DOM缓存。
        webview.setWebViewClient(new MyWebViewClient(webview));
        webview.setDefaultHandler(new myHadlerCallBack());
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//在缓存过程中禁用缓存。

        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100, so above 98 means 99 or 100: the loading animation
                // is hidden and any pending pull-to-refresh is ended.
                if (newProgress > 98) {
                    mLoading.setVisibility(View.GONE);
                    mRefresh.finishRefresh();
                }
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title with an error marker (Error report, 404 or one of two Chinese failure
                // phrases) hides the webview unless it also contains both .html and appPage. For
                // example, '404 Not Found' hides it, while 'appPage/404.html' keeps it shown. Any
                // other title except the literal jstnfront becomes the bar title and shows the
                // webview.
                if (title.contains("Error report") || title.contains("404") || title.contains("未连接") || title.contains("无法")) {
                    if (title.indexOf(".html") != -1
                            && (title.indexOf("appPage") != -1)) {
                        webview.setVisibility(View.VISIBLE);
                    } else {
                        webview.setVisibility(View.GONE);
                    }
                } else {
                    if (!title.equals("jstnfront")) {
                        titleName.setText(title);
                    }
                    webview.setVisibility(View.VISIBLE);
                }
            }

            // Hidden WebChromeClient callbacks used by older WebViews for file input
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            // Every file-input path ends here: the callback is kept in mUploadMessage and the
            // image picker opens, and onActivityResult answers it.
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
     * Holds at most one pending file-input callback; a new request replaces one that is still
     * unanswered.
     */
    ValueCallback<Uri> mUploadMessage;
    private MyLoadingDialog progressDialog;
    /**
     * Request code for the picker, which onActivityResult matches on.
     */
    int RESULT_CODE = 0;

    public void pickFile() {
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.setType("image/*");
        startActivityForResult(chooserIntent, RESULT_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        // A cancelled pick or a missing result intent delivers null, which WebView reads as no
        // file chosen. The callback is then cleared, so each request is answered once.
        if (requestCode == RESULT_CODE) {
            if (null != mUploadMessage) {
                Uri result = intent == null || resultCode != RESULT_OK ? null
                        : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    private boolean loadError;

    private int counter = 0;

    /**
     * Adds nothing to BridgeWebViewClient, whose URL interception delivers page messages to the
     * registered handlers.
     */
    class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }
    }

    private String empty = "file:///android_asset/wangluo.html";

    /**
     * Default handler for bridge messages without a registered name. It shows the raw payload as a
     * toast only when the message carries a reply function, and it never calls that function.
     */
    class myHadlerCallBack extends DefaultHandler {

        @Override
        public void handler(String data, CallBackFunction function) {

            if (function != null) {

                Toast.makeText(WebViewActivity.this, data, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @OnClick({R.id.rl_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

}
