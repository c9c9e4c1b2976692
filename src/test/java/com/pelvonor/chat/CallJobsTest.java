/*
 * Drives one-to-one calls end to end. Each test builds an AppRun that runs the app against the
 * stub backend and signs a caller in. It plays the other side by posting form requests with that
 * user's uid and token. It then checks the app's screens and AVChatManager state, along with the
 * backend's records of call state, billed minutes, coins, grades and chat lines. AppRunner gives
 * each test method its own class loader, and try-with-resources stops the backend. In every billed
 * case, one minute at the callee's price comes off the caller's coins.
 */
package com.pelvonor.chat;

import static com.pelvonor.chat.AppRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.RatingBar;
import android.widget.TextView;
import com.bytedance.labcv.demo.model.ComposerNode;
import com.bytedance.labcv.demo.utils.UserData;
import com.pelvonor.chat.base.router.NAURLRouter;
import com.pelvonor.chat.modules.index.dating.MatchActivity;
import com.pelvonor.chat.refactor.RefactorLibrary;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity;
import com.pelvonor.chat.refactor.module.avchat.AutoReplyConfigActivity;
import com.pelvonor.chat.refactor.module.avchat.AvChatWaitingActivity;
import com.pelvonor.chat.refactor.pub.InputRoomLiteDialogActivity;
import com.pelvonor.stubserver.Store;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * One-to-one calls from the app's start: the caller signs in, reaches a profile and calls; the
 * other side is a second account whose phone is played by plain requests to the server stand-in.
 * A call bills the caller by the minute from the balance the server keeps.
 */
@RunWith(AppRunner.class)
public class CallJobsTest {

    /**
     * These are call states as backend.calls.state reports them for a (caller, callee) pair; 0
     * means the server holds no call at all.
     */
    private static final int RINGING = 1, ANSWERED = 5, CLOSED = 7, ENDED = 9;

