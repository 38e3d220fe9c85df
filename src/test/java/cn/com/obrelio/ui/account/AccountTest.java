/*
 * Robolectric tests that walk the account screens as a user would, typing into fields and
 * clicking, against a test backend that AccountRoutes seeds and inspects. They cover log-in with
 * its input checks and the Mine page's sign-in, QQ log-in with phone binding, registration,
 * password reset and change, profile editing with avatar and birthday, a permission request, the
 * Mine page's entries, and the LoginNewView form. Each test gets a fresh backend in setUp. Replies
 * from the backend are awaited through TestSupport.waitFor because they arrive on other threads,
 * while local input checks show their toast at once.
 */
package cn.com.obrelio.ui.account;

import static cn.com.obrelio.ui.TestSupport.click;
import static cn.com.obrelio.ui.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.TestSupport;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.presenter.LoginNewPresenter;
import cn.com.obrelio.ui.ui.activitys.AddFriendActivity;
import cn.com.obrelio.ui.ui.activitys.BindPhoneActivity;
import cn.com.obrelio.ui.ui.activitys.ChangePassWordActivity;
import cn.com.obrelio.ui.ui.activitys.CouponsActivity;
import cn.com.obrelio.ui.ui.activitys.FindPassWordActivity;
import cn.com.obrelio.ui.ui.activitys.LoginActivity;
import cn.com.obrelio.ui.ui.activitys.LoveWelfareActivity;
import cn.com.obrelio.ui.ui.activitys.MainActivity;
import cn.com.obrelio.ui.ui.activitys.MiniatureActivity;
import cn.com.obrelio.ui.ui.activitys.MyActivity;
import cn.com.obrelio.ui.ui.activitys.MyCollectActivity;
import cn.com.obrelio.ui.ui.activitys.MyFriendActivity;
import cn.com.obrelio.ui.ui.activitys.MyOrderWebViewActivity;
import cn.com.obrelio.ui.ui.activitys.PersonalFilmActivity;
import cn.com.obrelio.ui.ui.activitys.PersonalInfoActivity;
import cn.com.obrelio.ui.ui.activitys.RegActivity;
import cn.com.obrelio.ui.ui.activitys.ServeYouActivity;
import cn.com.obrelio.ui.ui.activitys.ThemeSetActivity;
import cn.com.obrelio.ui.ui.activitys.WalletActivity;
import cn.com.obrelio.ui.ui.activitys.WinningRecordActivity;
import cn.com.obrelio.ui.ui.view.LoginNewView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelectorActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AccountRoutes;
import server.Backend;

