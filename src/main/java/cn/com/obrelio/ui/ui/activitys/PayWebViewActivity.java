/*
 * Hosts a swipe-back page that loads a URL from the launching intent into a BridgeWebView and
 * exchanges messages with the page through the JS bridge. onCreate binds the views and runs
 * initView, which reads the URL, shows a loading dialog and calls initData to configure and load
 * the page; only then does initEvent register the page-callable handlers and push the token. The
 * page can ask to jump to fixed routes on one host, request the stored token, or open an image
 * picker. A picker callback waits in mUploadMessage until onActivityResult delivers the chosen
 * image.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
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
import cn.com.obrelio.ui.base.SwipeBackActivity;
import cn.com.obrelio.ui.model.User;
import cn.com.obrelio.ui.model.bean.Data;
import cn.com.obrelio.ui.model.bean.JumpBean;
import cn.com.obrelio.ui.utils.Utils;
import cn.com.obrelio.ui.widget.MyLoadingDialog;
import cn.com.obrelio.ui.widget.galleryview.LogUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * This Page is:    WebView层，支持H5与APP交互。
 * How:             WebView注册,本地模块。
 * Features:        1.H5交互
 *                  2.文件选择
 *                  3.动画加载情况
 */
public class PayWebViewActivity extends SwipeBackActivity {
    private static final String TAG = "WebViewActivity";

    // 展示BridgeWebView,载入H5界面
    @BindView(R.id.webview)
    BridgeWebView webview;

    // 传入的URL连接
    private String url;
    // 动画加载情况
    private MyLoadingDialog progressDialog;
    private boolean loadError;
    private Unbinder unbinder;
    private String title;
    @BindView(R.id.title_name)
    ColorTextView titleName;

    // 文件上传
    ValueCallback<Uri> mUploadMessage;
    /**
     * Request code for the image picker; onActivityResult matches on it, so a different code would
     * leave the pending picker callback unanswered.
     */
    int RESULT_CODE=0;

    // 音频焦点的监听
    private AudioManager.OnAudioFocusChangeListener listener;

    private AudioManager audioManager;

    // 为空的情况
    private String empty = "file:///android_asset/wangluo.html";


    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initEvent, because initEvent checks the url field that initView
        // sets when deciding whether to send the token.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_webview);
        unbinder = ButterKnife.bind(this);
        initView();

