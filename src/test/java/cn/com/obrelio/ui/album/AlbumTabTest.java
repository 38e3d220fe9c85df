/*
 * Drives the albums tab of the main screen through Robolectric by tapping views, typing text and
 * handing back activity results, then checks counters, list rows, icons, toasts and started
 * screens. Each test gets its own backend and user from setUp and seeds albums and photos through
 * AlbumRoutes. Most tests begin with openTab and then logIn, which set the main and tab fields
 * that the helpers read. The click, layout and loadMore helpers run the main looper so posted work
 * and layout finish before the next assertion, and waits on TestSupport cover answers that come
 * later. Screens the app starts are built from the intents it recorded.
 */
package cn.com.obrelio.ui.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.TestSupport;
import cn.com.obrelio.ui.presenter.AlbumPresenter;
import cn.com.obrelio.ui.ui.activitys.AlbumMessageActivity;
import cn.com.obrelio.ui.ui.activitys.CreateAlbumActivity;
import cn.com.obrelio.ui.ui.activitys.LoginActivity;
import cn.com.obrelio.ui.ui.activitys.MainActivity;
import cn.com.obrelio.ui.ui.activitys.MyCollectActivity;
import cn.com.obrelio.ui.ui.activitys.MyFriendActivity;
import cn.com.obrelio.ui.ui.activitys.PhotoActivity;
import cn.com.obrelio.ui.ui.activitys.RecyclerBinActivity;
import cn.com.obrelio.ui.ui.activitys.SearchPhotoActivity;
import cn.com.obrelio.ui.ui.activitys.UploadPhotoActivity;
import cn.com.obrelio.ui.ui.activitys.UploadTakePhotoActivity;
import cn.com.obrelio.ui.ui.fragments.AlbumFragment;
import cn.com.obrelio.ui.ui.fragments.ByAlbumFragment;
import cn.com.obrelio.ui.ui.fragments.ByTimeFragment;
import cn.com.obrelio.ui.ui.view.AlbumView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.AccountRoutes;
import server.AlbumRoutes;
import server.Backend;