/** The account jobs (J2-J9) as a user does them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static final String PHONE = "13800000001";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        // Clears the QQ authorisation data so it can't carry into another test, where a QQ tap
        // with none set must report cancellation.
        UMShareAPI.setAuthData(SHARE_MEDIA.QQ, null);
        backend.stop();
    }

    @Test
    public void logInFromMinePage() throws Exception {
        // The user_id assertion below expects "1", so this must be the first user the fresh
        // backend creates.
        AccountRoutes.createUser(backend, PHONE, "secret1");
        MainActivity main = minePage();
        LoginActivity login = open(main, R.id.mine_user, LoginActivity.class);

        // The checks follow the screen's own order: a bad phone toast at once, then a
        // missing-password toast at once, then a wrong password, which needs the backend and so is
        // awaited.
        click(login, R.id.btn_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phonenum, PHONE);
        click(login, R.id.btn_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "wrong1");
        click(login, R.id.btn_login);
        waitForToast("登录密码错误");
        // A failed log-in must leave the screen open.
        assertFalse(login.isFinishing());

        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_login);
        // Success shows as the screen finishing; it must also have saved the token, the user id
        // and the chat phone.
        TestSupport.waitFor(login::isFinishing);
        assertFalse(App.sp.getString("token", "").isEmpty());
        assertEquals("1", App.sp.getString("user_id", ""));
        assertEquals(PHONE, App.sp.getString("chat_phone_num", ""));
        // the Mine page hears LoginSynEvent and shows the account
        TestSupport.waitFor(() -> PHONE.equals(text(main, R.id.mine_name)));
        // The sign-in status text arrives after the account, so it is awaited separately; it must
        // read as not yet signed in before the tap.
        TestSupport.waitFor(() -> "今日未签到".equals(text(main, R.id.mine_sign_in)));
        // today's sign-in: tapping the status signs in
        click(main, R.id.mine_sign_in);
        // The status changes only once the backend answers, hence the wait.
        TestSupport.waitFor(() -> "今日已签到".equals(text(main, R.id.mine_sign_in)));
    }

    @Test
    public void qqLogInBindsPhoneThenLogsInDirectly() throws Exception {
        // The map holds the fields a QQ authorisation returns; the openid travels on to the
        // binding screen, and the name becomes the new account's nickname.
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "qq-openid-1");
        profile.put("name", "QQ小明");
        profile.put("iconurl", "http://qq.example/a.png");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no authorisation data set, the tap ends in the cancelled toast and starts nothing.
        click(login, R.id.iv_qq);
        assertEquals("授权取消", ShadowToast.getTextOfLatestToast());

        UMShareAPI.setAuthData(SHARE_MEDIA.QQ, profile);
        click(login, R.id.iv_qq);
        // An openid the backend doesn't know yet leads to BindPhoneActivity, carrying it as the
        // openId extra.
        Intent toBind = TestSupport.nextStarted(login);
        assertEquals(BindPhoneActivity.class.getName(), toBind.getComponent().getClassName());
        assertEquals("qq-openid-1", toBind.getStringExtra("openId"));
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, toBind).setup().get();
        click(bind, R.id.btn_login);
        assertEquals("请输入正确手机号！", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_phonenum, PHONE);
        click(bind, R.id.btn_verification);
        // The backend records each sent code by phone and purpose (oAuthBind here); it is polled
        // because sending is asynchronous and no sent toast is checked on this screen.
        TestSupport.waitFor(() -> AccountRoutes.sentCode(backend, PHONE, "oAuthBind") != null);
        String code = AccountRoutes.sentCode(backend, PHONE, "oAuthBind");
        // A code that is surely wrong: 000001 when the real one is 000000, otherwise 000000.
        type(bind, R.id.et_verifycode, code.equals("000000") ? "000001" : "000000");
        click(bind, R.id.btn_login);
        waitForToast("验证码错误");
        type(bind, R.id.et_verifycode, code);
        click(bind, R.id.btn_login);
        TestSupport.waitFor(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // Robolectric doesn't pass results between separately built activities, so the bind
        // screen's result is handed to the login screen here; on RESULT_OK it must finish.
        shadowOf(login).receiveResult(toBind, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        assertTrue(login.isFinishing());
        // Binding creates an account whose nickname comes from the QQ profile's name.
        assertEquals("QQ小明", account().getAsJsonObject("userProfile").get("nickname").getAsString());

        // the bound QQ account now logs in at once
        App.editor.putString("token", "").commit();
        // With the token cleared, the second QQ log-in must store a new token and finish without
        // starting any further screen.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.iv_qq);
        TestSupport.waitFor(again::isFinishing);
        assertFalse(App.sp.getString("token", "").isEmpty());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void registerWithCodeThenLogIn() throws Exception {
        // The register link must start RegActivity for a result with request code 11, and the test
        // builds that screen from the same intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        assertEquals(11, shadowOf(login).peekNextStartedActivityForResult().requestCode);
        RegActivity reg = Robolectric.buildActivity(RegActivity.class, TestSupport.nextStarted(login)).setup().get();

        // Empty fields and then a missing code are rejected at once; a code is sent only after the
        // verification button is tapped, and the sent toast is awaited before the code is read.
        click(reg, R.id.btn_login);
        assertEquals("请输入正确账号和密码！", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_phonenum, PHONE);
        type(reg, R.id.et_password, "secret1");
        click(reg, R.id.btn_login);
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        click(reg, R.id.btn_verification);
        waitForToast("验证码已发送，请查收");
        // Registration codes are recorded under signUp; reset uses resetPassword, and binding uses
        // oAuthBind.
        String code = AccountRoutes.sentCode(backend, PHONE, "signUp");
        type(reg, R.id.et_verifycode, code.equals("000000") ? "000001" : "000000");
        click(reg, R.id.btn_login);
        waitForToast("验证码错误");
        type(reg, R.id.et_verifycode, code);
        click(reg, R.id.btn_login);
        // A successful registration starts LoginActivity rather than only finishing; logging in
        // there with the chosen password shows the account exists.
        Intent next = TestSupport.nextStarted(reg);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login2 = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        type(login2, R.id.et_phonenum, PHONE);
        type(login2, R.id.et_password, "secret1");
        click(login2, R.id.btn_login);
        TestSupport.waitFor(login2::isFinishing);
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        // The user exists with the old password, so only the reset can make the new one work.
        AccountRoutes.createUser(backend, PHONE, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forgetpassword);
        FindPassWordActivity find = Robolectric.buildActivity(FindPassWordActivity.class, TestSupport.nextStarted(login))
                .setup().get();
        // Checks come in this order: phone format when sending the code, then a missing code, then
        // mismatched passwords (both at once, on the device), then a wrong code that the backend
        // rejects.
        click(find, R.id.btn_verification);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(find, R.id.et_phonenum, PHONE);
        click(find, R.id.btn_verification);
        waitForToast("验证码已发送，请查收");
        String code = AccountRoutes.sentCode(backend, PHONE, "resetPassword");
        type(find, R.id.et_password, "newpass1");
        type(find, R.id.et_repat_password, "newpass2");
        click(find, R.id.btn_login);
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        type(find, R.id.et_verifycode, code);
        click(find, R.id.btn_login);
        assertEquals("两次输入密码不一致！", ShadowToast.getTextOfLatestToast());
        type(find, R.id.et_repat_password, "newpass1");
        type(find, R.id.et_verifycode, code.equals("000000") ? "000001" : "000000");
        click(find, R.id.btn_login);
        waitForToast("验证码错误");
        type(find, R.id.et_verifycode, code);
        click(find, R.id.btn_login);
        // A successful reset finishes the screen with a success toast; the first login screen is
        // still open and is then used with the new password.
        TestSupport.waitFor(find::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_phonenum, PHONE);
        type(login, R.id.et_password, "newpass1");
        click(login, R.id.btn_login);
        TestSupport.waitFor(login::isFinishing);
    }

    @Test
    public void changePasswordThenLogInAgain() throws Exception {
        // logIn stores a token issued by the backend for the new user, so the Mine page opens
        // logged in without the login screen.
        TestSupport.logIn(backend, AccountRoutes.createUser(backend, PHONE, "secret1"));
        ChangePassWordActivity change = open(minePage(), R.id.mine_change_password, ChangePassWordActivity.class);
        Button commit = (Button) change.findViewById(R.id.btn_out);
        // The commit button is disabled while the fields are empty and enabled once all three have
        // text.
        assertFalse(commit.isEnabled());
        type(change, R.id.et_old_pw, "secret1");
        type(change, R.id.et_new_pw, "123");
        type(change, R.id.et_new_pw2, "123");
        assertTrue(commit.isEnabled());
        // Local checks run before any request: a too-short new password, then mismatched new
        // passwords, then a new password equal to the old one; only a wrong old password needs the
        // backend.
        click(change, R.id.btn_out);
        assertEquals("密码太短", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_new_pw, "newpass1");
        click(change, R.id.btn_out);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_new_pw, "secret1");
        type(change, R.id.et_new_pw2, "secret1");
        click(change, R.id.btn_out);
        assertEquals("密码未改变", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_old_pw, "wrong1");
        type(change, R.id.et_new_pw, "newpass1");
        type(change, R.id.et_new_pw2, "newpass1");
        click(change, R.id.btn_out);
        waitForToast("密码修改失败");

        type(change, R.id.et_old_pw, "secret1");
        click(change, R.id.btn_out);
        waitForToast("密码修改成功");
        // The default "x" shows the token was written as empty rather than removed; the screen
        // then starts LoginActivity and finishes.
        assertEquals("", App.sp.getString("token", "x"));
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(change).getComponent().getClassName());
        assertTrue(change.isFinishing());
    }

    /**
     * Native graphics mode gives real pixels, so the saved PNG can be decoded and the avatar's
     * colour read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editPersonalInfoWithAvatarAndBirthday() throws Exception {
        TestSupport.logIn(backend, AccountRoutes.createUser(backend, PHONE, "secret1"));
        MainActivity main = minePage();
        PersonalInfoActivity info = open(main, R.id.mine_user, PersonalInfoActivity.class);
        // The nickname field first shows the phone number, which proves the profile has loaded
        // before anything is edited.
        TestSupport.waitFor(() -> PHONE.equals(text(info, R.id.et_nickname)));
        click(info, R.id.btn_save);
        // With the last name still empty, saving is refused at once with the fill-in-name toast.
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());

        type(info, R.id.et_nickname, "小明");
        type(info, R.id.et_lastName, "王");
        click(info, R.id.iv_sex_woman);
        click(info, R.id.tv_date);
        Dialog picker = ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month index 2 shows as 03 in the date field.
        find(picker.getWindow().getDecorView(), DatePicker.class, null).updateDate(2010, 2, 26);
        // The dialog's OK button is found by its text, since the picker dialog's views have no ids
        // known here.
        find(picker.getWindow().getDecorView(), Button.class, "确定").performClick();
        assertEquals("2010-03-26", text(info, R.id.tv_date));

        // A 40 by 40 solid red PNG is written to the app's pictures folder so the picture selector
        // lists it, and it is then found by its file name.
        File image = new File(info.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "me.png");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(info, R.id.tv_upload);
        // The upload dialog's photo entry starts the picture selector; its result is handed back
        // to the info screen as in the QQ test.
        ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
        Intent pick = TestSupport.nextStarted(info);
        PictureSelectorActivity selector = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        find(selector.getWindow().getDecorView(), CheckBox.class, "me.png").setChecked(true);
        find(selector.getWindow().getDecorView(), Button.class, "完成").performClick();
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).getResultIntent());

        click(info, R.id.btn_save);
        TestSupport.waitFor(info::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject account = account();
        JsonObject profile = account.getAsJsonObject("userProfile");
        assertEquals("王", account.get("lastName").getAsString());
        assertEquals("小明", profile.get("nickname").getAsString());
        // The woman option is stored as dictKey "2".
        assertEquals("2", profile.getAsJsonObject("sex").get("dictKey").getAsString());
        assertEquals("2010-03-26T00:00:00.003+08:00", profile.get("birthday").getAsString());
        String avatar = profile.get("avatarUrl").getAsString();
        // The avatar must point into the backend's file store, so the picture was uploaded rather
        // than saved as a local path.
        assertTrue(avatar, avatar.startsWith(backend.url() + "files/"));
        // the Mine page shows the uploaded picture (red, give or take the picker's JPEG compression)
        TestSupport.waitFor(() -> {
            // Samples pixel (20, 20), the middle of the 40-pixel image; anything but a
            // BitmapDrawable counts as pixel 0 and keeps waiting.
            Drawable shown = ((ImageView) main.findViewById(R.id.mine_user).findViewById(R.id.civ_icon)).getDrawable();
            int pixel = shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap().getPixel(20, 20) : 0;
            return Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16;
        });

        // saving again without a new picture keeps the avatar
        PersonalInfoActivity again = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // A fresh screen must reload the saved nickname and birthday from the backend.
        TestSupport.waitFor(() -> "小明".equals(text(again, R.id.et_nickname)));
        assertEquals("2010-03-26", text(again, R.id.tv_date));
        type(again, R.id.et_nickname, "大明");
        click(again, R.id.btn_save);
        TestSupport.waitFor(again::isFinishing);
        // Saving without choosing a new picture must keep the earlier avatar URL.
        assertEquals(avatar, account().getAsJsonObject("userProfile").get("avatarUrl").getAsString());

        // a save that the server refuses (the session has run out) is reported, and the screen stays
        PersonalInfoActivity refused = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        TestSupport.waitFor(() -> "大明".equals(text(refused, R.id.et_nickname)));
        // The token is spoiled only after the profile has loaded, so just the save meets the
        // refusal.
        App.editor.putString("token", "expired").commit();
        click(refused, R.id.btn_save);
        waitForToast("保存失败");
        assertFalse(refused.isFinishing());
    }

    @Test
    public void personalInfoAsksForCameraAndStorageWhenNotGranted() throws Exception {
        // Leaves INTERNET as the app's only declared permission; the screen must then request
        // permissions on opening, with CAMERA among them.
        PackageInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        app.requestedPermissions = new String[]{Manifest.permission.INTERNET};
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertTrue(Arrays.asList(shadowOf(info).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
    }

    @Test
    public void minePageOpensTheUsersScreens() throws Exception {
        MainActivity main = minePage();
        // Before logging in, an entry such as the wallet must lead to LoginActivity.
        assertEquals(LoginActivity.class, opened(main, R.id.mine_wallet));
        TestSupport.logIn(backend, AccountRoutes.createUser(backend, PHONE, "secret1"));
        // entries and screens are parallel arrays: the entry at each index must open the screen at
        // the same index, so add to both in step.
        int[] entries = {R.id.mine_user, R.id.mine_wallet, R.id.mine_coupons, R.id.mine_activity, R.id.mine_winning,
                R.id.mine_film, R.id.mine_serve_you, R.id.mine_love_welfare, R.id.mine_collect, R.id.mine_miniature,
                R.id.mine_theme, R.id.mine_add_friend, R.id.mine_friend, R.id.mine_order, R.id.mine_change_password};
        Class<?>[] screens = {PersonalInfoActivity.class, WalletActivity.class, CouponsActivity.class, MyActivity.class,
                WinningRecordActivity.class, PersonalFilmActivity.class, ServeYouActivity.class,
                LoveWelfareActivity.class, MyCollectActivity.class, MiniatureActivity.class, ThemeSetActivity.class,
                AddFriendActivity.class, MyFriendActivity.class, MyOrderWebViewActivity.class, ChangePassWordActivity.class};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(screens[i], opened(main, entries[i]));
        }
        // Clearing history is local and shows its toast at once.
        click(main, R.id.mine_clear_history);
        assertEquals("历史记录已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newLoginViewChecksInputAndOpensRegister() throws Exception {
        // LoginNewView is built directly on a hosted activity and wired to LoginNewPresenter with
        // a null second argument; clicks go straight through performClick.
        Activity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginNewView view = new LoginNewView(host);
        new LoginNewPresenter(view, null);
        view.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) view.findViewById(R.id.et_phonenum)).setText(PHONE);
        // Needed before each later click, as ButterKnife would otherwise drop it;
        // TestSupport.click does the same itself.
        TestSupport.enableClicks();
        view.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        TestSupport.enableClicks();
        view.findViewById(R.id.tv_register).performClick();
        assertEquals(RegActivity.class.getName(), TestSupport.nextStarted(host).getComponent().getClassName());
    }

    // --- helpers

    private MainActivity minePage() throws Exception {
        // Opens MainActivity on the Mine tab; that tab's views are attached later, so the helper
        // waits for mine_user to appear.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.tab_rg_menu)).check(R.id.rb_mine);
        TestSupport.waitFor(() -> main.findViewById(R.id.mine_user) != null);
        return main;
    }

    /**
     * Returns the class of the activity that the click started, waiting until one has been
     * started.
     */
    private Class<?> opened(Activity from, int id) throws Exception {
        click(from, id);
        return Class.forName(TestSupport.nextStarted(from).getComponent().getClassName());
    }

    /**
     * Checks that the started intent names the expected screen, then builds that screen from the
     * intent so its extras arrive.
     */
    private <T extends Activity> T open(Activity from, int id, Class<T> screen) throws Exception {
        click(from, id);
        Intent intent = TestSupport.nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * setText replaces the field's content, so typing again into a field overwrites what was
     * there.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Looks only at the latest toast, so it passes as soon as that text is the most recent one.
     */
    private static void waitForToast(String text) throws Exception {
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The first view of the type (with the text, if given) under the root. */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // Depth-first, root before its children and children in index order; when text is given,
        // any view of the type must be a TextView (Button and CheckBox are) for the cast to work.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when nothing matches; callers call methods on the result without checking.
        return null;
    }

    /** The logged-in user's account as the backend holds it. */
    private JsonObject account() throws Exception {
        // Sends a GET for the account with the stored token as a Bearer header and returns the
        // reply's data object; the \A delimiter makes Scanner read the whole body as one token.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "base/v1/account").openConnection();
        c.setRequestProperty("authorization", "Bearer " + App.sp.getString("token", ""));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(s.next()).getAsJsonObject().getAsJsonObject("data");
        }
    }
}
