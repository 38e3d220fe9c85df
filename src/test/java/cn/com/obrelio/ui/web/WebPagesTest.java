/*
 * Robolectric tests of the app's web-view screens, in which the test plays the page side of the
 * JavaScript bridge. page() marks the page as loaded, feeds a handler call into the bridge, runs
 * the main looper and then reads the last script that Java evaluated, unwrapping the message
 * inside it. setUp stores the token tk1 and the user id 7 that getValue answers with. Values one
 * page stores with setValue are read back on other screens, which is how the cart, shipping and
 * address pages pass data along. Other tests cover tab pages, jump navigation to particular
 * activities, redirects to login, the withholding of credentials from pages outside HOST, and the
 * payment handoff with its result sent back to the page.
 */
package cn.com.obrelio.ui.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.TestSupport;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.ui.activitys.AddShippingWebViewActivity;
import cn.com.obrelio.ui.ui.activitys.CartWebViewActivity;
import cn.com.obrelio.ui.ui.activitys.LoginActivity;
import cn.com.obrelio.ui.ui.activitys.MainActivity;
import cn.com.obrelio.ui.ui.activitys.MyOrderWebViewActivity;
import cn.com.obrelio.ui.ui.activitys.MyShippingWebViewActivity;
import cn.com.obrelio.ui.ui.activitys.OnlineOrderWebViewActivity;
import cn.com.obrelio.ui.ui.activitys.PayWebViewActivity;
import cn.com.obrelio.ui.ui.activitys.ShopDetailWebViewActivity;
import cn.com.obrelio.ui.ui.activitys.ShopWebViewActivity;
import cn.com.obrelio.ui.ui.activitys.WebViewActivity;
import cn.com.obrelio.ui.ui.fragments.classification.ClassificationFragment;
import cn.com.obrelio.ui.ui.fragments.discover.DiscoverFragment;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** The web-page screens (J31-J33); the test plays each page's part over the bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * The base of the app's own pages. The tests expect some screens to join paths with a slash
     * ("/mall", "/cart") and others without one ("welfare", "alashan").
     */
    private static final String HOST = "http://203.0.113.10/#";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        TestSupport.enableClicks();
        // tk1 and 7 are the values getValue must answer with on the app's pages and must never
        // send to pages outside HOST.
        App.editor.putString("token", "tk1").putString("user_id", "7").commit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The page has loaded: the bridge's page side is in and what Java sent before is delivered. */
    private static void pageLoaded(BridgeWebView web) {
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    /** The page calls a Java handler; returns the reply sent back to the page (null if none). */
    private static String page(BridgeWebView web, String handler, String data) throws Exception {
        // Marking the page as loaded on every call means a test never has to track whether it did
        // so already.
        pageLoaded(web);
        // Every call reuses the callback id js_1, so only the last message Java sent counts as the
        // reply.
        JSONObject m = new JSONObject().put("handlerName", handler).put("data", data).put("callbackId", "js_1");
        web.handlePageMessage(m.toString());
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject sent = lastSent(web);
        // A sent message without responseId is Java calling a page handler (such as
        // searchProduct), not a reply, so it yields null, as does a missing or non-bridge script.
        return sent == null || !sent.has("responseId") ? null : sent.optString("responseData", null);
    }

    /** The last message Java sent to the page, or null. */
    private static JSONObject lastSent(BridgeWebView web) throws Exception {
        // The script has the form _fromNative("…"); with the message as a quoted JSON string.
        String js = shadowOf(web).getLastEvaluatedJavascript();
        String head = "WebViewJavascriptBridge._fromNative(";
        if (js == null || !js.startsWith(head)) {
            return null;
        }
        // Cutting the prefix and the last two characters leaves the quoted literal; the tokener
        // turns it into the message text, which is then parsed again as a JSON object.
        return new JSONObject((String) new JSONTokener(js.substring(head.length(), js.length() - 2)).nextValue());
    }

    private static String value(String reply) throws Exception {
        // getValue replies wrap their answer as {"value": …}.
        return new JSONObject(reply).getString("value");
    }

    private static Fragment tab(MainActivity main, int button, Class<?> type) {
        ((android.widget.RadioGroup) main.findViewById(R.id.tab_rg_menu)).check(button);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type);
    }

    private static <T extends Activity> T open(Class<T> type, String url) {
        // Screens take their page from the "url" extra. The order screens are also opened with
        // null and load their own page.
        return Robolectric.buildActivity(type, new Intent().putExtra("url", url)).setup().get();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        Intent next = TestSupport.nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The target is built with the exact intent that was started, extras included.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void mallSearchesGoesToCartAndOpensProducts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mall = tab(main, R.id.rb_mall, ClassificationFragment.class).getView();
        BridgeWebView web = (BridgeWebView) mall.findViewById(R.id.webview);
        assertEquals(HOST + "/mall", shadowOf(web).getLastLoadedUrl());
        pageLoaded(web);

        mall.findViewById(R.id.iv_search).performClick();
        // An empty search is refused by a toast before anything is sent to the page.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) mall.findViewById(R.id.et_search_key)).setText("相册");
        TestSupport.enableClicks();
        mall.findViewById(R.id.iv_search).performClick();
        JSONObject search = lastSent(web);
        assertEquals("searchProduct", search.getString("handlerName"));
        assertEquals("相册", new JSONObject(search.getString("data")).getString("searchString"));

        TestSupport.enableClicks();
        mall.findViewById(R.id.iv_goto_cart).performClick();
        JSONObject cart = lastSent(web);
        assertEquals("jumpToCart", cart.getString("handlerName"));
        // jumpToCart carries the stored token as its value.
        assertEquals("tk1", value(cart.getString("data")));
        // The test answers as the page, with responseId set to the callbackId Java chose; that
        // runs Java's callback, which toasts the reply text.
        web.handlePageMessage(new JSONObject().put("responseId", cart.getString("callbackId"))
                .put("responseData", "ok").toString());
        assertEquals("网页在获取你的位置，ok", ShadowToast.getTextOfLatestToast());

        // A relative url without a leading slash ("communityDetail…") and one with it
        // ("/searchProduct…") both resolve to HOST plus "/" plus the path.
        page(web, "jump", "{\"url\":\"communityDetail?productId=3\"}");
        Intent product = TestSupport.nextStarted(main);
        assertEquals(ShopDetailWebViewActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(HOST + "/communityDetail?productId=3", product.getStringExtra("url"));
        page(web, "jump", "{\"url\":\"/searchProduct?searchString=x\"}");
        assertEquals(HOST + "/searchProduct?searchString=x", TestSupport.nextStarted(main).getStringExtra("url"));
    }

    @Test
    public void pageValuesAnswerPerKey() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BridgeWebView mall = (BridgeWebView) tab(main, R.id.rb_mall, ClassificationFragment.class).getView()
                .findViewById(R.id.webview);
        assertEquals("tk1", value(page(mall, "getValue", "{\"key\":\"token\"}")));
        // The page's key userId is answered from the stored "user_id".
        assertEquals("7", value(page(mall, "getValue", "{\"key\":\"userId\"}")));
        String pos = "{\"key\":\"position\",\"value\":\"31.2,121.4\"}";
        // setValue echoes the message back. The position stored on the mall tab is then read on
        // the circle tab, so values are shared across screens.
        assertEquals(pos, page(mall, "setValue", pos));
        assertEquals(pos, value(page(mall, "getValue", "{\"key\":\"position\"}")));
        BridgeWebView circle = (BridgeWebView) tab(main, R.id.rb_circle, DiscoverFragment.class).getView()
                .findViewById(R.id.webview);
        assertEquals(pos, value(page(circle, "getValue", "{\"key\":\"position\"}")));
    }

    @Test
    public void circleSharesAPost() throws Exception {
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
        // The installed package and the preset platform let the share complete without a chooser.
        ShareAction.setShareResult(SHARE_MEDIA.WEIXIN);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View circle = tab(main, R.id.rb_circle, DiscoverFragment.class).getView();
        BridgeWebView web = (BridgeWebView) circle.findViewById(R.id.webview);
        assertEquals(HOST + "/circle", shadowOf(web).getLastLoadedUrl());
        assertEquals("圈子", ((TextView) circle.findViewById(R.id.title_name)).getText().toString());

        // The share url resolves against HOST and the title becomes the share text; content is not
        // checked.
        page(web, "share", "{\"url\":\"post?id=5\",\"title\":\"宝宝周岁\",\"content\":\"来看看\"}");
        ShareAction shared = ShareAction.getLastShared();
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals("宝宝周岁", shared.getText());
        assertEquals(HOST + "/post?id=5", shared.getMedia().getUrl());
        ShareAction.setShareResult(null);

        page(web, "jump", "{\"url\":\"/post?id=5\"}");
        Intent post = TestSupport.nextStarted(main);
        // On the circle tab a jump opens ShopWebViewActivity.
        assertEquals(ShopWebViewActivity.class.getName(), post.getComponent().getClassName());
    }

    @Test
    public void circleAndMallPagesTakeAPickedImage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BridgeWebView[] webs = {(BridgeWebView) tab(main, R.id.rb_circle, DiscoverFragment.class).getView()
                .findViewById(R.id.webview), (BridgeWebView) tab(main, R.id.rb_mall, ClassificationFragment.class)
                .getView().findViewById(R.id.webview)};
        for (BridgeWebView web : webs) {
            Uri[][] files = new Uri[1][];
            // The one-element array lets the lambda store the Uris that the chooser delivers.
            shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> files[0] = value, null);
            Intent pick = TestSupport.nextStarted(main);
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            Uri image = Uri.parse("content://media/external/images/media/1");
            // The pick result goes to the main activity, because that is the activity that started
            // the pick.
            shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
            assertArrayEquals(new Uri[]{image}, files[0]);
        }
    }

    @Test
    public void webPageTakesAComment() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_love_welfare).performClick();
        WebViewActivity welfare = follow(main, WebViewActivity.class);
        BridgeWebView web = (BridgeWebView) welfare.findViewById(R.id.webview);
        assertEquals(HOST + "welfare", shadowOf(web).getLastLoadedUrl());
        page(web, "setTitle", "{\"title\":\"爱心福利\"}");
        assertEquals("爱心福利", ((TextView) welfare.findViewById(R.id.title_name)).getText().toString());
        View bar = welfare.findViewById(R.id.linear_comment);
        // textInput shows the comment bar. showToast then shows its text, hides the bar and
        // empties the input.
        page(web, "textInput", "{}");
        assertEquals(View.VISIBLE, bar.getVisibility());
        ((EditText) welfare.findViewById(R.id.et_comment)).setText("很好");
        page(web, "showToast", "{\"text\":\"评价成功\"}");
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("", ((EditText) welfare.findViewById(R.id.et_comment)).getText().toString());
        page(web, "jump", "{\"url\":\"alashan\"}");
        assertEquals(HOST + "alashan", follow(welfare, ShopWebViewActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void noTokenJumpsToLogin() throws Exception {
        App.editor.remove("token").commit();
        WebViewActivity web = open(WebViewActivity.class, HOST + "welfare");
        // Without a token, getValue answers an empty string, and the screen starts login and
        // finishes.
        assertEquals("", value(page((BridgeWebView) web.findViewById(R.id.webview), "getValue", "{\"key\":\"token\"}")));
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(web).getComponent().getClassName());
        assertTrue(web.isFinishing());

        ShopDetailWebViewActivity cart = open(ShopDetailWebViewActivity.class, HOST + "/cart?userId=");
        // The cart page's jumpToLogin has the same effect on the product screen.
        page((BridgeWebView) cart.findViewById(R.id.webview), "jumpToLogin", "{}");
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(cart).getComponent().getClassName());
        assertTrue(cart.isFinishing());
    }

    /** A page away from the app's own (a banner's link to another site, a link followed from a page) gets no token. */
    @Test
    public void pagesAwayFromTheAppGetNoTokenOrUserId() throws Exception {
        String away = "http://news.example.com/a.html";
        PayWebViewActivity pay = open(PayWebViewActivity.class, away);
        BridgeWebView payWeb = (BridgeWebView) pay.findViewById(R.id.webview);
        pageLoaded(payWeb);
        // The pay screen's first injected script for a page outside HOST must not carry the token.
        assertFalse(shadowOf(payWeb).getLastEvaluatedJavascript().contains("tk1"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View[] screens = {tab(main, R.id.rb_mall, ClassificationFragment.class).getView(),
                tab(main, R.id.rb_circle, DiscoverFragment.class).getView(), pay.getWindow().getDecorView(),
                open(WebViewActivity.class, away).getWindow().getDecorView(),
                open(CartWebViewActivity.class, HOST + "/cart").getWindow().getDecorView(),
                open(MyShippingWebViewActivity.class, HOST + "/shipping").getWindow().getDecorView(),
                open(AddShippingWebViewActivity.class, HOST + "/addAddress").getWindow().getDecorView(),
                open(OnlineOrderWebViewActivity.class, null).getWindow().getDecorView(),
                open(MyOrderWebViewActivity.class, null).getWindow().getDecorView()};
        for (View screen : screens) {
            BridgeWebView web = (BridgeWebView) screen.findViewById(R.id.webview);
            // Each screen is moved to the outside page, so the check depends on the page now
            // loaded, not on the one the screen opened with.
            web.loadUrl(away);
            // Outside HOST, getValue gets no reply at all, not even an empty value.
            assertNull(page(web, "getValue", "{\"key\":\"token\"}"));
            assertNull(page(web, "getValue", "{\"key\":\"userId\"}"));
        }
        TestSupport.click(screens[0].findViewById(R.id.iv_goto_cart));
        // The cart button there sends an empty value instead of the token.
        assertEquals("", value(lastSent((BridgeWebView) screens[0].findViewById(R.id.webview)).getString("data")));
    }

    @Test
    public void pageErrorHidesTheWebView() throws Exception {
        WebViewActivity activity = open(WebViewActivity.class, HOST + "/news");
        BridgeWebView web = (BridgeWebView) activity.findViewById(R.id.webview);
        // A 404 title hides the web view, and a normal title shows it again and becomes the screen
        // title.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "404 Not Found");
        assertEquals(View.GONE, web.getVisibility());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "资讯");
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("资讯", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
    }

    @Test
    public void cartShippingAddressAndPay() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        page((BridgeWebView) tab(main, R.id.rb_mall, ClassificationFragment.class).getView().findViewById(R.id.webview),
                "jump", "{\"url\":\"cart?userId=7\"}");
        ShopDetailWebViewActivity cart = follow(main, ShopDetailWebViewActivity.class);
        assertEquals(HOST + "/cart?userId=7", cart.getIntent().getStringExtra("url"));
        BridgeWebView cartWeb = (BridgeWebView) cart.findViewById(R.id.webview);
        String payObj = "{\"key\":\"payObj\",\"value\":{\"ids\":[1,2],\"amount\":300}}";
        // The payment object is stored on the cart page and read back on the shipping page.
        assertEquals(payObj, page(cartWeb, "setValue", payObj));
        page(cartWeb, "jump", "{\"url\":\"shipping\"}");
        MyShippingWebViewActivity shipping = follow(cart, MyShippingWebViewActivity.class);
        BridgeWebView shipWeb = (BridgeWebView) shipping.findViewById(R.id.webview);
        assertEquals(HOST + "/shipping", shadowOf(shipWeb).getLastLoadedUrl());
        // payObj comes back as the whole setValue message, not wrapped under "value" the way
        // position is.
        assertEquals(payObj, page(shipWeb, "getValue", "{\"key\":\"payObj\"}"));

        page(shipWeb, "jump", "{\"url\":\"addAddress\"}");
        AddShippingWebViewActivity address = follow(shipping, AddShippingWebViewActivity.class);
        BridgeWebView addWeb = (BridgeWebView) address.findViewById(R.id.webview);
        String order = "{\"key\":\"order\",\"value\":{\"name\":\"李雷\",\"phone\":\"13800000001\"}}";
        page(addWeb, "setValue", order);
        assertEquals(order, page(addWeb, "getValue", "{\"key\":\"order\"}"));
        // back closes the address screen; the order it stored stays readable from the shipping
        // page.
        page(addWeb, "back", "{}");
        assertTrue(address.isFinishing());
        assertEquals("李雷", new JSONObject(page(shipWeb, "getValue", "{\"key\":\"order\"}"))
                .getJSONObject("value").getString("name"));

        // finalPay starts the payment screen with only the charge's value object as the CHARGE
        // extra.
        page(shipWeb, "finalPay", "{\"key\":\"charge\",\"value\":{\"id\":\"ch_1\",\"amount\":300}}");
        Intent pay = TestSupport.nextStarted(shipping);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("{\"id\":\"ch_1\",\"amount\":300}", pay.getStringExtra(
                "com.pingplusplus.android.PaymentActivity.CHARGE"));
        // the page that asked for the payment hears how it ended
        Pingpp.setNextPaymentPaid();
        PaymentActivity paying = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        // The payment screen's result is handed to the shipping screen, which must answer the
        // page's finalPay call with "success".
        shadowOf(shipping).receiveResult(pay, shadowOf(paying).getResultCode(), shadowOf(paying).getResultIntent());
        assertEquals("success", lastSent(shipWeb).getString("responseData"));
    }

    @Test
    public void myOrdersPayAndOpenAProduct() throws Exception {
        MyOrderWebViewActivity orders = Robolectric.buildActivity(MyOrderWebViewActivity.class).setup().get();
        BridgeWebView web = (BridgeWebView) orders.findViewById(R.id.webview);
        // The orders screen, built with no url, loads HOST plus "/order" by itself.
        assertEquals(HOST + "/order", shadowOf(web).getLastLoadedUrl());
        page(web, "finalPay", "{\"key\":\"charge\",\"value\":{\"id\":\"ch_2\"}}");
        assertEquals(PaymentActivity.class.getName(), TestSupport.nextStarted(orders).getComponent().getClassName());
        page(web, "jump", "{\"url\":\"evaluate?orderId=4\"}");
        assertEquals(HOST + "/evaluate?orderId=4",
                follow(orders, ShopWebViewActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void payPageMovesBetweenProjectPages() throws Exception {
        PayWebViewActivity pay = open(PayWebViewActivity.class, HOST + "project");
        BridgeWebView web = (BridgeWebView) pay.findViewById(R.id.webview);
        pageLoaded(web);
        // The pay page's first injected script calls getValue.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("getValue"));
        assertEquals("tk1", value(page(web, "getValue", "{\"key\":\"token\"}")));
        // On the pay screen, jumps to alashan and subProject load in the same web view. A jump to
        // communityDetail changes nothing, and no activity is started.
        page(web, "jump", "{\"url\":\"alashan\"}");
        assertEquals(HOST + "alashan", shadowOf(web).getLastLoadedUrl());
        page(web, "jump", "{\"url\":\"subProject?projectId=2\"}");
        assertEquals(HOST + "subProject?projectId=2", shadowOf(web).getLastLoadedUrl());
        page(web, "jump", "{\"url\":\"communityDetail\"}");
        assertEquals(HOST + "subProject?projectId=2", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}
