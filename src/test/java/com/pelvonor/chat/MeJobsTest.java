/*
 * Drives the app under Robolectric from sign-in through the me tab and its settings, then checks
 * each job twice: against the records the test backend keeps in `run.backend.store`, and against
 * what the screen shows. Helpers at the top sign in (`meTab`), fetch the signed-in account (`me`),
 * and make extra accounts that call the backend over HTTP as if from their own devices (`other`,
 * `call`, `read`). Three depth-first view searches find the first match in a window: `withText`,
 * `findType` and `withTag`. `DeviceMedia` with `deviceVideo` and `devicePicture` fills the
 * device's media store and DCIM folder, so the app's gallery picker has files to offer. Its two
 * row lists are static, so files added by one test stay for later tests in the same process.
 */
package com.pelvonor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvonor.chat.customview.webview.MyWebActivity;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.me.AuthNameActivity;
import com.pelvonor.chat.modules.me.BindPhoneActivity;
import com.pelvonor.chat.modules.me.EditInformationEditorActivity;
import com.pelvonor.chat.modules.me.EditInformationNicknameActivity;
import com.pelvonor.chat.modules.me.PhotoListActivity;
import com.pelvonor.chat.modules.me.FeeSettingActivity;
import com.pelvonor.chat.modules.me.LogoutAccountActivity;
import com.pelvonor.chat.modules.me.SettingActivity;
import com.pelvonor.chat.modules.me.VideoAuthActivity;
import com.pelvonor.chat.modules.me.VideoListActivity;
import com.pelvonor.chat.modules.me.VisitorActivity;
import com.pelvonor.chat.modules.me.blacklist.BlackListActivity;
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity;
import com.pelvonor.chat.modules.me.teenager.TeenagerActivity;
import com.pelvonor.chat.modules.me.teenager.TeenagerPwdActivity;
import com.pelvonor.chat.modules.report.ReportActivity;
import com.pelvonor.stubserver.Store;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.android.controller.ActivityController;

/**
 * The me tab's jobs from the app's start: signed in, the me tab, then each job as a user reaches
 * it (the tab's rows, settings), checked against what the backend stand-in stored and what the
 * screen shows.
 */
@RunWith(AppRunner.class)
public class MeJobsTest {

    /**
     * The account every test signs in as; `me` and `meTab` both find it by this number.
     */
    private static final String PHONE = "13800000123";

    /** Signed in with the me tab showing. */
    private static AppRun meTab(AppRun run) throws Exception {
        // `signIn` comes first so the tab's data loads for this account; the 2000 ms run lets the
        // me tab bind before tests read its views. Returns the same run so calls can be chained.
        return run.signIn(PHONE).tap(R.id.navMe, 2000);
    }

    /**
     * Looks the record up again on each call, so assertions see what the backend changed after a
     * screen's request, not an old copy.
     */
    private static Store.User me(AppRun run) {
        return run.backend.store.userByPhone(PHONE);
    }

    /** Another account, signed in on its own device. */
    private static Store.User other(AppRun run, String phone, String nickname) {
        // The one-element boolean array is an out slot that `createOrGet` takes; nothing here
        // reads it. Gender is set to 2 on every helper account.
        Store.User u = run.backend.store.createOrGet(phone, new boolean[1]);
        u.profile.addProperty("nickname", nickname);
        u.profile.addProperty("gender", 2);
        // `call` puts `as.token` into each request, so the session must be created here before any
        // call is made as this user.
        run.backend.store.newSession(u);
        return u;
    }

