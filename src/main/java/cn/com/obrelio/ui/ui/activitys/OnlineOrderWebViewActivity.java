package cn.com.obrelio.ui.ui.activitys;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.base.NewSwipeBackActivity;
import cn.com.obrelio.ui.model.bean.Data;
import cn.com.obrelio.ui.model.bean.JumpBean;
import cn.com.obrelio.ui.model.bean.KeyBean;
import cn.com.obrelio.ui.widget.theme.ColorTextView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;

/**
 * Checkout of a photo-book order: the order page, which asks for the order through getValue ("order": the
 * {"key":"order","value":{...}} that OnlineAlbumView hands over as "onlineOrder", kept under "order" like the
 * cart's order, where the shipping and pay page reads it too) and goes on to that page through jump.
 */
public class OnlineOrderWebViewActivity extends NewSwipeBackActivity {
    @BindView(R.id.webview)
    BridgeWebView webview;
    @BindView(R.id.title_name)
    ColorTextView titleName;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_shop_webview;
    }

    @Override
    protected void onBaseCreate() {
        titleName.setText("确认订单");
        // Stored before the page loads, so the page's getValue("order") finds it.
        App.editor.putString("order", getIntent().getStringExtra("onlineOrder"));
        App.editor.commit();
        // The order page needs DOM storage (localStorage) to run.
        webview.getSettings().setDomStorageEnabled(true);
        webview.registerHandler("getValue", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!App.ownPage(webview.getUrl())) return; // stored values go to the app's own pages only
                Data value = new Data();
                value.key = new Gson().fromJson(data, KeyBean.class).key;
                // "order" is answered with the stored JSON as it is; the other keys are wrapped as
                // {"key":...,"value":...}. An unknown key gets its key back with no value set
                // here.
                switch (value.key) {
                    case "order":
                        function.onCallBack(App.sp.getString("order", ""));
                        return;
                    case "token":
                        value.value = App.sp.getString("token", "");
                        break;
                    case "userId":
                        value.value = App.sp.getString("user_id", "");
                        break;
                }
                function.onCallBack(new Gson().toJson(value));
            }
        });
        webview.registerHandler("jump", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(OnlineOrderWebViewActivity.this, MyShippingWebViewActivity.class);
                // The url from the page is put after "#/" on the same host: {"url":"a/b"} opens
                // the route a/b.
                intent.putExtra("url", "http://203.0.113.10/#/" + new Gson().fromJson(data, JumpBean.class).url);
                startActivity(intent);
            }
        });
        webview.loadUrl("http://203.0.113.10/#/confirmOrder");
    }

    @OnClick({R.id.rl_back})
    public void OnClick(View view) {
        finish();
    }
}
