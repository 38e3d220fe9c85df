/*
 * Drives the Mine page's theme and welfare screens in Robolectric, against a backend that is
 * started fresh for each test and stopped after it. The first test walks through the theme list,
 * one theme's paged video list and one video's detail screen. It then collects and uncollects that
 * video and clears the watch history from the Mine page. The second test checks that the welfare
 * grid loads every page. Each screen is built from the intent the screen before it started, so the
 * steps must run in this order.
 */
package cn.com.obrelio.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.TestSupport;
import cn.com.obrelio.ui.messages.Screens;
import cn.com.obrelio.ui.model.db.RealmHelper;
import cn.com.obrelio.ui.ui.activitys.MainActivity;
import cn.com.obrelio.ui.ui.activitys.VideoInfoActivity;
import cn.com.obrelio.ui.ui.activitys.VideoListActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

/** J36 from the Mine page: theme → a theme's videos → a video (collect, history), and the welfare pictures. */
@RunWith(RobolectricTestRunner.class)
public class ThemeVideoTest {
    /**
     * A new backend for each test, held so that tearDown can stop it.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        // Watch records and collections live in the RealmHelper instance. Clearing the records and
        // the collection of "103" first lets the later checks pass whatever an earlier test left:
        // that 103 is the first record, and that collecting toggles it.
        RealmHelper.getInstance().deleteAllRecord();
        RealmHelper.getInstance().deleteCollection("103");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void themeVideosDetailCollectAndHistory() throws Exception {
        Activity theme = Screens.fromMine(R.id.mine_theme);
        final ViewGroup themes = (ViewGroup) theme.findViewById(R.id.rv_collection);
        TestSupport.waitFor(() -> Screens.text(themes).contains("成长记录"));
        TestSupport.enableClicks();
        Screens.tapRow(themes, "亲子时光");

        // The list screen is built from the intent the theme screen started on the tap, so it
        // opens on the chosen theme.
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, TestSupport.nextStarted(theme))
                .setup().get();
        assertTrue(Screens.text(list.findViewById(R.id.title_name)).contains("亲子时光"));
        final RecyclerView videos = (RecyclerView) list.findViewById(R.id.rv_video);
        // 12 videos: the first page of 10, then the rest when the list's end shows
        TestSupport.waitFor(() -> Screens.text(videos).contains("没有更多数据"));
        // This counts the adapter's data, not the rows on screen, so rows scrolled out of view
        // still count toward the 12.
        assertEquals(12, ((BaseQuickAdapter) videos.getAdapter()).getData().size());
        // A title that must not be among this theme's rows.
        assertFalse(Screens.text(videos).contains("学会走路啦"));
        Screens.tapRow(videos, "海边捡贝壳");

        Intent open = TestSupport.nextStarted(list);
        // The tapped row's id travels as the "mediaId" extra. 103 is also the id that setUp
        // cleared.
        assertEquals("103", open.getStringExtra("mediaId"));
        final VideoInfoActivity info = Robolectric.buildActivity(VideoInfoActivity.class, open).setup().get();
        TestSupport.waitFor(() -> Screens.text(info.findViewById(R.id.tv_description)).contains("海边捡贝壳"));
        assertTrue(Screens.text(info.findViewById(R.id.tv_info)).contains("评分：8.2"));
        // Only building the detail screen has happened since the record list was cleared, so the
        // screen itself must write 103 as the first watch record.
        assertEquals("103", RealmHelper.getInstance().getRecordList().get(0).getId());

        // The first click collects the video, checked both in the store and by the icon's source
        // resource. The second click below, after clicks are enabled again, uncollects it.
        info.findViewById(R.id.iv_collect).performClick();
        assertTrue(RealmHelper.getInstance().queryCollectionId("103"));
        assertEquals(R.mipmap.collect, shadowOf(((android.widget.ImageView) info.findViewById(R.id.iv_collect))
                .getDrawable()).getCreatedFromResId());
        TestSupport.enableClicks();
        TestSupport.waitFor(() -> true);
        info.findViewById(R.id.iv_collect).performClick();
        assertFalse(RealmHelper.getInstance().queryCollectionId("103"));

        // the Mine page's "clear history" clears the watched videos
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.widget.RadioGroup) main.findViewById(R.id.tab_rg_menu)).check(R.id.rb_mine);
        // The clear-history view must exist on the Mine page before it can be clicked.
        TestSupport.waitFor(() -> main.findViewById(R.id.mine_clear_history) != null);
        TestSupport.enableClicks();
        main.findViewById(R.id.mine_clear_history).performClick();
        assertTrue(RealmHelper.getInstance().getRecordList().isEmpty());
    }

    @Test
    public void welfarePicturesPageByPage() throws Exception {
        Activity welfare = Screens.fromMine(R.id.mine_welfare);
        assertTrue(Screens.text(welfare.findViewById(R.id.title_name)).contains("福利"));
        // The view with id recyclerView is a container, and its first child is the grid itself.
        final RecyclerView grid = (RecyclerView) ((ViewGroup) welfare.findViewById(R.id.recyclerView)).getChildAt(0);
        // 24 pictures, 20 a page
        TestSupport.waitFor(() -> Screens.text(grid).contains("没有更多数据"));
        // 24 pictures at 20 a page arrive as a page of 20 and then a page of 4, after which the
        // footer shows.
        assertEquals(24, ((BaseQuickAdapter) grid.getAdapter()).getData().size());
    }
}
