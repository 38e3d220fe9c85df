/*
 * Robolectric tests of the message hub's two pages and of adding and listing friends, run as one
 * logged-in user. setUp creates that user on a fresh backend, logs the app in, resets the chat
 * client and registers two chat accounts, then logs the first into chat. openHub builds a new main
 * screen each time, so a second call shows what the backend returns after the first visit.
 * Screens.text lays out the window and joins all shown texts, which the checks search.
 */
package cn.com.obrelio.ui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.TestSupport;
import cn.com.obrelio.ui.ui.activitys.AddFriendActivity;
import cn.com.obrelio.ui.ui.activitys.CommunicationMessageActivity;
import cn.com.obrelio.ui.ui.activitys.MainActivity;
import cn.com.obrelio.ui.ui.activitys.MyFriendActivity;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AccountRoutes;
import server.Backend;

/** J34 messages hub (home page's message icon), J35 add a friend and the friends list (Mine page). */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        // The app account uses the same phone number and password as the first chat account, so
        // both sides are the same person.
        int id = AccountRoutes.createUser(backend, "13800000001", "secret");
        TestSupport.logIn(backend, id);
        // The chat client is used through a shared instance; reset drops accounts, friends and
        // conversations left by earlier tests.
        EMClient.reset();
        EMClient.registerAccount("13800000001", "secret");
        EMClient.registerAccount("13800000002", "secret");
        chatLogin("13800000001");
        TestSupport.enableClicks();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void homeMessageIconShowsSystemMessagesAndChats() throws Exception {
        // The last argument true creates the conversation if it is missing, so the chat page has
        // exactly one row.
        EMClient.getInstance().chatManager().getConversation("13800000002", EMConversation.EMConversationType.Chat, true);
        final View[] pages = openHub();
        TestSupport.waitFor(() -> Screens.text(pages[0]).contains("系统维护"));
        assertTrue(Screens.text(pages[0]).contains("[未读] 欢迎使用"));
        // 系统维护 is listed above 欢迎使用.
        assertTrue(Screens.text(pages[0]).indexOf("系统维护") < Screens.text(pages[0]).indexOf("欢迎使用"));
        assertTrue(Screens.text(pages[1]).contains("13800000002"));
        assertEquals(1, ((ViewGroup) pages[1]).getChildCount());

        // Visiting the hub once marks the welcome message read, so the new hub shows no unread
        // marker.
        final View[] again = openHub();
        TestSupport.waitFor(() -> Screens.text(again[0]).contains("欢迎使用"));
        assertFalse(Screens.text(again[0]).contains("[未读]"));
    }

    @Test
    public void deletingSystemMessageRemovesIt() throws Exception {
        final View[] pages = openHub();
        TestSupport.waitFor(() -> Screens.text(pages[0]).contains("上传有礼"));
        ViewGroup list = (ViewGroup) pages[0];
        // Only the row whose title shows 上传有礼 gets its delete tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().contains("上传有礼")) {
                list.getChildAt(i).findViewById(R.id.tv_delete).performClick();
            }
        }
        // The delete request answers asynchronously, so the test waits for the row to vanish.
        TestSupport.waitFor(() -> !Screens.text(pages[0]).contains("上传有礼"));
        assertTrue(Screens.text(pages[0]).contains("欢迎使用"));

        // Reopening proves the deletion reached the backend rather than only the shown list.
        final View[] again = openHub();
        TestSupport.waitFor(() -> Screens.text(again[0]).contains("欢迎使用"));
        assertFalse(Screens.text(again[0]).contains("上传有礼"));
    }

    @Test
    public void addFriendFromMinePageThenListFriends() throws Exception {
        AddFriendActivity add = (AddFriendActivity) Screens.fromMine(R.id.mine_add_friend);
        ((EditText) add.findViewById(R.id.et_photo_num)).setText("13800000002");
        ((EditText) add.findViewById(R.id.et_message)).setText("我是乐乐妈妈");
        add.findViewById(R.id.tv_add_friend).performClick();
        TestSupport.waitFor(() -> "发送添加好友邀请成功".equals(ShadowToast.getTextOfLatestToast()));

        // Accepts for 13800000002, so the friends list opened next includes that account.
        EMClient.acceptInvitation("13800000002", "13800000001");
        MyFriendActivity friends = (MyFriendActivity) Screens.fromMine(R.id.mine_friend);
        assertTrue(Screens.text(friends.findViewById(R.id.rv_friend)).contains("13800000002"));
    }

    @Test
    public void emptyFriendNumberIsRefused() throws Exception {
        // Both fields stay empty; the refusal comes at once as a toast, with no wait.
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        add.findViewById(R.id.tv_add_friend).performClick();
        assertEquals("请输入添加人手机号", ShadowToast.getTextOfLatestToast());
    }

    /** Home page → message icon → the hub; its two pages (system messages, chats). */
    private View[] openHub() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.enableClicks();
        main.findViewById(R.id.iv_message).performClick();
        CommunicationMessageActivity hub = Robolectric.buildActivity(CommunicationMessageActivity.class,
                TestSupport.nextStarted(main)).setup().get();
        ViewPager pager = (ViewPager) hub.findViewById(R.id.vp_pager);
        return new View[]{((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView(),
                ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView()};
    }

    private static void chatLogin(String user) {
        EMClient.getInstance().login(user, "secret", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                // A failed chat login throws, which fails setUp.
                throw new AssertionError(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