    /** Signs in as the caller with coins, with a second account "Bee" (price 10 a minute) to call. */
    private static Store.User[] twoUsers(AppRun run, long coins) throws Exception {
        // This goes through launcher, consent and SMS login for an account made beforehand, ending
        // on the main screen.
        run.signIn("13800000123");
        Store.User me = run.backend.store.userByPhone("13800000123");
        // Coins are set in the server's store after sign-in, so the app sees them only through
        // later requests; coins() reads the same property back.
        me.profile.addProperty("coins", coins);
        Store.User bee = run.account("13900000002");
        bee.profile.addProperty("nickname", "Bee");
        bee.profile.addProperty("gender", 2);
        bee.profile.addProperty("video_chat_price", 10);
        // Bee gets a session here, as every account api() acts for in these tests does, because
        // api() sends that user's uid and token.
        run.backend.store.newSession(bee);
        // The device: the user allows camera and microphone.
        shadowOf(run.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WAKE_LOCK, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The 2000 ms lets the app settle with the permissions granted before any call starts.
        run.run(2000);
        return new Store.User[]{me, bee};
    }

    /**
     * As a user calls: Bee's profile page (the app's user route, as a name or avatar opens it), its
     * video-call button, then "video" in the call menu it brings up.
     */
    private static void callFromProfile(AppRun run, Store.User bee) throws Exception {
        // The app's own router opens the profile, with the showing activity as its context.
        NAURLRouter.INSTANCE.routeUrl(run.showing(), "liaoke://user/info?id=" + bee.uid);
        run.run(3000);
        assertTrue(run.view(R.id.videoChatButton).isShown());
        // The first tap opens the call menu as a dialog, and view() looks in a showing dialog
        // before the activity, which is how videoCall is found.
        run.tap(R.id.videoChatButton, 1500).tap(R.id.videoCall, 3000);
    }

    /** The other user's phone: a request to the server stand-in as that user. */
    private static JSONObject api(AppRun run, Store.User as, String path, String... params) throws Exception {
        // Every body starts with the same two fields, and params are name/value pairs, so an odd
        // count throws at params[i + 1]; ("type", "video") yields "p=android&v=1&type=video".
        StringBuilder body = new StringBuilder("p=android&v=1");
        for (int i = 0; i < params.length; i += 2) {
            body.append('&').append(URLEncoder.encode(params[i], "UTF-8"))
                    .append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(run.backend.apiHost() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The user is identified by headers, not by body fields.
        c.setRequestProperty("uid", String.valueOf(as.uid));
        c.setRequestProperty("token", as.token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any status of 400 or above is read from the error stream, so a refusal still comes back
        // as JSON instead of an IOException; a body that is not JSON throws JSONException.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** A view shown in any window of the app (float windows included). */
    static View shownView(int id) {
        // WindowManagerGlobal lists the root view of every window, including float windows that
        // run.view and showing() never reach; the first shown match wins.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View v = root.findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        // This matches on contains, while AppRun.find needs the whole text to be equal, so a name
        // inside a longer label still counts.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static long coins(Store.User u) {
        // This throws if the profile has no coins property; each test sets it before the first
        // read.
        return u.profile.get("coins").getAsLong();
    }

    /** Bee answers from her phone; the call screen turns to the call and the first minute is billed. */
    private static void beeAnswers(AppRun run, Store.User me, Store.User bee) throws Exception {
        // answer=1 is Bee's side accepting the call to me; the 4000 ms gives the app time to
        // receive the answer and switch the screen.
        api(run, bee, "coin/chat-start", "answer", "1", "to_uid", String.valueOf(me.uid), "type", "video");
        run.run(4000);
    }

    private static RatingBar ratingBar(View view) {
        // This is a depth-first search that returns the first RatingBar found, or null.
        if (view instanceof RatingBar) return (RatingBar) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RatingBar r = ratingBar(((ViewGroup) view).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** A call Bee answered: rung from her profile, answered from her phone. */
    private static void answeredCall(AppRun run, Store.User me, Store.User bee) throws Exception {
        callFromProfile(run, bee);
        beeAnswers(run, me, bee);
    }

    @Test
    public void videoCallRingsIsAnsweredAndBillsTheFirstMinute() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User[] u = twoUsers(run, 100);
            Store.User me = u[0], bee = u[1];
            callFromProfile(run, bee);
            assertTrue(run.showing() instanceof AVChatNewActivity);
            assertTrue(shows(run.showing().getWindow().getDecorView(), "Bee"));
            assertEquals(RINGING, run.backend.calls.state(me.uid, bee.uid));
            beeAnswers(run, me, bee);
            assertTrue(AVChatManager.INSTANCE.isChatting());
            assertEquals(ANSWERED, run.backend.calls.state(me.uid, bee.uid));
            assertEquals(1, run.backend.calls.billedMinutes(me.uid, bee.uid));
            assertEquals(90, coins(me));
            // The call's header follows Bee from its own Fav button.
            run.tap(com.pelvonor.chat.refactor.R.id.tvFav, 1500);
            // user/info asked for follow_count as Bee returns "1" only if the tap reached the
            // server as one follow.
            assertEquals("1", api(run, bee, "user/info", "infos", "follow_count").getString("follow_count"));
        }
    }

    @Test
    public void hangUpEndsTheCallAndTheRatingAskedForIsKept() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User[] u = twoUsers(run, 100);
            Store.User me = u[0], bee = u[1];
            answeredCall(run, me, bee);
            // avChatClose is the answered call's close control; hangUp serves the ringing screen.
            run.tap(com.pelvonor.chat.refactor.R.id.avChatClose, 4000);
            assertTrue(AVChatManager.INSTANCE.isIdle());
            assertEquals(ENDED, run.backend.calls.state(me.uid, bee.uid));
            assertNotNull(run.dialog());
            assertTrue(shows(run.dialog().getWindow().getDecorView(), "Rate this call"));
            // The rating is set directly, not by touch, and Submit is found by its exact text.
            ratingBar(run.dialog().getWindow().getDecorView()).setRating(5);
            run.tap(find(run.dialog().getWindow().getDecorView(), "Submit"), 2000);
            // The grade is keyed by caller, callee and rater, and here it is stored as the rating
            // followed by a bar with nothing after it.
            assertEquals("5|", run.backend.calls.grade(me.uid, bee.uid, me.uid));
            assertNull(run.dialog());
        }
    }

    /** A voice call from Bee's profile shows her name; once she answers, its own hang-up button ends it. */
    @Test
    public void voiceCallIsHungUpFromItsOwnButton() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User[] u = twoUsers(run, 100);
            Store.User me = u[0], bee = u[1];
            NAURLRouter.INSTANCE.routeUrl(run.showing(), "liaoke://user/info?id=" + bee.uid);
            // run returns the AppRun, so the taps chain onto it; audioCall picks the voice entry
            // in the same menu.
            run.run(3000).tap(R.id.videoChatButton, 1500).tap(R.id.audioCall, 3000);
            assertTrue(run.showing() instanceof AVChatNewActivity);
            assertTrue(AVChatManager.INSTANCE.isAudioChat());
            assertEquals(RINGING, run.backend.calls.state(me.uid, bee.uid));
            // type "voice" matches the kind of call that was rung.
            api(run, bee, "coin/chat-start", "answer", "1", "to_uid", String.valueOf(me.uid), "type", "voice");
            run.run(4000);
            assertTrue(AVChatManager.INSTANCE.isChatting());
            assertTrue(shows(run.showing().getWindow().getDecorView(), "Bee"));
            run.tap(com.pelvonor.chat.refactor.R.id.audioHangUp, 4000);
            assertTrue(AVChatManager.INSTANCE.isIdle());
            assertEquals(ENDED, run.backend.calls.state(me.uid, bee.uid));
            // The rating asked for shows over the screen under the call; a finger on the middle star gives 3.
            assertTrue(!(run.showing() instanceof AVChatNewActivity));
            View rating = run.dialog().getWindow().getDecorView();
            assertTrue(shows(rating, "Rate this call"));
            // press touches the exact centre of the bar's visible rectangle, which on a five-star
            // bar is the third star, hence "3|".
            run.tap(ratingBar(rating), 300).tap(find(rating, "Submit"), 2000);
            assertEquals("3|", run.backend.calls.grade(me.uid, bee.uid, me.uid));
        }
    }

    @Test
    public void incomingCallIsAnsweredFromTheCallPop() throws Exception {
        try (AppRun run = new AppRun()) {
            // Here Bee is the caller: she has 100 coins and my price is 20, so one minute leaves
            // her 80, while my own coins stay 0.
            Store.User[] u = twoUsers(run, 0);
            Store.User me = u[0], bee = u[1];
            bee.profile.addProperty("coins", 100);
            me.profile.addProperty("video_chat_price", 20);
            // Bee calls from her phone; the call reaches this device over the message broker.
            assertEquals(RINGING, api(run, bee, "coin/chat-to", "to_uid", String.valueOf(me.uid), "type", "video")
                    .getInt("video_chat_status"));
            // The 3000 ms lets the broker message reach the device and the call pop show.
            run.run(3000);
            // The call pop sits in a float window, so shownView searches every window instead of
            // using run.view.
            View answer = shownView(com.pelvonor.chat.refactor.R.id.connectLayout);
            assertNotNull(answer);
            // Tapping a View works in any window, because press dispatches to v.getRootView().
            run.tap(answer, 4000);
            assertTrue(run.showing() instanceof AVChatNewActivity);
            assertTrue(AVChatManager.INSTANCE.isChatting());
            // State is keyed caller first, and Bee called, so the order is bee, me.
            assertEquals(ANSWERED, run.backend.calls.state(bee.uid, me.uid));
            assertEquals(80, coins(bee));
        }
    }

    @Test
    public void luckMatchCallsTheWaitingUser() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User[] u = twoUsers(run, 100);
            Store.User me = u[0], bee = u[1];
            // Bee joins the dating queue before the match starts, so there is someone waiting to
            // be found.
            api(run, bee, "dating/start-dating", "type", "video");
            NAURLRouter.INSTANCE.routeUrl(run.showing(), "liaoke://dating_luck");
            run.run(3000);
            assertTrue(run.showing() instanceof MatchActivity);
            // ivVideo picks video matching and matchButton starts it; the 16000 ms covers the wait
            // until the match rings Bee.
            run.tap(R.id.ivVideo, 1000).tap(R.id.matchButton, 16000);
            assertTrue(run.showing() instanceof AVChatNewActivity);
            assertEquals(RINGING, run.backend.calls.state(me.uid, bee.uid));
        }
    }

    @Test
    public void theOtherSideHangingUpEndsTheCallScreenAndItsBilling() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User[] u = twoUsers(run, 100);
            Store.User me = u[0], bee = u[1];
            answeredCall(run, me, bee);
            // The call is ended from Bee's side with the same type as the call.
            api(run, bee, "coin/chat-end", "to_uid", String.valueOf(me.uid), "type", "video");
            run.run(3000);
            assertTrue(AVChatManager.INSTANCE.isIdle());
            assertTrue(!(run.showing() instanceof AVChatNewActivity));
            assertEquals(ENDED, run.backend.calls.state(me.uid, bee.uid));
            // Ending within the first minute adds no charge: still one minute billed and 90 coins,
            // as after the answer.
            assertEquals(1, run.backend.calls.billedMinutes(me.uid, bee.uid));
            assertEquals(90, coins(me));
        }
    }

    @Test
    public void hangingUpWhileItRingsCancelsTheCallUnbilled() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User[] u = twoUsers(run, 100);
            Store.User me = u[0], bee = u[1];
            callFromProfile(run, bee);
            assertEquals(RINGING, run.backend.calls.state(me.uid, bee.uid));
            run.tap(com.pelvonor.chat.refactor.R.id.hangUp, 2000);
            assertTrue(AVChatManager.INSTANCE.isIdle());
            // An unanswered call ends as CLOSED (7), not ENDED (9), with no minute billed and the
            // 100 coins untouched.
            assertEquals(CLOSED, run.backend.calls.state(me.uid, bee.uid));
            assertEquals(0, run.backend.calls.billedMinutes(me.uid, bee.uid));
            assertEquals(100, coins(me));
        }
    }

    @Test
    public void callerWithoutCoinsForAMinuteIsRefused() throws Exception {
        try (AppRun run = new AppRun()) {
            // 9 coins are below Bee's price of 10 for a minute, so the server never records a
            // call, and state 0 follows.
            Store.User[] u = twoUsers(run, 9);
            Store.User me = u[0], bee = u[1];
            callFromProfile(run, bee);
            assertTrue(!AVChatManager.INSTANCE.isChatting());
            assertEquals(0, run.backend.calls.state(me.uid, bee.uid));
            assertEquals(9, coins(me));
            // The recharge offer shows and its own close control closes it.
            run.tap(R.id.imgClose, 1500);
            assertNull(run.dialog());
        }
    }

    /** From the settings the user turns on the reply for refused calls, writes one and makes it the default. */
    @Test
    public void autoReplyForRefusedCallsIsWrittenAndMadeTheDefault() throws Exception {
        try (AppRun run = new AppRun()) {
            // Only the caller is needed here, so twoUsers is not used.
            run.signIn("13800000123");
            Store.User me = run.backend.store.userByPhone("13800000123");
            // The path runs from the Me tab to the settings icon to the auto-reply row.
            run.tap(R.id.navMe, 2000).tap(R.id.iv_setting, 1500).tap(R.id.auto_reply_layout, 2000);
            assertTrue(run.showing() instanceof AutoReplyConfigActivity);
            run.tap(R.id.autoReplyRefuseBtn, 1500);
            // The toggle is stored in the server profile's user_setting as the string "1".
            assertEquals("1", me.profile.getAsJsonObject("user_setting").get("auto_reply_refuse").getAsString());
            run.tap(R.id.tvAddRefuseAutoReply, 1000).type(R.id.editText, "Busy now, call you back");
            // positiveButton confirms the editor dialog; the new reply then shows as a row, found
            // by its full text.
            run.tap(R.id.positiveButton, 2000);
            View row = find(run.showing().getWindow().getDecorView(), "Busy now, call you back");
            assertNotNull(row);
            // Tapping the row makes it the default, which is checked from the server's list below.
            run.tap(row, 1500);
            // Only one reply has been written, so it is the list's first entry.
            JSONObject reply = api(run, me, "user-msg/list", "type", "auto_reply_refuse").getJSONArray("list").getJSONObject(0);
            assertEquals("Busy now, call you back", reply.getString("content"));
            assertEquals("1", reply.getString("is_default"));
        }
    }

    /** During an answered call the caller sends Bee a gift from the call's gift panel and a chat line. */
    @Test
    public void giftAndChatLineDuringACallReachBee() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User[] u = twoUsers(run, 100);
            Store.User me = u[0], bee = u[1];
            answeredCall(run, me, bee);
            run.tap(R.id.giftButton, 2000);
            View panel = run.dialog().getWindow().getDecorView();
            // This selects the gift tab of the panel before a gift is picked by its name.
            run.tap(panel.findViewById(R.id.gift_layout_radio_gift), 300);
            run.tap(find(panel, "heart"), 300).tap(panel.findViewById(R.id.avchat_gift_effect_button), 2000);
            // The heart takes the caller from 100 to 80 coins and gives Bee an income of 10.
            assertEquals(80, coins(me));
            assertEquals(10, bee.profile.get("income").getAsLong());

            // The panel is dismissed directly, which uncovers sendMessage on the call screen.
            run.dialog().dismiss();
            run.tap(R.id.sendMessage, 1500);
            // The message input is an activity of its own, so showing() and view() now reach its
            // fields.
            assertTrue(run.showing() instanceof InputRoomLiteDialogActivity);
            run.type(R.id.editTextMessage, "Hello Bee").tap(R.id.buttonSendMessage, 2000);
            // The backend keeps the call's chat lines as "uid: text" entries, and this is the
            // list's printed form.
            assertEquals("[" + me.uid + ": Hello Bee]", run.backend.calls.lines(me.uid, bee.uid).toString());
            // After sending, the input activity finishes and settle brings the call screen back,
            // where the line is shown.
            assertTrue(run.showing() instanceof AVChatNewActivity);
            assertTrue(shows(run.showing().getWindow().getDecorView(), "Hello Bee"));
        }
    }

    /**
     * In a call the man switches to random speed dating: the call ends, the waiting screen
     * matches him with a woman waiting in speed dating and calls her.
     */
    @Test
    public void speedDatingSwitchMatchesAWaitingUserAndCallsHer() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User[] u = twoUsers(run, 100);
            Store.User me = u[0], bee = u[1];
            // Cat is a third account with a session of her own, so api() can act for her.
            Store.User cat = run.account("13900000003");
            cat.profile.addProperty("nickname", "Cat");
            cat.profile.addProperty("gender", 2);
            run.backend.store.newSession(cat);
            // Cat waits in speed dating before the call, so she is the one the switch can match;
            // Bee never joins the queue.
            api(run, cat, "dating/start-dating", "type", "video");
            answeredCall(run, me, bee);
            // speedDating ends the answered call and opens the waiting screen.
            run.tap(R.id.speedDating, 2000);
            assertEquals(ENDED, run.backend.calls.state(me.uid, bee.uid));
            assertTrue(run.showing() instanceof AvChatWaitingActivity);
            // The same 16000 ms as the luck match covers the wait until the match rings Cat.
            run.run(16000);
            assertEquals(RINGING, run.backend.calls.state(me.uid, cat.uid));
            assertTrue(run.showing() instanceof AVChatNewActivity);
        }
    }

    /**
     * In a call the user opens the beauty panel from the more menu and picks whitening; the
     * setting is kept for the next calls (the effect values the call service applies at its start).
     */
    @Test
    public void beautySettingPickedInACallIsKept() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User[] u = twoUsers(run, 100);
            answeredCall(run, u[0], u[1]);
            // The beauty panel opens from the more menu as a dialog.
            run.tap(R.id.moreButton, 1500).tap(R.id.beauty, 1500);
            // The entry is found by the app's own string resource, so the match holds whatever
            // text it is given.
            View whiten = find(run.dialog().getWindow().getDecorView(), run.app.getString(R.string.effect_whiten));
            run.tap(whiten, 1000);
            run.dialog().dismiss();
            run.run(1000);
            // The value kept in UserData under this key is compared with the value RefactorLibrary
            // holds under the same key.
            ComposerNode kept = UserData.getInstance(run.app).getEffectValue().get(0x010200);
            assertNotNull(kept);
            // A delta of 0 requires the kept value to equal the library's exactly.
            assertEquals(RefactorLibrary.INSTANCE.getEffectValue().get(0x010200).getValue(), kept.getValue(), 0f);
        }
    }
}
