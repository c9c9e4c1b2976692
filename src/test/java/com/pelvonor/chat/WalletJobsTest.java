package com.pelvonor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvonor.chat.customview.webview.LKJSObject;
import com.pelvonor.chat.customview.webview.MyWebActivity;
import com.pelvonor.chat.modules.me.RechargeActivity;
import com.pelvonor.chat.modules.me.WithdrawalActivity;
import com.pelvonor.chat.modules.me.withdraw.AddAndEditAlipayActivity;
import com.pelvonor.chat.modules.me.withdraw.MyEditView;
import com.pelvonor.chat.modules.workorder.activity.WorkOrderListActivity;
import com.pelvonor.chat.refactor.util.ActionProcessor;
import com.pelvonor.stubserver.Store;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet jobs run from the app's start against the backend stand-in: recharge and
 * VIP stay unpaid, the new-user gift and red packet are given once, the daily sign-in, withdrawal
 * within the balance, the invite code and customer-service tickets. Screens that only a server
 * action opens (a notice's liaoke:// action, ActionProcessor) are reached through that route.
 */
@RunWith(AppRunner.class)
public class WalletJobsTest {

    private static final String PHONE = "13800000123";

    /** Me tab, recharge, a package: the order is started and stays unpaid; no coins come of it. */
    @Test
    public void rechargeStaysUnpaid() throws Exception {
        try (AppRun run = new AppRun()) {
            run.signIn(PHONE);
            run.tap(R.id.navMe, 1000).tap(R.id.tv_recharge_new, 3000);
            assertTrue(run.showing() instanceof RechargeActivity);
            GridView packages = (GridView) run.view(R.id.gridView_recharge);
            run.tap(packages.getChildAt(0), 500).tap(R.id.yes, 4000);
            Store.User me = run.backend.store.userByPhone(PHONE);
            JsonObject order = onlyOrder(run, me);
            assertEquals("alipay", order.get("sys_pay_type").getAsString());
            assertEquals("6", order.get("price").getAsString());
            assertEquals(0, order.get("pay_status").getAsInt());
            assertEquals("支付失败", toast());
            assertFalse(me.profile.has("coins") && me.profile.get("coins").getAsLong() > newUserCoins(me));
        }
    }

    /** The recharge screen offers the first-recharge cash back while the user has no paid recharge. */
    @Test
    public void rechargeOffersCashBack() throws Exception {
        try (AppRun run = new AppRun()) {
            run.signIn(PHONE);
            run.tap(R.id.navMe, 1000).tap(R.id.tv_recharge_new, 1000);
            run.until(() -> run.dialog() != null && AppRun.find(run.dialog().getWindow().getDecorView(), "首充返10%") != null, 8000);
            assertNotNull(AppRun.find(run.dialog().getWindow().getDecorView(), "首充返10%"));
        }
    }

    /** The me tab's VIP row opens the store page; buying a level there starts a VIP order that stays unpaid, and VIP stays locked. */
    @Test
    public void vipStaysUnpaidAndLocked() throws Exception {
        try (AppRun run = new AppRun()) {
            run.signIn(PHONE);
            run.tap(R.id.navMe, 2000).tap(R.id.tv_vip_open_new, 2000);
            assertTrue(run.showing() instanceof MyWebActivity);
            WebView page = run.showing().findViewById(R.id.webView);
            String url = Shadows.shadowOf(page).getLastLoadedUrl();
            assertTrue(url.startsWith(run.backend.apiHost() + "h5/store?&type=vip"));
            String html = new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8");
            assertTrue(html.contains("体验会员 9元/月 <button onclick=\"APPJs.action('VIPBuy'"));
            // That button, as the device's web engine runs its script.
            String buy = "{\"sys_pay_type\":\"alipay\",\"code\":\"alipay\",\"client\":\"app\",\"system\":\"android\",\"url\":\""
                    + run.backend.apiHost() + "pay/ali-app?\",\"type_id\":\"99\",\"price\":\"9\",\"number\":\"1\",\"pay_config_id\":\"1\"}";
            ((LKJSObject) Shadows.shadowOf(page).getJavascriptInterface("APPJs")).action("VIPBuy", buy);
            run.until(() -> "支付失败".equals(toast()), 8000);
            Store.User me = run.backend.store.userByPhone(PHONE);
            JsonObject order = onlyOrder(run, me);
            assertEquals("vip", order.get("type").getAsString());
            assertEquals("99", order.get("type_id").getAsString());
            assertEquals(0, order.get("pay_status").getAsInt());
            assertEquals("支付失败", toast());
            assertFalse(me.profile.has("is_vip") && "1".equals(me.profile.get("is_vip").getAsString()));
        }
    }

    /** On reaching the main screen after login, a new account is told of its welcome gift, which is in its wallet. */
    @Test
    public void newUserGiftOnLogin() throws Exception {
        try (AppRun run = new AppRun()) {
            run.account(PHONE).createdAtMs = System.currentTimeMillis() - Duration.ofDays(3).toMillis();
            run.signIn(PHONE).run(1000);
            Dialog gift = run.dialog();
            assertNotNull(gift);
            assertTrue(texts(gift.findViewById(R.id.content)).contains("新人礼包已到账：50金币"));
            assertEquals(50, run.backend.store.userByPhone(PHONE).profile.get("coins").getAsLong());
            run.tap(gift.findViewById(R.id.iKnow), 500);
            assertFalse(gift.isShowing());
        }
    }

    /** A woman's account gets the login red packet; opening it puts its income in the wallet, once. */
    @Test
    public void loginRedPacketOpensOnce() throws Exception {
        try (AppRun run = new AppRun()) {
            signInAs(run, PHONE, 2);
            DialogFragment packet = dialogFragment(run, "RedPacketIncomeDialogFragment");
            assertNotNull(packet);
            run.tap(packet.getDialog().findViewById(R.id.envelope), 2000);
            Store.User me = run.backend.store.userByPhone(PHONE);
            assertEquals(100, me.profile.get("money").getAsLong());
            // Opened, the packet shows its income: no envelope is left to open again.
            assertFalse(packet.getDialog() != null && packet.getDialog().findViewById(R.id.envelope).isShown());
        }
    }

    /** AppRun.signIn for an account of the given gender, face-checked (signIn's account is a man's). */
    private static void signInAs(AppRun run, String phone, int gender) throws Exception {
        Store.User u = run.account(phone);
        u.profile.addProperty("gender", gender);
        u.profile.addProperty("is_auth_face", "1");
        run.signIn(phone);
    }

    /**
     * The me tab's withdraw button opens the withdrawal page, whose button leads to the
     * withdrawal screen; withdrawing asks for an Alipay account first, then takes the whole
     * withdrawable income.
     */
    @Test
    public void withdrawToAlipay() throws Exception {
        try (AppRun run = new AppRun()) {
            run.signIn(PHONE);
            Store.User me = run.backend.store.userByPhone(PHONE);
            me.profile.addProperty("money", 105);
            run.tap(R.id.navMe, 2000).tap(R.id.tv_exchange_new, 2000);
            assertTrue(run.showing() instanceof MyWebActivity);
            WebView page = run.showing().findViewById(R.id.webView);
            assertEquals(run.backend.apiHost() + "h5/withdrawal", Shadows.shadowOf(page).getLastLoadedUrl().split("\\?")[0]);
            pressPageButton(run, page);
            assertTrue(run.showing() instanceof WithdrawalActivity);
            assertEquals("10", ((TextView) run.view(R.id.tv_balance)).getText().toString());
            run.tap(R.id.ll_alipay, 200).tap(R.id.tv_btn_withdrawal, 2000).tap(R.id.yes, 2000);
            assertTrue(run.showing() instanceof AddAndEditAlipayActivity);
            ((MyEditView) run.view(R.id.met_name)).setText("张三");
            ((MyEditView) run.view(R.id.met_idcard)).setText("11010519491231002X");
            ((MyEditView) run.view(R.id.met_alipay)).setText("zhangsan@example.com");
            run.tap(R.id.tv_btn_submit, 2000);
            assertEquals("zhangsan@example.com", me.profile.getAsJsonObject("withdraw_ali").get("alipay_id").getAsString());
            assertTrue(run.showing() instanceof WithdrawalActivity);
            run.tap(R.id.tv_btn_withdrawal, 2000);
            assertEquals(5, me.profile.get("money").getAsLong());
            Dialog result = run.dialog();
            assertTrue(texts(result.getWindow().getDecorView()).contains("10元将转入您的支付宝"));
            assertEquals("0", ((TextView) run.view(R.id.tv_balance)).getText().toString());
            run.tap(R.id.yes, 500);
            assertFalse(result.isShowing());
        }
    }

    /** Rule: a withdrawal beyond the balance (less than 1 yuan left) is refused and takes nothing. */
    @Test
    public void withdrawBeyondBalanceRefused() throws Exception {
        try (AppRun run = new AppRun()) {
            run.signIn(PHONE);
            Store.User me = run.backend.store.userByPhone(PHONE);
            me.profile.addProperty("money", 9);
            JsonObject ali = new JsonObject();
            ali.addProperty("alipay_id", "zhangsan@example.com");
            me.profile.add("withdraw_ali", ali);
            route(run, WithdrawalActivity.class);
            run.tap(R.id.ll_alipay, 200).tap(R.id.tv_btn_withdrawal, 2000);
            assertTrue(texts(run.dialog().getWindow().getDecorView()).contains("可提现金额不足"));
            assertEquals(9, me.profile.get("money").getAsLong());
        }
    }

    /** The main screen offers the daily sign-in when the skin asks for it; signing in adds the day's coins once. */
    @Test
    public void dailySignInOnce() throws Exception {
        try (AppRun run = new AppRun()) {
            JsonObject pop = new JsonObject();
            pop.addProperty("name", "check_in_pop");
            pop.addProperty("is_show", 1);
            JsonArray pops = new JsonArray();
            pops.add(pop);
            run.backend.config.skin.getAsJsonObject("pages").getAsJsonObject("index").add("pop", pops);
            run.signIn(PHONE);
            DialogFragment signIn = dialogFragment(run, "SignInDialog");
            assertNotNull(signIn);
            Store.User me = run.backend.store.userByPhone(PHONE);
            long before = me.profile.has("coins") ? me.profile.get("coins").getAsLong() : 0;
            run.tap(signIn.getDialog().findViewById(R.id.btn), 2000);
            assertEquals(before + 10, me.profile.get("coins").getAsLong());
            DialogFragment result = dialogFragment(run, "SignInResultDialog");
            assertTrue(texts(result.getDialog().getWindow().getDecorView()).contains("10金币"));
        }
    }

    /** The me tab takes an invite code (the inviter's id) once; the row goes away after it. */
    @Test
    public void inviteCodeBindsInviter() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User inviter = run.account("13800000999");
            run.signIn(PHONE);
            run.tap(R.id.navMe, 2000);
            assertEquals(View.VISIBLE, run.view(R.id.invite_set_layout).getVisibility());
            MeJobsTest.tapRow(run, R.id.invite_set_layout, 500).type(R.id.invitateEt, String.valueOf(inviter.uid)).tap(R.id.btn_invite_finish, 3000);
            assertEquals(String.valueOf(inviter.uid), run.backend.store.userByPhone(PHONE).inviter);
            assertEquals(View.GONE, run.view(R.id.invite_set_layout).getVisibility());
        }
    }

    /** A customer-service ticket is written from the work-order screen and listed afterwards, waiting. */
    @Test
    public void ticketIsListedAfterSubmit() throws Exception {
        try (AppRun run = new AppRun()) {
            run.signIn(PHONE);
            route(run, WorkOrderListActivity.class);
            // Typed into the question screen itself: the welcome-gift dialog of the main screen may still be up.
            ((EditText) run.showing().findViewById(R.id.content)).setText("提现一直没到账");
            ((EditText) run.showing().findViewById(R.id.phone)).setText(PHONE);
            run.tap(run.showing().findViewById(R.id.btn_submit), 3000);
            assertEquals("提交成功", toast());
            route(run, WorkOrderListActivity.class);
            // A second question, asked from the list screen's button.
            run.tap(run.showing().findViewById(R.id.btn_question), 2000);
            ((EditText) run.showing().findViewById(R.id.content)).setText("充值没有到账");
            run.tap(run.showing().findViewById(R.id.btn_submit), 3000);
            String list = texts(run.showing().getWindow().getDecorView());
            assertTrue(run.showing() instanceof WorkOrderListActivity);
            assertTrue(list.contains("提现一直没到账"));
            assertTrue(list.contains("充值没有到账"));
            assertTrue(list.contains("待处理"));
        }
    }

    /** A question typed past its 200 characters at the end keeps the first 200. */
    @Test
    public void questionTypedPastItsLimitKeepsTwoHundredCharacters() throws Exception {
        try (AppRun run = new AppRun()) {
            run.signIn(PHONE);
            route(run, WorkOrderListActivity.class);
            EditText content = run.showing().findViewById(R.id.content);
            content.setText("问".repeat(200));
            // The keyboard types at the cursor, here at the end of the text.
            content.setSelection(200);
            content.getText().insert(content.getSelectionStart(), "题");
            assertEquals("问".repeat(200), content.getText().toString());
            assertEquals("最多只能输入200个字符", toast());
        }
    }

    /** The me tab's mount row opens the server's car page (the skin's my_car) in the app's web view. */
    @Test
    public void mountRowOpensCarPage() throws Exception {
        try (AppRun run = new AppRun()) {
            run.signIn(PHONE);
            MeJobsTest.tapRow(run.tap(R.id.navMe, 2000), R.id.drive_seat_layout, 2000);
            assertTrue(run.showing() instanceof MyWebActivity);
            WebView page = run.showing().findViewById(R.id.webView);
            assertEquals(run.backend.apiHost() + "h5/my-car", Shadows.shadowOf(page).getLastLoadedUrl().split("\\?")[0]);
        }
    }

    /** The device's web engine runs the page's button: its APPJs.action call, with the object it hands over. */
    private static void pressPageButton(AppRun run, WebView page) throws Exception {
        String html;
        try (java.io.InputStream in = new java.net.URL(Shadows.shadowOf(page).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("APPJs\\.action\\('([^']*)', JSON\\.stringify\\((\\{[^)]*\\})\\)\\)").matcher(html);
        assertTrue(html, m.find());
        String params = com.google.gson.JsonParser.parseReader(new com.google.gson.stream.JsonReader(new java.io.StringReader(m.group(2)))).toString();
        ((LKJSObject) Shadows.shadowOf(page).getJavascriptInterface("APPJs")).action(m.group(1), params);
        run.run(3000);
    }

    /** A screen that a server action opens (a notice's liaoke:// action) through the app's ActionProcessor. */
    private static void route(AppRun run, Class<?> screen) throws Exception {
        ActionProcessor.INSTANCE.processor("liaoke://" + screen.getName());
        run.run(3000);
    }

    private static DialogFragment dialogFragment(AppRun run, String tag) {
        return (DialogFragment) ((FragmentActivity) run.showing()).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static JsonObject onlyOrder(AppRun run, Store.User me) {
        JsonObject found = null;
        for (JsonObject o : run.backend.store.orders.values()) {
            if (o.get("uid").getAsInt() == me.uid) {
                assertNull(found);
                found = o;
            }
        }
        assertNotNull(found);
        return found;
    }

    private static long newUserCoins(Store.User me) {
        return me.profile.has("new_user_gift_given") ? 50 : 0;
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : texts(t.getView()).trim();
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
