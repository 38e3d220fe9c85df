/*
 * Lists the chain stores for the city saved in shared preferences, beside a WebView that loads a
 * local map page and is driven by calls to its startDrivingRoute script. onCreate binds the views
 * first. initView then sets up the WebView and gives the list its layout manager. initData loads
 * the page, injects the route call and installs both web clients. initAdapter attaches the adapter
 * and starts the store request. The WebView is hidden whenever a page starts loading and shown
 * again by load progress or an acceptable title. The stored location and shop_location strings are
 * read again on every injection, so changes to them reach the next call.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.adpter.NearCityAdapter;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.base.BaseActivity;
import cn.com.obrelio.ui.model.bean.OrderBean;
import cn.com.obrelio.ui.model.bean.ShopsBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.widget.MyLoadingDialog;
import cn.com.obrelio.ui.widget.galleryview.LogUtils;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LocationNearActivity extends BaseActivity {

    @BindView(R.id.linear_near)
    LinearLayout mLinear;                  //附近门店布局
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv)
    TextView mTv;
    private NearCityAdapter mAdapter;

    private static final String TAG = "WebViewActivity";
    @BindView(R.id.webView)
    WebView webview;
    @BindView(R.id.title_name)
    ColorTextView titleName;
    @BindView(R.id.rl_menu)
    RelativeLayout mRlMenu;
    @BindView(R.id.iv_menu)
    ImageView mIvMenu;

    ValueCallback<Uri> mUploadMessage;
    private MyLoadingDialog progressDialog;

    int RESULT_CODE = 0;
    private String empty = "file:///android_asset/wangluo.html";
    /**
     * Local asset page loaded into the WebView by initData and logged by the client callbacks.
     */
    private String bdurl = "file:///android_asset/Map.html";
    private String title;

    private OrderBean ob = new OrderBean();
    private String od = "";

    // 音频焦点监听
    private AudioManager.OnAudioFocusChangeListener listener;
    private AudioManager audioManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdlocation_webview);
        // Binding must follow setContentView so the ids exist, and must come before the init
        // methods, which all use the @BindView fields.
        unbinder =  ButterKnife.bind(this);
        initView();
        initData();
        initAdapter();
    }

    /**
     * Runs after initView, which gives mRv its layout manager; the adapter is attached before
     * loadMore so the response has a list to fill.
     */
    private void initAdapter() {
        mAdapter = new NearCityAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        mRv.setAdapter(mAdapter);
        loadMore();
    }

    private void loadMore() {
        // An empty saved city is replaced by a default and committed before the request reads it
        // back, so the request never sends an empty city name.
        if(App.sp.getString("city_name", "").equals("")){
            App.editor.putString("city_name", "济南市");
            App.editor.commit();
        }
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // which is why the callback can touch mTv and the adapter directly.
        GankClient.getGankRetrofitInstance().shops(App.sp.getString("city_name", ""),0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ShopsBean>() {
            @Override
            public void call(ShopsBean shopsBean) {
                // The list only changes when data is present and code is 200; any other response
                // leaves the screen as it was.
                if(shopsBean.data != null){
                    if(shopsBean.code == 200) {
                        // For example, three stores give the text "<city> 共3家连锁门店", where the city
                        // is the saved name.
                        mTv.setText(App.sp.getString("city_name","")+" 共"+shopsBean.data.size()+"家连锁门店");
                        if(shopsBean.data.size() > 0) {
                            if (shopsBean.data.size() > 0) {
                                setData(false, shopsBean.data);
                            }
                        }else{
                            // An empty store list only shows a toast; the adapter keeps what it
                            // had.
                            ToastUtils.show(getApplicationContext(),"此地区暂无门店");
                        }
                    }
                }
            }
        },new Action1<Throwable>(){
            // A failed request is dropped here, so neither the count text nor the list changes.
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * Replaces the adapter's whole list with data; the boolean has no effect on the result.
     */
    private void setData(boolean b, List data) {
        if(data.size() > 0) {
        }
        mAdapter.setNewData(data);
    }

    protected void initView() {
        titleName.setText("本地全部门店");
        // Wide viewport together with overview mode lets the map page fit the view's width.
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        mLinear.setVisibility(View.VISIBLE);

        // The window is hardware accelerated, while the WebView alone is drawn on a software
        // layer.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // A RecyclerView shows no rows without a layout manager, so this has to be set before
        // initAdapter attaches the adapter.
        mRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @SuppressLint("NewApi")
    private void initData() {
        //加载进来先测定距离，并显示数据
        webview.loadUrl(bdurl);
        // Both saved strings are pasted verbatim between the parentheses, so each must already
        // read as JavaScript arguments; location, for instance, is split on its comma later as
        // lat,lng.
        webview.loadUrl("javascript:startDrivingRoute("+App.sp.getString("location", "")+","+ App.sp.getString("shop_location", "")+")");
        WebSettings webSettings = webview.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // 设置不加载缓存数据，重载
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // The same route call is sent again through evaluateJavascript, which needs the newer API
        // level covered by the NewApi suppression; its result is ignored.
        webview.evaluateJavascript("javascript:startDrivingRoute("+App.sp.getString("location", "")+","+ App.sp.getString("shop_location", "")+")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only progress 99 or 100 counts as loaded and makes the view visible.
                if (newProgress > 98) {
                    view.setVisibility(View.VISIBLE);
                    // 加载完毕
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String _title) {
                super.onReceivedTitle(view, _title);
                // A title such as "404 Not Found" contains an error marker and lacks ".html" and
                // "appPage", so it falls through to GONE; a title with none of the four markers
                // shows the page.
                if(!_title.contains("Error report")
                        && !_title.contains("404") && !_title.contains("未连接") && !_title.contains("无法")) {
                    webview.setVisibility(View.VISIBLE);
                }else if(_title.indexOf(".html")!=-1 && _title.indexOf("appPage")!=-1){
                    webview.setVisibility(View.VISIBLE);
                }else{
                    webview.setVisibility(View.GONE);
                }

            }
        });
        webview.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // Hiding on every start keeps a half-loaded or error page out of sight until
                // progress or the title callback shows it.
                super.onPageStarted(view, url, favicon);
                // 在开始加载网页时会回调
                view.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在每一次请求页面的时候会调用
                LogUtils.i("bdurl==="+bdurl );

                // Returning true cancels the navigation, so links never leave the map page; the
                // route script is run in the current page instead.
                view.loadUrl("javascript:startDrivingRoute("+App.sp.getString("location", "")+","+ App.sp.getString("shop_location", "")+")");
                return true;
            }

            // The request-based overload used by newer platform versions behaves the same as the
            // string one above.
            @android.annotation.SuppressLint("NewApi")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {

                LogUtils.i("bdurl==="+bdurl );
                // 在每一次请求页面的时候会调用
                view.loadUrl("javascript:startDrivingRoute("+App.sp.getString("location", "")+","+ App.sp.getString("shop_location", "")+")");
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);


                LogUtils.i("bdurl==="+bdurl);
                // 在结束加载网页时会回调
                if (App.sp.getString("location", "").contains(",")) {
                    // Only a location with a comma gets here; "36.65,117.12" becomes lat1 36.65
                    // and lng1 117.12, and the call sends just these two numbers. A non-numeric
                    // part makes Double.valueOf throw.
                    double lat1=Double.valueOf(App.sp.getString("location", "").split(",")[0]);
                    double lng1=Double.valueOf(App.sp.getString("location", "").split(",")[1]);
                    view.loadUrl("javascript:startDrivingRoute("+lat1+","+lng1+")");
                }
            }


        });
    }

    private void initEvent() {

    }

    /**
     * The back button is wired to this method by the binder, and it simply closes the screen.
     */
    @OnClick({R.id.rl_back})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
