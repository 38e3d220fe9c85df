/*
 * Drives the online photo-book order end to end under Robolectric against a local backend. setUp
 * starts the server, creates and logs in a user, and enables clicks; tearDown stops the server
 * after each test. Each screen is built from the intent the previous screen started, and waitFor
 * lets asynchronous server answers arrive between steps. Helpers choose colour and size, put
 * picture files through the picture selector, tap grid rows with touch events, and play the
 * checkout page's bridge call. photosIn asks the server directly how many photos reached an
 * order's album.
 */
package cn.com.obrelio.ui.online;

import static cn.com.obrelio.ui.TestSupport.nextStarted;
import static cn.com.obrelio.ui.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.TestSupport;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.model.bean.JstnOrderBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.ui.activitys.MainActivity;
import cn.com.obrelio.ui.ui.activitys.OnlineAlbumActivity;
import cn.com.obrelio.ui.ui.activitys.OnlineMakeActivity;
import cn.com.obrelio.ui.ui.activitys.OnlineOrderWebViewActivity;
import cn.com.obrelio.ui.ui.activitys.OnlineSearchActivity;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AccountRoutes;
import server.Backend;

/** J27: the online photo book, from the home page's entry to the checkout page. */
@RunWith(RobolectricTestRunner.class)
public class OnlineOrderTest {
    /**
     * Bytes written as every picture file that pickPhotos creates, so each picked file has the
     * same content.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    /**
     * Server for the current test: started in setUp, stopped in tearDown, and its url() is the
     * base for the direct request in photosIn.
     */
    private Backend backend;
    private int user;

