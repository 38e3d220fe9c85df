/*
 * Starts a fresh backend for each test, logs a user in and gives the album 宝宝 three photos, face-1
 * to face-3, whose ids are kept as strings. grid passes the album id and those ids to the grid
 * screen, then waits until its list holds the expected number of rows. Each test checks the
 * screen's changes against the server through Home.get. The refused-request test counts 404
 * answers in the client's log, not rows, because those answers leave nothing in the lists to
 * watch.
 */
package cn.com.obrelio.ui.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.TestSupport;
import cn.com.obrelio.ui.ui.activitys.BabyFaceActivity;
import cn.com.obrelio.ui.ui.activitys.BabyFaceDetailActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.AlbumRoutes;
import server.Backend;

/** J17: a Baby Face album's photo grid (delete, share, delete the album) and its detail (likes, comments). */
@RunWith(RobolectricTestRunner.class)
public class BabyFaceTest {
    /**
     * Stopped in tearDown, so no test sees another's albums, photos or likes.
     */
    private Backend backend;
    private int album;
    /**
     * Strings because the screen takes them through putStringArrayListExtra; the order matches
     * creation, so index 0 is face-1.
     */
    private final ArrayList<String> photos = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        int user = Home.login(backend);
        album = AlbumRoutes.createAlbum(backend, user, "宝宝");
        for (int i = 1; i <= 3; i++) {
            photos.add("" + AlbumRoutes.addPhoto(backend, album, backend.url() + "files/face-" + i + ".png",
                    "2018-05-0" + i + " 10:00:00"));
        }
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The grid as the album list opens it: the album id and its photos' ids. */
    private BabyFaceActivity grid(int rows) throws Exception {
        // The screen gets both the album id and the photo ids, but the row counts each test waits
        // for follow what the server still holds, not the length of list_id.
        Intent intent = new Intent().putExtra("id", album).putStringArrayListExtra("list_id", new ArrayList<>(photos));
        BabyFaceActivity grid = Robolectric.buildActivity(BabyFaceActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) grid.findViewById(R.id.recyclerView);
        // The rows arrive after a server round trip, so without this wait Home.row could find no
        // holder at a position.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == rows);
        return grid;
    }

    @Test
    public void deletingPhotosRemovesTheirRows() throws Exception {
        BabyFaceActivity grid = grid(3);
        RecyclerView list = (RecyclerView) grid.findViewById(R.id.recyclerView);
        // Deletes the photo at position 1, face-2; the count going from 3 to 2 shows that its row
        // was removed.
        TestSupport.click(Home.row(list, 1));
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        TestSupport.click(Home.row(list, 1));
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // the third photo went second, and the first one stays, also when the album opens again
        String left = Home.get(backend, "base/v1/albums/" + album + "/photos?page=1");
        assertTrue(left.contains("face-1.png"));
        assertFalse(left.contains("face-2.png") || left.contains("face-3.png"));
        // Reopens with all three ids still in the extra, yet expects one row, so the deleted
        // photos are not listed from the intent.
        grid(1);
    }

    @Test
    public void albumIsSharedOpenedAndDeleted() throws Exception {
        BabyFaceActivity grid = grid(3);
        // The album starts shown; the share click is checked only by the server flag turning
        // false.
        assertTrue(Home.get(backend, "base/v1/my-albums").contains("\"isShow\":true"));
        TestSupport.click(grid.findViewById(R.id.tv_share));
        TestSupport.waitFor(() -> Home.get(backend, "base/v1/my-albums").contains("\"isShow\":false"));

        // The menu's intent must carry the album id as "id"; getIntExtra falls back to 0 if it is
        // absent.
        Intent detail = Home.clickStarts(grid, grid.findViewById(R.id.rl_menu));
        assertEquals(BabyFaceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(album, detail.getIntExtra("id", 0));

        // Album deletion both finishes the grid and removes 宝宝 from the user's album list on the
        // server.
        TestSupport.click(grid.findViewById(R.id.tv_del));
        TestSupport.waitFor(grid::isFinishing);
        assertEquals("相册已删除", ShadowToast.getTextOfLatestToast());
        assertFalse(Home.get(backend, "base/v1/my-albums").contains("宝宝"));
    }

    @Test
    public void refusedRequestsLeaveTheScreensOpen() throws Exception {
        // a photo and an album that the server does not know: it answers 404, with no body for the app
        photos.set(1, "999");
        BabyFaceActivity grid = grid(3);
        TestSupport.click(Home.row((RecyclerView) grid.findViewById(R.id.recyclerView), 1));
        // The counts are running totals over the whole test: 1 after the photo delete, 2 after the
        // grid loads album 999, 3 after the album delete, 4 after the detail load.
        logged("<-- 404", 1);
        // The refused delete keeps all three rows.
        assertEquals(3, ((RecyclerView) grid.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        album = 999;
        // grid() now sends album 999, so zero rows is the expected outcome, not a timeout.
        grid = grid(0);
        logged("<-- 404", 2);
        TestSupport.click(grid.findViewById(R.id.tv_del));
        logged("<-- 404", 3);
        assertFalse(grid.isFinishing());
        Robolectric.buildActivity(BabyFaceDetailActivity.class, new Intent().putExtra("id", album)).setup();
        logged("<-- 404", 4);
    }

    /** Waits until the app's client has logged n answers holding this text and runs what they posted to the main thread. */
    private static void logged(String text, int n) throws Exception {
        // ShadowLog keeps every message for the test, so the filter counts all earlier matches as
        // well, hence n rather than 1.
        TestSupport.waitFor(() -> ShadowLog.getLogs().stream().filter(log -> log.msg.contains(text)).count() >= n);
        Thread.sleep(100);
        TestSupport.waitFor(() -> true);
    }

    @Test
    public void detailLikesAndCommentsAPhoto() throws Exception {
        BabyFaceDetailActivity detail = Robolectric.buildActivity(BabyFaceDetailActivity.class,
                new Intent().putExtra("id", album)).setup().get();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        View first = Home.row(list, 0);

        TestSupport.click(first.findViewById(R.id.zan));
        TestSupport.waitFor(() -> "1".equals(((TextView) first.findViewById(R.id.img_like)).getText().toString()));
        assertTrue(Home.get(backend, "base/v1/albums/" + album + "/photos?page=1").contains("\"like\":true"));

        TestSupport.click(first.findViewById(R.id.iv_comment));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.liner_comment).getVisibility());
        TestSupport.click(detail.findViewById(R.id.tv_commit));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // blanks are refused by the server, so the bar stays open and no comment is added
        ((EditText) detail.findViewById(R.id.et_comment)).setText("  ");
        TestSupport.click(detail.findViewById(R.id.tv_commit));
        // Waits for the server's 400 answer, so the visibility check runs after the app has
        // handled the refusal rather than before it arrives.
        logged("\"code\":400", 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.liner_comment).getVisibility());
        ((EditText) detail.findViewById(R.id.et_comment)).setText("笑得真甜");
        TestSupport.click(detail.findViewById(R.id.tv_commit));
        // Home.row is called inside the condition, so each poll lays out the list again and reads
        // the current holder.
        TestSupport.waitFor(() -> "1".equals(((TextView) Home.row(list, 0).findViewById(R.id.img_comment)).getText().toString()));
        RecyclerView comments = (RecyclerView) Home.row(list, 0).findViewById(R.id.recyclerView);
        assertEquals("笑得真甜", ((TextView) Home.row(comments, 0).findViewById(R.id.tv_comment)).getText().toString());
        // A new comment changes only the counter and nested list of row 0, not the number of
        // photos.
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
