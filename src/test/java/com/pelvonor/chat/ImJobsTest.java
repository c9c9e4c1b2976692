package com.pelvonor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaRecorder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvonor.chat.base.router.NAURLRouter;
import com.pelvonor.chat.modules.chat.ForwardActivity;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.im.ui.PhraseActivity;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.refactor.module.rongim.CustomMessage;
import com.pelvonor.stubserver.Store;
import io.rong.imlib.MessageRelay;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * Private messages and contacts, each job from the app's start: the signed-in user
 * reaches it from the main screen as a user does; a second user of the server acts as its own
 * device would (chat/send, then the answer handed to the IM service).
 */
@RunWith(AppRunner.class)
public class ImJobsTest {

    private static final String ME = "13800000123";

    /** The history shows oldest on top, incoming messages in the open chat below it, also after a finger scroll to the top. */
    @Test
    public void openChatShowsIncomingMessagesInOrder() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User me = run.signIn(ME).backend.store.userByPhone(ME);
            Store.User lin = user(run, "13800000456", "Lin");
            say(run, lin, me, "alpha");
            say(run, lin, me, "bravo");
            openChat(run, lin);
            say(run, lin, me, "charlie");
            say(run, lin, me, "delta");
            run.run(2000);
            RecyclerView list = run.showing().findViewById(R.id.recyclerView);
            assertTrue(texts(list), texts(list).endsWith("[charlie][delta]"));
            run.drag(list, 0, 300, 3000);
            assertTrue(texts(list), texts(list).matches("(?s).*\\[alpha].*\\[bravo].*\\[charlie].*"));
        }
    }

    /** A text typed in the chat is stored by the server and carried to the other user. */
    @Test
    public void textSentInChatReachesTheOtherUser() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User me = run.signIn(ME).backend.store.userByPhone(ME);
            Store.User lin = user(run, "13800000456", "Lin");
            say(run, lin, me, "hi");
            openChat(run, lin);
            run.type(R.id.input, "dinner at eight? \uD83D\uDE00").tap(R.id.btn_send, 3000);
            JsonObject got = lastFor(lin);
            assertEquals(String.valueOf(me.uid), got.get("uid").getAsString());
            assertEquals("dinner at eight? \uD83D\uDE00", got.getAsJsonObject("data").get("content").getAsString());
            // The server numbered it: the app's own placeholder id is a UUID.
            assertTrue(got.toString(), got.get("chat_text_id").getAsString().matches("\\d+"));
            String screen = texts(run.showing().getWindow().getDecorView());
            assertTrue(screen, screen.contains("[dinner at eight? \uD83D\uDE00]"));
        }
    }

    /** A send the server refuses (the other user blocked this one) stays on screen as failed and reaches nobody. */
    @Test
    public void refusedSendIsMarkedFailed() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User me = run.signIn(ME).backend.store.userByPhone(ME);
            Store.User lin = user(run, "13800000456", "Lin");
            say(run, lin, me, "bye");
            api(run, lin, "user-blacklist/create", "uid", String.valueOf(me.uid));
            openChat(run, lin);
            int keptBefore = MessageRelay.kept(String.valueOf(lin.uid)).size();
            run.type(R.id.input, "why?").tap(R.id.btn_send, 3000);
            assertEquals(keptBefore, MessageRelay.kept(String.valueOf(lin.uid)).size());
            RecyclerView list = run.showing().findViewById(R.id.recyclerView);
            View last = list.getChildAt(list.getChildCount() - 1);
            assertTrue(texts(last), texts(last).contains("[why?]"));
            assertEquals(View.VISIBLE, last.findViewById(R.id.sendError).getVisibility());
        }
    }

    /**
     * The chat input's phrase button shows the phrase panel; a phrase added from it is saved on
     * the server (a blank one is refused and not saved), listed in the panel and sent to the partner
     * with a tap; the manager deletes it; the button hides the panel again.
     */
    @Test
    public void phrasePanelAddsSendsAndDeletesAPhrase() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User me = run.signIn(ME).backend.store.userByPhone(ME);
            Store.User lin = user(run, "13800000456", "Lin");
            say(run, lin, me, "hey");
            openChat(run, lin);
            run.tap(R.id.icon4, 2000);
            assertTrue(run.view(R.id.phraseLayout).isShown());
            run.tap(R.id.tvAdd, 2000);
            assertTrue(String.valueOf(run.showing()), run.showing() instanceof PhraseActivity);
            run.type(R.id.editor, "   ").tap(R.id.tvFinish, 2000);
            assertTrue(run.showing() instanceof PhraseActivity);
            assertEquals(0, api(run, me, "user-msg/list", "type", "pm_text").getAsJsonArray("list").size());
            run.type(R.id.editor, "running late, ten minutes").tap(R.id.tvFinish, 3000);
            assertTrue(String.valueOf(run.showing()), run.showing() instanceof ChatActivity);
            JsonObject saved = api(run, me, "user-msg/list", "type", "pm_text").getAsJsonArray("list").get(0).getAsJsonObject();
            assertEquals("running late, ten minutes", saved.get("content").getAsString());
            RecyclerView rows = run.showing().findViewById(R.id.rcPhrase);
            assertEquals("[running late, ten minutes]", texts(rows));
            run.tap(rows.getChildAt(0), 3000);
            assertEquals("running late, ten minutes", lastFor(lin).getAsJsonObject("data").get("content").getAsString());
            run.tap(R.id.tvManager, 2000);
            assertTrue(String.valueOf(run.showing()), run.showing() instanceof PhraseActivity);
            run.tap(R.id.tvDelete, 1000).tap(R.id.yes, 2000);
            assertEquals(0, api(run, me, "user-msg/list", "type", "pm_text").getAsJsonArray("list").size());
            run.tap(R.id.backButton, 1000).tap(R.id.icon4, 1000);
            assertEquals(View.GONE, run.view(R.id.phraseLayout).getVisibility());
        }
    }

    /** A message is forwarded from its chat to another chat partner, chosen in the forward list. */
    @Test
    public void forwardSendsAMessageOnToAnotherPartner() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User me = run.signIn(ME).backend.store.userByPhone(ME);
            Store.User bo = user(run, "13800000789", "Bo");
            Store.User lin = user(run, "13800000456", "Lin");
            say(run, bo, me, "yo");
            say(run, lin, me, "meet at the north gate");
            openChat(run, lin);
            RecyclerView list = run.showing().findViewById(R.id.recyclerView);
            run.press(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.leftMessage), 1000, 500);
            run.tap(shadowOf(run.app).getLatestPopupWindow().getContentView().findViewById(R.id.textView1), 3000);
            assertTrue(String.valueOf(run.showing()), run.showing() instanceof ForwardActivity);
            RecyclerView users = run.showing().findViewById(R.id.recyclerView);
            for (int i = 0; i < users.getChildCount(); i++) {
                if (texts(users.getChildAt(i)).contains("[Bo]")) run.tap(users.getChildAt(i), 0);
            }
            run.run(3000);
            JsonObject got = lastFor(bo);
            assertEquals(String.valueOf(me.uid), got.get("uid").getAsString());
            assertEquals("meet at the north gate", got.getAsJsonObject("data").get("content").getAsString());
        }
    }

    /** A forwarded text with "&" and "=" in it arrives whole. */
    @Test
    public void forwardedTextKeepsAmpersandAndEquals() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User me = run.signIn(ME).backend.store.userByPhone(ME);
            Store.User lin = user(run, "13800000456", "Lin");
            say(run, lin, me, "tea & cake, seats=2");
            openChat(run, lin);
            RecyclerView list = run.showing().findViewById(R.id.recyclerView);
            run.press(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.leftMessage), 1000, 500);
            run.tap(shadowOf(run.app).getLatestPopupWindow().getContentView().findViewById(R.id.textView1), 3000);
            RecyclerView users = run.showing().findViewById(R.id.recyclerView);
            for (int i = 0; i < users.getChildCount(); i++) {
                if (texts(users.getChildAt(i)).contains("[Lin]")) run.tap(users.getChildAt(i), 0);
            }
            run.run(3000);
            assertEquals("tea & cake, seats=2", lastFor(lin).getAsJsonObject("data").get("content").getAsString());
        }
    }

    /**
     * The message tab lists the chats, newest first, with their unread counts; opening a chat reads it; close friends show on the second tab.
     * The start's greet pop (I have a greeting, Lin is an online woman I never wrote to) greets her with its button.
     */
    @Test
    public void messageTabListsAndReadsChats() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User me = user(run, ME, "Me");
            Store.User lin = user(run, "13800000456", "Lin");
            Store.User bo = user(run, "13800000789", "Bo");
            api(run, me, "user-fav/create", "fuid", String.valueOf(lin.uid));
            api(run, lin, "user-fav/create", "fuid", String.valueOf(me.uid));
            api(run, me, "user-msg/create", "type", "accost", "content", "Hi there");
            lin.profile.addProperty("gender", 2);
            api(run, lin, "user/info", "infos", "heart_beat");
            run.signIn(ME);
            run.tap(run.dialog().findViewById(R.id.hitOn), 3000);
            assertEquals("Hi there", lastFor(lin).getAsJsonObject("data").get("content").getAsString());
            say(run, bo, me, "hello from bo");
            say(run, lin, me, "are you there?");
            run.tap(R.id.navMsg, 3000);
            RecyclerView list = run.showing().findViewById(R.id.chatList);
            assertTrue(texts(list), texts(list.getChildAt(0).findViewById(R.id.itemLayout)).startsWith("[Lin][are you there?]"));
            assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.unread)).getText().toString());
            run.tap(list.getChildAt(0).findViewById(R.id.itemLayout), 3000);
            assertTrue(String.valueOf(run.showing()), run.showing() instanceof ChatActivity);
            run.showing().finish();
            run.run(2000);
            assertEquals(texts(list), View.GONE, list.getChildAt(0).findViewById(R.id.unread).getVisibility());
            run.tap(R.id.tab2, 2000);
            RecyclerView friends = run.showing().findViewById(R.id.rcFriendList);
            assertTrue(texts(friends), texts(friends).contains("[Lin]"));
        }
    }

    /** A chat pinned from its row in the message tab goes first in the list and stays first when another chat gets a message. */
    @Test
    public void pinnedChatStaysFirst() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User me = run.signIn(ME).backend.store.userByPhone(ME);
            Store.User bo = user(run, "13800000789", "Bo");
            Store.User lin = user(run, "13800000456", "Lin");
            say(run, bo, me, "hello from bo");
            say(run, lin, me, "are you there?");
            run.tap(R.id.navMsg, 3000);
            RecyclerView list = run.showing().findViewById(R.id.chatList);
            // The row swiped left shows its pin button.
            run.drag(list.getChildAt(1), -200, 0, 1000).tap(list.getChildAt(1).findViewById(R.id.top), 2000);
            assertTrue(texts(list), texts(list.getChildAt(0)).contains("[Bo]"));
            say(run, lin, me, "hello?");
            run.run(2000);
            assertTrue(texts(list), texts(list.getChildAt(0)).contains("[Bo]"));
        }
    }

    /** The fans list (me tab) shows who follows me; following back from the fan's page makes us friends. */
    @Test
    public void fansListAndFollowBackMakeFriends() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User me = run.signIn(ME).backend.store.userByPhone(ME);
            Store.User lin = user(run, "13800000456", "Lin");
            api(run, lin, "user-fav/create", "fuid", String.valueOf(me.uid));
            run.tap(R.id.navMe, 2000).tap(R.id.follow_layout, 3000);
            RecyclerView list = run.showing().findViewById(R.id.fragmentRecyclerView);
            run.until(() -> list.getChildCount() > 0 && texts(list.getChildAt(0)).contains("[Lin]"), 15000);
            assertTrue(texts(list), texts(list.getChildAt(0)).contains("[Lin]"));
            run.tap(list.getChildAt(0), 3000);
            assertTrue(String.valueOf(run.showing()), run.showing() instanceof HomepageActivity);
            run.tap(R.id.favButton, 2000);
            JsonObject friends = api(run, me, "user/info", "infos", "friend_list");
            assertTrue(friends.toString(), friends.toString().contains("\"uid\":" + lin.uid));
        }
    }

    /**
     * A greeting text added from the greeting library (the one-tap greet dialog's settings, a woman's
     * library screen, its text add button) is stored and listed; one-tap greet from another user's page sends it.
     */
    @Test
    public void oneTapGreetSendsTheChosenGreeting() throws Exception {
        try (AppRun run = new AppRun()) {
            run.account(ME).profile.addProperty("gender", 2);
            Store.User me = run.signIn(ME).backend.store.userByPhone(ME);
            Store.User lin = user(run, "13800000456", "Lin");
            NAURLRouter.INSTANCE.routeUrl(run.showing(), "liaoke://user/info?id=" + lin.uid);
            run.run(3000);
            android.app.Dialog words = run.tap(R.id.hitOn, 2000).dialog();
            run.tap(R.id.dialogCommonWordsSet, 2000).tap(R.id.tvGoTextAdd, 2000).tap(R.id.chatUpWordsAdd, 1000);
            run.type(R.id.editText, "Hi, nice photos!").tap(R.id.positiveButton, 3000);
            JsonObject saved = api(run, me, "user-msg/list", "type", "accost").getAsJsonArray("list").get(0).getAsJsonObject();
            assertEquals("Hi, nice photos!", saved.get("content").getAsString());
            assertEquals("[Hi, nice photos!]", texts(run.view(R.id.chatUpWordsList)));
            run.tap(R.id.backBtn, 1000).tap(R.id.backButton, 1000).tap(words.findViewById(R.id.dialogCommonWordsClose), 1000);
            run.tap(R.id.hitOn, 2000).tap(R.id.dialogCommonWordsChatUp, 3000);
            JsonObject got = lastFor(lin);
            assertEquals(String.valueOf(me.uid), got.get("uid").getAsString());
            assertEquals("Hi, nice photos!", got.getAsJsonObject("data").get("content").getAsString());
        }
    }

    /**
     * The greetings of the library, deleted one after the other in its edit mode (each tapped
     * before the server answered the one before), all go from the server and from the list.
     */
    @Test
    public void greetingsDeletedInTurnAllLeaveTheLibrary() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User me = run.signIn(ME).backend.store.userByPhone(ME);
            Store.User lin = user(run, "13800000456", "Lin");
            lin.profile.addProperty("gender", 2);
            for (String words : new String[]{"Hello there", "Nice photos", "Coffee sometime?"}) {
                api(run, me, "user-msg/create", "type", "accost", "content", words);
            }
            NAURLRouter.INSTANCE.routeUrl(run.showing(), "liaoke://user/info?id=" + lin.uid);
            run.run(3000);
            run.tap(R.id.hitOn, 2000).tap(R.id.dialogCommonWordsSet, 2000);
            RecyclerView rows = run.showing().findViewById(R.id.chatUpWordsList);
            assertEquals(3, rows.getChildCount());
            run.tap(R.id.topBarRightBtnTxt, 1000);
            View first = rows.getChildAt(0).findViewById(R.id.itemEditWordsDelete);
            View second = rows.getChildAt(1).findViewById(R.id.itemEditWordsDelete);
            View third = rows.getChildAt(2).findViewById(R.id.itemEditWordsDelete);
            run.tap(first, 0).tap(second, 0).tap(third, 3000);
            assertEquals(0, api(run, me, "user-msg/list", "type", "accost").getAsJsonArray("list").size());
            assertEquals(View.VISIBLE, run.view(R.id.chatUpWordsEmpty).getVisibility());
        }
    }

    /** A voice message held on the voice panel is recorded, uploaded and sent; the other user gets its file and length. */
    @Test
    @Config(shadows = Microphone.class)
    public void heldVoiceMessageIsUploadedAndSent() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User me = run.signIn(ME).backend.store.userByPhone(ME);
            Store.User lin = user(run, "13800000456", "Lin");
            say(run, lin, me, "call me?");
            openChat(run, lin);
            shadowOf(run.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
            run.tap(R.id.btn_voice_rl, 1000);
            run.press(run.view(R.id.voice_panel), 2500, 3000);
            JsonObject data = lastFor(lin).getAsJsonObject("data");
            assertEquals(data.toString(), "audio", data.get("data_type").getAsString());
            assertEquals(2, data.get("duration").getAsInt());
            HttpURLConnection c = (HttpURLConnection) new URL(data.get("url").getAsString()).openConnection();
            assertEquals(Microphone.SOUND.length, c.getInputStream().readAllBytes().length);
        }
    }

    /** A photo picked in the gallery from the chat's photo button is uploaded and sent; the other user gets its file. */
    @Test
    public void photoPickedInChatIsUploadedAndSent() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User me = run.signIn(ME).backend.store.userByPhone(ME);
            Store.User lin = user(run, "13800000456", "Lin");
            java.io.File photo = MeJobsTest.devicePicture(run, "beach.png", 800, 600);
            say(run, lin, me, "show me");
            openChat(run, lin);
            run.tap(R.id.icon3, 1000);
            MeJobsTest.pickInGallery(run, photo, 3000);
            JsonObject data = lastFor(lin).getAsJsonObject("data");
            assertEquals(data.toString(), "picture", data.get("data_type").getAsString());
            String file = data.get("filename").getAsString();
            assertEquals(java.nio.file.Files.readAllBytes(photo.toPath()).length,
                    run.backend.store.upload(file.substring(file.lastIndexOf('/') + 1)).length);
        }
    }

    /** The background row of my profile editor opens the background picker; a picture from the gallery becomes my room background. */
    @Test
    public void backgroundPickedFromGalleryIsStored() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User me = run.signIn(ME).backend.store.userByPhone(ME);
            java.io.File photo = MeJobsTest.devicePicture(run, "wall.png", 720, 1280);
            run.tap(R.id.navMe, 2000).tap(R.id.iv_edit, 1000);
            MeJobsTest.focus(run);
            MeJobsTest.tapText(run, run.app.getString(R.string.edit_information_item_boy_speek_bg), 2000);
            run.tap(R.id.rl_choose_from_phone_album, 1000);
            MeJobsTest.pickInGallery(run, photo, 3000);
            assertTrue(String.valueOf(run.showing()), run.showing() instanceof com.pelvonor.chat.modules.me.editprofile.EditProfileActivity);
            String bg = me.profile.get("room_background").getAsString();
            assertEquals(java.nio.file.Files.readAllBytes(photo.toPath()).length,
                    run.backend.store.upload(bg.substring(bg.lastIndexOf('/') + 1)).length);
        }
    }

    /** A bottle tip whose button names no color shows in the chat with its button; the chat does not crash. */
    @Test
    public void bottleTipWithoutButtonColorShowsInChat() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User me = run.signIn(ME).backend.store.userByPhone(ME);
            Store.User lin = user(run, "13800000456", "Lin");
            JsonObject custom = new JsonObject();
            custom.addProperty("title", "Reply");
            JsonObject tip = new JsonObject();
            tip.addProperty("data_type", "botton");
            tip.addProperty("content", "Lin found your bottle");
            tip.add("custom", custom);
            JsonObject answer = api(run, lin, "chat/send", "to_uid", String.valueOf(me.uid), "msg_type", "json", "content", tip.toString());
            MessageRelay.send(String.valueOf(lin.uid), String.valueOf(me.uid), "BT:TxtMsg",
                    CustomMessage.CREATOR.obtain(answer.get("data").toString()).encode());
            run.run(1000);
            openChat(run, lin);
            RecyclerView list = run.showing().findViewById(R.id.recyclerView);
            assertTrue(run.crashes.toString(), run.crashes.isEmpty());
            assertTrue(texts(list), texts(list).contains("[Lin found your bottle][Reply]"));
        }
    }

    /** An accost gift from the partner that names no effect length arrives in the open chat; the app does not crash. */
    @Test
    public void accostGiftWithoutEffectLengthArrivesInOpenChat() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User me = run.signIn(ME).backend.store.userByPhone(ME);
            Store.User lin = user(run, "13800000456", "Lin");
            say(run, lin, me, "hi");
            openChat(run, lin);
            JsonObject gift = new JsonObject();
            gift.addProperty("data_type", "accost_gift");
            gift.addProperty("name", "Rose");
            gift.addProperty("number", "1");
            sayData(run, lin, me, gift);
            run.run(2000);
            assertTrue(run.crashes.toString(), run.crashes.isEmpty());
            assertTrue(String.valueOf(run.showing()), run.showing() instanceof ChatActivity);
        }
    }

    /** A voice message from an older client carries no url; tapping it tells the user instead of crashing. */
    @Test
    public void voiceMessageWithoutUrlCanBeTapped() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User me = run.signIn(ME).backend.store.userByPhone(ME);
            Store.User lin = user(run, "13800000456", "Lin");
            JsonObject voice = new JsonObject();
            voice.addProperty("data_type", "audio");
            voice.addProperty("duration", "3");
            sayData(run, lin, me, voice);
            openChat(run, lin);
            RecyclerView list = run.showing().findViewById(R.id.recyclerView);
            run.tap(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.leftMessage), 1000);
            assertTrue(run.crashes.toString(), run.crashes.isEmpty());
            assertTrue(String.valueOf(run.showing()), run.showing() instanceof ChatActivity);
        }
    }

    /** A message notice swiped up goes away; the next one, tapped, opens the sender's chat. */
    @Test
    public void noticeTappedAfterASwipedOneOpensTheChat() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User me = run.signIn(ME).backend.store.userByPhone(ME);
            Store.User lin = user(run, "13800000456", "Lin");
            say(run, lin, me, "hi");
            View notice = CallJobsTest.shownView(R.id.tvReply).getRootView();
            run.drag(notice, 0, -notice.getHeight() / 2f, 1000);
            assertFalse(notice.isShown());
            say(run, lin, me, "are you there");
            run.tap(notice, 3000);
            assertTrue(String.valueOf(run.showing()), run.showing() instanceof ChatActivity);
        }
    }

    // ---- the other user's device and the screen ----

    /** An account of the server with a live session, as its own device would hold it. */
    private static Store.User user(AppRun run, String phone, String nickname) {
        Store.User u = run.account(phone);
        u.profile.addProperty("nickname", nickname);
        run.backend.store.newSession(u);
        return u;
    }

    /** A call of u's device to the server (the common fields, uid and token). */
    private static JsonObject api(AppRun run, Store.User u, String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder("p=android&v=3.5.1&_uid=" + u.uid + "&token=" + u.token);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(run.backend.apiHost() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** What from's device does to send a text to: chat/send, then the server's answer into the IM service. */
    private static void say(AppRun run, Store.User from, Store.User to, String text) throws Exception {
        JsonObject answer = api(run, from, "chat/send", "to_uid", String.valueOf(to.uid), "msg_type", "text", "content", text);
        MessageRelay.send(String.valueOf(from.uid), String.valueOf(to.uid), "BT:TxtMsg",
                CustomMessage.CREATOR.obtain(answer.get("data").toString()).encode());
        run.run(1000);
    }

    /** As say, for a message of other data (a gift, a voice): chat/send with the data as json, then into the IM service. */
    private static void sayData(AppRun run, Store.User from, Store.User to, JsonObject data) throws Exception {
        JsonObject answer = api(run, from, "chat/send", "to_uid", String.valueOf(to.uid), "msg_type", "json", "content", data.toString());
        MessageRelay.send(String.valueOf(from.uid), String.valueOf(to.uid), "BT:TxtMsg",
                CustomMessage.CREATOR.obtain(answer.get("data").toString()).encode());
        run.run(1000);
    }

    /** The last message the IM service keeps for u (no client of u runs here), as the app sent it. */
    private static JsonObject lastFor(Store.User u) {
        List<MessageRelay.Envelope> kept = MessageRelay.kept(String.valueOf(u.uid));
        CustomMessage m = new CustomMessage(kept.get(kept.size() - 1).data);
        JsonObject content = JsonParser.parseString(m.getContent()).getAsJsonObject();
        return content.has("msg") ? content.getAsJsonObject("msg") : content;
    }

    /** The chat with u, as the user opens it: the message tab, then u's row in its list. */
    private static void openChat(AppRun run, Store.User u) throws Exception {
        run.tap(R.id.navMsg, 2000);
        RecyclerView list = run.showing().findViewById(R.id.chatList);
        String name = "[" + u.profile.get("nickname").getAsString() + "]";
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) run.tap(list.getChildAt(i).findViewById(R.id.itemLayout), 0);
        }
        run.run(3000);
        assertTrue(String.valueOf(run.showing()), run.showing() instanceof ChatActivity);
    }

    /** The device's microphone: a recording leaves its sound in the output file when it stops. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        static final byte[] SOUND = "#!AMR-recorded-sound".getBytes(StandardCharsets.US_ASCII);

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try (OutputStream os = new java.io.FileOutputStream(getOutputPath())) {
                os.write(SOUND);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The shown texts under v, each in brackets, in view order. */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append('[').append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
