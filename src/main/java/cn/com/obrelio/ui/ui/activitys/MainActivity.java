/*
 * Hosts the tabbed main view, starts Baidu location updates for the home page, and handles the
 * result of the home page's QR scan. Location starts the first time a RecommendFragment attaches:
 * one LocationClient is built, its listener forwards each fix to that fragment's recommendView,
 * and onDestroy stops the client. A scan result that is a web address opens WebViewActivity; any
 * other scanned text is shown in a toast.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.BaseActivity;
import cn.com.obrelio.ui.ui.fragments.RecommendFragment;
import cn.com.obrelio.ui.ui.view.MainView;
import cn.com.obrelio.ui.widget.galleryview.ToastUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * The main screen with its tabs.
 */
public class MainActivity extends BaseActivity {
    /** The QR scan that the home page starts. */
    private static final int REQUEST_CODE = 9;
    @BindView(R.id.main_view)
    MainView mainView;
    private LocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, since the bound views are looked up in the layout
        // just set.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The home page takes the device's location: locate once it is there.
        if (fragment instanceof RecommendFragment && mLocationClient == null) {
            final RecommendFragment home = (RecommendFragment) fragment;
            // Because of the null check, a later RecommendFragment attach reuses this first client
            // and listener. The application context keeps the client from holding the activity.
            mLocationClient = new LocationClient(getApplicationContext());
            mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // recommendView may not be bound yet when a fix arrives, so a fix that comes
                    // before then is dropped.
                    if (home.recommendView != null) {
                        home.recommendView.locationValue(location);
                    }
                }
            });
            mLocationClient.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this screen's scan with a success result type is handled; a cancelled scan or any
        // other request code does nothing here.
        if (requestCode == REQUEST_CODE && data != null && data.getExtras() != null
                && data.getExtras().getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
            String code = data.getExtras().getString(CodeUtils.RESULT_STRING);
            // A web address opens as a page, like the banners' links; any other code is shown.
            if (code.startsWith("http://") || code.startsWith("https://")) {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", code);
                startActivity(intent);
            } else {
                ToastUtils.show(this, "扫描结果：" + code);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The client exists only if a RecommendFragment attached at some point.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }
}