    /**
     * The order of steps matters: createUser needs the running backend, and logIn needs the id
     * that createUser returns.
     */
    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        user = AccountRoutes.createUser(backend, "13900000008", "secret8");
        TestSupport.logIn(backend, user);
        TestSupport.enableClicks();
    }

    @After
    public void tearDown() {
        // Stopping here lets the next test's setUp start a fresh server with no data left from
        // this one.
        backend.stop();
    }

    @Test
    public void ordersPhotoBookFromHomePage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home page's online entry starts the search screen; start builds that screen from the
        // intent nextStarted returns.
        main.findViewById(R.id.relative_online).performClick();
        OnlineSearchActivity search = start(OnlineSearchActivity.class, nextStarted(main));
        RecyclerView grid = (RecyclerView) search.findViewById(R.id.recycleview);
        // The first page of products must have loaded before row 0 can be tapped.
        waitFor(() -> grid.getAdapter().getItemCount() >= 6);
        tap(grid, 0);
        Intent product = nextStarted(search);
        // Row 0 of the grid carries product 101, which is passed to the next screen as the id
        // extra.
        assertEquals(101, product.getIntExtra("id", 0));

        OnlineMakeActivity make = start(OnlineMakeActivity.class, product);
        assertEquals("宝宝成长纪念册", title(make));
        // Colour row 0 and size row 1; for this choice the album screen asks for 3 to 6 photos,
        // and exactly 3 are picked below, the minimum.
        OnlineAlbumActivity album = choose(make, 0, 1);
        assertEquals("请上传3-6张照片", ((EditText) album.findViewById(R.id.et_photo_num)).getText().toString());
        pickPhotos(album, 3);
        ((EditText) album.findViewById(R.id.et_album_name)).setText("我的成长册");
        album.findViewById(R.id.btn_commit).performClick();
        // The checkout intent carries the order in its onlineOrder extra, which photosIn reads.
        Intent checkout = nextStarted(album);
        // submitted again (back from the checkout page): only the new photos go up, to a new album
        TestSupport.click(album.findViewById(R.id.btn_commit));
        Intent again = nextStarted(album);
        // Each of the two orders points at an album holding exactly 3 photos on the server.
        assertEquals(3, photosIn(checkout));
        assertEquals(3, photosIn(again));

        // the order page asks for the order and creates it on the server, as the page would
        OnlineOrderWebViewActivity page = start(OnlineOrderWebViewActivity.class, checkout);
        // getValue with key order returns the order JSON in the reply's value field.
        JsonObject order = new JsonParser().parse(askPage(page, "getValue", "{\"key\":\"order\"}"))
                .getAsJsonObject().getAsJsonObject("value");
        // productInfo is keyed by the product id as text; its style and size 12 come from the
        // colour and size rows chosen above.
        JsonObject choice = order.getAsJsonObject("productInfo").getAsJsonObject("101");
        assertEquals("颜色:红色;尺寸:12寸", choice.get("style").getAsString());
        assertEquals(12, choice.get("size").getAsInt());
        // Posts the order unchanged and blocks on the first emission, so the assertions below run
        // on the server's reply.
        JstnOrderBean created = GankClient.getPostRoutRetrofitInstance().jstn_orders(RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), order.toString())).toBlocking().first();
        // The server's message is used as the failure text when the code is not 200.
        assertEquals(created.message, 200, created.code);
        // The amount is a double, so it is compared within 0.001.
        assertEquals(128.0, created.data.amount, 0.001);
        assertEquals(34, created.data.typeId);
    }

    @Test
    public void asksForColourThenSize() throws Exception {
        OnlineMakeActivity make = start(OnlineMakeActivity.class, new Intent().putExtra("id", 101));
        // Both size rows must be present, so the refusals below come from a loaded screen with
        // nothing chosen.
        waitFor(() -> ((RecyclerView) make.findViewById(R.id.rv_radio_two)).getChildCount() == 2);
        // With neither choice made, the colour check is reached first.
        make.findViewById(R.id.tv_commit).performClick();
        assertEquals("请选择相册颜色", ShadowToast.getTextOfLatestToast());
        optionOf(make, R.id.rv_radio_one, 0).performClick();
        // Called again between the two taps on tv_commit, as setUp did before the first tap.
        TestSupport.enableClicks();
        make.findViewById(R.id.tv_commit).performClick();
        assertEquals("请选择相册规格", ShadowToast.getTextOfLatestToast());
        // Neither refusal started another screen.
        assertNull(shadowOf(make).getNextStartedActivity());
    }

    @Test
    public void refusesTooFewPhotosForTheChosenSize() throws Exception {
        OnlineMakeActivity make = start(OnlineMakeActivity.class, new Intent().putExtra("id", 101));
        // Size row 1 asks for at least 3 photos (see ordersPhotoBookFromHomePage), so 2 are too
        // few.
        OnlineAlbumActivity album = choose(make, 1, 1);
        pickPhotos(album, 2);
        album.findViewById(R.id.btn_commit).performClick();
        assertEquals("照片数量不够，请继续添加", ShadowToast.getTextOfLatestToast());
        // Lets pending work run so that a late start of the checkout screen would show up in the
        // check below.
        waitFor(() -> true);
        assertNull(shadowOf(album).getNextStartedActivity());
    }

    @Test
    public void pagesThroughProducts() throws Exception {
        OnlineSearchActivity search = start(OnlineSearchActivity.class, new Intent());
        RecyclerView grid = (RecyclerView) search.findViewById(R.id.recycleview);
        // Row 6 must exist before it is scrolled to.
        waitFor(() -> grid.getAdapter().getItemCount() >= 7);
        // Scrolling to row 6 loads the next page, after which the adapter holds 9 rows.
        grid.scrollToPosition(6);
        waitFor(() -> grid.getAdapter().getItemCount() == 9);
        // Row 8 is scrolled into view so that row 7 is laid out for findViewByPosition in tap.
        grid.scrollToPosition(8);
        waitFor(() -> true);
        tap(grid, 7);
        Intent product = nextStarted(search);
        // Row 7 is product 108; its title travels with the intent as well.
        assertEquals(108, product.getIntExtra("id", 0));
        assertEquals("四季写真集", product.getStringExtra("title"));
    }

    @Test
    public void failedPhotoUploadIsShown() throws Exception {
        OnlineMakeActivity make = start(OnlineMakeActivity.class, new Intent().putExtra("id", 101));
        OnlineAlbumActivity album = choose(make, 0, 1);
        // The picker's result is kept so the compressed path of a picked photo can be found.
        Intent picked = pickPhotos(album, 3);
        ((EditText) album.findViewById(R.id.et_album_name)).setText("我的成长册");
        // one picked photo is gone from the phone before it goes up
        new File(PictureSelector.obtainMultipleResult(picked).get(1).getCompressPath()).delete();
        album.findViewById(R.id.btn_commit).performClick();
        // The missing file ends the upload with this toast, and no checkout screen starts.
        waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(album).getNextStartedActivity());
    }

    @Test
    public void failedAlbumAndPhotoListAreShown() throws Exception {
        OnlineMakeActivity make = start(OnlineMakeActivity.class, new Intent().putExtra("id", 101));
        OnlineAlbumActivity album = choose(make, 0, 1);
        pickPhotos(album, 3);
        ((EditText) album.findViewById(R.id.et_album_name)).setText("我的成长册");
        album.findViewById(R.id.btn_commit).performClick();
        // the album is made, then the session ends before the photos are listed in it
        while (GankClient.getGankRetrofitInstance().myalbums(false, 1).toBlocking().first().data.totalRow == 0) {
            Thread.sleep(5);
        }
        // commit writes synchronously, so the next request the screen makes already has an empty
        // token.
        App.editor.putString("token", "").commit();
        waitFor(() -> "照片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(album).getNextStartedActivity());

        backend.stop(); // the server out of reach
        // A second submit now fails at its first step, creating the album.
        album.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "相册创建失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The photos on the server in the album of the order that the checkout page was given. */
    private int photosIn(Intent checkout) throws Exception {
        // albumId is read from the value object of the onlineOrder extra, the order the checkout
        // page was given.
        int albumId = new JsonParser().parse(checkout.getStringExtra("onlineOrder")).getAsJsonObject()
                .getAsJsonObject("value").get("albumId").getAsInt();
        // Asks the server for page 1 of the album's photos with the stored token; totalRow gives
        // the album's photo count.
        Request request = new Request.Builder().url(backend.url() + "base/v1/albums/" + albumId + "/photos?page=1")
                .header("authorization", "Bearer " + App.sp.getString("token", "")).build();
        // try-with-resources closes the response after its body is read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("totalRow").getAsInt();
        }
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        // setup runs the activity through creation to resumed, and waitFor then lets its first
        // server answers arrive.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        waitFor(() -> true);
        return activity;
    }

    private static String title(Activity activity) throws Exception {
        // The title is waited for until it is non-empty before it is read.
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_title)).length() > 0);
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Picks the colour and size at these rows and orders: the photos screen that opens. */
    private OnlineAlbumActivity choose(OnlineMakeActivity make, int colour, int size) throws Exception {
        // Both size rows must exist before rows are looked up by index.
        waitFor(() -> ((RecyclerView) make.findViewById(R.id.rv_radio_two)).getChildCount() == 2);
        optionOf(make, R.id.rv_radio_one, colour).performClick();
        optionOf(make, R.id.rv_radio_two, size).performClick();
        make.findViewById(R.id.tv_commit).performClick();
        // The order tap starts the album screen, which is built from that intent.
        return start(OnlineAlbumActivity.class, nextStarted(make));
    }

    private static View optionOf(Activity activity, int list, int row) {
        // getChildAt counts laid-out children only, so the row must be on screen; the tv view
        // inside it takes the click.
        return ((RecyclerView) activity.findViewById(list)).getChildAt(row).findViewById(R.id.tv);
    }

    /** Adds count new pictures through the "+" cell, the gallery sheet and the picker; the picker's answer. */
    private Intent pickPhotos(OnlineAlbumActivity album, int count) throws Exception {
        // Files go into the app's pictures folder; the names photo0, photo1 and so on are
        // rewritten on every call.
        File dir = album.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        for (int i = 0; i < count; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "photo" + i + ".png"))) {
                out.write(PNG);
            }
        }
        // The first child of the picker view is its list of cells.
        RecyclerView cells = (RecyclerView) ((ViewGroup) album.findViewById(R.id.it_picker_view)).getChildAt(0);
        waitFor(() -> cells.getChildCount() > 0);
        ((ViewGroup) cells.getChildAt(cells.getChildCount() - 1)).getChildAt(0).performClick();
        // The sheet's photo row starts the picture selector.
        ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
        Intent pick = nextStarted(album);
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        List<View> views = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), views);
        // CheckBox is a kind of Button, so collect lists the buttons first and then one box per
        // picture; the last count boxes are checked.
        for (View v : views.subList(views.size() - count, views.size())) {
            ((CheckBox) v).setChecked(true);
        }
        for (View v : views) {
            // Every collected view is a Button, so the cast holds; only the one reading 完成 is
            // clicked.
            if ("完成".contentEquals(((Button) v).getText())) {
                v.performClick();
            }
        }
        // The selector's result is handed back as if the selector had finished, so the album
        // screen adds the pictures.
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The list shows count pictures plus the "+" cell, for example 4 cells for 3 pictures.
        waitFor(() -> cells.getChildCount() == count + 1);
        return shadowOf(picker).getResultIntent();
    }

    /** The picker's buttons ("拍照", "完成"), then a check box per picture. */
    private static void collect(View view, List<View> found) {
        // Check boxes are caught here too, since CheckBox extends Button; the children of a Button
        // are still searched.
        if (view instanceof Button) {
            found.add(view);
        }
        // The loop only runs for ViewGroups, so leaf views end the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** Taps the grid's row at this position (the screen listens to touches, not clicks). */
    private static void tap(RecyclerView grid, int position) throws Exception {
        // The row must be laid out, or this returns null.
        View row = grid.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 10 ms apart, reads as a tap to the grid's touch
        // listener.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> true);
    }

    /** Plays the page: calls the screen's handler and returns its reply. */
    private static String askPage(Activity activity, String handler, String data) throws Exception {
        BridgeWebView web = (BridgeWebView) activity.findViewById(R.id.webview);
        // Reporting the page as finished lets the bridge take messages.
        shadowOf((WebView) web).getWebViewClient().onPageFinished(web, "http://203.0.113.10/#/confirmOrder");
        // The message has the bridge's form: handler name, data as a string, and a callback id.
        web.handlePageMessage(new JSONObject().put("handlerName", handler).put("data", data)
                .put("callbackId", "js_1").toString());
        // The reply is sent back as the argument of the last script the web view ran.
        String js = shadowOf((WebView) web).getLastEvaluatedJavascript();
        // The argument is the text between the first '(' and the last ')'.
        String message = js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'));
        // The argument is a JSON string literal; wrapping it as field m lets JSONObject unescape
        // it, and the unescaped text is the message whose responseData is returned.
        return new JSONObject(new JSONObject("{\"m\":" + message + "}").getString("m")).getString("responseData");
    }
}
