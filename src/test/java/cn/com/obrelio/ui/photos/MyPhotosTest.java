/*
 * Tests four screens reached from the main screen: photo search, the recycle bin, miniature
 * lookup, and collected albums. Each test starts from PhotoScreens.start, which holds the shared
 * backend and logged-in user, plus two albums with three dated photos, two of them in the album
 * named 生日. Screens open through the main tabs and the albums menu, and PhotoScreens.next builds
 * each one from the intent its opener started. Results are checked on screen, through toasts, and
 * by asking the server directly with call and rows.
 */
package cn.com.obrelio.ui.photos;

import static cn.com.obrelio.ui.TestSupport.click;
import static cn.com.obrelio.ui.photos.PhotoScreens.albumMenu;
import static cn.com.obrelio.ui.photos.PhotoScreens.backend;
import static cn.com.obrelio.ui.photos.PhotoScreens.call;
import static cn.com.obrelio.ui.photos.PhotoScreens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.TestSupport;
import cn.com.obrelio.ui.ui.activitys.MainActivity;
import cn.com.obrelio.ui.ui.activitys.PhotoActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AlbumRoutes;

/** J23-J26: search my photos, the recycle bin, my miniatures, my collected albums. */
@RunWith(RobolectricTestRunner.class)
public class MyPhotosTest {
    /**
     * Id of the 生日 album, used when the album is collected.
     */
    private int birthday;
    /**
     * Ids of photos a, b and c in creation order; c has the latest time.
     */
    private int[] ids;

    @Before
    public void setUp() throws Exception {
        PhotoScreens.start();
        // Album creation needs the backend and user that PhotoScreens.start has just set.
        birthday = AlbumRoutes.createAlbum(backend, user, "生日");
        int trip = AlbumRoutes.createAlbum(backend, user, "旅行");
        ids = new int[]{AlbumRoutes.addPhoto(backend, birthday, backend.url() + "files/a.png", "2018-05-01 10:00:00"),
                AlbumRoutes.addPhoto(backend, birthday, backend.url() + "files/b.png", "2018-05-02 10:00:00"),
                AlbumRoutes.addPhoto(backend, trip, backend.url() + "files/c.png", "2018-05-03 10:00:00")};
    }

    @After
    public void tearDown() {
        // The backend is static in PhotoScreens, and this stops the server that the current test's
        // start opened.
        backend.stop();
    }

    /**
     * The data object of a JSON reply from the server.
     */
    private static JsonObject data(String reply) {
        return new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data");
    }

    private static int rows(String path) throws Exception {
        // totalRow of the server's answer to a GET on the path, made as the logged-in user.
        return data(call("GET", path, null)).get("totalRow").getAsInt();
    }

    private static void waitForToast(String text) throws Exception {
        // Waits until the latest toast reads exactly this text.
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Activity search(String key) throws Exception {
        // Search is reached from the albums tab's menu: open search, type the key, tap the search
        // icon, then build the results screen.
        MainActivity main = PhotoScreens.main(R.id.rb_album);
        View menu = albumMenu(main);
        click(menu.findViewById(R.id.relative_search));
        ((EditText) menu.findViewById(R.id.et_search_key)).setText(key);
        click(menu.findViewById(R.id.iv_search));
        return PhotoScreens.next(main);
    }

    @Test
    public void searchFindsPhotosByKeyAndOpensOne() throws Exception {
        Activity found = search("生日");
        TextView count = (TextView) found.findViewById(R.id.tv_search_num);
        TestSupport.waitFor(() -> count.getText().length() > 0);
        // Only the two photos of the 生日 album match that key.
        assertEquals("关于\"生日\"的搜索结果共2个", count.getText().toString());
        RecyclerView grid = (RecyclerView) found.findViewById(R.id.recycleview);
        // The grid is laid out so that it has child views to tap.
        PhotoScreens.layout(found);
        assertEquals(2, ((BaseQuickAdapter) grid.getAdapter()).getData().size());

        // Row 1 is tapped with touch events; the photo screen gets both found URLs and position 1
        // under the extra named postion.
        PhotoScreens.tap(grid, grid.getChildAt(1));
        Intent photo = TestSupport.nextStarted(found);
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(2, photo.getStringArrayListExtra("image").size());
        // Row 1 holds a.png, the older of the two photos.
        assertEquals(backend.url() + "files/a.png", photo.getStringArrayListExtra("image").get(1));
        assertEquals(1, photo.getIntExtra("postion", -1));
    }

    @Test
    public void emptySearchKeyListsAllMyPhotos() throws Exception {
        Activity found = search("");
        TextView count = (TextView) found.findViewById(R.id.tv_search_num);
        TestSupport.waitFor(() -> count.getText().length() > 0);
        // An empty key matches all three of the user's photos.
        assertEquals("关于\"\"的搜索结果共3个", count.getText().toString());

        // With the server stopped, the next search ends in the failure toast.
        backend.stop();
        search("生日");
        waitForToast("搜索失败");
    }

    @Test
    public void recycleBinRestoresTheMarkedAndDeletesForGood() throws Exception {
        // The three photos are sent to the recycle bin through the server before the screen opens.
        call("PUT", "base/v1/batch-photos/recovery", "[" + ids[0] + "," + ids[1] + "," + ids[2] + "]");
        MainActivity main = PhotoScreens.main(R.id.rb_album);
        click(albumMenu(main).findViewById(R.id.relative_recyclerbin));
        Activity bin = PhotoScreens.next(main);
        RecyclerView grid = (RecyclerView) bin.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        click(bin.findViewById(R.id.tv_restore));
        // Restoring with nothing marked is refused.
        assertEquals("请选择恢复的照片", ShadowToast.getTextOfLatestToast());

        // photo c (first, newest first) marked, then all, then c unmarked: a and b come back.
        // Nothing else runs from the first mark to the tap that sends them: the screen asks for its
        // list twice, and a late second answer would clear the marks.
        PhotoScreens.layoutNow(bin);
        grid.getChildAt(0).performLongClick();
        bin.findViewById(R.id.checkAll).performClick();
        // Laid out again after checkAll, still without idling the main thread, before row 0 is
        // tapped to unmark it.
        PhotoScreens.layoutNow(bin);
        grid.getChildAt(0).performClick();
        click(bin.findViewById(R.id.tv_restore));
        waitForToast("恢复成功");
        // Only c stays in the bin, and a and b are back among my photos.
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(2, rows("base/v1/my-photos?keyWord=&page=1"));

        PhotoScreens.layoutNow(bin);
        // The long click marks c, the only row left.
        grid.getChildAt(0).performLongClick();
        click(bin.findViewById(R.id.tv_del));
        waitForToast("删除成功");
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 0);
        // Deleted for good: c is gone from the bin and is not back among my photos, which still
        // number 2.
        assertEquals(0, rows("base/v1/my-recoveryPhotos?page=1"));
        assertEquals(2, rows("base/v1/my-photos?keyWord=&page=1"));

        click(bin.findViewById(R.id.back));
        // The back button finishes the bin screen.
        assertTrue(bin.isFinishing());
    }

