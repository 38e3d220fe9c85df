/*
 * Each test logs a user in, opens the home page and clicks the star card. It then builds the star
 * screen from the intent that click produced. The comment list starts with two rows: row 0 holds
 * the photo and comment counts, row 1 holds the photo, and comments follow from row 2. One test
 * posts a comment and checks the new row, the cleared input and the hidden keyboard. The other
 * checks that an empty comment only shows a toast.
 */
package cn.com.obrelio.ui.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.TestSupport;
import cn.com.obrelio.ui.ui.activitys.EveryDayStarActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** J15: the star of the day, opened from the home page: its photos and comments; commenting. */
@RunWith(RobolectricTestRunner.class)
public class EveryDayStarTest {
    private Backend backend;
    private EveryDayStarActivity star;
    /**
     * The star screen's recycler_comment list, which both tests inspect.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        Home.login(backend);
        Activity main = Home.open();
        // the home card shows the newest star, 朵朵 (star baby 2, one photo)
        assertEquals("朵朵", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        // clickStarts returns the intent instead of a running screen, so the star screen is
        // launched here with Robolectric.
        Intent intent = Home.clickStarts(main, main.findViewById(R.id.relative_star));
        assertEquals(EveryDayStarActivity.class.getName(), intent.getComponent().getClassName());
        star = Robolectric.buildActivity(EveryDayStarActivity.class, intent).setup().get();
        list = (RecyclerView) star.findViewById(R.id.recycler_comment);
        // The adapter can still be null before the first answer, so it is checked before its count
        // is read.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void comment(String text) throws Exception {
        ((EditText) star.findViewById(R.id.et_comment)).setText(text);
        TestSupport.click(star.findViewById(R.id.tv_commit));
    }

    @Test
    public void commentAppearsUnderThePhotos() throws Exception {
        // Row 0 summarises the star: one photo and no comments yet.
        assertEquals("1 张照片 · 0 条评论", ((TextView) Home.row(list, 0).findViewById(R.id.tv_star_count)).getText().toString());
        // the photo row loads the star's photo from the server
        TestSupport.waitFor(() -> ((ImageView) Home.row(list, 1).findViewById(R.id.iv)).getDrawable() != null);
        EditText input = (EditText) star.findViewById(R.id.et_comment);
        InputMethodManager imm = (InputMethodManager) star.getSystemService(Context.INPUT_METHOD_SERVICE);
        input.requestFocus();
        imm.showSoftInput(input, 0);
        // The keyboard is shown first, so the final assertion proves the commit hid it.
        assertTrue(shadowOf(imm).isSoftInputVisible());
        comment("好可爱");
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        TextView text = (TextView) Home.row(list, 2).findViewById(R.id.tv_comment);
        assertEquals("好可爱", text.getText().toString());
        // The nickname shown is the phone number Home.login registered.
        assertEquals("13800000001", ((TextView) Home.row(list, 2).findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("", input.getText().toString());
        // the keyboard is put away once the comment is in, though no view holds the focus then
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        comment("");
        assertEquals("请输入评论内容！", ShadowToast.getTextOfLatestToast());
        // The pause and the trivial wait give any request and its main-thread work time to finish,
        // so the unchanged count of 2 shows that nothing was added.
        Thread.sleep(300);
        TestSupport.waitFor(() -> true);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