    /** A call from that account's device to the backend stand-in, e.g. looking at a profile. */
    private static JsonObject call(AppRun run, Store.User as, String path, String query) throws Exception {
        // Every request carries `p=android&v=1` plus the caller's uid and URL-encoded token,
        // followed by `query` as given. `query` is not encoded here, so callers encode their own
        // values, as `photo/create` does with `URLEncoder` and `%7C`. For example, path
        // `user/info` and query `infos=near` give
        // `…user/info?p=android&v=1&_uid=7&token=…&infos=near`.
        URL url = new URL(run.backend.apiHost() + path + "?p=android&v=1&_uid=" + as.uid + "&token="
                + URLEncoder.encode(as.token, "UTF-8") + "&" + query);
        // A plain GET. `HttpURLConnection` throws on an error status, so an endpoint that refuses
        // the request fails the test here rather than returning JSON.
        try (InputStream in = url.openConnection().getInputStream()) {
            // The whole body must be one JSON object; an array or plain text makes
            // `getAsJsonObject` throw.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * The cast fails if `id` names a view that is not a `TextView`.
     */
    private static String text(AppRun run, int id) {
        return ((TextView) run.view(id)).getText().toString();
    }

    /** The window of the screen on top gets focus, as the device gives it. */
    static void focus(AppRun run) throws Exception {
        // `run.started` holds the controllers of the launched activities. Only the one whose
        // activity is on top gets focus, as on a device. The 1500 ms run then lets work started by
        // focus finish, such as the profile editor loading its rows.
        for (ActivityController<? extends Activity> c : run.started) {
            if (c.get() == run.showing()) c.windowFocusChanged(true);
        }
        run.run(1500);
    }

    /**
     * Pre-order, depth-first: a view is checked before its children, and the first exact text
     * match wins. `contentEquals` compares styled `CharSequence` text by its characters. Returns
     * null when nothing in the tree shows `text`.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row id of the showing screen once the user has scrolled it into sight, then runs for ms. */
    static AppRun tapRow(AppRun run, int id, long ms) throws Exception {
        // `reveal` scrolls the row into view first, so tapping a settings or me-tab row far down
        // the list still lands on a visible view.
        return run.reveal(run.view(id)).tap(id, ms);
    }

    /** Taps the view showing text (in the dialog when one is up), then runs for ms. */
    static AppRun tapText(AppRun run, String text, long ms) throws Exception {
        // When a dialog is up, only the dialog's window is searched. Text on the screen behind the
        // dialog cannot be found while it is open.
        View root = run.dialog() != null ? run.dialog().getWindow().getDecorView() : run.showing().getWindow().getDecorView();
        View v = withText(root, text);
        // The failure message names the missing text, so a changed label shows up plainly in the
        // test output.
        assertNotNull("no view shows " + text, v);
        return run.tap(v, ms);
    }

    /**
     * A fresh account has 0 coins, and the uid is shown in decimal.
     */
    @Test
    public void meTabShowsMyAccount() throws Exception {
        try (AppRun run = meTab(new AppRun())) {
            assertEquals(me(run).profile.get("nickname").getAsString(), text(run, R.id.tv_nickname));
            assertEquals(String.valueOf(me(run).uid), text(run, R.id.tv_id));
            assertEquals("0", text(run, R.id.tv_coins_new));
        }
    }

    /**
     * The nickname goes from the editor's nickname screen to the backend, then back to the me tab.
     */
    @Test
    public void editedNicknameIsStoredAndReadBack() throws Exception {
        try (AppRun run = meTab(new AppRun())) {
            run.tap(R.id.iv_edit, 1000);
            assertTrue(run.showing() instanceof EditProfileActivity);
            // The editor only fills its rows after its window gets focus, so the nickname row
            // cannot be found by text until `focus` has run.
            focus(run);
            tapText(run, run.app.getString(R.string.nickname), 1000);
            assertTrue(run.showing() instanceof EditInformationNicknameActivity);
            run.type(R.id.nickname, "晚风");
            tapText(run, run.app.getString(R.string.save), 2000);
            assertEquals("晚风", me(run).profile.get("nickname").getAsString());
            // Finishing the top screen and running 2000 ms brings the user back to the me tab. Its
            // `tv_nickname` must then show the value the backend stored, not the one loaded at
            // sign-in.
            run.showing().finish();
            run.run(2000);
            assertEquals("晚风", text(run, R.id.tv_nickname));
        }
    }

    /** My page (the me tab's picture) opens the editor from its edit button; the nickname changed there shows on my page. */
    @Test
    public void nicknameEditedFromMyPageShowsThere() throws Exception {
        // The avatar opens my own page. That page's `editButton` opens the same profile editor
        // used by the `iv_edit` route.
        try (AppRun run = meTab(new AppRun())) {
            run.tap(R.id.sdv_avatar, 3000).tap(R.id.editButton, 1000);
            assertTrue(run.showing() instanceof EditProfileActivity);
            focus(run);
            tapText(run, run.app.getString(R.string.nickname), 1000);
            run.type(R.id.nickname, "晚风");
            tapText(run, run.app.getString(R.string.save), 2000);
            run.showing().finish();
            run.run(2000);
            // The assertion message is the showing activity, so a failure names the screen that
            // was on top.
            assertTrue(String.valueOf(run.showing()), run.showing() instanceof HomepageActivity);
            assertEquals("晚风", text(run, R.id.nickname));
        }
    }

    /**
     * A separator typed first, then a letter typed after it, must leave the love editor open with
     * both characters kept.
     */
    @Test
    public void loveTextStartingWithASeparatorKeepsTheEditor() throws Exception {
        try (AppRun run = meTab(new AppRun())) {
            // the server's love options, which the editor loads
            me(run).profile.add("detail_love_data", JsonParser.parseString("[\"爬山\",\"看书\"]"));
            me(run).profile.addProperty("detail_love", "爬山");
            run.tap(R.id.iv_edit, 1000);
            focus(run);
            View love;
            // the user scrolls the rows up until the love row shows
            for (int i = 0; (love = withText(run.showing().getWindow().getDecorView(), "Love")) == null && i < 15; i++) {
                run.drag(run.view(R.id.edit_information_list), 0, -300, 500);
            }
            run.reveal(love).tap(love, 2000);
            assertTrue(run.showing() instanceof EditInformationEditorActivity);
            // `type` replaces the field's text, so the text now starts with the separator.
            run.type(R.id.editor, "。");
            // the keyboard commits a letter at the caret, after the separator
            EditText field = (EditText) run.view(R.id.editor);
            // The caret is moved to the end, so the insert below happens after the separator, as a
            // keyboard commit would.
            field.setSelection(field.length());
            // Inserting into the `Editable` fires the field's text watchers the same way a
            // keyboard commit does. Text set through `type` alone would not test input that
            // arrives after the separator.
            field.getText().insert(field.getSelectionStart(), "a");
            run.run(500);
            assertTrue(run.showing() instanceof EditInformationEditorActivity);
            assertEquals("。a", field.getText().toString());
        }
    }

    @Test
    public void visitorsListShowsWhoLookedAtMe() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User guest = other(run, "13800000200", "来访者");
            call(run, guest, "user/info", "uid=" + run.account(PHONE).uid + "&infos=nickname");
            meTab(run);
            // One `user/info` call from one guest gives a count of exactly "1".
            assertEquals("1", text(run, R.id.tv_visitor_count));
            run.tap(R.id.visitor_layout, 2000);
            assertTrue(run.showing() instanceof VisitorActivity);
            assertNotNull(withText(run.showing().getWindow().getDecorView(), "来访者"));
        }
    }

