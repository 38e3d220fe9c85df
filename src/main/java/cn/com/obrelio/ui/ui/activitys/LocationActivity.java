/*
 * Shows a driving route between the user and a shop in a WebView that loads a bundled asset page
 * and calls its startDrivingRoute script function. Shop coordinates come from intent extras and
 * user coordinates from the "lat" and "lon" strings in App.sp. initView reads them before initData
 * loads the page, so onPageFinished can pass all four numbers when none of them is zero, and
 * otherwise falls back to the comma-separated "location" and "shop_location" strings. The view is
 * hidden when a page starts and shown again on high progress or an ordinary title. Link navigation
 * is replaced by a new route call.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.base.BaseActivity;
import cn.com.obrelio.ui.model.bean.OrderBean;
import cn.com.obrelio.ui.widget.MyLoadingDialog;
import cn.com.obrelio.ui.widget.galleryview.LogUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

public class LocationActivity extends BaseActivity {

    private static final String TAG = "WebViewActivity";
    @BindView(R.id.webView)
    WebView webview;
    @BindView(R.id.rl_menu)
    RelativeLayout mRlMenu;
    @BindView(R.id.iv_menu)
    ImageView mIvMenu;
    int RESULT_CODE = 0;
    ValueCallback<Uri> mUploadMessage;
    @BindView(R.id.title_name)
    ColorTextView titleName;
    private AudioManager audioManager; // 音频管理器
    private AudioManager.OnAudioFocusChangeListener listener;
    private String empty = "file:///android_asset/wangluo.html";
    private String bdurl = "file:///android_asset/daohang.html";
    private String title;
    private OrderBean ob = new OrderBean();
    private MyLoadingDialog progressDialog;
    private String od = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdlocation_webview);
        // The returned Unbinder is kept in unbinder. Binding must happen before initView, which
        // uses titleName and webview.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * User coordinates parsed from App.sp strings with a "0" default, so a missing value becomes
     * 0.0 and rules out the four-number route call.
     */
    private double lon;// 用户经度
    private double lat;
    /**
     * Shop coordinates from the intent. They stay 0.0 when the extra is absent or zero, and the
     * route code treats 0.0 as unknown.
     */
    private double shoplat;// 商家纬度
    private double shoplon;

    protected void initView() {
        titleName.setText("到这里去");
        // A zero extra counts as missing because 0 is also the default returned when the key is
        // absent.
        if (getIntent().getDoubleExtra("shoplat", 0) != 0) {
            shoplat = getIntent().getDoubleExtra("shoplat", 0);
        }
        if (getIntent().getDoubleExtra("shoplon", 0) != 0) {
            shoplon = getIntent().getDoubleExtra("shoplon", 0);

        }
        // Double.valueOf throws NumberFormatException for a non-numeric string, so these keys must
        // hold plain decimal text.
        lat = Double.valueOf(App.sp.getString("lat", "0"));
        lon = Double.valueOf(App.sp.getString("lon", "0"));
        LogUtils.i("");
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // The WebView draws into a software layer while the window itself requests hardware
        // acceleration.
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }

    @SuppressLint("NewApi")
    private void initData() {

        // Loads the bundled route page. The route for the loaded page is drawn in onPageFinished
        // once loading completes.
        webview.loadUrl(bdurl);
        webview.loadUrl("javascript:startDrivingRoute(" + App.sp.getString("location", "") + "," + App.sp.getString("shop_location", "") + ")");

        WebSettings webSettings = webview.getSettings();
        // JavaScript must be enabled for any startDrivingRoute call to run inside the page.
        webSettings.setJavaScriptEnabled(true);// 支持JS

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置支持H5 localStorage，默认为false
        webSettings.setDomStorageEnabled(true);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置编码
        webSettings.setDefaultTextEncodingName("utf-8");

        //初始化
        String url = "javascript:startDrivingRoute(" + App.sp.getString("location", "") + "," + App.sp.getString("shop_location", "") + ")";
        webview.evaluateJavascript(url,
                new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
        // Progress above 98 shows the view again after onPageStarted hid it.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                    if (newProgress > 98) {
                        view.setVisibility(View.VISIBLE);
                    }

            }


            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title containing an error word hides the view unless the title also contains
                // both ".html" and "appPage". For example, "404 appPage.html" stays visible and
                // "404 Not Found" is hidden.
                if (title.contains("Error report") || title.contains("404") || title.contains("未连接") || title.contains("无法")) {
                    if (title.indexOf(".html") != -1 && title.indexOf("appPage") != -1) {
                        webview.setVisibility(View.VISIBLE);
                    } else {
                        webview.setVisibility(View.GONE);
                    }
                } else {
                    if (webview != null) {
                        webview.setVisibility(View.VISIBLE);
                    }

                }


            }


        });
        // Together with the chrome client, this keeps the page hidden from the start of a load
        // until progress or a title shows it again.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webview.setVisibility(View.GONE);
            }

            // Returning true keeps the WebView on the route page. Instead of following the link,
            // the route script is run again with the stored location strings.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.i("bdurl===" + bdurl);
                view.loadUrl("javascript:startDrivingRoute(" + App.sp.getString("location", "") + "," + App.sp.getString("shop_location", "") + ")");
                return true;
            }

            // Handles the request-based callback the same way, so navigation is blocked on either
            // callback path.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtils.i("bdurl===" + bdurl);
                view.loadUrl("javascript:startDrivingRoute(" + App.sp.getString("location", "") + "," + App.sp.getString("shop_location", "") + ")");
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The preferred branch needs all four numbers and passes them as lon, lat,
                // shoplon, shoplat. For example, user 116.40,39.90 and shop 116.41,39.91 gives
                // startDrivingRoute(116.4,39.9,116.41,39.91).
                if (shoplat != 0 && shoplon != 0 && lat != 0 && lon != 0) {
                    view.loadUrl("javascript:startDrivingRoute(" + lon + "," + lat + "," + shoplon + "," + shoplat + ")");

                } else if (App.sp.getString("location", "").contains(",") && App.sp.getString("shop_location", "").contains(",")) {
                    // Splits each stored string on its commas and parses parts 0 and 1 into the
                    // same argument positions. For example, "116.4,39.9" yields 116.4 and 39.9,
                    // and any further parts are ignored.
                    view.loadUrl("javascript:startDrivingRoute(" + Double.valueOf(App.sp.getString("location", "").split(",")[0]) + "," + Double.valueOf(App.sp.getString("location", "").split(",")[1]) + "," + Double.valueOf(App.sp.getString("shop_location", "").split(",")[0]) + "," + Double.valueOf(App.sp.getString("shop_location", "").split(",")[1]) + ")");
                }
            }

        });
    }


    private void initEvent() {


    }

    /**
     * Only the back area is wired here, and it closes the screen.
     */
    @OnClick({R.id.rl_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back://返回

                finish();
                break;
        }
    }


}
