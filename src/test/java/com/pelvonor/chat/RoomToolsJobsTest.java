package com.pelvonor.chat;

import static com.pelvonor.chat.AppRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.modules.chatroom.widget.SeatView;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.activities.BaseRoomActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.stubserver.Store;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/**
 * The room tools from the app's start against the backend stand-in: the game hall's quick
 * game, the anchor's noise mode, the viewer's watch task, the room's rank and top
 * contributors, two anchors' PK.
 */
@RunWith(AppRunner.class)
public class RoomToolsJobsTest {

    private static final String PHONE = "13800000123";

    /**
     * The room's game list; a game no voice room plays offers to create a room, a game one
     * plays enters that room.
     */
    @Test
    public void quickGameEntersVoiceRoomOfThatGame() throws Exception {
        try (AppRun run = new AppRun()) {
            anchorLive(run, "13900000001", "Anchor A");
            enterRoom(run, "Anchor A");
            Store.User voice = other(run, "13900000002", "Anchor V");
            assertEquals("ok", post(run, voice, "room/start-live", "room_type=voice").get("status").getAsString());
            run.backend.store.roomGames.put(voice.uid, "draw");
            pickGame(run, "谁是卧底");
            run.run(2000);
            assertEquals(View.VISIBLE, run.view(R.id.createRoom).getVisibility());
            assertEquals("还没有在玩谁是卧底的房间，创建一个吧", ((TextView) run.view(R.id.text)).getText().toString());

            run.tap(R.id.close, 1000);
            pickGame(run, "你画我猜");
            run.run(5000);
            assertEquals(String.valueOf(voice.uid), RoomController.getInstance().getRoomManager().getRoomId());
            String member = "\"uid\":" + run.account(PHONE).uid;
            assertTrue(post(run, voice, "room/user-list", "id=" + voice.uid).toString().contains(member));
            // still held there past the room's next heart-beats (every 3 s)
            run.run(8000);
            assertTrue(post(run, voice, "room/user-list", "id=" + voice.uid).toString().contains(member));
            assertTrue(run.showing() instanceof BaseRoomActivity);
        }
    }

    /** The anchor turns the noise mode off from the room's more sheet; the setting is kept. */
    @Test
    public void anchorTurnsNoiseModeOff() throws Exception {
        try (AppRun run = new AppRun()) {
            goLive(run);
            run.tap(R.id.moreButton, 1500);
            assertTrue(((CompoundButton) run.view(R.id.mode)).isChecked());
            run.tap(R.id.mode, 1000);

            assertEquals(2, PreferenceManager.getInstance().getAudioMode());
        }
    }

    /**
     * The viewer's watch task; tapped before its time it pays nothing, once the time is
     * watched it pays its prize into the backpack.
     */
    @Test
    public void watchTaskPaysIntoBackpack() throws Exception {
        try (AppRun run = new AppRun()) {
            anchorLive(run, "13900000001", "Anchor A");
            Store.User me = watchedToday(run, 290);
            enterRoom(run, "Anchor A");
            run.tap(R.id.watchLiveTaskView, 1000);
            assertFalse(me.profile.has("backpack"));

            run.run(9000);
            run.tap(R.id.watchLiveTaskView, 2000);
            assertEquals(5, me.profile.getAsJsonObject("backpack").get("rose").getAsInt());
            assertEquals(View.GONE, run.view(R.id.watchLiveTaskView).getVisibility());
        }
    }

