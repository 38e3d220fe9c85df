/*
 * Shows a web page in a bridged WebView under a pull-to-refresh header and lets that page call
 * into the app. initEventAndData runs initView, which sets url and WebView options and then calls
 * initData to load the page and attach the chrome client; afterwards initEvent registers the
 * bridge handlers. Those handlers return stored preference values, open pages or the login screen
 * in other activities, and open a share panel limited to installed apps. Load progress past 98
 * closes the loading dialog and ends a refresh, and page titles decide whether the WebView is
 * shown. A page's file input goes out through pickFile and comes back in onActivityResult through
 * the shared mUploadMessage field.
 */
package cn.com.obrelio.ui.ui.fragments.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.model.bean.Data;
import cn.com.obrelio.ui.model.bean.JumpBean;
import cn.com.obrelio.ui.model.bean.KeyBean;
import cn.com.obrelio.ui.model.bean.ShareBean;
import cn.com.obrelio.ui.model.bean.VideoType;
import cn.com.obrelio.ui.newbase.BaseFragment;
import cn.com.obrelio.ui.ui.activitys.LoginActivity;
import cn.com.obrelio.ui.ui.activitys.ShopWebViewActivity;
import cn.com.obrelio.ui.ui.adapter.SwipeDeckAdapter;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends BaseFragment<DiscoverPresenter> implements
        DiscoverContract.View {
    private static final String TAG = "ClassificationFragment";
    private SwipeDeckAdapter adapter;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    /**
     * Page address assigned once in initView; the pull-to-refresh listener reloads this same
     * value.
     */
    private String url;
    private MyLoadingDialog progressDialog;
    @BindView(R.id.webview)
    BridgeWebView webview;
    @BindView(R.id.title_name)
    ColorTextView titleName;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;
    private boolean loadError;
    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mydiscover;
    }

    /**
     * initView must run before any refresh can fire, because the refresh listener reloads url,
     * which initView assigns.
     */
    @Override
    protected void initEventAndData() {
        titleName.setText("圈子");
        mRlBack.setVisibility(View.INVISIBLE);
        initView();
        initEvent();
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                webview.loadUrl(url);
            }
        });
        // Only pull-down refresh is used; loading more at the bottom is turned off.
        mRefresh.setEnableLoadmore(false);
    }

    @OnClick({})
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void initEvent() {
        // Answers one of three keys with a JSON Data object holding the key and its stored
        // preference; for any other key the switch matches nothing and no reply is sent to the
        // page.
        webview.registerHandler("getValue", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!App.ownPage(webview.getUrl())) return; // stored values go to the app's own pages only
                KeyBean keyBean = new Gson().fromJson(data, KeyBean.class);
                switch (keyBean.key) {
                    case "token":
                        Data tokenData = new Data();
                        tokenData.key = "token";
                        // A missing preference is sent as an empty string rather than left out;
                        // the same holds for userId and position below.
                        tokenData.value = App.sp.getString("token", "");
                        function.onCallBack(new Gson().toJson(tokenData));
                        break;
                    case "userId":
                        Data user = new Data();
                        user.key = "userId";
                        user.value = App.sp.getString("user_id", "");
                        function.onCallBack(new Gson().toJson(user));
                        break;
                    case "position":
                        Data pos = new Data();
                        pos.key = "position";
                        pos.value = App.sp.getString("location", "");
                        function.onCallBack(new Gson().toJson(pos));
                        break;
                }
            }
        });
        webview.registerHandler("title", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i("title===" + data);
                try {
                    JumpBean bean = new Gson().fromJson(data, JumpBean.class);
                } catch (Exception e) {

                }
            }
        });
        // Opens the page in ShopWebViewActivity; the page's url field is appended directly after
        // '#', so it must carry its own leading slash. Malformed data is caught and nothing opens.
        webview.registerHandler("jump", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i("tag===" + data);
                try {
                    JumpBean jumpBean = new Gson().fromJson(data, JumpBean.class);
                    Intent intent = new Intent(getActivity(), ShopWebViewActivity.class);
                    intent.putExtra("url", "http://203.0.113.10/#" + jumpBean.url);
                    mContext.startActivity(intent);
                } catch (Exception e) {

                }
            }
        });
        // Opens the login screen; the message data is ignored and no reply is sent.
        webview.registerHandler("jumpToLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i("jumpToLogin===jumpToLogin");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);

            }
        });
        // Builds a web share card from the page's title, content and url, then offers only targets
        // whose apps are installed. For example, with the WEIXIN app present and the QQ app
        // absent, the panel lists WEIXIN and WEIXIN_CIRCLE only; with neither app present, a toast
        // is shown and no panel opens.
        webview.registerHandler("share", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i("share===" + data);
                ShareBean shareBean = new Gson().fromJson(data, ShareBean.class);
                UMImage umImage = new UMImage(getActivity(), R.mipmap.jstnlogo);
                // Unlike jump, a slash is inserted after '#', so here the page sends its path
                // without one.
                UMWeb web = new UMWeb("http://203.0.113.10/#/" + shareBean.url);
                // Concatenating with an empty string turns a missing title into the text "null"
                // instead of passing null.
                web.setTitle("" + shareBean.title);
                web.setThumb(umImage);
                web.setDescription(shareBean.content);
                if (isWeixinAvilible(getActivity())) {
                    if (isQQClientAvailable(getActivity())) {
                        new ShareAction(getActivity()).withText(shareBean.title)
                                .withMedia(web)
                                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                .setCallback(shareListener).open();
                    } else {
                        new ShareAction(getActivity()).withText(shareBean.title)
                                .withMedia(web)
                                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(shareListener).open();
                    }
                } else {
                    if (isQQClientAvailable(getActivity())) {
                        new ShareAction(getActivity()).withText(shareBean.title)
                                .withMedia(web)
                                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                .setCallback(shareListener).open();
                    } else {
                        ToastUtils.show(getActivity(), "未检测到");
                    }
                }
            }
        });
    }

    /**
     * Request code for the image picker; onActivityResult ignores results that carry any other
     * code.
     */
    int RESULT_CODE = 0;
    private String title;

    protected void initView() {
        url = "http://203.0.113.10/#/circle";
        webview.setVisibility(View.GONE);
        // Visibility follows connectivity only at setup; onReceivedTitle changes it again for each
        // page that loads.
        if (isNetworkConnected(getActivity())) {
            webview.setVisibility(View.VISIBLE);
        } else {
            webview.setVisibility(View.GONE);
        }
        webview.setWebViewClient(new MyWebViewClient(webview));
        webview.setDefaultHandler(new myHadlerCallBack());
        progressDialog = new MyLoadingDialog(getActivity(), R.style.TranslucentTheme);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // initData loads url, so url has to be assigned above before this call.
        initData();
    }

    /**
     * Adds nothing of its own, so the WebView keeps the bridge client's handling of page messages.
     */
    class MyWebViewClient extends BridgeWebViewClient {
        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }
    }

    private String empty = "file:///android_asset/wangluo.html";

    public void initData() {
        webview.loadUrl(url);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webview.setWebViewClient(new MyWebViewClient(webview));
        webview.setDefaultHandler(new myHadlerCallBack());
        // With no cache, every load and refresh fetches the page again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100, so only 99 and 100 close the dialog and end the
                // refresh spinner.
                if (newProgress > 98) {
                    progressDialog.dismiss();
                    mRefresh.finishRefresh();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtils.i("title===" + title);
                // A title carrying an error marker hides the WebView, unless it also contains both
                // ".html" and "appPage". For example, an appPage .html title that contains 404
                // stays visible.
                if (title.contains("Error report") || title.contains("404") || title.contains("未连接") || title.contains("无法")) {
                    if (title.indexOf(".html") != -1 && title.indexOf("appPage") != -1) {

                        webview.setVisibility(View.VISIBLE);
                    } else {

                        webview.setVisibility(View.GONE);
                    }
                    return;
                }
                // Any other title shows the view again, undoing an earlier hide or the offline
                // hide set in initView.
                webview.setVisibility(View.VISIBLE);
            }

            // File upload callbacks; all variants hand off to pickFile()
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String AcceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String AcceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // The callback is held until onActivityResult hands it the picked image.
                mUploadMessage = uploadMsg;
                pickFile();
            }

            // Android 5 and later call this, not the hidden methods above: the same pick
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                openFileChooser(Utils.oneFile(filePathCallback));
                // Returning true tells the WebView that this code will answer the callback itself.
                return true;
            }
        });
    }

    /**
     * Handles bridge messages sent without a handler name by showing their data as a toast, but
     * only when the page passed a callback; no reply is sent.
     */
    class myHadlerCallBack extends DefaultHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (function != null) {
                Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private int index = 0;

    private List<VideoType> videos = new ArrayList<>();

    private void nextVideos() {
    }

    /**
     * Asks any app that returns content for one image; the result arrives in onActivityResult
     * under RESULT_CODE.
     */
    public void pickFile() {
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.setType("image/*");
        startActivityForResult(chooserIntent, RESULT_CODE);
    }

    // The picked image goes to the page's file input
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for other requests, or results that arrive when no upload is waiting, are
        // dropped.
        if (requestCode != RESULT_CODE || mUploadMessage == null) {
            return;
        }
        // A cancel or an empty intent sends null, which still answers the page's file input so it
        // is not left waiting.
        Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
        mUploadMessage.onReceiveValue(result);
        // Cleared so that a later result cannot answer the same upload twice.
        mUploadMessage = null;
    }

    /**
     * Returns true only when a context is given and an active network reports itself available; a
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
     * Scans every installed package for one exact name, returns true on the first match, and
     * returns false for a null list.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isQQClientAvailable with a different package name; the share handler uses both
     * results to pick its targets.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform == SHARE_MEDIA.WEIXIN) {
            }
            if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            }
            if (platform == SHARE_MEDIA.QQ) {
            }
            if (platform == SHARE_MEDIA.QZONE) {
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Pending file upload callback shared by the chrome client and onActivityResult; it is null
     * when no pick is open.
     */
    ValueCallback<Uri> mUploadMessage;

}