    @Test
    public void miniaturesAreFoundByCodeNameAndPhoneAndListed() throws Exception {
        MainActivity main = PhotoScreens.main(R.id.rb_mine);
        click(main.findViewById(R.id.mine_miniature));
        Activity miniatures = PhotoScreens.next(main);
        click(miniatures.findViewById(R.id.btn_commit));
        // An empty institution code is refused first.
        assertEquals("请填写机构编码", ShadowToast.getTextOfLatestToast());

        ((EditText) miniatures.findViewById(R.id.et_code)).setText("JN001");
        ((EditText) miniatures.findViewById(R.id.et_name)).setText("乐乐");
        ((EditText) miniatures.findViewById(R.id.et_phone)).setText("13800000009");
        // A phone number with no miniatures on the server.
        click(miniatures.findViewById(R.id.btn_commit));
        waitForToast("没有找到缩样");

        ((EditText) miniatures.findViewById(R.id.et_phone)).setText("13800000001");
        // The phone number PhotoScreens.start registers the user with has two miniatures.
        click(miniatures.findViewById(R.id.btn_commit));
        waitForToast("找到2张缩样");
        LinearLayout list = (LinearLayout) miniatures.findViewById(R.id.ll_miniatures);
        // The list is filled with one row per miniature found.
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        assertEquals("乐乐", ((TextView) list.getChildAt(0).findViewById(R.id.tv_baby_name)).getText().toString());
    }

    @Test
    public void collectedAlbumIsListedAndUncollected() throws Exception {
        // The 生日 album is collected for the user through the server before the screen opens.
        call("PUT", "base/v1/album-collects/album/" + birthday + "/user/" + user, "{}");
        MainActivity main = PhotoScreens.main(R.id.rb_mine);
        click(main.findViewById(R.id.mine_collect));
        Activity collects = PhotoScreens.next(main);
        RecyclerView list = (RecyclerView) collects.findViewById(R.id.recycleview);
        BaseQuickAdapter rows = (BaseQuickAdapter) list.getAdapter();
        TestSupport.waitFor(() -> rows.getData().size() == 1);
        PhotoScreens.layout(collects);
        View row = list.getChildAt(0);
        assertEquals("生日", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The row counts the album's two photos, a and b.
        assertEquals("2张", ((TextView) row.findViewById(R.id.tv_photo_size)).getText().toString());

        // The row's tv_share view uncollects the album.
        click(row.findViewById(R.id.tv_share));
        waitForToast("取消收藏成功");
        TestSupport.waitFor(() -> rows.getData().isEmpty());
        // The server's list of collected albums is empty as well.
        assertEquals(0, rows("base/v1/my-collect-albums?page=1&type=1"));
    }
}
