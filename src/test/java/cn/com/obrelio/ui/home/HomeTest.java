/*
 * Starts the app from its launcher screen into the main screen and checks the home tab: banner,
 * star baby arrows and search, the gallery of album types, shop and city from the location, and
 * the QR scan result. main() is the shared entry and waits until the star name and banner adapter
 * are set, so tests begin on a loaded page. Location and scan answers are set statically on
 * LocationClient and CaptureActivity before the screen asks for them, and tearDown clears them.
 * Gallery tests read CardAdapter view holders to see which photo slots show or stay placeholders
 * while cards are reused.
 */
package cn.com.obrelio.ui.home;

import static cn.com.obrelio.ui.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.TestSupport;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.app.Constants;
import cn.com.obrelio.ui.ui.activitys.EveryDayStarActivity;
import cn.com.obrelio.ui.ui.activitys.MainActivity;
import cn.com.obrelio.ui.ui.activitys.MotionChildActivity;
import cn.com.obrelio.ui.ui.activitys.WebViewActivity;
import cn.com.obrelio.ui.widget.galleryview.CardAdapter;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** The home tab of the main screen (J10) and its QR scan (J12), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        // Tests call enableClicks again before each later tap.
        TestSupport.enableClicks();
    }

    @After
    public void tearDown() {
        backend.stop();
        // These values are static, so without clearing they would carry into the next test.
        LocationClient.setLocation(null);
        CaptureActivity.setScanResult(null);
    }

    /** The main screen as the launcher leads to it, once its home page shows the star baby and the banner. */
    static MainActivity main() throws Exception {
        Activity splash = Robolectric.buildActivity(TestSupport.launcher()).setup().get();
        // Built from the intent the launcher screen starts, as a user reaches it.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, TestSupport.nextStarted(splash)).setup().get();
        TestSupport.waitFor(() -> text(main, R.id.tv_name).length() > 0
                && ((ViewPager) ((Banner) main.findViewById(R.id.home_banner)).getChildAt(0)).getAdapter() != null);
        return main;
    }

    @Test
    public void homePageShowsBannerStarAndGalleryAndOpensThem() throws Exception {
        // Set before main() so the first location request gets it.
        LocationClient.setLocation(new BDLocation(36.68, 117.13, "济南市"));
        final MainActivity main = main();
        ViewPager banner = (ViewPager) ((Banner) main.findViewById(R.id.home_banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        // the newest star baby first
        assertEquals("朵朵", text(main, R.id.tv_name));
        assertEquals("2周岁", text(main, R.id.tv_age));

        // The first banner page opens the web screen with its link as the url extra.
        banner.getChildAt(0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://203.0.113.10/#/welfare", page.getStringExtra("url"));

        main.findViewById(R.id.relative_star).performClick();
        Intent star = shadowOf(main).getNextStartedActivity();
        assertEquals(EveryDayStarActivity.class.getName(), star.getComponent().getClassName());
        // The star row passes the baby's id as the id extra.
        assertEquals(2, star.getIntExtra("id", 0));

        // the gallery of the seven album types, opened on the second (满月, dictKey 10)
        RecyclerView gallery = (RecyclerView) main.findViewById(R.id.recyclerViewHeader);
        assertEquals(7, gallery.getAdapter().getItemCount());
        CardAdapter.ViewHolder card = (CardAdapter.ViewHolder) gallery.findViewHolderForAdapterPosition(1);
        assertEquals("满月", card.mTvTitle.getText().toString());
        card.mImageView.performClick();
        assertEquals(MotionChildActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The tapped type's dictKey is stored as a string in shared preferences.
        assertEquals("10", App.sp.getString(Constants.MotionChild_ID, ""));

        // the shop row leads to the mall tab
        main.findViewById(R.id.relative_shop).performClick();
        // Index 3 of the main pager is the mall tab.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        // back on the home tab, the page still has the device's city and nearest shop
        main.findViewById(R.id.rb_home).performClick();
        TestSupport.waitFor(() -> text(main, R.id.tv_shopname).equals("金色童年高新店"));
        assertEquals("济南市", text(main, R.id.tv_select_city));
    }

    @Test
    public void pullToRefreshShowsTheSavedShop() throws Exception {
        final MainActivity main = main();
        // Saved before the refresh, which reads it and shows that shop and its city.
        App.editor.putInt("shop_id", 4).commit();
        ((SmartRefreshLayout) main.findViewById(R.id.smart_refresh)).autoRefresh();
        TestSupport.waitFor(() -> text(main, R.id.tv_shopname).equals("金色童年青岛市南店"));
        assertEquals("青岛市", text(main, R.id.tv_select_city));
    }

    @Test
    public void galleryScrolledBackShowsAllFourAlbumsOfTheFirstType() throws Exception {
        // 韵味 has four albums; every other type gets one, so its card hides three slots
        JsonArray albums = backend.seed("albums").getAsJsonArray();
        for (int type : new int[] {11, 12, 14}) {
            // The string round trip gives an independent copy, so editing it leaves the seeded
            // album unchanged.
            JsonObject album = new JsonParser().parse(albums.get(4).toString()).getAsJsonObject();
            // Ids 111, 112 and 114 for types 11, 12 and 14.
            album.addProperty("id", 100 + type);
            album.addProperty("categoryId", type);
            albums.add(album);
        }
        // Seeded before main() so the first gallery load sees the extra albums.
        RecyclerView gallery = (RecyclerView) main().findViewById(R.id.recyclerViewHeader);
        // to the last card and back: the cards are reused for other types on the way
        for (int step = 1; step < 12; step++) {
            // Steps 1 to 6 walk forward and 7 to 11 walk back: step 7 gives 5, step 11 gives 1.
            int position = step <= 6 ? step : 12 - step;
            gallery.scrollToPosition(position);
            // Each card on the way has one album, so its second slot must be hidden.
            TestSupport.waitFor(() -> card(gallery, position) != null
                    && card(gallery, position).mImageView2.getVisibility() == View.INVISIBLE);
        }
        gallery.scrollToPosition(0);
        // Back at 0, the reused card must show slots 2 to 4 again.
        TestSupport.waitFor(() -> card(gallery, 0) != null && card(gallery, 0).mImageView2.getVisibility() == View.VISIBLE
                && card(gallery, 0).mImageView3.getVisibility() == View.VISIBLE
                && card(gallery, 0).mImageView4.getVisibility() == View.VISIBLE);
    }

    @Test
    public void reusedCardsShowOnlyTheirNewType() throws Exception {
        RecyclerView gallery = (RecyclerView) main().findViewById(R.id.recyclerViewHeader);
        // the first card shows 韵味's photos; swiped on to 全家福 (no albums), it is used there again and shows none
        TestSupport.waitFor(() -> card(gallery, 0) != null && !placeholder(card(gallery, 0).mImageView4));
        for (int step = 1; step <= 5; step++) {
            int position = step;
            gallery.scrollToPosition(position);
            TestSupport.waitFor(() -> card(gallery, position) != null);
        }
        CardAdapter.ViewHolder reused = card(gallery, 5);
        TestSupport.waitFor(() -> placeholder(reused.mImageView) && placeholder(reused.mImageView2)
                && placeholder(reused.mImageView3) && placeholder(reused.mImageView4));

        CardAdapter adapter = (CardAdapter) gallery.getAdapter();
        // a card that shows 满月 (one album, so the other three slots are hidden)
        CardAdapter.ViewHolder card = adapter.createViewHolder(gallery, 0);
        adapter.bindViewHolder(card, 1);
        TestSupport.waitFor(() -> card.mImageView2.getVisibility() == View.INVISIBLE);
        // The hidden slot's drawable, to compare with after the later binds.
        Drawable unused = card.mImageView2.getDrawable();
        // is reused for 韵味 (four albums) and, before that answer is in, for 大童 (no albums)
        adapter.bindViewHolder(card, 0);
        adapter.bindViewHolder(card, 3);
        TestSupport.waitFor(() -> card.mImageView2.getVisibility() == View.VISIBLE);
        // Gives the late answer time to arrive, then the empty wait runs what it posted.
        Thread.sleep(200);
        TestSupport.waitFor(() -> true);
        // The late answer must not put a photo into the slot of the card now bound elsewhere.
        assertSame(unused, card.mImageView2.getDrawable());
    }

    private static CardAdapter.ViewHolder card(RecyclerView gallery, int position) {
        return (CardAdapter.ViewHolder) gallery.findViewHolderForAdapterPosition(position);
    }

    private static boolean placeholder(ImageView slot) {
        // True while the slot still shows the placeholder mipmap.
        return shadowOf(slot.getDrawable()).getCreatedFromResId() == R.mipmap.iv_place;
    }

    @Test
    public void starArrowsStopAtTheListsEnds() throws Exception {
        MainActivity main = main();
        View left = main.findViewById(R.id.iv_left);
        View right = main.findViewById(R.id.iv_right);
        // Starts on the newest baby: an older one is reachable, a newer one is not.
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.INVISIBLE, right.getVisibility());

        left.performClick();
        assertEquals("乐乐", text(main, R.id.tv_name));
        assertEquals(View.INVISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
        left.performClick();
        // At the oldest, another left tap changes nothing.
        assertEquals("乐乐", text(main, R.id.tv_name));

        right.performClick();
        assertEquals("朵朵", text(main, R.id.tv_name));
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.INVISIBLE, right.getVisibility());
    }

    @Test
    public void searchFindsAStarBabyAndAnEmptySearchAsksForText() throws Exception {
        final MainActivity main = main();
        main.findViewById(R.id.iv_search).performClick();
        assertEquals("请输入搜索信息", ShadowToast.getTextOfLatestToast());

        ((EditText) main.findViewById(R.id.header_searchkey)).setText(" 乐 ");
        TestSupport.enableClicks();
        main.findViewById(R.id.iv_search).performClick();
        TestSupport.waitFor(() -> text(main, R.id.tv_name).equals("乐乐"));
        // A single result hides both arrows.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_left).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_right).getVisibility());
    }

    @Test
    public void locationSavesTheNearestShop() throws Exception {
        LocationClient.setLocation(new BDLocation(36.68, 117.13, "济南市"));
        final MainActivity main = main();
        TestSupport.waitFor(() -> text(main, R.id.tv_shopname).equals("金色童年高新店"));
        assertEquals(2, App.sp.getInt("shop_id", 0));
        // Shop location is stored longitude first; the device location below uses the same order.
        assertEquals("117.1350,36.6780", App.sp.getString("shop_location", ""));
        assertEquals("117.13,36.68", App.sp.getString("location", ""));
        // Latitude and longitude are also stored one by one as strings.
        assertEquals("36.68", App.sp.getString("lat", ""));
        assertEquals("117.13", App.sp.getString("lon", ""));
        assertEquals("济南市", text(main, R.id.tv_select_city));
    }

    @Test
    public void scannedCodeOpensItsPageOrIsShown() throws Exception {
        MainActivity main = main();
        CaptureActivity.setScanResult("https://example.org/shop/1");
        scan(main);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.org/shop/1", page.getStringExtra("url"));

        // A text that is not a link is shown as a toast instead of opening a page.
        CaptureActivity.setScanResult("JN001");
        TestSupport.enableClicks();
        scan(main);
        assertEquals("扫描结果：JN001", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the scan button and hands the camera's answer back to the main screen. */
    private static void scan(MainActivity main) {
        main.findViewById(R.id.iv_zxing).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        // The scan is started for a result with request code 9, and receiveResult answers it under
        // that request.
        assertEquals(9, scan.requestCode);
        Activity camera = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The camera screen finishes during setup, so its result is ready to hand back.
        assertTrue(camera.isFinishing());
        shadowOf(main).receiveResult(scan.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }
}