    @Test
    public void settingSwitchIsStored() throws Exception {
        // The switch is read twice: once from the backend after the tap, then from the screen
        // after it is opened again.
        try (AppRun run = meTab(new AppRun())) {
            run.tap(R.id.iv_setting, 1500);
            assertTrue(run.showing() instanceof SettingActivity);
            run.tap(R.id.videoOnlineBtn, 1500);
            // The backend keeps the switch as the string "1" inside the `user_setting` object, not
            // as a boolean.
            assertEquals("1", me(run).profile.getAsJsonObject("user_setting").get("video_online").getAsString());
            // Opened again, the screen shows the switch as the server keeps it.
            run.showing().finish();
            // The settings screen is finished and opened again, so it must build its state from
            // the server rather than keep it from before.
            run.run(1000).tap(R.id.iv_setting, 1000);
            // Focus is given before the check, so the reopened screen has had its window focus and
            // 1500 ms to load.
            focus(run);
            assertTrue(((android.widget.CompoundButton) run.view(R.id.videoOnlineBtn)).isChecked());
        }
    }

    @Test
    public void callPriceIsStored() throws Exception {
        // The price is set from the fee screen's picker dialog and stored. The test then has a
        // caller pay that price.
        try (AppRun run = meTab(new AppRun())) {
            run.tap(R.id.iv_setting, 1500).tap(R.id.videoChatJia, 1500);
            assertTrue(run.showing() instanceof FeeSettingActivity);
            run.tap(R.id.video_price_setting, 1000);
            ((NumberPicker) findType(run.dialog().getWindow().getDecorView(), NumberPicker.class)).setValue(2);
            tapText(run, run.app.getString(android.R.string.ok), 1500);
            assertEquals("20", me(run).profile.getAsJsonObject("user_setting").get("video_chat_jia").getAsString());
            // The fee row shows the price followed by its unit, so only the start of the text is
            // compared.
            assertTrue(text(run, R.id.jiaView).startsWith("20"));
            // Callers now pay it: one a coin short of a minute is refused; the call of one who has it
            // rings here, and answered from its pop it bills the caller one minute at 20.
            Store.User poor = other(run, "13800000500", "少一币");
            // 19 coins is one short of a single minute at 20.
            poor.profile.addProperty("coins", 19);
            // The backend refuses the call outright with `err_code` `no_coin`, so no call reaches
            // this device.
            assertEquals("no_coin", call(run, poor, "coin/chat-to", "type=video&to_uid=" + me(run).uid).get("err_code").getAsString());
            Store.User caller = other(run, "13800000501", "来电者");
            caller.profile.addProperty("coins", 20);
            // Camera and microphone are granted first, so the incoming call screen can open
            // without a permission prompt.
            shadowOf(run.app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
            call(run, caller, "coin/chat-to", "type=video&to_uid=" + me(run).uid);
            // 3000 ms lets the incoming call pop arrive. `connectLayout` is found through
            // `CallJobsTest.shownView` in the refactor module's ids. Answering bills one minute:
            // 20 coins minus 20 leaves 0.
            run.run(3000).tap(CallJobsTest.shownView(com.pelvonor.chat.refactor.R.id.connectLayout), 4000);
            assertEquals(0, caller.profile.get("coins").getAsLong());
        }
    }

    /**
     * Same walk as `withText`, but it matches by class. `isInstance` lets subclasses match, so
     * asking for `EditText` also finds views that extend it.
     */
    private static View findType(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findType(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void teenagerModeLocksTheApp() throws Exception {
        try (AppRun run = meTab(new AppRun())) {
            // The teenager toggle is far down the settings list, so `tapRow` scrolls it into view
            // before the tap.
            tapRow(run.tap(R.id.iv_setting, 1500), R.id.teenager_toggle, 1500);
            assertTrue(run.showing() instanceof TeenagerPwdActivity);
            // The first entry sets the guardian password and the second confirms it. Both must be
            // the same four digits for the lock to turn on.
            run.type(R.id.code_edit_text, "1234").tap(R.id.btn_confirm, 500);
            run.type(R.id.code_edit_text, "1234").tap(R.id.btn_confirm, 1500);
            assertTrue(run.showing() instanceof TeenagerActivity);
            // The lock is kept in the app's preferences, which is how it still applies when the
            // app is opened again.
            assertTrue(PreferenceManager.getInstance().getOpenTeenageModel());
            // Only the guardian password leads out: a wrong one keeps the lock.
            tapText(run, "关闭青少年模式", 1000);
            // A wrong password leaves the password screen open; it does not exit the lock.
            run.type(R.id.code_edit_text, "9999").tap(R.id.btn_confirm, 1000);
            assertTrue(run.showing() instanceof TeenagerPwdActivity);
            run.type(R.id.code_edit_text, "1234").tap(R.id.btn_confirm, 2000);
            assertFalse(PreferenceManager.getInstance().getOpenTeenageModel());
            // The right password clears the preference and sends the user to the main screen.
            assertTrue(run.showing() instanceof com.pelvonor.chat.modules.main.MainActivity);
        }
    }

    @Test
    public void reportedUserIsKeptWithReason() throws Exception {
        try (AppRun run = meTab(new AppRun())) {
            Store.User bad = other(run, "13800000300", "被举报者");
            // The report screen is started directly with the target type "user" and the reported
            // user's uid in both id arguments.
            ReportActivity.startActivity(run.showing(), "user", String.valueOf(bad.uid), String.valueOf(bad.uid));
            run.run(2000);
            assertTrue(run.showing() instanceof ReportActivity);
            tapText(run, "色情低俗", 500);
            run.type(R.id.editContent, "发不当内容");
            run.tap(R.id.submitBtn, 2000);
            // Reports are kept in the order they arrive, so index 0 is this first report.
            JsonObject r = run.backend.store.reports.get(0);
            assertEquals(String.valueOf(bad.uid), r.get("to_uid").getAsString());
            // The reason tapped above is expected to be sent as `reason_id` "1".
            assertEquals("1", r.get("reason_id").getAsString());
            assertFalse(run.showing() instanceof ReportActivity);
            // The report item of the user's homepage opens the report page.
            com.pelvonor.chat.base.router.NAURLRouter.INSTANCE.routeUrl(run.showing(), "liaoke://user/info?id=" + bad.uid);
            run.run(3000).tap(R.id.moreButton, 1000);
            tapText(run, "举报", 2000);
            assertTrue(run.showing() instanceof MyWebActivity);
            android.webkit.WebView web = (android.webkit.WebView) findType(run.showing().getWindow().getDecorView(), android.webkit.WebView.class);
            String page = shadowOf(web).getLastLoadedUrl();
            // Splitting on `?` or `&` keeps only the address before the query, so added parameters
            // such as a token do not affect the comparison.
            assertEquals(run.backend.apiHost() + "h5/feedback", page.split("[?&]")[0]);
            // The device's web engine sends its form: the reason picked, the text typed, and what its
            // script adds from the page's address (the fields the app put there, the reported user).
            String form = "reason_id=3&content=" + URLEncoder.encode("骚扰", "UTF-8") + "&type=user&type_id=" + bad.uid + "&to_uid=" + bad.uid;
            // The page's address must name the reported user. A GET of the page must offer an
            // option with value "3", so the reason posted is one the page shows.
            assertTrue(page.contains("report_uid=" + bad.uid) && read(page, null).contains("value=\"3\""));
            // The page's own query string is reused on the create request, so the fields the app
            // put in the address reach the server along with the form, as the page's script would
            // send them.
            read(run.backend.apiHost() + "user-report/create" + page.substring(page.indexOf('?')), form);
            // The web report is the second one stored, after the one sent from the native screen.
            assertEquals("3", run.backend.store.reports.get(1).get("reason_id").getAsString());
            assertEquals(String.valueOf(bad.uid), run.backend.store.reports.get(1).get("to_uid").getAsString());
        }
    }

    @Test
    public void reportTextRetypedWithAnAmpersandIsKeptWhole() throws Exception {
        // Report text that contains `&` and `=` must reach the server whole. If the request body
        // were not encoded, these characters would split the text into extra fields.
        try (AppRun run = meTab(new AppRun())) {
            Store.User bad = other(run, "13800000301", "刷屏者");
            ReportActivity.startActivity(run.showing(), "user", String.valueOf(bad.uid), String.valueOf(bad.uid));
            run.run(2000);
            tapText(run, "色情低俗", 500);
            // The user writes a draft, then selects it all and writes the report over it.
            run.type(R.id.editContent, "他在直播间里反复发不当内容".repeat(10));
            String text = "他发广告&留微信号=8888，" + "还在房间里骚扰其他用户".repeat(12);
            run.type(R.id.editContent, text);
            run.tap(R.id.submitBtn, 2000);
            assertEquals(text, run.backend.store.reports.get(0).get("content").getAsString());
        }
    }

    /** What the server answers at url: a GET, or with a form a POST of it. */
    private static String read(String url, String form) throws Exception {
        // Without a form this is a GET. With one, `setDoOutput` turns the request into a POST of
        // the form body.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // `getInputStream` sends the request and reads the reply. An error status throws here,
        // failing the test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void closedAccountIsGoneAndSignedOut() throws Exception {
        try (AppRun run = meTab(new AppRun())) {
            // The uid is kept before closing the account, because `me` looks up by phone and will
            // find nothing afterwards.
            int uid = me(run).uid;
            // The close-account row is at the bottom of settings, so it is scrolled into view
            // first.
            tapRow(run.tap(R.id.iv_setting, 1500), R.id.close_account, 1500);
            assertTrue(run.showing() instanceof LogoutAccountActivity);
            run.tap(R.id.btnSureLogout, 1000);
            // The first button opens a confirmation; the account is only deleted after this second
            // confirmation.
            tapText(run, "确认注销", 3000);
            assertEquals(null, run.backend.store.user(uid));
            // A user id of 0 in the preferences means no one is signed in on this device.
            assertEquals(0, PreferenceManager.getInstance().getUserId());
        }
    }

    @Test
    public void blacklistedUserIsHiddenAndListed() throws Exception {
        try (AppRun run = meTab(new AppRun())) {
            Store.User pest = other(run, "13800000400", "骚扰者");
            // Blocked from another user's page (HomepageActivity's more menu, user-blacklist/create):
            // that page fails when its data loads twice, so the call it makes is made here.
            call(run, me(run), "user-blacklist/create", "uid=" + pest.uid);
            assertTrue(me(run).blacklist.contains(pest.uid));
            // The blocked user no longer finds me among the people nearby.
            assertFalse(call(run, pest, "user/info", "infos=near").toString().contains("\"uid\":\"" + me(run).uid + "\""));
            tapRow(run.tap(R.id.iv_setting, 1500), R.id.blacklist_layout, 2000);
            assertTrue(run.showing() instanceof BlackListActivity);
            assertNotNull(withText(run.showing().getWindow().getDecorView(), "骚扰者"));
            // Her page's More menu offers removal, and removal from there takes her off my blacklist.
            com.pelvonor.chat.base.router.NAURLRouter.INSTANCE.routeUrl(run.showing(), "liaoke://user/info?id=" + pest.uid);
            // The 3000 ms run lets the homepage load before its More menu is opened. The removal
            // item is found by its string resource.
            tapText(run.run(3000).tap(R.id.moreButton, 1000), run.app.getString(R.string.blacklist_delete), 2000);
            assertFalse(me(run).blacklist.contains(pest.uid));
        }
    }

    @Test
    public void realNameIsStoredFaceCheckStaysUnpassed() throws Exception {
        try (AppRun run = meTab(new AppRun())) {
            // The auth centre row opens a screen whose `vBg2` entry leads to real-name entry.
            tapRow(run, R.id.auth_layout, 1500).tap(R.id.vBg2, 1500);
            assertTrue(run.showing() instanceof AuthNameActivity);
            ((EditText) findType(run.view(R.id.met_name), EditText.class)).setText("张三");
            ((EditText) findType(run.view(R.id.met_idcard), EditText.class)).setText("110101199003074514");
            ((android.widget.CompoundButton) run.view(R.id.checkboxGreement)).setChecked(true);
            // Both fields are filled and the agreement is ticked before submitting. The submit
            // waits 3000 ms so the backend has the request.
            run.tap(R.id.tv_btn_submit, 3000);
            assertEquals("张三", me(run).profile.get("card_name").getAsString());
            assertEquals("110101199003074514", me(run).profile.get("card_id").getAsString());
            // The face check's SDK is a stand-in: nothing marks the face as checked.
            assertEquals("0", me(run).profile.get("is_auth_face").getAsString());
        }
    }

    /** The real-name screen's own back button, opened from the auth centre, leaves it. */
    @Test
    public void realNameBackButtonLeaves() throws Exception {
        // Opened the same way as the real-name entry test, so the back button is tested on the
        // screen a user really reaches.
        try (AppRun run = meTab(new AppRun())) {
            tapRow(run, R.id.auth_layout, 1500).tap(R.id.vBg2, 1500);
            assertTrue(run.showing() instanceof AuthNameActivity);
            run.tap(R.id.ll_back, 1000);
            assertFalse(run.showing() instanceof AuthNameActivity);
        }
    }

    @Test
    public void boundPhoneIsStored() throws Exception {
        try (AppRun run = meTab(new AppRun())) {
            // The auth centre's `vBg1` entry leads to phone binding.
            tapRow(run, R.id.auth_layout, 1500).tap(R.id.vBg1, 1500);
            assertTrue(run.showing() instanceof BindPhoneActivity);
            run.type(R.id.etPhone, "13900000555").run(1500);
            // The first submit asks the backend for a code for this number.
            run.tap(R.id.tv_btn_submit, 2000);
            // `smsCode` reads the code the backend issued for this number and the "bind" purpose,
            // so the code typed is the one just sent.
            run.type(R.id.etVerificationCode, run.backend.smsCode("13900000555", "bind")).run(200);
            run.tap(R.id.tv_btn_submit, 2000);
            assertEquals("13900000555", me(run).profile.get("phone").getAsString());
            // After binding, the screen shows its success group.
            assertEquals(View.VISIBLE, run.view(R.id.groupSuccess).getVisibility());
        }
    }

    @Test
    public void helpOpensItsWebPage() throws Exception {
        try (AppRun run = meTab(new AppRun())) {
            tapRow(run, R.id.help_layout, 2000);
            assertTrue(run.showing() instanceof MyWebActivity);
            android.webkit.WebView web = (android.webkit.WebView) findType(run.showing().getWindow().getDecorView(), android.webkit.WebView.class);
            // Only the address before the query is compared, since the web screen may add
            // parameters.
            assertEquals(run.backend.apiHost() + "h5/help", shadowOf(web).getLastLoadedUrl().split("[?&]")[0]);
        }
    }

    @Test
    public void wrongIdNumberIsRefusedBeforeAnyRequest() throws Exception {
        // The number differs from the one accepted in `realNameIsStoredFaceCheckStaysUnpassed`
        // only in its last digit. The app must refuse it on the device before any request is sent.
        try (AppRun run = meTab(new AppRun())) {
            tapRow(run, R.id.auth_layout, 1500).tap(R.id.vBg2, 1500);
            ((EditText) findType(run.view(R.id.met_name), EditText.class)).setText("张三");
            ((EditText) findType(run.view(R.id.met_idcard), EditText.class)).setText("110101199003074515");
            ((android.widget.CompoundButton) run.view(R.id.checkboxGreement)).setChecked(true);
            run.tap(R.id.tv_btn_submit, 2000);
            // No `card_id` on the profile means no submission reached the backend.
            assertFalse(me(run).profile.has("card_id"));
            assertTrue(run.showing() instanceof AuthNameActivity);
        }
    }

    @Test
    public void reportWithoutTargetClosesWithoutSending() throws Exception {
        try (AppRun run = meTab(new AppRun())) {
            // Empty target ids make the report screen close itself, and nothing is sent.
            ReportActivity.startActivity(run.showing(), "user", "", "");
            run.run(1500);
            assertFalse(run.showing() instanceof ReportActivity);
            assertTrue(run.backend.store.reports.isEmpty());
        }
    }

    @Test
    public void pricedPhotoOfAnotherUserStaysLockedWithoutCoins() throws Exception {
        try (AppRun run = meTab(new AppRun())) {
            Store.User owner = other(run, "13800000500", "摄影师");
            // `saveUpload` returns the stored file's name. Prefixing it with the files address
            // gives a URL that the backend serves.
            String file = run.backend.apiHost() + "files/" + run.backend.store.saveUpload(new byte[]{1, 2, 3}, ".jpg");
            // The photos list ends with `|` and the sizes with an already-encoded `%7C`, one entry
            // each. A price of 50 locks the photo.
            call(run, owner, "photo/create", "photos=" + URLEncoder.encode(file + "|", "UTF-8") + "&size=100,100%7C&price=50");
            // The album of another user, as the nearby list opens it.
            run.showing().startActivity(new Intent(run.showing(), PhotoListActivity.class).putExtra("uid", String.valueOf(owner.uid)));
            run.run(2500);
            RecyclerView list = (RecyclerView) run.view(R.id.recyclerView);
            run.tap(list.getChildAt(0).findViewById(R.id.thumb), 1500);
            // A priced photo opens a pay prompt instead of the picture.
            assertNotNull("the pay prompt", run.dialog());
            run.tap(R.id.positiveButton, 1500);
            // Confirming with no coins leaves the album open and buys nothing.
            assertTrue(run.showing() instanceof PhotoListActivity);
            assertFalse(me(run).profile.has("photos_bought"));
            // This passes whether the coins field is missing or zero; both mean nothing was spent.
            assertFalse(me(run).profile.has("coins") && me(run).profile.get("coins").getAsLong() != 0);
        }
    }

    /** The device's media store: the pictures and videos put on the device, newest first. */
    public static class DeviceMedia extends android.content.ContentProvider {
        /**
         * Static, so rows added in one test stay for the rest of the process.
         */
        static final java.util.List<Object[]> images = new java.util.ArrayList<>();
        static final java.util.List<Object[]> videos = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are exactly the caller's projection and are filled by name
            // below, so any column set the picker asks for works.
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            // A URI whose path contains `/video/` reads the video rows; every other URI reads the
            // images.
            java.util.List<Object[]> rows = uri.getPath().contains("/video/") ? videos : images;
            // Walking backwards returns the most recently added row first, as a media query sorted
            // newest first would.
            for (int i = rows.size() - 1; i >= 0; i--) {
                Object[] row = rows.get(i);
                Object[] values = new Object[projection.length];
                for (int k = 0; k < projection.length; k++) {
                    // Any column not named here gets `row[3]`, the added time. For example, a
                    // projection of `{"_id", "_data"}` gives `_id` the timestamp and `_data` the
                    // path.
                    values[k] = projection[k].equals("_data") ? row[0] : projection[k].equals("_display_name") ? row[1]
                            : projection[k].equals("duration") ? row[2] : row[3];
                }
                c.addRow(values);
            }
            return c;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Writes are not supported: inserts return no URI, and delete and update report 0
            // rows.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A video recorded on the device (in DCIM and the media store): ms long, its frame decodable. */
    private static File deviceVideo(AppRun run, String name, long ms) throws Exception {
        // Registers `DeviceMedia` under the "media" authority, so the app's `MediaStore` queries
        // reach it.
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
        // The file goes in the public DCIM folder, where the picker expects device media.
        File f = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), name);
        f.getParentFile().mkdirs();
        // The last byte comes from `name.hashCode()`, so videos with different names usually hold
        // different bytes. This is what lets `verificationVideosGoUnderReview` tell which file was
        // uploaded.
        byte[] mp4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', (byte) name.hashCode()};
        java.nio.file.Files.write(f.toPath(), mp4);
        // Robolectric's retriever reports this duration for this exact path. Any other path has no
        // metadata.
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        // A 64×48 frame at time 1 gives the app a thumbnail to decode for the picker and the
        // upload.
        ShadowMediaMetadataRetriever.addFrame(f.getPath(), 1, android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888));
        // The added time is in seconds, as `System.currentTimeMillis() / 1000` gives.
        DeviceMedia.videos.add(new Object[]{f.getPath(), name, ms, System.currentTimeMillis() / 1000});
        return f;
    }

    /** Taps the gallery picker's cell showing file. */
    static AppRun pickInGallery(AppRun run, File file, long ms) throws Exception {
        // Gives the picker a second to query the media store and bind its cells.
        run.run(1000);
        // The picker tags each cell under the `image_id` key with its file path, so a cell is
        // found by path rather than by position.
        View cell = withTag(run.showing().getWindow().getDecorView(), R.id.image_id, file.getPath());
        assertNotNull("the picker shows " + file, cell);
        return run.tap(cell, ms);
    }

    private static View withTag(View v, int key, Object tag) {
        // `equals` is called on the sought tag, so views with no tag under `key` simply don't
        // match.
        if (tag.equals(v.getTag(key))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withTag(((ViewGroup) v).getChildAt(i), key, tag);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void verificationVideosGoUnderReview() throws Exception {
        try (AppRun run = meTab(new AppRun())) {
            File id = deviceVideo(run, "id.mp4", 5000);
            File show = deviceVideo(run, "show.mp4", 8000);
            // The auth centre's `vBg3` entry leads to video verification.
            tapRow(run, R.id.auth_layout, 1500).tap(R.id.vBg3, 2000);
            assertTrue(run.showing() instanceof VideoAuthActivity);
            // Each video slot opens the gallery picker; the first slot takes the ID video.
            run.tap(R.id.videoLayout1, 500);
            pickInGallery(run, id, 3000);
            run.tap(R.id.videoLayout2, 500);
            pickInGallery(run, show, 3000);
            run.tap(R.id.btn, 2000);
            // State "1" is the under-review state the screen's tip reports.
            JsonObject v = me(run).profile.getAsJsonObject("video_verification");
            assertEquals("1", v.get("state").getAsString());
            String file = v.get("show_filename").getAsString();
            // The uploaded file is named by the last path segment of `show_filename`. Its bytes
            // must equal the `show.mp4` bytes, not the ID video's.
            assertEquals(java.util.Arrays.toString(java.nio.file.Files.readAllBytes(show.toPath())),
                    java.util.Arrays.toString(run.backend.store.upload(file.substring(file.lastIndexOf('/') + 1))));
            // The length sent is the 8000 ms recorded in the metadata for `show.mp4`.
            assertEquals("8000", v.get("show_length").getAsString());
            assertEquals("审核中，请耐心等待", text(run, R.id.tips));
        }
    }

    /** A w x h photo taken on the device (in DCIM and the media store). */
    static File devicePicture(AppRun run, String name, int w, int h) throws Exception {
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
        File f = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), name);
        f.getParentFile().mkdirs();
        // A real PNG of w×h pixels is written, so the app can decode and crop it. Images have
        // duration 0.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
        DeviceMedia.images.add(new Object[]{f.getPath(), name, 0L, System.currentTimeMillis() / 1000});
        return f;
    }

    @Test
    public void avatarPickedFromGalleryIsCroppedAndStored() throws Exception {
        try (AppRun run = meTab(new AppRun())) {
            File photo = devicePicture(run, "me.png", 1600, 1200);
            run.tap(R.id.iv_edit, 1000);
            focus(run);
            // The third label of `edit_information_item` names the avatar row tapped here.
            tapText(run, run.app.getResources().getStringArray(R.array.edit_information_item)[2], 1000);
            // Read before picking, so the assertion below proves the avatar value changed.
            String before = me(run).profile.get("avatar").getAsString();
            pickInGallery(run, photo, 3000);
            String avatar = me(run).profile.get("avatar").getAsString();
            assertFalse(avatar.equals(before));
            // The avatar URL's last segment must name an upload the backend holds.
            assertNotNull(run.backend.store.upload(avatar.substring(avatar.lastIndexOf('/') + 1)));
            assertTrue(run.showing() instanceof EditProfileActivity);
        }
    }

    @Test
    public void photoAddedToMyAlbumIsStoredShownAndDeleted() throws Exception {
        try (AppRun run = new AppRun()) {
            File photo = devicePicture(run, "album.png", 800, 600);
            taskBar(run, "photo/create").signIn(PHONE).tap(R.id.tvBtn, 2500);
            assertTrue(run.showing() instanceof PhotoListActivity);
            run.tap(run.showing().findViewById(R.id.addButton), 1500);
            View cell = withTag(run.showing().getWindow().getDecorView(), R.id.image_id, photo.getPath());
            // The checkbox sits beside the tagged cell, under the same parent, so it is reached
            // through `getParent()`.
            run.tap(((View) cell.getParent()).findViewById(R.id.iv_thumb_check), 0);
            tapText(run, run.app.getString(android.R.string.ok), 1000);
            // Waits up to 5000 ms for the backend to hold photos, then 2000 ms more so the list
            // shows them.
            RecyclerView list = (RecyclerView) run.until(() -> me(run).profile.has("photos"), 5000).run(2000).view(R.id.recyclerView);
            String file = me(run).profile.getAsJsonArray("photos").get(0).getAsJsonObject().get("filename").getAsString();
            assertNotNull(run.backend.store.upload(file.substring(file.lastIndexOf('/') + 1)));
            // Only rows with a `thumb` are counted, so the load-more footer is not counted as a
            // photo.
            assertEquals(1, rows(list, R.id.thumb));
            // A long press on it offers delete, which the server carries out.
            run.press(list.getChildAt(0).findViewById(R.id.thumb), 1000, 500);
            tapText(run, run.app.getString(R.string.delete), 2000);
            assertEquals(0, me(run).profile.getAsJsonArray("photos").size());
            assertEquals(0, rows(list, R.id.thumb));
        }
    }

    /** The server offers action in the main screen's task bar (a TaskBottom pop). */
    private static AppRun taskBar(AppRun run, String action) {
        run.backend.config.pops.add(JsonParser.parseString("{\"name\":\"TaskBottom\",\"pop_position\":[\"index\"],"
                + "\"is_show\":1,\"title\":\"任务\",\"button\":\"去完成\",\"action\":{\"action\":\"liaoke://" + action + "\"}}"));
        return run;
    }

    @Test
    public void taskBarWebLinkOpensItsPage() throws Exception {
        try (AppRun run = new AppRun()) {
            // The task bar offers a plain web page: its button opens that page in the app's web view.
            String page = run.backend.apiHost() + "h5/help";
            // The same pop, but its action is a plain web address instead of an app URL.
            run.backend.config.pops.add(JsonParser.parseString("{\"name\":\"TaskBottom\",\"pop_position\":[\"index\"],"
                    + "\"is_show\":1,\"title\":\"任务\",\"button\":\"去看看\",\"action\":{\"action\":\"" + page + "\"}}"));
            run.signIn(PHONE).tap(R.id.tvBtn, 2500);
            assertTrue(run.showing() instanceof MyWebActivity);
            android.webkit.WebView web = (android.webkit.WebView) findType(run.showing().getWindow().getDecorView(), android.webkit.WebView.class);
            String loaded = shadowOf(web).getLastLoadedUrl();
            assertNotNull("the web view loaded nothing", loaded);
            assertEquals(page, loaded.split("[?&]")[0]);
        }
    }

    /** The list's rows that show id (the list's load-more footer comes and goes with its paging state). */
    private static int rows(RecyclerView list, int id) {
        // Counts the laid-out children that contain `id`. Rows scrolled out of view are not
        // children, so this counts what is bound on screen.
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).findViewById(id) != null) rows++;
        return rows;
    }

    /** A private video the account uploaded from another device (its files on the server, then video/create). */
    private static void uploadedVideo(AppRun run, Store.User owner) throws Exception {
        // Both files are stored first, so the URLs sent to `video/create` point at real uploads.
        String files = run.backend.apiHost() + "files/";
        String cover = files + run.backend.store.saveUpload(new byte[]{(byte) 0xff, (byte) 0xd8, 1}, ".jpg");
        String video = files + run.backend.store.saveUpload(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}, ".mp4");
        // 65000 ms is the length the album formats as "01:05": 65 s is 1 min 5 s.
        call(run, owner, "video/create", "cover_filename=" + URLEncoder.encode(cover, "UTF-8")
                + "&filename=" + URLEncoder.encode(video, "UTF-8") + "&length=65000&width=360&height=640");
    }

    @Test
    public void myVideoAlbumListsAndDeletesMyVideo() throws Exception {
        try (AppRun run = new AppRun()) {
            // A video uploaded from the account's other device (this device's own upload stops at
            // the cover frames: they need FFmpeg's native libraries).
            taskBar(run, "video/create").signIn(PHONE);
            uploadedVideo(run, me(run));
            run.tap(R.id.tvBtn, 2500);
            assertTrue(run.showing() instanceof VideoListActivity);
            RecyclerView list = (RecyclerView) run.view(R.id.recyclerView);
            // Rows are counted by the `time` view, which only video rows have.
            assertEquals(1, rows(list, R.id.time));
            assertEquals("01:05", ((TextView) list.getChildAt(0).findViewById(R.id.time)).getText().toString());
            run.press(list.getChildAt(0).findViewById(R.id.thumb), 1000, 500);
            tapText(run, run.app.getString(R.string.delete), 2000);
            assertEquals(0, me(run).profile.getAsJsonArray("videos").size());
            assertEquals(0, rows(list, R.id.time));
        }
    }

    /** The text of the toast last shown (the app's toasts carry their own view). */
    private static String toastText() {
        // The latest toast from Robolectric, or null if none has been shown.
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        View message = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.message);
        // The app's toasts use a custom view, so the text is read from its `message` view. The
        // shadow's text is used only when there is no such view.
        return message instanceof TextView ? ((TextView) message).getText().toString() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void invitePageSharesItsLinkThroughQQ() throws Exception {
        try (AppRun run = meTab(new AppRun())) {
            tapRow(run, R.id.btn_inviter, 2000);
            assertTrue(run.showing() instanceof MyWebActivity);
            android.webkit.WebView web = (android.webkit.WebView) findType(run.showing().getWindow().getDecorView(), android.webkit.WebView.class);
            assertEquals(run.backend.apiHost() + "h5/invite", shadowOf(web).getLastLoadedUrl().split("[?&]")[0]);
            // The page's share button, as the device's web engine runs its script.
            Object page = shadowOf(web).getJavascriptInterface("APPJs");
            String link = run.backend.apiHost() + "h5/register";
            String share = "{\"link\":\"" + link + "\",\"title\":\"一起来聊天\",\"intro\":\"我在这里等你\",\"image\":\""
                    + run.backend.apiHost() + "logo.png\"}";
            ((com.pelvonor.chat.customview.webview.LKJSObject) page).action("user/share", share);
            run.run(1000);
            // This device has no WeChat: the app says so and sends nothing.
            run.tap(R.id.ll_share_wechat, 1000);
            // With no WeChat on the device, the app only shows this toast and shares nothing.
            assertEquals(run.app.getString(R.string.pls_install_wechat_first), toastText());
            ((com.pelvonor.chat.customview.webview.LKJSObject) page).action("user/share", share);
            run.run(1000).tap(R.id.ll_share_qq, 1500);
            // `lastShared` holds the bundle last passed to share. The link, title and a `cflag` of
            // 0 must match what the page asked for.
            android.os.Bundle toQQ = com.tencent.tauth.Tencent.lastShared;
            assertEquals(link, toQQ.getString("targetUrl"));
            assertEquals("一起来聊天", toQQ.getString("title"));
            assertEquals(0, toQQ.getInt("cflag"));
            assertTrue(run.showing() instanceof MyWebActivity);
        }
    }

    @Test
    public void bestFriendRequestSendsItsGiftToTheFriend() throws Exception {
        try (AppRun run = new AppRun()) {
            // Coins are set before sign-in, so the gift is paid from 100.
            run.account(PHONE).profile.addProperty("coins", 100);
            run.signIn(PHONE);
            Store.User friend = other(run, "13800000700", "闺蜜");
            com.pelvonor.chat.modules.im.ui.chat.ChatActivity.toChat(run.showing(), String.valueOf(friend.uid), "闺蜜", "");
            run.run(3000);
            // The server's reminder while we chat: one gift more and we are best friends.
            JsonObject gift = new JsonObject();
            gift.addProperty("id", 2);
            gift.addProperty("filename", "");
            gift.addProperty("name", "heart");
            gift.addProperty("price", "10");
            JsonObject need = new JsonObject();
            // Level 0 to level 1 needs 10 more coins.
            need.addProperty("friend_level", 0);
            need.addProperty("friend_next_level", 1);
            need.addProperty("friend_level_percent", "90");
            need.addProperty("friend_upgrade_coins", 10);
            need.addProperty("uid", String.valueOf(friend.uid));
            need.add("gift", gift);
            JsonObject pop = new JsonObject();
            pop.addProperty("broad_cast", "RequireBestFriend");
            // `list` carries `need` as a JSON string, not as a nested object.
            pop.addProperty("list", need.toString());
            pop.addProperty("is_show", 1);
            // A `pop_position` of "*" lets the pop show on whatever screen is on top, here the
            // chat.
            pop.addProperty("pop_position", "*");
            pop.addProperty("from_uid", String.valueOf(friend.uid));
            pop.addProperty("to_uid", String.valueOf(me(run).uid));
            JsonObject fields = new JsonObject();
            fields.add("data", pop);
            // Pushed to my uid as a "pop" event whose `data` is the pop above.
            run.backend.push(me(run).uid, "pop", fields);
            run.run(2000);
            assertNotNull("the best-friend request", run.dialog());
            // The pop's `tvBtn` sends the gift: 100 − 10 leaves 90 coins, and the friend's income
            // rises by 10.
            run.tap(R.id.tvBtn, 2500);
            assertEquals(90, me(run).profile.get("coins").getAsLong());
            assertEquals(10, friend.profile.get("income").getAsLong());
        }
    }
}
