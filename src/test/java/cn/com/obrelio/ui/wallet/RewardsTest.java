/*
 * Checks the Mine page's reward screens against a fresh backend, with one user created and logged
 * in by setUp. One test opens each entry in turn and matches the started screen's title. The
 * others seed enrollments, draws or films through WalletRoutes, then check that lists page,
 * refresh without duplicate rows and show items in the expected order. The private texts helper
 * flattens a view tree into its shown strings, which most of the assertions search.
 */
package cn.com.obrelio.ui.wallet;

import static cn.com.obrelio.ui.TestSupport.nextStarted;
import static cn.com.obrelio.ui.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.TestSupport;
import cn.com.obrelio.ui.model.bean.MyActivityBean;
import cn.com.obrelio.ui.ui.activitys.MainActivity;
import cn.com.obrelio.ui.ui.activitys.MyActivity;
import cn.com.obrelio.ui.ui.activitys.PersonalFilmActivity;
import cn.com.obrelio.ui.ui.activitys.WinningRecordActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AccountRoutes;
import server.Backend;
import server.WalletRoutes;

/** J29, J30: the Mine page's reward screens: my activities, winning records, films, coupons, welfare, serve you. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {
    private Backend backend;
    /**
     * The id returned by createUser. It is used both to log in and to seed this user's data.
     */
    private int user;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        user = AccountRoutes.createUser(backend, "13900000010", "secret10");
        // Logging in needs the id, so it follows createUser.
        TestSupport.logIn(backend, user);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void minePageOpensEachScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.tab_rg_menu)).check(R.id.rb_mine);
        // entries and titles are paired by index: the i-th entry must open a screen that shows the
        // i-th title.
        int[] entries = {R.id.mine_coupons, R.id.mine_activity, R.id.mine_winning, R.id.mine_film,
                R.id.mine_serve_you, R.id.mine_love_welfare};
        String[] titles = {"我的优惠券", "已报名参加的活动", "中奖记录", "我的影片", "为您服务", "爱心福利"};
        for (int i = 0; i < entries.length; i++) {
            TestSupport.enableClicks();
            main.findViewById(entries[i]).performClick();
            Intent intent = nextStarted(main);
            // Builds whichever activity class the started intent names, so the same loop covers
            // all six screens.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // The title doubles as the failure message, naming the screen whose title was missing.
            assertTrue(titles[i], texts(screen.getWindow().getDecorView()).contains(titles[i]));
        }
    }

    @Test
    public void pagesAndRefreshesMyActivities() throws Exception {
        int other = AccountRoutes.createUser(backend, "13900000011", "secret11");
        // The other user also enrolls in activity 1, so activity 1 has 2 enrollments and every
        // other activity has 1.
        WalletRoutes.enroll(backend, other, 1);
        for (int activity = 1; activity <= 7; activity++) {
            WalletRoutes.enroll(backend, user, activity);
        }
        MyActivity screen = Robolectric.buildActivity(MyActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycleview);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // At least 6 rows arrive from the first load. Scrolling to position 6 then asks for the
        // rest, bringing the total to 7.
        waitFor(() -> adapter.getData().size() >= 6);
        list.scrollToPosition(6);
        waitFor(() -> adapter.getData().size() == 7);
        MyActivityBean.DataBean.DataListBean first = (MyActivityBean.DataBean.DataListBean) adapter.getData().get(0);
        assertEquals("春季亲子摄影大赛", first.title);
        // Only activity 1 has 2 enrollments, so the first row must be activity 1.
        assertEquals(2, first.enrollSize);

        // pulled to refresh, the list starts again from page 1 (a new list), then pages on
        List before = adapter.getData();
        ((SmartRefreshLayout) screen.findViewById(R.id.smart_refresh)).autoRefresh();
        waitFor(() -> adapter.getData() != before && adapter.getData().size() == 7);
        List<Integer> ids = new ArrayList<>();
        for (Object row : adapter.getData()) {
            ids.add(((MyActivityBean.DataBean.DataListBean) row).id);
        }
        // 7 distinct ids among 7 rows means no row was repeated by the refresh and the paging
        // after it.
        assertEquals(7, new HashSet<>(ids).size());
    }

    @Test
    public void pagesWinningRecords() throws Exception {
        // Draws 1 to 7 give seven records, one more than the first load's 6.
        for (int i = 1; i <= 7; i++) {
            WalletRoutes.draw(backend, user, "奖品" + i);
        }
        WinningRecordActivity screen = Robolectric.buildActivity(WinningRecordActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycleview);
        waitFor(() -> list.getAdapter().getItemCount() >= 6);
        list.scrollToPosition(6);
        waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 7);
        // the footer, below the last row (a row that arrives after the scroll pushes it down)
        list.scrollToPosition(7);
        waitFor(() -> texts(list).contains("没有更多数据"));
        list.scrollToPosition(0);
        // texts sees only the rows that are laid out. Back at the top, "奖品7", the last draw made,
        // is expected among the first rows.
        waitFor(() -> texts(list).contains("奖品7"));
    }

    @Test
    public void listsMyFilms() throws Exception {
        WalletRoutes.film(backend, user, "周岁纪念短片", backend.url() + "files/film-1.mp4");
        WalletRoutes.film(backend, user, "全家福花絮", backend.url() + "files/film-2.mp4");
        PersonalFilmActivity screen = Robolectric.buildActivity(PersonalFilmActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycleview);
        waitFor(() -> list.getChildCount() == 2);
        // The regex removes each ", " followed by four digits and a dash, up to the next comma or
        // closing bracket, so only the screen title and film titles remain. The film created
        // second is expected first.
        assertEquals("[我的影片, 全家福花絮, 周岁纪念短片]", texts(screen.getWindow().getDecorView())
                .toString().replaceAll(", \\d{4}-[^,\\]]*", ""));
    }

    /** The texts shown under the view, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only TextViews with non-empty text add a string. A view's own text comes before its
        // children's, depth first, which gives top-to-bottom order for these layouts.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // The ViewGroup check sits in the loop condition, so a view that is not a group simply has
        // no children to visit.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
