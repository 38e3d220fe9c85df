package cn.com.obrelio.ui.ui.activitys;

/**
 * A web page that another page jumps to (extra "url"): the general web page screen, with its bridge and comment bar.
 */
public class ShopWebViewActivity extends WebViewActivity {
}