    /** A gift puts the giver first among the room's contributors and the room on the hour rank. */
    @Test
    public void giftRanksRoomAndItsTopFan() throws Exception {
        try (AppRun run = new AppRun()) {
            // The hour rank counts this clock hour: gifts in its last minute would be read in the next.
            long toNextHour = 3_600_000 - System.currentTimeMillis() % 3_600_000;
            if (toNextHour < 60_000) android.os.SystemClock.sleep(toNextHour);
            Store.User anchorA = anchorLive(run, "13900000001", "Anchor A");
            Store.User anchorB = anchorLive(run, "13900000002", "Anchor B");
            Store.User fan = other(run, "13900000003", "Fan");
            fan.profile.addProperty("coins", 1000);
            post(run, fan, "gift-log/create", "gift_id=4&number=1&roomid=" + anchorB.uid);
            run.account(PHONE).profile.addProperty("coins", 100);
            enterRoom(run, "Anchor A");
            sendGift(run, openGiftPanel(run), "heart");
            run.dialog().dismiss();
            // the room's next heart-beat (every 3 s) brings the ranks
            run.run(6000);

            assertEquals(View.VISIBLE, run.view(R.id.room_user_fans_first).getVisibility());
            assertEquals("小时榜第2名", ((TextView) run.view(R.id.duration_rank_content)).getText().toString());
            assertEquals(anchorA.uid, Integer.parseInt(RoomController.getInstance().getRoomManager().getRoomId()));
        }
    }

    /**
     * A viewer of a voice room takes an empty mic seat and leaves it from the seat's menu;
     * the server's seats follow, and another member's seat reaches the room over the broker.
     */
    @Test
    public void voiceRoomSeatUpAndDown() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User anchor = other(run, "13900000001", "Anchor V");
            post(run, anchor, "room/start-live", "room_type=voice");
            grantRoomPermissions(run);
            enterRoom(run, "Anchor V");
            String room = "id=" + anchor.uid;
            run.tap(R.id.seat1, 2000);
            assertEquals(run.account(PHONE).uid, seat(run, anchor, 0));

            Store.User guest = other(run, "13900000002", "Guest");
            post(run, guest, "room/in", room);
            post(run, guest, "room/start-talk", room + "&seat=2");
            run.until(() -> "Guest".contentEquals(((SeatView) run.view(R.id.seat2)).getSeatNameText().getText()), 5000);
            assertEquals("Guest", ((SeatView) run.view(R.id.seat2)).getSeatNameText().getText().toString());

