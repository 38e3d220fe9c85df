/*
 * Shows a shop page in a JS-bridge web view and links it to native features. initEventAndData
 * first sets up and loads the web view, then registers named bridge handlers. Through them the
 * page reads stored values, saves values, opens login or other web screens, and shows toasts.
 * Native buttons call handlers in the page the other way. Pull-to-refresh reloads the same url,
 * and the chrome client ends the refresh near full progress and hides the view when a title looks
 * like an error. A file pick from the page keeps its callback in mUploadMessage until
 * onActivityResult hands over the chosen image or null.
 */
package cn.com.obrelio.ui.ui.fragments.classification;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.model.bean.Data;
import cn.com.obrelio.ui.model.bean.JumpBean;
import cn.com.obrelio.ui.model.bean.KeyBean;
import cn.com.obrelio.ui.model.bean.SearchStringBean;
import cn.com.obrelio.ui.model.bean.TextBean;
import cn.com.obrelio.ui.newbase.BaseFragment;
import cn.com.obrelio.ui.ui.activitys.LoginActivity;
import cn.com.obrelio.ui.ui.activitys.ShopDetailWebViewActivity;
import cn.com.obrelio.ui.ui.activitys.ShopWebViewActivity;
import cn.com.obrelio.ui.utils.EventUtil;
import cn.com.obrelio.ui.utils.Utils;
import cn.com.obrelio.ui.widget.LoadingDialog;
import cn.com.obrelio.ui.widget.MyLoadingDialog;
import cn.com.obrelio.ui.widget.galleryview.LogUtils;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class ClassificationFragment extends BaseFragment<ClassificationPresenter> implements ClassificationContract.View {
    private static final String TAG = "ClassificationFragment";
    @BindView(R.id.iv_goto_cart)
    ImageView mIvToCart;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.et_search_key)
    EditText mEtSearchKey;
    @BindView(R.id.webview)
    BridgeWebView webview;
    /**
     * Request code shared by pickFile and onActivityResult; a result with any other code is
     * ignored.
     */
    int RESULT_CODE = 0;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;
    private LoadingDialog loadingDialog;
    private MyLoadingDialog progressDialog;
    private String title;
    /**
     * Set in initView and reloaded as is by pull-to-refresh, so the refresh listener depends on
     * initView having run first.
     */
    private String url;
    private boolean loadError;
    /**
     * Pending single-file callback from the page, held between openFileChooser and
     * onActivityResult and cleared once answered.
     */
    ValueCallback<Uri> mUploadMessage;
    // Offline page bundled in the assets
    private String empty = "file:///android_asset/wangluo.html";
    private int count = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classification_view;
    }

    private void initEvent() {
        // Reloading the same url restarts the page; the chrome client's progress callback is what
        // stops the refresh spinner.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                webview.loadUrl(url);
            }
        });
        mRefresh.setEnableLoadmore(false);

        webview.registerHandler("jumpToCart", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i("jumpToCart===" + data);
            }
        });
        webview.registerHandler("getValue", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // When the check fails the handler returns without calling function, so the page
                // gets no reply at all.
                if (!App.ownPage(webview.getUrl())) return; // stored values go to the app's own pages only
                KeyBean keyBean = new Gson().fromJson(data, KeyBean.class);
                // The reply is a JSON Data object echoing the requested key with its stored value,
                // or an empty string if nothing was saved; any other key gets no reply.
                switch (keyBean.key) {
                    case "token":
                        Data token = new Data();
                        token.key = "token";
                        token.value = App.sp.getString("token", "");
                        function.onCallBack(new Gson().toJson(token));

                        break;
                    case "userId":
                        Data userid = new Data();
                        userid.key = "userId";
                        userid.value = App.sp.getString("user_id", "");
                        function.onCallBack(new Gson().toJson(userid));
                        break;
                    case "position":
                        Data pos = new Data();
                        pos.key = "position";
                        // Reads the value that setValue stores under "location" when the page
                        // sends data without "shopIdList".
                        pos.value = App.sp.getString("location", "");
                        function.onCallBack(new Gson().toJson(pos));
                        break;
                }
            }
        });

        webview.registerHandler("setValue", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i("shopIdList===" + data);
                // The raw payload is stored whole, and the choice is by substring: any data
                // containing "shopIdList" anywhere goes to that key, everything else replaces the
                // saved location.
                if (data.contains("shopIdList")) {
                    App.editor.putString("shopIdList", data);
                    App.editor.commit();
                } else {
                    App.editor.putString("location", data);
                    App.editor.commit();
                }
                // Echoes the stored payload back so the page can confirm the write.
                function.onCallBack(data);
            }
        });
        webview.registerHandler("jumpToLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent loginIntent = new Intent(mContext, LoginActivity.class);
                startActivity(loginIntent);
            }
        });
        webview.registerHandler("showToast", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                TextBean tb = new Gson().fromJson(data, TextBean.class);
                ToastUtils.show(ClassificationFragment.this.getActivity(), tb.text);
            }
        });
        webview.registerHandler("title", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i("title===" + data);
                try {
                    JumpBean jumpBean = new Gson().fromJson(data, JumpBean.class);
                } catch (Exception e) {

                }

            }
        });
        webview.registerHandler("jump", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i("tag===" + data);
                try {
                    JumpBean jumpBean = new Gson().fromJson(data, JumpBean.class);
                    // Cart and community-detail links open in ShopDetailWebViewActivity with "#/"
                    // before the page path, so "cart/1" becomes ".../#/cart/1". Every other link
                    // opens ShopWebViewActivity with only "#", so that path must start with its
                    // own slash.
                    if (jumpBean.url.contains("communityDetail")) {
                        Intent intentShopDetail = new Intent(getActivity(), ShopDetailWebViewActivity.class);
                        intentShopDetail.putExtra("url", "http://203.0.113.10/#/" + jumpBean.url);
                        mContext.startActivity(intentShopDetail);
                    } else if (jumpBean.url.contains("cart")) {
                        Intent intentShopDetail = new Intent(getActivity(), ShopDetailWebViewActivity.class);
                        intentShopDetail.putExtra("url", "http://203.0.113.10/#/" + jumpBean.url);
                        mContext.startActivity(intentShopDetail);
                    } else if (jumpBean.url.contains("searchProduct")) {
                        Intent intent = new Intent(getActivity(), ShopWebViewActivity.class);
                        intent.putExtra("url", "http://203.0.113.10/#" + jumpBean.url);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), ShopWebViewActivity.class);
                        intent.putExtra("url", "http://203.0.113.10/#" + jumpBean.url);
                        mContext.startActivity(intent);
                    }

                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    protected void initEventAndData() {
        // initView must run before initEvent so that url is set before the refresh listener can
        // use it.
        initView();
        initEvent();
    }

    @Override
    public void showErrorMsg(String msg) {
        EventUtil.showToast(mContext, msg);
    }

    @Override
    public void useNightMode(boolean isNight) {
    }

    @Override
    public void stateError() {
    }

    @Override
    public void stateEmpty() {
    }

    @Override
    public void stateLoading() {
    }

    @Override
    public void stateMain() {
    }

    @Override
    protected void initInject() {
        // Dagger fills this fragment's injected members, including its presenter, from the
        // fragment component.
        getFragmentComponent().inject(this);
    }

    @Override
    public boolean isActive() {
        // Always reports the view as inactive, whatever the fragment's state.
        return false;
    }

    @Override
    public void refreshFaild(String msg) {
        // Null or empty messages are dropped without a toast.
        if (!TextUtils.isEmpty(msg)) {
            showErrorMsg(msg);
        }
    }

    protected void initView() {
        url = "http://203.0.113.10/#/mall";
        String st = webview.getSettings().getUserAgentString();
        // Appends a fixed marker to the default user agent so pages loaded here see the app's own
        // agent string.
        webview.getSettings().setUserAgentString(st + "; JSTN /");
        // The view stays hidden when no network is available at startup, and is shown only when
        // isNetworkConnected reports one.
        webview.setVisibility(View.GONE);
        if (isNetworkConnected(getActivity())) {
            webview.setVisibility(View.VISIBLE);
        } else {
            webview.setVisibility(View.GONE);
        }
        webview.setWebViewClient(new MyWebViewClient(webview));
        webview.setDefaultHandler(new myHadlerCallBack());
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // The window asks for hardware acceleration while this view alone draws in a software
        // layer.
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initData();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initData() {
        // Loading starts before JavaScript and DOM storage are turned on below; these settings are
        // all applied in the same call on the main thread.
        webview.loadUrl(url);
        WebSettings webSettings = webview.getSettings();
        //让JavaScript可用
        webSettings.setJavaScriptEnabled(true);
        //开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);

        //设置Web视图
        webview.setWebViewClient(new MyWebViewClient(webview));
        webview.setDefaultHandler(new myHadlerCallBack());
        //清除WebView缓存

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only progress of 99 or 100 ends the pull-to-refresh spinner.
                if (newProgress > 98)
                    mRefresh.finishRefresh();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtils.i("title===" + title);
                // Titles with these error markers hide the view unless they contain both ".html"
                // and "appPage". For example "404 Not Found" hides it, while "404 appPage/a.html"
                // keeps it visible.
                if (title.contains("Error report") ||
                        title.contains("404") ||
                        title.contains("未连接") ||
                        title.contains("无法")) {
                    if (title.indexOf(".html") != -1 && title.indexOf("appPage") != -1)
                        webview.setVisibility(View.VISIBLE);
                    else
                        webview.setVisibility(View.GONE);
                } else {
                    webview.setVisibility(View.VISIBLE);
                }
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            // Keeps the upload callback and lets the user pick an image
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                pickFile();
            }

            // Android 5 and later call this, not the hidden methods above: the same pick
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Utils.oneFile adapts the array callback to the single-Uri form so both paths
                // share pickFile. Returning true tells WebView the app will answer the callback
                // itself.
                openFileChooser(Utils.oneFile(filePathCallback));
                return true;
            }
        });
    }

    @OnClick({R.id.iv_goto_cart, R.id.iv_search})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                // Only an exactly empty box is rejected; text made of spaces is still sent.
                if (mEtSearchKey.getText().toString().equals("")) {
                    ToastUtils.show(getActivity(), "搜索内容不能为空");
                } else {
                    SearchStringBean searchStringBean = new SearchStringBean();
                    searchStringBean.searchString = mEtSearchKey.getText().toString();
                    // The page's searchProduct handler receives {"searchString": ...} as JSON, and
                    // its reply is ignored.
                    webview.callHandler("searchProduct", new Gson().toJson(searchStringBean), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                }
                break;
            case R.id.iv_goto_cart:
                Data token = new Data();
                token.key = "token";
                // The stored token is sent only when App.ownPage accepts the current page url;
                // otherwise the page receives an empty value.
                token.value = App.ownPage(webview.getUrl()) ? App.sp.getString("token", "") : "";
                webview.callHandler("jumpToCart", new Gson().toJson(token), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        // Whatever the page answers is shown to the user in a short toast.
                        Toast.makeText(getActivity(), "网页在获取你的位置，" + data, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }

    public void pickFile() {
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.setType("image/*");
        // Uses RESULT_CODE as the request code so onActivityResult can match the returned image to
        // this pick.
        startActivityForResult(chooserIntent, RESULT_CODE);
    }

    // The picked image goes to the page's file input
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != RESULT_CODE || mUploadMessage == null) {
            return;
        }
        // A cancelled pick or a missing intent passes null, so the page's file input is still
        // answered and does not wait forever.
        Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
        mUploadMessage.onReceiveValue(result);
        // Clearing the callback means each pick is answered once; a late or repeated result is
        // then ignored by the null check above.
        mUploadMessage = null;
    }

    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network; otherwise it
        // reports whether the active network is available.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Passes the web view to the bridge library's client, which handles the bridge's JavaScript
     * messages during page loads.
     */
    class MyWebViewClient extends BridgeWebViewClient {
        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }
    }

    /**
     * Handles bridge messages sent with no registered handler name. It shows the data as a toast
     * only when the page supplied a callback, and it never calls that callback.
     */
    class myHadlerCallBack extends DefaultHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (function != null) {
                Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