        // 注册H5事件
        initEvent();

    }


    /**
     * Registers the bridge handlers the page can call, then calls the page's own getValue handler
     * and sends it a plain message.
     */
    private void initEvent() {

        // 跳转
        webview.registerHandler("jump", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // Incoming data is JSON whose url field names a route, such as {"url":"target"}.
                LogUtils.i("tag===" + data);
                try {
                    JumpBean jumpBean = new Gson().fromJson(data, JumpBean.class);

                    // Each of the five listed route names loads the fixed host with "#" plus the
                    // name, so "target" becomes a load of the host's #target fragment; any other
                    // name is ignored. Malformed JSON or a missing url field throws and is
                    // swallowed, and no reply is sent.
                    switch (jumpBean.url) {
                        case "alashan":
                            String url = "http://203.0.113.10/#" + jumpBean.url;
                            webview.loadUrl(url);

                            break;
                        case "target":
                            String url2 = "http://203.0.113.10/#" + jumpBean.url;
                            webview.loadUrl(url2);
                            break;
                        case "region":
                            String url3 = "http://203.0.113.10/#" + jumpBean.url;
                            webview.loadUrl(url3);
                            break;
                        case "solution":
                            String url4 = "http://203.0.113.10/#" + jumpBean.url;
                            webview.loadUrl(url4);
                            break;
                        case "project":
                            String url5 = "http://203.0.113.10/#" + jumpBean.url;
                            webview.loadUrl(url5);
                            break;
                        default:
                            break;
                    }

                } catch (Exception e) {


                }


            }
        });


        // Handles "jump" with the same route table as above plus project detail routes, and never
        // calls function, so the page gets no reply.
        webview.registerHandler("jump", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                LogUtils.i("tag===" + data);
                try {
                    JumpBean jumpBean = new Gson().fromJson(data, JumpBean.class);

                    switch (jumpBean.url) {
                        case "alashan":
                            String url = "http://203.0.113.10/#" + jumpBean.url;
                            webview.loadUrl(url);

                            break;
                        case "target":
                            String url2 = "http://203.0.113.10/#" + jumpBean.url;
                            webview.loadUrl(url2);
                            break;
                        case "region":
                            String url3 = "http://203.0.113.10/#" + jumpBean.url;
                            webview.loadUrl(url3);
                            break;
                        case "solution":
                            String url4 = "http://203.0.113.10/#" + jumpBean.url;
                            webview.loadUrl(url4);
                            break;
                        case "project":
                            String url5 = "http://203.0.113.10/#" + jumpBean.url;
                            webview.loadUrl(url5);
                            break;
                        default:
                            break;
                    }


                    // Runs after the switch for any route holding a project query, so
                    // {"url":"subProject?projectId=7"} loads the host's #subProject?projectId=7
                    // fragment.
                    if (jumpBean.url.contains("subProject?projectId=")) {

                        String url6 = "http://203.0.113.10/#" + jumpBean.url;
                        webview.loadUrl(url6);
                    }

                } catch (Exception e) {

                }

            }
        });


        // 传值(获Token)
        webview.registerHandler("getValue", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!App.ownPage(webview.getUrl())) return; // stored values go to the app's own pages only

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The request must carry a "key" field, because getString throws without one
                    // and the empty catch then sends no reply. Whatever key is named, the reply is
                    // built only from the stored token.
                    String key = jsonObject.getString("key");
                    Data data1 = new Data();
                    data1.key = "token";
                    data1.value = App.sp.getString("token", "");
                    // Replies with JSON holding key "token" and the stored token value, or an
                    // empty value when none is saved.
                    function.onCallBack(new Gson().toJson(data1).toString());
                } catch (Exception e) {
                }

            }
        });


        User user = new User();
        user.setLocation("上海");
        user.setName("Bruce");

        // 传值(返回Token), to the page loaded from url when it is one of the app's own
        Data data = new Data();
        data.key = "token";
        // url was set by initView, which runs first; a URL that App.ownPage rejects gets an empty
        // token instead.
        data.value = App.ownPage(url) ? App.sp.getString("token", "") : "";

        // message 调回callback
        webview.callHandler("getValue", new Gson().toJson(data), new CallBackFunction() {

            @Override
            public void onCallBack(String data) {
                LogUtils.i("data callHandler === " + data);
            }

        });

        // Sends a plain message to the page's default bridge handler; no reply callback is given.
        webview.send("hello");

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings made in onCreate.
        unbinder.unbind();
    }

    protected void initView() {

        Intent intent = getIntent();
        // The launching intent must carry a "url" extra; without one, getStringExtra returns null
        // and toString throws.
        url = intent.getStringExtra("url").toString();


        webview.setVisibility(View.GONE);

        // The WebView is shown only when an active network reports itself available;
        // onReceivedTitle may change this later.
        if (isNetworkConnected(getBaseContext())) {
            webview.setVisibility(View.VISIBLE);
        } else {
            // 无网络
            webview.setVisibility(View.GONE);
        }


        // These client and handler settings are repeated in initData, and those later instances
        // are the ones that stay in effect.
        webview.setWebViewClient(new MyWebViewClient(webview));
        webview.setDefaultHandler(new myHadlerCallBack());


        // 加载loading
        progressDialog = new MyLoadingDialog(this, R.style.TranslucentTheme);
        // Stays up until onProgressChanged passes 98.
        progressDialog.show();


        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);


        // Draws the WebView in software while the window asks for hardware acceleration.
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initData();


    }

    /**
     * 网络状态检测
     */
    public boolean isNetworkConnected(Context context) {
        // A null context, or no active network, both count as offline.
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
        // The load is started before JavaScript and DOM storage are enabled below; the settings
        // are applied to the same WebView.
        webview.loadUrl(url);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webview.setWebViewClient(new MyWebViewClient(webview));
        webview.setDefaultHandler(new myHadlerCallBack());
        // Always fetches from the network, never from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100, so the dialog closes at 99 or 100.
                if (newProgress > 98) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);


                // 标题含有错误字样时隐藏WebView（appPage的.html页面除外），否则显示WebView
                if (title.contains("Error report") || title.contains("404") || title.contains("未连接") || title.contains("无法")) {
                    // An error word alone hides the page unless the title also contains both
                    // ".html" and "appPage": "404 appPage.html" stays visible, while "404 Not
                    // Found" is hidden.
                    if (title.indexOf(".html") != -1) {
                        if (title.indexOf("appPage") != -1) {
                            webview.setVisibility(View.VISIBLE);
                        } else {
                            webview.setVisibility(View.GONE);
                        }
                    } else {
                        webview.setVisibility(View.GONE);
                    }

                } else {
                    webview.setVisibility(View.VISIBLE);
                }
            }

            // Older WebViews call these openFileChooser overloads by name without an override; all
            // of them funnel into the single-argument form.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
               openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                openFileChooser(uploadMsg);
            }

            // Keeps the page's callback until onActivityResult answers it, then launches the
            // picker.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                pickFile();
            }

            // Android 5 and later call this, not the hidden methods above: the same pick
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true tells the WebView the app will deliver the result through the
                // callback.
                openFileChooser(Utils.oneFile(filePathCallback));
                return true;
            }
        });


    }
    /**
     * Lets the user pick any image through a content chooser, under request code RESULT_CODE.
     */
    public void pickFile() {
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.setType("image/*");
        startActivityForResult(chooserIntent, RESULT_CODE);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == RESULT_CODE) {
            if (null == mUploadMessage) return;
            // A cancelled pick or a missing intent delivers null, which still answers the page's
            // pending request.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            // Cleared so a later result cannot reach an already-answered callback.
            mUploadMessage = null;

        }
    }
    @OnClick({R.id.rl_back})
    public void OnClick(View view) {
        // The back view closes the activity.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;

        }
    }


    /**
     * Receives bridge messages that name no handler and shows their text as a toast when a
     * callback object is given; it never replies through that callback.
     */
    class myHadlerCallBack extends DefaultHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (function != null) {
                Toast.makeText(PayWebViewActivity.this, data, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Extends BridgeWebViewClient so that page loads still pass through the bridge's own message
     * handling.
     */
    class MyWebViewClient extends BridgeWebViewClient {
        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

    }


}
