/*
 * Robolectric tests of app start-up against a test backend. The launcher named in the manifest
 * must be the splash screen, which starts the main screen and finishes; the main screen's tab
 * group drives a five-page pager. The splash signs into chat only when a chat phone and password
 * are saved in the app settings. Each test starts its own backend and resets the chat client
 * before it runs, and stops the backend afterwards.
 */
package cn.com.obrelio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.ui.activitys.MainActivity;
import cn.com.obrelio.ui.ui.activitys.WelcomeActivity;
import cn.com.obrelio.ui.widget.UnScrollViewPager;

import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        // Called before each test so both chat tests begin from the client's reset state rather
        // than one left by an earlier test.
        EMClient.reset();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void launcherShowsSplashThenMainTabs() throws Exception {
        Activity splash = Robolectric.buildActivity(TestSupport.launcher()).setup().get();
        assertTrue(splash instanceof WelcomeActivity);
        // nextStarted runs the main looper until the splash has started something, so a delayed
        // start is waited for rather than missed.
        Intent next = TestSupport.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.tab_rg_menu);
        UnScrollViewPager pager = (UnScrollViewPager) main.findViewById(R.id.vp_content);
        // Tabs and pages are counted together because each tab selects one page: rb_mine must show
        // index 4 and rb_album index 1.
        assertEquals(5, tabs.getChildCount());
        assertEquals(5, pager.getAdapter().getCount());
        tabs.check(R.id.rb_mine);
        assertEquals(4, pager.getCurrentItem());
        tabs.check(R.id.rb_album);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void savedChatAccountLogsIntoChat() {
        // The account exists in both chat tests; only the saved phone and password settings decide
        // whether the splash logs in, as the next test shows.
        EMClient.registerAccount("13800000001", "secret");
        App.editor.putString("chat_phone_num", "13800000001").putString("chat_password", "secret").commit();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertTrue(EMClient.getInstance().isLoggedInBefore());
    }

    @Test
    public void noSavedChatAccountStaysOutOfChat() {
        EMClient.registerAccount("13800000001", "secret");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertFalse(EMClient.getInstance().isLoggedInBefore());
    }
}