/** The albums tab of the main screen (J18-J21), run as a user does against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTabTest {
    /**
     * Registered in setUp and typed by logIn, so the login goes through only with this number and
     * the same password.
     */
    private static final String PHONE = "13800000006";
    private Backend backend;
    /**
     * Id returned by AccountRoutes.createUser; tests pass it to AlbumRoutes.createAlbum so the
     * seeded albums belong to the account that logs in.
     */
    private int user;
    /**
     * Set by openTab; TestSupport.nextStarted reads from it the screens the tab starts.
     */
    private MainActivity main;
    /**
     * Root view of the AlbumFragment page, set by openTab; text() and most lookups go through it.
     */
    private View tab;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        user = AccountRoutes.createUser(backend, PHONE, "secret");
    }

    @After
    public void tearDown() {
        // Runs after every test, also after tests that stopped the backend themselves; one test
        // replaces the field with a new backend, and that one is stopped here.
        backend.stop();
    }

    @Test
    public void loggedOutTabAsksToLogIn() throws Exception {
        // No logIn, so the tab shows its logged-out panel.
        openTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_no_login).getVisibility());
        click(tab.findViewById(R.id.rl_menu));
        // While logged out, the menu tap gives the login toast instead of opening the popup, as
        // the null popup below checks.
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        click(tab.findViewById(R.id.fl_login));
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void photosByTimeShowCountersAndPageByDay() throws Exception {
        int album = AlbumRoutes.createAlbum(backend, user, "宝宝");
        // Ten photos on one day with minutes 0 to 9, then two on an earlier day: 12 photos in one
        // album across two day groups.
        for (int i = 0; i < 10; i++) {
            AlbumRoutes.addPhoto(backend, album, backend.url() + "files/a" + i + ".png", "2024-05-03 10:0" + i + ":00");
        }
        AlbumRoutes.addPhoto(backend, album, backend.url() + "files/b0.png", "2024-05-01 09:00:00");
        AlbumRoutes.addPhoto(backend, album, backend.url() + "files/b1.png", "2024-05-01 08:00:00");
        openTab();
        logIn();
        RecyclerView days = (RecyclerView) tab.findViewById(R.id.recycleview);
        // The first page carries only the later day, while the header counter already counts all
        // 12 photos.
        TestSupport.waitFor(() -> rows(days) == 1 && text(R.id.tv_photo_num).equals("12"));
        assertEquals("1", text(R.id.tv_album_num));
        // Pulling up loads the next page, which adds the earlier day as a second row.
        loadMore();
        TestSupport.waitFor(() -> rows(days) == 2);
        layout();
        assertEquals("2024-05-03", rowText(days, 0, R.id.tv_time));
        assertEquals("10张", rowText(days, 0, R.id.tv_photo_size));
        assertEquals("2024-05-01", rowText(days, 1, R.id.tv_time));
        assertEquals("2张", rowText(days, 1, R.id.tv_photo_size));
        // The first day's inner grid has one child per photo, here 10.
        assertEquals(10, ((RecyclerView) days.getChildAt(0).findViewById(R.id.rv_day)).getChildCount());
        backend.stop();
        SmartRefreshLayout refresh = (SmartRefreshLayout) tab.findViewById(R.id.smart_refresh);
        // autoRefresh returns true when it starts a refresh; with the backend stopped that refresh
        // has to fail.
        assertTrue(refresh.autoRefresh());
        TestSupport.waitFor(refresh::autoRefresh); // the failed refresh ends, and the user can pull again
    }

    @Test
    public void albumListPagesAndTogglesCollectAndShare() throws Exception {
        // Twelve albums with one photo each; the first page shows ten, leaving two for loadMore.
        for (int i = 1; i <= 12; i++) {
            AlbumRoutes.addPhoto(backend, AlbumRoutes.createAlbum(backend, user, "相册" + i), backend.url() + "files/p.png",
                    "2024-05-01 10:00:00");
        }
        openTab();
        logIn();
        // Switches the tab from the by-time list to the album list.
        click(tab.findViewById(R.id.tv_orderby_album));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_album).getVisibility());
        RecyclerView albums = (RecyclerView) tab.findViewById(R.id.recycleview_album);
        TestSupport.waitFor(() -> rows(albums) == 10);
        layout();
        View first = albums.findViewHolderForAdapterPosition(0).itemView;
        click(first.findViewById(R.id.tv_collect));
        TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The collect tap swaps the row's icon to the collect mipmap.
        assertEquals(R.mipmap.collect, iconOf(first.findViewById(R.id.tv_collect)));
        click(first.findViewById(R.id.tv_share));
        // The share tap on a seeded album gives the unshare toast and icon, so the album started
        // out shared.
        TestSupport.waitFor(() -> "相册已取消共享".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.unshare, iconOf(first.findViewById(R.id.tv_share)));
        loadMore();
        TestSupport.waitFor(() -> rows(albums) == 12);
        layout();
        // Row 0 is still the album made last, so the list runs newest first.
        assertEquals("相册12", rowText(albums, 0, R.id.title));
        // the rows are bound again with the next page: they show the toggled states, and a tap toggles back
        View row = albums.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(R.mipmap.collect, iconOf(row.findViewById(R.id.tv_collect)));
        assertEquals(R.mipmap.unshare, iconOf(row.findViewById(R.id.tv_share)));
        click(row.findViewById(R.id.tv_collect));
        // The second collect tap gives the cancel toast, so the toggle starts from the state the
        // row shows.
        TestSupport.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        click(row.findViewById(R.id.ll_by_album));
        Intent open = TestSupport.nextStarted(main);
        assertEquals(AlbumMessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("相册12", open.getStringExtra("title"));
    }

    @Test
    public void createAlbumUploadsItsPictures() throws Exception {
        CreateAlbumActivity create = openCreateAlbum();
        click(create.findViewById(R.id.iv_select_album));
        // pressButton clicks every button with this text in the dialog's view tree.
        pressButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ((EditText) create.findViewById(R.id.et_album_describe)).setText("第一张");
        View picker = create.findViewById(R.id.it_picker_view);
        // Position 0 of an empty picker is its add cell; tapping it opens the sheet that
        // pickPicture works through.
        tapCell(picker, 0);
        pickPicture(create);
        // One picture plus the add cell.
        assertEquals(2, cells(picker));
        click(create.findViewById(R.id.btn_commit));
        TestSupport.waitFor(create::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        RecyclerView albums = (RecyclerView) tab.findViewById(R.id.recycleview_album);
        // The tab's album list reloads with one album row and a photo counter of 1.
        TestSupport.waitFor(() -> rows(albums) == 1 && text(R.id.tv_photo_num).equals("1"));
        layout();
        assertEquals("相册1", rowText(albums, 0, R.id.title));
        assertEquals("1张", rowText(albums, 0, R.id.tv_photo_size));
    }

    @Test
    public void albumWithoutNameIsRefusedAndFailuresEndTheWait() throws Exception {
        CreateAlbumActivity create = openCreateAlbum();
        // No name entered, so the commit is refused at once.
        click(create.findViewById(R.id.btn_commit));
        TestSupport.waitFor(() -> "请填写相册名称".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(create.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Nothing was created, so the counter is still 0.
        assertEquals("0", text(R.id.tv_album_num));
        // named, with a picture that is gone from the device when the upload starts
        click(create.findViewById(R.id.iv_select_album));
        pressButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        tapCell(create.findViewById(R.id.it_picker_view), 0);
        pickPicture(create);
        // Removing the picked file and its compressed copy makes the photo upload fail while the
        // album itself is still made, as the count of 2 below shows.
        deletePictures(create);
        commitFails(create, "照片上传失败");
        // an album without pictures is made, and its screen closes
        click(tab.findViewById(R.id.ll_album));
        // A second create screen opened from the tab; named and without pictures, it commits and
        // closes.
        CreateAlbumActivity empty = Robolectric.buildActivity(CreateAlbumActivity.class, TestSupport.nextStarted(main))
                .setup().get();
        ((EditText) empty.findViewById(R.id.et_album_name)).setText("空相册");
        click(empty.findViewById(R.id.btn_commit));
        // Two albums now: the one whose upload failed and this empty one.
        TestSupport.waitFor(() -> empty.isFinishing() && text(R.id.tv_album_num).equals("2"));
        backend.stop(); // the server out of reach
        // The first create screen is still open and commits again, now with no server.
        commitFails(create, "相册创建失败");
    }

    /** Commits the album and waits for the loading dialog to end with the toast; the screen stays. */
    private static void commitFails(Activity create, String toast) throws Exception {
        click(create.findViewById(R.id.btn_commit));
        // Taken right after the click, so the click must be what shows the loading dialog; the
        // wait then needs both that dialog gone and the given toast.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !loading.isShowing() && toast.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(create.isFinishing());
    }

    @Test
    public void albumScreenShowsUploadsDeletesAndShares() throws Exception {
        int album = AlbumRoutes.createAlbum(backend, user, "宝宝");
        AlbumRoutes.addPhoto(backend, album, backend.url() + "files/p1.png", "2024-05-01 10:00:00");
        // Two photos, so the picker shows three cells: two photos and the add cell.
        AlbumRoutes.addPhoto(backend, album, backend.url() + "files/p2.png", "2024-05-01 11:00:00");
        AlbumMessageActivity screen = Robolectric.buildActivity(AlbumMessageActivity.class, openFirstAlbum()).setup().get();
        RecyclerView albums = (RecyclerView) tab.findViewById(R.id.recycleview_album);
        View picker = screen.findViewById(R.id.it_picker_view);
        TextView del = (TextView) screen.findViewById(R.id.tv_del);
        TestSupport.waitFor(() -> cells(picker) == 3);
        assertEquals("宝宝", ((TextView) screen.findViewById(R.id.title_name)).getText().toString());

        // Tapping the second photo opens the viewer on it, shown as its position over the count.
        tapCell(picker, 1);
        Intent photo = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, photo).setup().get();
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_num)).getText().toString());

        // Cell 2 is the add cell, after the two photos.
        tapCell(picker, 2);
        pickPicture(screen);
        // tv_del's label follows the screen's state: upload while picks wait, delete photo while a
        // photo is marked, delete album otherwise.
        assertEquals("上传照片", del.getText().toString());
        click(del);
        // After the upload there are three photos and the add cell.
        TestSupport.waitFor(() -> "照片上传成功".equals(ShadowToast.getTextOfLatestToast()) && cells(picker) == 4);
        assertEquals("删除相册", del.getText().toString());

        layout();
        // a photo long-pressed twice and let go once is no longer marked for deleting
        assertTrue(cell(picker, 0).performLongClick());
        assertTrue(cell(picker, 0).performLongClick());
        // Child 1 of the cell's parent is the control that lets go of a mark.
        click(((ViewGroup) cell(picker, 0).getParent()).getChildAt(1));
        assertEquals("删除相册", del.getText().toString());
        // a photo marked while a pick waits, then the pick cleared: only the photo marked next is deleted
        tapCell(picker, 3);
        pickPicture(screen);
        assertTrue(cell(picker, 1).performLongClick());
        click(screen.findViewById(R.id.tv_share));
        // The share tap cleared the waiting pick, so the count drops back to three photos and the
        // add cell.
        TestSupport.waitFor(() -> cells(picker) == 4);
        layout();
        assertTrue(cell(picker, 0).performLongClick());
        assertEquals("删除照片", del.getText().toString());
        click(del);
        // One photo gone: two photos and the add cell.
        TestSupport.waitFor(() -> cells(picker) == 3);
        assertEquals("删除相册", del.getText().toString());

        click(screen.findViewById(R.id.tv_share));
        // iv_back returns to the tab, which reloads its counters and rows.
        click(screen.findViewById(R.id.iv_back));
        // Two photos: two seeded, one uploaded, one deleted.
        TestSupport.waitFor(() -> text(R.id.tv_photo_num).equals("2"));
        layout();
        View row = albums.findViewHolderForAdapterPosition(0).itemView;
        TestSupport.waitFor(() -> iconOf(row.findViewById(R.id.tv_share)) == R.mipmap.unshare);

        click(row.findViewById(R.id.ll_by_album));
        screen = Robolectric.buildActivity(AlbumMessageActivity.class, TestSupport.nextStarted(main)).setup().get();
        // No marks and no picks, so tv_del deletes the whole album.
        click(screen.findViewById(R.id.tv_del));
        TestSupport.waitFor(screen::isFinishing);
        assertEquals("相册已删除", ShadowToast.getTextOfLatestToast());
        // The tab's list empties and the album counter drops to 0.
        TestSupport.waitFor(() -> rows(albums) == 0 && text(R.id.tv_album_num).equals("0"));
    }

    @Test
    public void albumScreenUploadsEveryPickAndOutlivesFailures() throws Exception {
        int album = AlbumRoutes.createAlbum(backend, user, "宝宝");
        AlbumRoutes.addPhoto(backend, album, backend.url() + "files/p1.png", "2024-05-01 10:00:00");
        // Kept so the same album screen can be built again later to read what the server holds.
        Intent open = openFirstAlbum();
        AlbumMessageActivity screen = Robolectric.buildActivity(AlbumMessageActivity.class, open).setup().get();
        View picker = screen.findViewById(R.id.it_picker_view);
        TextView del = (TextView) screen.findViewById(R.id.tv_del);
        TextView share = (TextView) screen.findViewById(R.id.tv_share);
        // One photo plus the add cell.
        TestSupport.waitFor(() -> cells(picker) == 2);
        // a pick, then cleared: it is not uploaded
        tapCell(picker, 1);
        pickPicture(screen);
        click(share);
        TestSupport.waitFor(() -> cells(picker) == 2);
        assertEquals("删除相册", del.getText().toString());
        assertEquals("设为共享", share.getText().toString());
        // three picks, one taken out again: the other two are uploaded
        for (int i = 1; i <= 3; i++) {
            tapCell(picker, i);
            pickPicture(screen);
        }
        layout();
        // Child 2 of the last pick's parent takes that pick out, leaving two to upload.
        click(((ViewGroup) cell(picker, 3).getParent()).getChildAt(2));
        click(del);
        TestSupport.waitFor(() -> "照片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // A new screen for the same intent loads from the server: one seeded photo and two uploads
        // plus the add cell make 4.
        View reopened = Robolectric.buildActivity(AlbumMessageActivity.class, open).setup().get()
                .findViewById(R.id.it_picker_view);
        TestSupport.waitFor(() -> cells(reopened) == 4);
        // the server out of reach: the upload fails; started again without the session: the batch is refused
        tapCell(picker, 3);
        pickPicture(screen);
        backend.stop();
        uploadFails(del);
        // Assigned to the field so tearDown stops this backend too.
        backend = TestSupport.startBackend();
        uploadFails(del);
        // deleting a photo, loading and deleting the album are answered with error statuses: the screens stay
        int before = answers("<-- 4");
        layout();
        assertTrue(cell(picker, 0).performLongClick());
        click(del);
        // Building the screen again starts its load; its tv_del then asks to delete the album.
        AlbumMessageActivity again = Robolectric.buildActivity(AlbumMessageActivity.class, open).setup().get();
        click(again.findViewById(R.id.tv_del));
        // Three more 4xx answers: the photo delete, the load and the album delete.
        TestSupport.waitFor(() -> answers("<-- 4") == before + 3);
        // Lets 300 ms of wall time pass so a late reaction to those answers would run before the
        // assertion.
        long settled = System.currentTimeMillis() + 300;
        TestSupport.waitFor(() -> System.currentTimeMillis() > settled);
        assertFalse(again.isFinishing());
    }

    /** Taps "upload" and waits for the loading dialog to end with the toast. */
    private static void uploadFails(TextView upload) throws Exception {
        // Only while a pick waits does this button upload.
        assertEquals("上传照片", upload.getText().toString());
        click(upload);
        // Read right after the click, so it is the loading dialog the upload shows.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !loading.isShowing() && "照片上传失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The answers of the app's API client whose logged status line starts so. */
    private static int answers(String status) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("张三")) {
            // With "<-- 4" as the status, every logged 4xx answer counts once.
            n += item.msg.startsWith("请求输出 =" + status) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void menuOpensSearchFriendsCollectsAndBin() throws Exception {
        openTab();
        logIn();
        // The two shortcut rows start the upload and take-photo screens directly, without the
        // popup.
        click(tab.findViewById(R.id.ll_time));
        assertStarted(UploadPhotoActivity.class);
        click(tab.findViewById(R.id.ll_take_pic));
        assertStarted(UploadTakePhotoActivity.class);
        click(tab.findViewById(R.id.rl_menu));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = menu.getContentView();
        // A background layer shows while the popup is open.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.liner_bg).getVisibility());
        // Opening the search row gives access to the key field used next.
        click(content.findViewById(R.id.relative_search));
        ((EditText) content.findViewById(R.id.et_search_key)).setText("宝宝");
        click(content.findViewById(R.id.iv_search));
        // The typed key reaches the search screen as the key extra.
        assertEquals("宝宝", assertStarted(SearchPhotoActivity.class).getStringExtra("key"));
        click(content.findViewById(R.id.relative_friend));
        assertStarted(MyFriendActivity.class);
        click(content.findViewById(R.id.relative_recyclerbin));
        assertStarted(RecyclerBinActivity.class);
        // Opening the bin closes the popup and hides the layer, so the collect entry needs the
        // menu opened again.
        assertFalse(menu.isShowing());
        assertEquals(View.GONE, tab.findViewById(R.id.liner_bg).getVisibility());
        click(tab.findViewById(R.id.rl_menu));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.relative_collect));
        assertStarted(MyCollectActivity.class);
    }

    @Test
    public void otherAlbumPagesShowTheSameLists() throws Exception {
        int album = AlbumRoutes.createAlbum(backend, user, "宝宝");
        AlbumRoutes.addPhoto(backend, album, backend.url() + "files/p1.png", "2024-05-01 10:00:00");
        AlbumRoutes.addPhoto(backend, album, backend.url() + "files/p2.png", "2024-05-02 10:00:00");
        openTab();
        logIn();
        // Each of these loads its lists on its own: two fragments added to the main screen, and an
        // AlbumView driven by a new AlbumPresenter.
        ByTimeFragment byTime = new ByTimeFragment();
        ByAlbumFragment byAlbum = new ByAlbumFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, byTime)
                .add(android.R.id.content, byAlbum).commitNow();
        AlbumView albumView = new AlbumView(main, null);
        new AlbumPresenter(albumView);
        // Two photos on two days give two day rows and one album row in each list.
        TestSupport.waitFor(() -> rows((RecyclerView) byTime.getView().findViewById(R.id.recycleview)) == 2
                && rows((RecyclerView) byAlbum.getView().findViewById(R.id.album_rv)) == 1
                && rows((RecyclerView) albumView.findViewById(R.id.recycleview)) == 2
                && rows((RecyclerView) albumView.findViewById(R.id.recycleview_album)) == 1);
        backend.stop(); // the server out of reach: each list tells it
        int toasts = ShadowToast.shownToastCount();
        // With the server down, a new presenter and two new fragments load again: four failure
        // toasts, two from the presenter's lists and one per fragment.
        new AlbumPresenter(albumView);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ByTimeFragment())
                .add(android.R.id.content, new ByAlbumFragment()).commitNow();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == toasts + 4);
        assertTrue(ShadowToast.showedToast("获取照片失败") && ShadowToast.showedToast("获取相册失败"));
    }

    // ---- the user's steps

    /** The main screen on its albums tab. */
    private void openTab() {
        // Built through the full lifecycle, then switched to the album page by checking its radio
        // button.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.tab_rg_menu)).check(R.id.rb_album);
        // Lets the page switch settle so the album fragment has a view.
        layout();
        // The last AlbumFragment found wins; if there is none, tab keeps its earlier value.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof AlbumFragment) {
                tab = page.getView();
            }
        }
    }

    /** Logs in through the tab's login entry. */
    private void logIn() throws Exception {
        click(tab.findViewById(R.id.fl_login));
        // Login screen built from the intent the tab started; it finishes once the login goes
        // through.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, TestSupport.nextStarted(main)).setup().get();
        ((EditText) login.findViewById(R.id.et_phonenum)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        click(login.findViewById(R.id.btn_login));
        TestSupport.waitFor(login::isFinishing);
        assertEquals(View.GONE, tab.findViewById(R.id.rl_no_login).getVisibility());
    }

    /** Scrolls the tab's list to its end and pulls it up. */
    private void loadMore() {
        ScrollView scroll = (ScrollView) tab.findViewById(R.id.scrollview);
        // Scrolls to the bottom of the scroll view's content before the drag.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        View refresh = tab.findViewById(R.id.smart_refresh);
        long t = SystemClock.uptimeMillis();
        // A synthetic upward drag at x 100: down at y 400, moves to 340 and then 0, up at 0, 400
        // px in all, with every event on one timestamp.
        int[] ys = {400, 340, 0};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < ys.length; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 0, 0));
    }

    /** Logs in on the albums tab, lists its one album and taps it; returns the album screen's intent. */
    private Intent openFirstAlbum() throws Exception {
        openTab();
        logIn();
        click(tab.findViewById(R.id.tv_orderby_album));
        RecyclerView albums = (RecyclerView) tab.findViewById(R.id.recycleview_album);
        // Exactly one album row is expected, so callers seed one album.
        TestSupport.waitFor(() -> rows(albums) == 1);
        layout();
        click(albums.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_by_album));
        return TestSupport.nextStarted(main);
    }

    /** Logs in on the albums tab and opens "create album" from its album list. */
    private CreateAlbumActivity openCreateAlbum() throws Exception {
        openTab();
        logIn();
        click(tab.findViewById(R.id.tv_orderby_album));
        // ll_album is the create entry of the album list.
        click(tab.findViewById(R.id.ll_album));
        return Robolectric.buildActivity(CreateAlbumActivity.class, TestSupport.nextStarted(main)).setup().get();
    }

    /** In the opened "upload picture" sheet, chooses the gallery, ticks the one picture there and returns it. */
    private static void pickPicture(Activity host) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Writes a small file into the app's pictures folder, so the gallery has one picture to
        // list.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "baby.png"))) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // Taps the gallery choice in the latest dialog, so the caller must have opened the sheet
        // first.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.photo));
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        PictureSelectorActivity gallery = Robolectric.buildActivity(PictureSelectorActivity.class, pick.intent).setup().get();
        List<View> views = new ArrayList<>();
        collect(gallery.getWindow().getDecorView(), views);
        // Ticks every checkbox in the gallery, which with one file ticks that picture.
        for (View v : views) {
            if (v instanceof CheckBox) {
                ((CheckBox) v).setChecked(true);
            }
        }
        pressButton(gallery.getWindow().getDecorView(), "完成");
        // Hands the gallery's result back to the host as its activity result, which adds the
        // picture to the picker.
        shadowOf(host).receiveResult(pick.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        layout();
    }

    /** Deletes the pictures on the device (the picked ones and their compressed copies). */
    private static void deletePictures(Activity host) {
        // Both folders must exist, since listFiles returns null for a missing one and the loop
        // would then throw.
        for (File dir : new File[]{host.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                new File(host.getCacheDir(), "picture_compress")}) {
            for (File file : dir.listFiles()) {
                // A failed delete fails the test at once.
                assertTrue(file.delete());
            }
        }
    }

    /**
     * Clicks every Button whose text matches exactly, anywhere under root; with no match nothing
     * is clicked.
     */
    private static void pressButton(View root, String text) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View v : views) {
            if (v instanceof Button && ((Button) v).getText().toString().equals(text)) {
                v.performClick();
            }
        }
    }

    /**
     * Preorder walk: each view is added before its children.
     */
    private static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The cells of a picture picker: pictures, then the add cell. */
    private static int cells(View picker) {
        // The picker's first child is its grid; rows gives -1 until the grid's adapter is set.
        return rows((RecyclerView) ((ViewGroup) picker).getChildAt(0));
    }

    private static View cell(View picker, int position) {
        RecyclerView grid = (RecyclerView) ((ViewGroup) picker).getChildAt(0);
        // The holder is null when the position is not laid out, so callers run layout first.
        return ((ViewGroup) grid.findViewHolderForAdapterPosition(position).itemView).getChildAt(0);
    }

    private static void tapCell(View picker, int position) throws Exception {
        // Layout first so the holder for the position exists.
        layout();
        click(cell(picker, position));
    }

    private Intent assertStarted(Class<? extends Activity> screen) throws Exception {
        Intent intent = TestSupport.nextStarted(main);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static int iconOf(View image) {
        // Compares icons by the resource id the drawable was created from.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private static void click(View view) throws Exception {
        // Clicks are enabled before each tap, performClick must report a handled click, and the
        // main looper runs to idle so posted work lands before the next assertion.
        TestSupport.enableClicks();
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout() {
        // Advances the main looper by 100 ms so layout and short delayed posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private static int rows(RecyclerView list) {
        // -1 without an adapter tells "not loaded" apart from an empty list.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String rowText(RecyclerView list, int row, int id) {
        // Throws if the row has no holder; callers run layout first.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }
}
