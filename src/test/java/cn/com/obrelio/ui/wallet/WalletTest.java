/*
 * Tests the wallet screen against a fresh backend with one logged-in user: the balance opened from
 * the Mine page, the cart and shop links, recharge through the Ping++ pay page, amount checks and
 * withdrawal to a bank card. Balances are seeded with WalletRoutes.deposit and read from tv_total.
 * That text is expected as "5.0" for a deposit of 5 and "50.5" for 50.5. Recharge and withdrawal
 * go through popups, found as the application's latest popup window. The recharge helpers build
 * the pay page from the started intent and hand its result back to the wallet.
 */
package cn.com.obrelio.ui.wallet;

import static cn.com.obrelio.ui.TestSupport.click;
import static cn.com.obrelio.ui.TestSupport.nextStarted;
import static cn.com.obrelio.ui.TestSupport.text;
import static cn.com.obrelio.ui.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.TestSupport;
import cn.com.obrelio.ui.ui.activitys.MainActivity;
import cn.com.obrelio.ui.ui.activitys.ShopDetailWebViewActivity;
import cn.com.obrelio.ui.ui.activitys.WalletActivity;

import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AccountRoutes;
import server.Backend;
import server.WalletRoutes;

/** J28: the wallet, opened from the Mine page: balance, recharge through Ping++, withdraw to a bound card. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private Backend backend;
    private int user;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        user = AccountRoutes.createUser(backend, "13900000009", "secret9");
        // The user must exist before logging in, since logIn takes its id.
        TestSupport.logIn(backend, user);
        TestSupport.enableClicks();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsBalanceFromMinePageWithCartAndShop() throws Exception {
        WalletRoutes.deposit(backend, user, 50.5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.tab_rg_menu)).check(R.id.rb_mine);
        main.findViewById(R.id.mine_wallet).performClick();
        // Built from the intent the Mine page's wallet entry started.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, nextStarted(main)).setup().get();
        assertEquals("我的钱包", text(wallet, R.id.title_name));
        waitFor(() -> "50.5".equals(text(wallet, R.id.tv_total)));

        click(wallet, R.id.rl_shop_car);
        Intent cart = nextStarted(wallet);
        assertEquals(ShopDetailWebViewActivity.class.getName(), cart.getComponent().getClassName());
        // The cart link carries the logged-in user's id as its userId parameter.
        assertEquals("http://203.0.113.10/#/cart?userId=" + user, cart.getStringExtra("url"));
        click(wallet, R.id.rl_shop);
        // The shop entry closes the wallet and leaves the main pager on the page at index 3.
        assertTrue(wallet.isFinishing());
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void rechargesThroughPingpp() throws Exception {
        WalletActivity wallet = open();
        Intent pay = recharge(wallet, "20", R.id.ll_wechat);
        // The charge the app received travels to the pay page as JSON in this extra.
        JSONObject charge = new JSONObject(pay.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"));
        assertEquals("wx", charge.getString("channel"));
        // The amount is in hundredths, so the entered "20" becomes 2000.
        assertEquals(2000, charge.getInt("amount"));
        // The payment is marked paid, and the backend marks the charge succeeded, before the pay
        // page runs. The result it hands back is therefore a success, and the balance goes from 0
        // to "20.0".
        Pingpp.setNextPaymentPaid();
        WalletRoutes.chargeSucceeded(backend, charge.getString("id"));
        payPage(wallet, pay);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "20.0".equals(text(wallet, R.id.tv_total)));
    }

    @Test
    public void unpaidRechargeLeavesTheBalance() throws Exception {
        WalletRoutes.deposit(backend, user, 5);
        WalletActivity wallet = open();
        waitFor(() -> "5.0".equals(text(wallet, R.id.tv_total)));
        // Alipay is chosen and the next payment is not marked paid, so the pay page answers
        // "cancel".
        payPage(wallet, recharge(wallet, "20", R.id.ll_alipay));
        assertEquals("cancel", ShadowToast.getTextOfLatestToast());
        click(wallet, R.id.iv_back);
        // A newly opened wallet loads the balance again, so "5.0" here shows the unpaid recharge
        // changed nothing.
        assertEquals("5.0", text(open(), R.id.tv_total));
    }

    @Test
    public void refusesAnEmptyOrBadAmount() throws Exception {
        WalletActivity wallet = open();
        click(wallet, R.id.btn_recharge);
        View popup = popup();
        // Tapping pay with no amount typed.
        popup.findViewById(R.id.tv_pay).performClick();
        assertEquals("amount.isEmpty", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.et_amount)).setText(".");
        popup.findViewById(R.id.tv_pay).performClick();
        assertEquals("amountFloat is NumberFormatException", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        // Neither refusal opened the pay page.
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }

    @Test
    public void withdrawsToACardBoundFirst() throws Exception {
        WalletRoutes.deposit(backend, user, 100);
        WalletActivity wallet = open();
        waitFor(() -> "100.0".equals(text(wallet, R.id.tv_total)));
        // No card is bound yet, so the first tap asks for the card number instead of withdrawing.
        View popup = withdraw(wallet, "30");
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        fill(popup, R.id.et_car_num, "6222020200112233445");
        fill(popup, R.id.et_bank_name, "工商银行");
        fill(popup, R.id.et_username, "张三");
        fill(popup, R.id.et_card, "110101199001011234");
        fill(popup, R.id.et_phonenum, "13900000009");
        // The second tap, with the card details filled in, withdraws 30 from 100, leaving 70.
        popup.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "70.0".equals(text(wallet, R.id.tv_total)));

        // the bound card comes back filled in and locked
        View again = withdraw(wallet, "10");
        // The second withdrawal of 10, with the card already bound, takes 70 down to 60.
        EditText card = (EditText) again.findViewById(R.id.et_car_num);
        assertEquals("6222020200112233445", card.getText().toString());
        assertFalse(card.isEnabled());
        waitFor(() -> "60.0".equals(text(wallet, R.id.tv_total)));
    }

    @Test
    public void refusesToWithdrawMoreThanTheBalanceOrABadAmount() throws Exception {
        WalletRoutes.deposit(backend, user, 10);
        WalletActivity wallet = open();
        waitFor(() -> "10.0".equals(text(wallet, R.id.tv_total)));
        // 20 is more than the balance of 10, so the app refuses before any request.
        View popup = withdraw(wallet, "20");
        assertEquals("提现金额大于账户余额", ShadowToast.getTextOfLatestToast());
        fill(popup, R.id.et_amount, ".");
        popup.findViewById(R.id.tv_pay).performClick();
        assertEquals("amountFloat is NumberFormatException", ShadowToast.getTextOfLatestToast());
        // An amount of 0 with card details is sent, but the server refuses it, so the balance
        // stays at "10.0".
        fill(popup, R.id.et_amount, "0");
        fill(popup, R.id.et_car_num, "6222020200112233445");
        fill(popup, R.id.et_bank_name, "工商银行");
        fill(popup, R.id.et_username, "张三");
        fill(popup, R.id.et_phonenum, "13900000009");
        popup.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> "提现失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10.0", text(wallet, R.id.tv_total));
        // the card is bound now: a withdrawal to it that the server refuses is still a failure
        ShadowToast.reset();
        withdraw(wallet, "0");
        waitFor(() -> "提现失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    private WalletActivity open() throws Exception {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // Waits until the total has text, so callers get a screen whose balance has loaded.
        waitFor(() -> text(wallet, R.id.tv_total).length() > 0);
        return wallet;
    }

    /** Recharges through the pay popup: the pay page's intent that opens. */
    private static Intent recharge(WalletActivity wallet, String amount, int channel) throws Exception {
        click(wallet, R.id.btn_recharge);
        View popup = popup();
        // The channel is picked before the amount is filled and pay is tapped. The started intent
        // must then name PaymentActivity.
        popup.findViewById(channel).performClick();
        fill(popup, R.id.et_amount, amount);
        popup.findViewById(R.id.tv_pay).performClick();
        Intent pay = nextStarted(wallet);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        return pay;
    }

    /** The Ping++ pay page answers the wallet. */
    private static void payPage(WalletActivity wallet, Intent pay) throws Exception {
        Activity page = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        // receiveResult gives the wallet the pay page's result code and intent as the result of
        // the pay intent, as if the page had finished.
        shadowOf(wallet).receiveResult(pay, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /** Opens the withdraw popup, enters the amount and asks to withdraw: the popup. */
    private static View withdraw(WalletActivity wallet, String amount) throws Exception {
        click(wallet, R.id.rl_tixian);
        // popup() reads the latest popup window, so this waits until one exists and is showing
        // before reading it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View popup = popup();
        fill(popup, R.id.et_amount, amount);
        popup.findViewById(R.id.tv_pay).performClick();
        return popup;
    }

    private static View popup() {
        // Reads the application's most recent popup window, so the intended popup must be opened
        // first, or this finds an earlier one or none.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void fill(View popup, int id, String text) {
        ((EditText) popup.findViewById(id)).setText(text);
    }
}
