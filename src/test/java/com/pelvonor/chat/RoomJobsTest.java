package com.pelvonor.chat;

import static com.pelvonor.chat.AppRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.modules.room.activities.BaseRoomActivity;
import com.pelvonor.stubserver.Store;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The room jobs run from the app's start against the backend stand-in: watch a live room from
 * the live tab (and its floating window), go live from the live tab's plus button, room chat
 * and bullets, gifts, a kicked viewer leaves the room, and the rules they rest on (a gift
 * and a bullet spend the coins the server keeps, an unaffordable one is refused).
 */
@RunWith(AppRunner.class)
public class RoomJobsTest {

    private static final String PHONE = "13800000123";

    /** A live room shows in the live tab; tapping it enters the room and shows its anchor. */
    @Test
    public void watchLiveRoomFromLiveTab() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User anchor = anchorLive(run, "13900000001", "Anchor A");
            Store.User me = enterRoom(run, "Anchor A");
            assertTrue(run.showing() instanceof BaseRoomActivity);
            assertNotNull("the room shows its anchor", find(run.showing().getWindow().getDecorView(), "Anchor A"));
            assertTrue(post(run, anchor, "room/user-list", "id=" + anchor.uid).toString().contains("\"uid\":" + me.uid));
        }
    }

    /** The skin puts the voice-room entry further down the hot list than there are live rooms; the rooms still show. */
    @Test
    public void liveTabShowsRoomsWhenTheVoiceEntrySitsPastThem() throws Exception {
        try (AppRun run = new AppRun()) {
            JsonObject hot = run.backend.config.skin.getAsJsonObject("pages").getAsJsonObject("live")
                    .getAsJsonArray("menu").get(0).getAsJsonObject();
            hot.getAsJsonObject("index_data").add("voice_banner",
                    JsonParser.parseString("{\"name\":\"voice_banner\",\"is_show\":1,\"index\":4}"));
            anchorLive(run, "13900000001", "Anchor A");
            run.account(PHONE);
            run.signIn(PHONE).tap(R.id.navLive, 4000);
            assertNotNull("the live list holds Anchor A", liveRow(run.showing().getWindow().getDecorView(), "Anchor A"));
            assertTrue(run.crashes.toString(), run.crashes.isEmpty());
        }
    }

    /** The plus button's live action opens the user's own room; with the terms ticked it goes live. */
    @Test
    public void goLiveFromPlusButton() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User me = run.account(PHONE);
            me.profile.addProperty("room_cover", "files/cover" + me.uid + ".png");
            grantRoomPermissions(run);
            run.signIn(PHONE).tap(R.id.navLive, 2000).tap(R.id.plus, 1500);
            run.tap(find(run.showing().getWindow().getDecorView(), "开直播"), 4000);
            assertTrue(run.showing() instanceof BaseRoomActivity);
            run.tap(R.id.checkbox_agreement, 200).tap(R.id.button_start, 3000);

            Store.User viewer = other(run, "13900000002", "Viewer");
            assertTrue(post(run, viewer, "live/list", "").toString().contains("\"uid\":" + me.uid));
            assertEquals(View.GONE, run.view(R.id.start_live_layout).getVisibility());
        }
    }

    /** A gift from the room's gift panel spends its price; the balance shown is the server's. */
    @Test
    public void giftSpendsCoins() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User anchor = anchorLive(run, "13900000001", "Anchor A");
            run.account(PHONE).profile.addProperty("coins", 100);
            Store.User me = enterRoom(run, "Anchor A");
            View panel = openGiftPanel(run);
            sendGift(run, panel, "heart");

            assertEquals(90, me.profile.get("coins").getAsLong());
            assertEquals(10, anchor.profile.get("income").getAsLong());
            assertEquals("90", ((TextView) panel.findViewById(R.id.textView_money)).getText().toString());
        }
    }

    /** Rule: a gift dearer than the coins left is refused; nothing is spent or given. */
    @Test
    public void unaffordableGiftIsRefused() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User anchor = anchorLive(run, "13900000001", "Anchor A");
            run.account(PHONE).profile.addProperty("coins", 100);
            Store.User me = enterRoom(run, "Anchor A");
            View panel = openGiftPanel(run);
            sendGift(run, panel, "car");

            assertEquals(100, me.profile.get("coins").getAsLong());
            assertTrue(!anchor.profile.has("income") || anchor.profile.get("income").getAsLong() == 0);
            assertEquals("100", ((TextView) panel.findViewById(R.id.textView_money)).getText().toString());
        }
    }

    /** A chat line goes to the room and shows there; a bullet costs its price. */
    @Test
    public void roomChatAndBullet() throws Exception {
        try (AppRun run = new AppRun()) {
            anchorLive(run, "13900000001", "Anchor A");
            run.account(PHONE).profile.addProperty("coins", 100);
            Store.User me = enterRoom(run, "Anchor A");
            Activity room = run.showing();
            run.tap(R.id.sendMessage, 2000);
            run.type(R.id.editTextMessage, "hello room").tap(R.id.buttonSendMessage, 2000);
            assertTrue("the room shows the line", shownText(room.getWindow().getDecorView()).contains(": hello room"));
            run.tap(R.id.tv_room_fly, 300);
            run.type(R.id.editTextMessage, "fly").tap(R.id.buttonSendMessage, 2000);

            assertEquals(100 - 1, me.profile.get("coins").getAsLong());
        }
    }

    /** The chat button, once the room has its bullet prices, opens one input screen: back returns to the room. */
    @Test
    public void chatButtonOpensOneInputScreen() throws Exception {
        try (AppRun run = new AppRun()) {
            anchorLive(run, "13900000001", "Anchor A");
            enterRoom(run, "Anchor A");
            run.tap(R.id.sendMessage, 2000);
            run.showing().onBackPressed();
            run.run(2000);
            assertTrue(String.valueOf(run.showing()), run.showing() instanceof BaseRoomActivity);
        }
    }

    /** A chat line typed over a draft (the whole text replaced at once) goes to the room whole. */
    @Test
    public void chatLineTypedOverADraftIsSentWhole() throws Exception {
        try (AppRun run = new AppRun()) {
            anchorLive(run, "13900000001", "Anchor A");
            enterRoom(run, "Anchor A");
            Activity room = run.showing();
            run.tap(R.id.sendMessage, 2000);
            run.type(R.id.editTextMessage, "a first draft of a line");
            run.type(R.id.editTextMessage, "the line I really want to say").tap(R.id.buttonSendMessage, 2000);
            assertTrue("the room shows the whole line", shownText(room.getWindow().getDecorView()).contains(": the line I really want to say"));
        }
    }

    /** In a room: the anchor kicks the viewer; the app closes the room and says so. */
    @Test
    public void kickedViewerLeavesRoom() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User anchor = anchorLive(run, "13900000001", "Anchor A");
            Store.User me = enterRoom(run, "Anchor A");
            post(run, anchor, "room/kick", "id=" + anchor.uid + "&uid=" + me.uid);
            run.until(() -> !(run.showing() instanceof BaseRoomActivity), 10000);
            assertFalse(run.showing() instanceof BaseRoomActivity);
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
            assertEquals("被踢出了房间", toast.getText().toString());
        }
    }

    /** Back in a room shrinks it to the floating room window; tapping the window brings the room back. */
    @Test
    public void backShrinksRoomToFloatingWindow() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User anchor = anchorLive(run, "13900000001", "Anchor A");
            Store.User me = enterRoom(run, "Anchor A");
            run.showing().onBackPressed();
            run.run(2000);
            assertFalse(run.showing() instanceof BaseRoomActivity);
            View window = null;
            for (View v : ((ShadowWindowManagerImpl) Shadow.extract(run.showing().getWindowManager())).getViews()) {
                if (v.findViewById(R.id.civ_icon) != null) window = v;
            }
            assertNotNull("the floating room window shows", window);
            run.tap(window, 4000);
            assertTrue(run.showing() instanceof BaseRoomActivity);
            assertTrue(post(run, anchor, "room/user-list", "id=" + anchor.uid).toString().contains("\"uid\":" + me.uid));
        }
    }

    // --- the run's set-up and the user's gestures ---

    /** Another device's account with a session. */
    private static Store.User other(AppRun run, String phone, String nickname) {
        Store.User u = run.backend.store.createOrGet(phone, new boolean[1]);
        run.backend.store.newSession(u);
        u.profile.addProperty("nickname", nickname);
        return u;
    }

    /** An anchor on another device starts a live broadcast. */
    private static Store.User anchorLive(AppRun run, String phone, String nickname) throws Exception {
        Store.User u = other(run, phone, nickname);
        assertEquals("ok", post(run, u, "room/start-live", "room_type=live").get("status").getAsString());
        return u;
    }

    /** Signs in, opens the live tab and taps the room of the anchor named nickname. */
    private static Store.User enterRoom(AppRun run, String nickname) throws Exception {
        Store.User me = run.account(PHONE);
        // the device lets the app show its floating room window
        ShadowSettings.setCanDrawOverlays(true);
        run.signIn(PHONE).tap(R.id.navLive, 4000);
        View item = liveRow(run.showing().getWindow().getDecorView(), nickname);
        assertNotNull("the live list holds " + nickname, item);
        run.tap(item, 4000);
        return me;
    }

    /** The live list's row that shows nickname, as the list lays it out. */
    private static View liveRow(View v, String nickname) {
        // the list on screen (the home tab's list stays beside it, off screen)
        if (v instanceof LoadMoreRecyclerView && v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect())) {
            RecyclerView list = (RecyclerView) v;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // a row is entered by tapping its picture
                if (findAny(row, nickname) != null) return row.findViewById(R.id.avatar);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = liveRow(g.getChildAt(i), nickname);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The texts shown under v, one a line. */
    private static String shownText(View v) {
        StringBuilder sb = new StringBuilder(v instanceof TextView && v.isShown() ? ((TextView) v).getText() + "\n" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) sb.append(shownText(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    private static View findAny(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findAny(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void grantRoomPermissions(AppRun run) {
        Shadows.shadowOf(run.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WAKE_LOCK, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The gift button opens the panel on its gift tab. */
    private static View openGiftPanel(AppRun run) throws Exception {
        run.tap(R.id.giftButton, 2000);
        assertNotNull(run.dialog());
        View panel = run.dialog().getWindow().getDecorView();
        run.tap(panel.findViewById(R.id.gift_layout_radio_gift), 300);
        return panel;
    }

    /** Picks the gift named name and taps the send button once. */
    private static void sendGift(AppRun run, View panel, String name) throws Exception {
        run.tap(find(panel, name), 300).tap(panel.findViewById(R.id.giftEffectButton), 2000);
    }

    /** A call of another device to the server. */
    private static JsonObject post(AppRun run, Store.User u, String path, String params) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(run.backend.apiHost() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String body = "p=android&v=1&_uid=" + u.uid + "&token=" + u.token + (params.isEmpty() ? "" : "&" + params);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
