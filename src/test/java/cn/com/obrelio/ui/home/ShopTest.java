/*
 * Robolectric tests that follow the home page's shop card into the shop screen, the route page,
 * the nearby-shops map and a chosen city's shop list, checking the intents started and the values
 * shown against a backend. Each test gets its own backend and a fixed device position from setUp,
 * and tearDown undoes both. mainWithShop and cityShops are the shared ways in: the first waits
 * until the home page has filled in its shop, the second picks a city and waits for that city's
 * list.
 */
package cn.com.obrelio.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.TestSupport;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.ui.activitys.LocationActivity;
import cn.com.obrelio.ui.ui.activitys.LocationNearActivity;
import cn.com.obrelio.ui.ui.activitys.MainActivity;
import cn.com.obrelio.ui.ui.activitys.SelectCityActivity;
import cn.com.obrelio.ui.ui.activitys.ShopActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.JsonArray;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** The home page's shop, its route and the city's shops (J11, J13, J14), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // A fresh backend per test, so seeded data changed by one test (as the albums below) never
        // reaches another; stopped again in tearDown.
        backend = TestSupport.startBackend();
        TestSupport.enableClicks();
        // the device is beside the 泉城路 shop
        LocationClient.setLocation(new BDLocation(36.667, 117.02, "济南市"));
    }

    @After
    public void tearDown() {
        backend.stop();
        // The position is static state of the location client, so it is cleared here; otherwise
        // the next test would start already located.
        LocationClient.setLocation(null);
    }

    /**
     * The home page fills in the shop name only after its request answers, so callers wait for it
     * before tapping the shop card or the route.
     */
    private static MainActivity mainWithShop() throws Exception {
        final MainActivity main = HomeTest.main();
        TestSupport.waitFor(() -> TestSupport.text(main, R.id.tv_shopname).equals("金色童年泉城路店"));
        return main;
    }

    @Test
    public void shopHomeShowsTheShopAndCallsIt() throws Exception {
        MainActivity main = mainWithShop();
        main.findViewById(R.id.liner_shop).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // getIntExtra gives 0 when the extra is missing, so reading 1 proves the card passed the
        // shop's id.
        assertEquals(1, open.getIntExtra("shopId", 0));
        final ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, open).setup().get();
        // The product list's adapter is set once the shop's details have arrived; the texts below
        // are only checked after that.
        TestSupport.waitFor(() -> ((RecyclerView) shop.findViewById(R.id.rv_shop)).getAdapter() != null);
        assertEquals("金色童年泉城路店", TestSupport.text(shop, R.id.title_name));
        assertEquals("儿童摄影、亲子写真、成长相册", TestSupport.text(shop, R.id.tv_content));
        // Two samples, matching the albums seeded for shop 1.
        assertEquals(2, ((RecyclerView) shop.findViewById(R.id.rv_yangpian)).getAdapter().getItemCount());
        assertTrue(((RecyclerView) shop.findViewById(R.id.rv_shop)).getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, shop.findViewById(R.id.tv_shop).getVisibility());

        shop.findViewById(R.id.linear_call).performClick();
        Intent dial = shadowOf(shop).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:053186001001", dial.getDataString());
    }

    @Test
    public void routeRunsFromTheUserToTheShop() throws Exception {
        MainActivity main = mainWithShop();
        main.findViewById(R.id.linear_go).performClick();
        Intent go = shadowOf(main).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), go.getComponent().getClassName());
        LocationActivity route = Robolectric.buildActivity(LocationActivity.class, go).setup().get();
        WebView page = (WebView) route.findViewById(R.id.webView);
        // Robolectric's WebView does not load pages, so the page-finished callback is run by hand;
        // that is when the screen sends its script call.
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/daohang.html");
        // The device's longitude and latitude come first (117.02, 36.667 from setUp, where
        // BDLocation takes latitude first), then the shop's (117.021, 36.6668).
        assertEquals("javascript:startDrivingRoute(117.02,36.667,117.021,36.6668)", shadowOf(page).getLastLoadedUrl());
        // the page the route loads defines the function it calls
        try (InputStream in = route.getAssets().open("daohang.html")) {
            // The "\\A" delimiter makes the whole file one token, so the page is read in full and
            // the function's parameter order is checked against the call above.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next()
                    .contains("function startDrivingRoute(lng, lat, shopLng, shopLat)"));
        }
    }

    @Test
    public void shopWithoutSamplesStillShowsItsProductsAndRoute() throws Exception {
        // The first seeded shop, opened below by id 1, gets an empty album list before the screen
        // loads it.
        backend.seed("shops").getAsJsonArray().get(0).getAsJsonObject().add("albums", new JsonArray());
        final ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, new Intent().putExtra("shopId", 1)).setup().get();
        TestSupport.waitFor(() -> ((RecyclerView) shop.findViewById(R.id.rv_shop)).getAdapter() != null);
        shop.findViewById(R.id.linear_go).performClick();
        // The route intent still carries the shop's latitude 36.6668, compared within 1e-9.
        assertEquals(36.6668, shadowOf(shop).getNextStartedActivity().getDoubleExtra("shoplat", 0), 1e-9);
    }

    @Test
    public void routePagesOpenBeforeTheDeviceIsLocated() throws Exception {
        // With no position, nothing is saved for the route page to read.
        LocationClient.setLocation(null);
        MainActivity main = HomeTest.main();
        main.findViewById(R.id.linear_go).performClick();
        LocationActivity route = Robolectric.buildActivity(LocationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        WebView page = (WebView) route.findViewById(R.id.webView);
        // no position is saved yet: the pages load without a route instead of failing
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/daohang.html");
        // Called again before the next tap on the main screen, as cityShops does too.
        TestSupport.enableClicks();
        main.findViewById(R.id.relative_local_shop).performClick();
        LocationNearActivity near = Robolectric.buildActivity(LocationNearActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        WebView map = (WebView) near.findViewById(R.id.webView);
        shadowOf(map).getWebViewClient().onPageFinished(map, "file:///android_asset/Map.html");
        // Both pages must survive the page-finished callback with no position; an exception or a
        // finishing activity fails here.
        assertFalse(route.isFinishing() || near.isFinishing());
    }

    @Test
    public void chosenCityListsItsShopsOrSaysThereAreNone() throws Exception {
        MainActivity main = mainWithShop();
        // Row 2 picks a city with no shops, so the list is empty and a toast says so.
        assertEquals(0, cityShops(main, 2).getAdapter().getItemCount()); // 北京市
        assertEquals("此地区暂无门店", ShadowToast.getTextOfLatestToast());

        RecyclerView shops = cityShops(main, 1); // 青岛市
        assertEquals(1, shops.getAdapter().getItemCount());
        // Without measure and layout the RecyclerView creates no child views and getChildAt(0)
        // would be null.
        shops.measure(0, 0);
        shops.layout(0, 0, 480, 800);
        shops.getChildAt(0).findViewById(R.id.linear_shop).performClick();
        // The list lives in the nearby-shops screen, so the started intent is recorded on that
        // activity, not on main.
        Intent open = shadowOf((android.app.Activity) shops.getContext()).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), open.getComponent().getClassName());
        // Shop 4 is the one shop of the city at row 1.
        assertEquals(4, open.getIntExtra("shopId", 0));
    }

    /** Chooses the city at this row, then opens 本地全部门店 and waits for its answer; its shop list. */
    private static RecyclerView cityShops(MainActivity main, int row) throws Exception {
        main.findViewById(R.id.tv_select_city).performClick();
        Intent choose = shadowOf(main).getNextStartedActivity();
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, choose).setup().get();
        ((ViewGroup) cities.findViewById(R.id.liner)).getChildAt(row).performClick();
        // Choosing a row finishes the picker after it saves the city.
        assertTrue(cities.isFinishing());
        // The city the picker saved; "" when none is stored.
        final String city = App.sp.getString("city_name", "");

        TestSupport.enableClicks();
        main.findViewById(R.id.relative_local_shop).performClick();
        final LocationNearActivity near = Robolectric.buildActivity(LocationNearActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The header starts with the chosen city only once that city's answer has arrived, so the
        // list is read after it.
        TestSupport.waitFor(() -> TestSupport.text(near, R.id.tv).startsWith(city));
        return (RecyclerView) near.findViewById(R.id.rv);
    }
}
