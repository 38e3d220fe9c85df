/*
 * Robolectric tests of the child-album screen, run against a test backend that is started and
 * logged into before each test and stopped after it. Each test reaches the screen in one of two
 * ways: it opens it from the first card on the home page, or it stores the type key "8" and builds
 * the activity itself. The test then clicks, waits until the lists or texts show the server's
 * answers, and checks what the server recorded for the logged-in user. The helpers that read the
 * screen all go through the screen field, so they work only after the screen has been opened.
 */
package cn.com.obrelio.ui.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.TestSupport;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.app.Constants;
import cn.com.obrelio.ui.model.bean.MotionAlbumBean;
import cn.com.obrelio.ui.presenter.contract.MotionChildContract;
import cn.com.obrelio.ui.ui.activitys.MotionChildActivity;
import cn.com.obrelio.ui.widget.galleryview.MotionCardAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.StarAlbumRoutes;

/** J16: the child albums of a type, opened from the home page's album cards: like, collect, share, comments. */
@RunWith(RobolectricTestRunner.class)
public class MotionChildTest {
    private Backend backend;
    private int user;
    /**
     * Set by open(), or directly by the offline test; albums(), comments() and likes() all read
     * from it.
     */
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        user = Home.login(backend);
        // Clears any preset share outcome, so a test that sets none starts without one.
        ShareAction.setShareResult(null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The first card of the home gallery is 韵味 (type 8: albums 1-4). */
    private void openFromHome() throws Exception {
        Activity main = Home.open();
        RecyclerView cards = (RecyclerView) main.findViewById(R.id.recyclerViewHeader);
        // Home.clickStarts gives back the intent the click would start, so the test checks its
        // target and then builds the activity with that same intent.
        Intent intent = Home.clickStarts(main, Home.row(cards, 0).findViewById(R.id.imageView));
        assertEquals(MotionChildActivity.class.getName(), intent.getComponent().getClassName());
        open(intent);
    }

    private void open(Intent intent) throws Exception {
        screen = Robolectric.buildActivity(MotionChildActivity.class, intent).setup().get();
        // Returns only once the type's four album rows are in, so later clicks on rows find a
        // bound row.
        TestSupport.waitFor(() -> albums().getItemCount() == 4);
    }

    private RecyclerView.Adapter albums() {
        return ((RecyclerView) screen.findViewById(R.id.rv_album)).getAdapter();
    }

    private BaseQuickAdapter comments() {
        return (BaseQuickAdapter) ((RecyclerView) screen.findViewById(R.id.rv_comment)).getAdapter();
    }

    private JsonObject state(int album) {
        // The seed array is zero-based while album ids start at 1: album 2 is element 1.
        JsonObject seed = backend.seed("albums").getAsJsonArray().get(album - 1).getAsJsonObject();
        // Adds the per-user fields read below (like, collect, likeSize) for the logged-in user.
        return StarAlbumRoutes.withUserState(backend, seed, user);
    }

    private String likes() {
        return ((TextView) screen.findViewById(R.id.tv_like)).getText().toString();
    }

    @Test
    public void secondAlbumIsLikedCollectedSharedAndCommented() throws Exception {
        openFromHome();
        // Selects album 2, so the like and collect that follow land on it; that is why state(2) is
        // liked and state(1) is not.
        TestSupport.click(Home.row((RecyclerView) screen.findViewById(R.id.rv_album), 1));

        TestSupport.click(screen.findViewById(R.id.zan));
        TestSupport.waitFor(() -> "1".equals(likes()));
        assertTrue(state(2).get("like").getAsBoolean());
        assertFalse(state(1).get("like").getAsBoolean());

        TestSupport.click(screen.findViewById(R.id.iv_collect));
        TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(state(2).get("collect").getAsBoolean());

        // Installing this package and presetting the platform lets the share finish without any
        // user interaction.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(screen.getPackageManager()).installPackage(weChat);
        ShareAction.setShareResult(SHARE_MEDIA.WEIXIN);
        TestSupport.click(screen.findViewById(R.id.iv_share));
        // The shared link ends with the type key 8, not the id of the selected album, which is 2.
        assertEquals("http://203.0.113.10/#/childhood?8", ShareAction.getLastShared().getMedia().getUrl());

        TestSupport.click(screen.findViewById(R.id.iv_comment));
        ((EditText) screen.findViewById(R.id.et_comment)).setText("真好看");
        TestSupport.click(screen.findViewById(R.id.btn_comment));
        // The posted comment counts as done only once it has come back into the comment list.
        TestSupport.waitFor(() -> comments().getData().size() == 1);
        assertEquals("真好看", ((TextView) Home.row((RecyclerView) screen.findViewById(R.id.rv_comment), 0)
                .findViewById(R.id.tv_comment)).getText().toString());
    }

    @Test
    public void typeCardReusedBeforeItsAnswerShowsOnlyItsNewType() throws Exception {
        // With an empty intent, this stored key is what leads the screen to the type whose four
        // albums open() waits for.
        App.editor.putString(Constants.MotionChild_ID, "8").commit();
        open(new Intent());
        // This parent only hosts createViewHolder, which needs a parent view; it is never shown.
        RecyclerView parent = new RecyclerView(screen);
        parent.setLayoutManager(new LinearLayoutManager(screen, LinearLayoutManager.HORIZONTAL, false));
        MotionCardAdapter adapter = new MotionCardAdapter(Arrays.asList(type("8", "韵味"), type("10", "满月")), screen);
        MotionCardAdapter.ViewHolder card = adapter.createViewHolder(parent, 0);
        // Keeps the drawables as they were right after creation, so any later change by a bind can
        // be detected.
        Drawable first = card.mImageView.getDrawable();
        Drawable second = card.mImageView2.getDrawable();
        // a card for 韵味 (two photos in its first album) is reused for 满月 (one photo) before the first answer is in
        adapter.bindViewHolder(card, 0);
        // Binding position 0 and then position 1 starts two loads on one card; only the second one
        // should reach the views.
        adapter.bindViewHolder(card, 1);
        // The first image changing shows that an answer has been applied.
        TestSupport.waitFor(() -> card.mImageView.getDrawable() != first);
        // The sleep gives a late answer for 韵味 time to arrive. The second image must still be the
        // one the card was created with, because 满月 has only one photo.
        Thread.sleep(200);
        TestSupport.waitFor(() -> true);
        assertSame(second, card.mImageView2.getDrawable());
    }

    private static MotionAlbumBean.DataBean type(String dictKey, String dictValue) {
        MotionAlbumBean.DataBean type = new MotionAlbumBean.DataBean();
        type.dictKey = dictKey;
        type.dictValue = dictValue;
        return type;
    }

    @Test
    public void likeTogglesBack() throws Exception {
        App.editor.putString(Constants.MotionChild_ID, "8").commit();
        open(new Intent());
        TestSupport.click(screen.findViewById(R.id.zan));
        TestSupport.waitFor(() -> "1".equals(likes()));
        // The second click has to undo the like, both on screen and on the server, where likeSize
        // goes back to 0 and the icon returns to the unzan resource.
        TestSupport.click(screen.findViewById(R.id.zan));
        TestSupport.waitFor(() -> "0".equals(likes()));
        assertFalse(state(1).get("like").getAsBoolean());
        assertEquals(0, state(1).get("likeSize").getAsInt());
        assertEquals(R.mipmap.unzan, shadowOf(((ImageView) screen.findViewById(R.id.zan)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void commentPagingStopsAtTheLastPage() throws Exception {
        // Album 2 gets 25 comments and album 1 gets one, so the paging check applies only to album
        // 2.
        for (int i = 1; i <= 25; i++) {
            StarAlbumRoutes.addComment(backend, "album", 2, user, "评论" + i);
        }
        StarAlbumRoutes.addComment(backend, "album", 1, user, "第一本");
        App.editor.putString(Constants.MotionChild_ID, "8").commit();
        open(new Intent());
        // the first album's comments have arrived, so no late answer for it replaces the second one's
        TestSupport.waitFor(() -> comments().getData().size() == 1);
        TestSupport.click(Home.row((RecyclerView) screen.findViewById(R.id.rv_album), 1));
        // pages of 10, newest first: the list asks for the next page while there is one
        TestSupport.waitFor(() -> comments().getData().size() == 25);
        // After 25 have arrived, the pause leaves room for a wrong extra page request. With pages
        // of 10, the pages hold 10, 10 and 5; the short third page is the last one, so the count
        // must stay at 25.
        Thread.sleep(500);
        TestSupport.waitFor(() -> true);
        assertEquals(25, comments().getData().size());
        // An item count equal to the data size shows that no row is added beyond the comments.
        assertEquals(25, comments().getItemCount());
        // Newest first: 评论25 is at index 0 and 评论1 at index 24.
        assertEquals("评论25", ((MotionChildContract.AlbumCommentBean) comments().getData().get(0)).getComment());
        assertEquals("评论1", ((MotionChildContract.AlbumCommentBean) comments().getData().get(24)).getComment());
    }

    @Test
    public void withoutTheServerTheErrorShowsAndTheCommentIsNotPosted() throws Exception {
        // The backend is stopped before the screen exists, so the very first album request fails.
        backend.stop();
        App.editor.putString(Constants.MotionChild_ID, "8").commit();
        screen = Robolectric.buildActivity(MotionChildActivity.class).setup().get();
        // The error view is looked up inside the album-detail layout, not anywhere in the
        // activity.
        final View error = screen.findViewById(R.id.mlv_album_detail).findViewById(R.id.ll_error);
        TestSupport.waitFor(() -> error != null && error.isShown());
        TestSupport.click(screen.findViewById(R.id.iv_comment));
        ((EditText) screen.findViewById(R.id.et_comment)).setText("真好看");
        TestSupport.click(screen.findViewById(R.id.btn_comment));
        TestSupport.waitFor(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        App.editor.putString(Constants.MotionChild_ID, "8").commit();
        open(new Intent());
        TestSupport.click(screen.findViewById(R.id.iv_comment));
        ((EditText) screen.findViewById(R.id.et_comment)).setText("   ");
        TestSupport.click(screen.findViewById(R.id.btn_comment));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
    }
}