            run.tap(R.id.seat1, 2000);
            run.tap(find(run.dialog().getWindow().getDecorView(), "Off mic"), 0);
            run.until(() -> seat(run, anchor, 0) == 0, 5000);
            assertEquals(0, seat(run, anchor, 0));
        }
    }

    /**
     * The owner opens their voice room from the plus button and locks it from its lock with a
     * password; the server keeps it and refuses a wrong one. The owner also kicks a seated guest
     * from the seat's card (the card and the seat each ask to confirm); the seat shows empty and the
     * guest can't come back.
     */
    @Test
    public void ownerLocksVoiceRoomWithPassword() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User me = run.account(PHONE);
            grantRoomPermissions(run);
            run.signIn(PHONE).tap(R.id.navLive, 2000).tap(R.id.plus, 1500);
            run.tap(find(run.showing().getWindow().getDecorView(), "开房间"), 5000);
            run.tap(R.id.lock, 1000);
            run.type(R.id.dialog_voice_room_edit, "1234").tap(R.id.dialog_voice_room_comfirm, 2000);

            run.account("13900000002"); // a complete profile: a seat shows only a user with a picture
            Store.User guest = other(run, "13900000002", "Guest");
            String room = "id=" + me.uid + "&password=";
            assertEquals("password_error", post(run, guest, "room/in", room + "4321").get("err_code").getAsString());
            assertEquals("ok", post(run, guest, "room/in", room + "1234").get("status").getAsString());

            // The kick: the guest takes seat 2; the owner opens the guest's card from it and kicks
            post(run, guest, "room/start-talk", "id=" + me.uid + "&seat=2");
            run.until(() -> "Guest".contentEquals(((SeatView) run.view(R.id.seat2)).getSeatNameText().getText()), 5000);
            run.tap(R.id.seat2, 2000).until(() -> CallJobsTest.shownView(R.id.btn_kick) != null, 5000);
            run.tap(CallJobsTest.shownView(R.id.btn_kick), 1000).tap(R.id.yes, 1000).tap(R.id.yes, 2000);
            SeatView seat2 = (SeatView) run.view(R.id.seat2);
            run.until(() -> !seat2.getSeatNameText().isShown(), 5000);
            assertTrue(seat2.getSeatTipText().isShown()); // the owner sees seat 2 empty again
            assertFalse(post(run, me, "room/user-list", "id=" + me.uid).toString().contains("\"uid\":" + guest.uid));
            assertEquals("kicked", post(run, guest, "room/in", room + "1234").get("err_code").getAsString());
        }
    }

    /** Rule: a viewer entering a locked room is asked its password; a wrong one keeps them out. */
    @Test
    public void lockedRoomKeepsOutWrongPassword() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User anchor = other(run, "13900000001", "Anchor V");
            post(run, anchor, "room/start-live", "room_type=voice");
            post(run, anchor, "room/set-password", "id=" + anchor.uid + "&password=1234");
            grantRoomPermissions(run);
            enterRoom(run, "Anchor V");
            String members = "\"uid\":" + run.account(PHONE).uid;
            run.type(R.id.editText_content, "4321").tap(R.id.button_ok, 2000);
            assertEquals("wrong password", ((TextView) run.view(R.id.textView_title)).getText().toString());
            assertFalse(post(run, anchor, "room/user-list", "id=" + anchor.uid).toString().contains(members));

            run.type(R.id.editText_content, "1234").tap(R.id.button_ok, 3000);
            assertTrue(post(run, anchor, "room/user-list", "id=" + anchor.uid).toString().contains(members));
        }
    }

    /** A viewer joins the anchor's fans club from the room's fans button; it costs its price. */
    @Test
    public void joinFansClubFromRoom() throws Exception {
        try (AppRun run = new AppRun()) {
            anchorLive(run, "13900000001", "Anchor A");
            Store.User me = run.account(PHONE);
            me.profile.addProperty("coins", 100);
            enterRoom(run, "Anchor A");
            run.tap(R.id.fansGroup, 2000);
            View club = run.dialog().getWindow().getDecorView();
            run.tap(R.id.joinButton, 1000).tap(R.id.positiveButton, 2000);

            assertEquals(90, me.profile.get("coins").getAsLong());
            assertEquals(View.VISIBLE, club.findViewById(R.id.endAt).getVisibility());
        }
    }

    /**
     * A friend anchor live on another device (played through the server, as one app runs in
     * this JVM) applies to PK; this anchor accepts from the answer dialog, both rooms switch to
     * PK, a viewer's gifts into both rooms move the score shown, the side with more gifts is shown
     * the winner, the winner's punishment shows and the PK ends after its punish time.
     */
    @Test
    public void acceptedPkScoresGiftsAndNamesWinner() throws Exception {
        try (AppRun run = new AppRun()) {
            run.account(PHONE).profile.addProperty("nickname", "Anchor A");
            run.backend.config.pkSeconds = 15;
            run.backend.config.pkPunishSeconds = 8;
            goLive(run);
            Store.User me = run.account(PHONE);
            Store.User other = liveFriend(run, me);
            assertEquals("10", post(run, other, "live-pk/apply", "uid=" + me.uid).get("timeout").getAsString());
            run.until(() -> run.view(R.id.acceptButton) != null, 5000);
            assertEquals("Anchor B", text(run, R.id.otherNickName));
            run.tap(R.id.acceptButton, 1000);

            BaseRoomHelper helper = RoomController.getInstance().getBaseRoomHelper();
            run.until(helper::isPKMode, 5000);
            assertTrue(helper.isPKMode());
            assertEquals(View.GONE, run.showing().findViewById(R.id.pkBtn).getVisibility());
            assertEquals("1", pkInfo(run, other).get("stage").getAsString());
            // the PK notes open for the anchor once the start has played; the anchor closes them
            run.until(() -> run.dialog() != null && run.view(R.id.cancelButton) != null, 8000);
            run.tap(R.id.cancelButton, 500);

            Store.User fan = other(run, "13900000003", "Fan");
            fan.profile.addProperty("coins", 100);
            post(run, fan, "gift-log/create", "gift_id=2&number=1&roomid=" + other.uid);
            post(run, fan, "gift-log/create", "gift_id=1&number=1&roomid=" + me.uid);
            run.until(() -> "10".equals(text(run, R.id.duiFangVote)) && "1".equals(text(run, R.id.woFangVote)), 5000);
            assertEquals("1", text(run, R.id.woFangVote));
            assertEquals("10", text(run, R.id.duiFangVote));
            assertEquals(10, pkInfo(run, other).getAsJsonObject("info1").get("score").getAsInt());

            View mine = run.showing().findViewById(R.id.woFangMatchResult);
            run.until(() -> shows(run, mine, R.drawable.pk_fail) || shows(run, mine, R.drawable.pk_vic), 20000);
            assertTrue("our side shows the defeat", shows(run, mine, R.drawable.pk_fail));
            assertTrue("their side the victory", shows(run, run.showing().findViewById(R.id.duiFangMatchResult), R.drawable.pk_vic));
            assertEquals(String.valueOf(other.uid), pkInfo(run, other).get("winner").getAsString());

            post(run, other, "live-pk/punish", "content=Sing a song");
            run.until(() -> "Punish Sing a song".equals(text(run, R.id.punishTextView)), 5000);
            assertEquals("Punish Sing a song", text(run, R.id.punishTextView));
            run.until(() -> !helper.isPKMode(), 15000);
            assertFalse(helper.isPKMode());
            assertEquals("0", pkInfo(run, other).get("stage").getAsString());
            // the room is back: its PK button takes the anchor's finger and opens the PK dialog
            run.tap(run.showing().findViewById(R.id.pkBtn), 2000);
            assertNotNull(run.dialog().findViewById(R.id.friendPKButton));
        }
    }

    /**
     * Error path: the anchor taps PK, picks the live friend from the friend list and applies;
     * the friend (another device, played through the server) refuses: the app says the other side
     * is busy and neither room goes into PK.
     */
    @Test
    public void refusedPkLeavesBothRoomsOut() throws Exception {
        try (AppRun run = new AppRun()) {
            run.account(PHONE).profile.addProperty("nickname", "Anchor A");
            goLive(run);
            Store.User me = run.account(PHONE);
            Store.User other = liveFriend(run, me);
            run.tap(R.id.pkBtn, 2000).tap(R.id.friendPKButton, 2000);
            View row = find(run.dialog().findViewById(R.id.friendListView), "Anchor B");
            assertNotNull("the friend list holds the live friend", row);
            run.tap(((View) row.getParent()).findViewById(R.id.invitationButton), 2000);
            assertEquals("Invited", invitation(run, "Anchor B"));
            assertTrue(post(run, me, "live-pk/user-list", "").toString().contains("\"sent\":1"));

            post(run, other, "live-pk/refuse", "");
            run.run(2000);
            assertEquals("Invitation pk", invitation(run, "Anchor B"));
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
            assertEquals("对方正忙", toast.getText().toString());
            assertFalse(RoomController.getInstance().getBaseRoomHelper().isPKMode());
            assertEquals("0", pkInfo(run, other).get("stage").getAsString());
            assertEquals("0", pkInfo(run, me).get("stage").getAsString());
        }
    }

    // --- the run's set-up and the user's gestures ---

    /** The account of PHONE with seconds of watching rooms today. */
    private static Store.User watchedToday(AppRun run, int seconds) {
        Store.User me = run.account(PHONE);
        me.profile.addProperty("watch_live_date", LocalDate.now().toString());
        me.profile.addProperty("watch_live_seconds", seconds);
        return me;
    }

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

    /** Signs in and goes live from the live tab's plus button, as RoomJobsTest's go-live does. */
    private static void goLive(AppRun run) throws Exception {
        Store.User me = run.account(PHONE);
        me.profile.addProperty("room_cover", "files/cover" + me.uid + ".png");
        grantRoomPermissions(run);
        run.signIn(PHONE).tap(R.id.navLive, 2000).tap(R.id.plus, 1500);
        run.tap(find(run.showing().getWindow().getDecorView(), "开直播"), 4000);
        run.tap(R.id.checkbox_agreement, 200).tap(R.id.button_start, 3000);
    }

    /** Anchor B live on another device, a friend of me (each follows the other). */
    private static Store.User liveFriend(AppRun run, Store.User me) throws Exception {
        Store.User other = anchorLive(run, "13900000002", "Anchor B");
        post(run, other, "user-fav/create", "fuid=" + me.uid);
        post(run, me, "user-fav/create", "fuid=" + other.uid);
        return other;
    }

    /** The PK of anchor's room as the server hands it to the anchor's device (room/in pk_info). */
    private static JsonObject pkInfo(AppRun run, Store.User anchor) throws Exception {
        return post(run, anchor, "room/in", "id=" + anchor.uid).getAsJsonObject("pk_info");
    }

    /** The invitation button's word on the PK dialog's friend row of nickname. */
    private static String invitation(AppRun run, String nickname) {
        View row = (View) find(run.dialog().findViewById(R.id.friendListView), nickname).getParent();
        return ((TextView) row.findViewById(R.id.invitationButton)).getText().toString();
    }

    /** Whether image shows the picture of resource id (a drawable of the same resource shares its state). */
    private static boolean shows(AppRun run, View image, int id) {
        Drawable d = ((ImageView) image).getDrawable();
        return d != null && d.getConstantState() == run.app.getDrawable(id).getConstantState();
    }

    private static String text(AppRun run, int id) {
        View v = run.view(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** The device lets the app use the camera, microphone and storage a room needs. */
    private static void grantRoomPermissions(AppRun run) {
        Shadows.shadowOf(run.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WAKE_LOCK, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Signs in, opens the live tab and taps the room of the anchor named nickname. */
    private static void enterRoom(AppRun run, String nickname) throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        run.signIn(PHONE).tap(R.id.navLive, 4000);
        View item = liveRow(run.showing().getWindow().getDecorView(), nickname);
        assertNotNull("the live list holds " + nickname, item);
        run.tap(item, 4000);
    }

    /** The live list's row that shows nickname (its picture, which enters the room). */
    private static View liveRow(View v, String nickname) {
        // the list on screen (the home tab's list stays beside it, off screen)
        if (v instanceof LoadMoreRecyclerView && v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect())) {
            ViewGroup list = (ViewGroup) v;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (find(row, nickname) != null) return row.findViewById(R.id.avatar);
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

    /** The room's game button opens its game list; the user taps the game titled title. */
    private static void pickGame(AppRun run, String title) throws Exception {
        run.tap(R.id.gameButton, 2000);
        run.tap(find(run.dialog().getWindow().getDecorView(), title), 0);
    }

    /** The gift button opens the panel on its gift tab. */
    private static View openGiftPanel(AppRun run) throws Exception {
        run.tap(R.id.giftButton, 2000);
        View panel = run.dialog().getWindow().getDecorView();
        run.tap(panel.findViewById(R.id.gift_layout_radio_gift), 300);
        return panel;
    }

    /** Picks the gift named name and taps the send button once. */
    private static void sendGift(AppRun run, View panel, String name) throws Exception {
        run.tap(find(panel, name), 300).tap(panel.findViewById(R.id.giftEffectButton), 2000);
    }

    /** The uid on seat i (from 0) of anchor's room, as the server keeps it. */
    private static int seat(AppRun run, Store.User anchor, int i) {
        try {
            JsonObject data = post(run, anchor, "room/talk-user-list", "id=" + anchor.uid).getAsJsonObject("data");
            return data.getAsJsonArray("seat_list_data").get(i).getAsJsonObject().get("uid").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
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
