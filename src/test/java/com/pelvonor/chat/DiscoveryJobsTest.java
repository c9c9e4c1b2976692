package com.pelvonor.chat;

import static com.pelvonor.chat.AppRun.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvonor.chat.base.router.NAURLRouter;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pelvonor.chat.common.adapter.BaseListAdapter;
import com.pelvonor.chat.model.Dynamic;
import com.pelvonor.chat.modules.drift_bottle.BottleActivity;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.homepage.VoiceSignActivity;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.modules.search.SearchActivity;
import com.pelvonor.chat.modules.search.adapter.ListAdapter;
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity;
import com.pelvonor.chat.modules.dynamic.DynamicDetailActivity2;
import com.pelvonor.chat.modules.dynamic.adapter.DynamicAdapter;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MusicManager;
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MySoundPool;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.modules.me.DiamondRankActivity;
import com.pelvonor.stubserver.Store;
import io.rong.imlib.MessageRelay;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowSettings;

/**
 * The discovery and moments jobs from the app's start, against the backend stand-in:
 * the moments feed, post a moment, a moment's detail with like and comment, the
 * nearby list, another user's homepage, the drift bottle, the voice
 * signature, a gift from a chat, the live tab's voice list, the rank a room's icon opens.
 */
@RunWith(AppRunner.class)
public class DiscoveryJobsTest {

    private static final String PHONE = "13800000123";
    private static final String OTHER = "13900000001";

    /** A moment another user posted shows in the moments tab with its author (no city: no place before the date). */
    @Test
    public void feedShowsPostedMoment() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User bella = other(run, OTHER, "Bella");
            call(run, bella, "dynamic/create", "content", "Sunset at the pier");
            run.signIn(PHONE).tap(R.id.navDynamic, 3000);
            List<Dynamic> feed = feed(run);
            assertEquals(1, feed.size());
            assertEquals("Sunset at the pier", feed.get(0).getContent());
            assertEquals("Bella", feed.get(0).getCreated_by_user().getNickname());
            assertEquals("·" + feed.get(0).getCreated_at_text(), ((TextView) feedRow(run).findViewById(R.id.distanceAndTime)).getText().toString());
            assertTrue(run.crashes.toString(), run.crashes.isEmpty());
        }
    }

    /**
     * The moments tab's post button opens the editor; a photo added from the gallery (its
     * box ticked, then OK) and the text sent are stored as my moment, and the feed pulled down to
     * refresh shows it.
     */
    @Test
    public void postMoment() throws Exception {
        try (AppRun run = new AppRun()) {
            File photo = MeJobsTest.devicePicture(run, "pier.png", 800, 600);
            run.signIn(PHONE).tap(R.id.navDynamic, 2000).tap(R.id.v_dynamic, 2000);
            assertTrue(run.showing() instanceof DynamicAddActivity);
            run.type(R.id.content, "My first moment").tap(R.id.iv_add, 2000);
            run.tap(R.id.iv_thumb_check, 500).tap(find(run.showing().getWindow().getDecorView(), run.app.getString(android.R.string.ok)), 2000);
            assertTrue(run.view(R.id.gridView_dynamic_photo).isShown());
            run.tap(R.id.topBarRightBtn, 4000);
            assertTrue(run.showing() instanceof MainActivity);
            JsonObject mine = myMoments(run);
            assertEquals(1, mine.get("dynamic_count").getAsInt());
            JsonObject moment = mine.getAsJsonArray("dynamic_list").get(0).getAsJsonObject();
            assertEquals("My first moment", moment.get("content").getAsString());
            String file = moment.getAsJsonArray("photo_list").get(0).getAsJsonObject().get("filename").getAsString();
            assertArrayEquals(Files.readAllBytes(photo.toPath()), run.backend.store.upload(file.substring(file.lastIndexOf('/') + 1)));
            assertTrue(feed(run).isEmpty());
            run.drag(feedList(run.showing().getWindow().getDecorView()), 0, 300, 3000);
            assertEquals("My first moment", feed(run).get(0).getContent());
        }
    }

    /** Rule: with neither text nor photos the editor sends nothing and stays open. */
    @Test
    public void emptyMomentIsNotSent() throws Exception {
        try (AppRun run = new AppRun()) {
            run.signIn(PHONE).tap(R.id.navDynamic, 2000).tap(R.id.v_dynamic, 2000);
            run.tap(R.id.topBarRightBtn, 2000);
            assertTrue(run.showing() instanceof DynamicAddActivity);
            assertEquals(0, myMoments(run).get("dynamic_count").getAsInt());
        }
    }

    /** A reply to a comment in a moment's detail, typed with an ampersand, is stored as typed. */
    @Test
    public void replyToACommentKeepsItsText() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User bella = other(run, OTHER, "Bella");
            run.signIn(PHONE);
            Store.User me = run.backend.store.userByPhone(PHONE);
            int id = JsonParser.parseString(call(run, me, "dynamic/create", "content", "Sunset at the pier"))
                    .getAsJsonObject().get("id").getAsInt();
            call(run, bella, "comment/create", "created_in", "dynamic", "created_in_id", String.valueOf(id), "content", "Lovely");
            NAURLRouter.INSTANCE.routeUrl(run.showing(), "liaoke://moment?id=" + id);
            run.run(3000);
            assertEquals("Lovely", text(run, R.id.commentContent));

            run.tap(R.id.commentContent, 1000).type(R.id.et_input, "Fish & chips").tap(R.id.btn_send, 2000);
            JsonObject stored = JsonParser.parseString(call(run, me, "dynamic/view", "id", String.valueOf(id))).getAsJsonObject();
            assertEquals(2, stored.get("comment_count").getAsInt());
            assertEquals("Fish & chips", stored.getAsJsonArray("comment_list").get(0).getAsJsonObject().get("content").getAsString());
            assertTrue(run.crashes.toString(), run.crashes.isEmpty());
        }
    }

    /**
     * A moment's detail (the app's moment route) shows my moment; a like and a comment reach
     * the server and the screen counts each once; deleted from its menu, it leaves the server and
     * the detail closes.
     */
    @Test
    public void momentDetailLikeAndComment() throws Exception {
        try (AppRun run = new AppRun()) {
            run.signIn(PHONE);
            Store.User me = run.backend.store.userByPhone(PHONE);
            int id = JsonParser.parseString(call(run, me, "dynamic/create", "content", "Sunset at the pier"))
                    .getAsJsonObject().get("id").getAsInt();
            NAURLRouter.INSTANCE.routeUrl(run.showing(), "liaoke://moment?id=" + id);
            run.run(3000);
            assertTrue(run.showing() instanceof DynamicDetailActivity2);
            assertEquals("Sunset at the pier", text(run, R.id.content));

            run.tap(R.id.likeCount, 2000);
            JsonObject stored = JsonParser.parseString(call(run, me, "dynamic/view", "id", String.valueOf(id))).getAsJsonObject();
            assertEquals(1, stored.get("like_count").getAsInt());
            assertEquals("1", text(run, R.id.likeCount));

            run.tap(R.id.commentCount, 1000).type(R.id.et_input, "Lovely").tap(R.id.btn_send, 2000);
            stored = JsonParser.parseString(call(run, me, "dynamic/view", "id", String.valueOf(id))).getAsJsonObject();
            assertEquals(1, stored.get("comment_count").getAsInt());
            assertEquals("Lovely", stored.getAsJsonArray("comment_list").get(0).getAsJsonObject().get("content").getAsString());
            assertEquals("1", text(run, R.id.commentCount));
            assertEquals("Lovely", text(run, R.id.commentContent));

            run.tap(R.id.more, 1000).tap(find(run.dialog().getWindow().getDecorView(), run.app.getString(R.string.delete)), 2000);
            assertEquals(0, myMoments(run).get("dynamic_count").getAsInt());
            assertTrue(String.valueOf(run.showing()), run.showing() instanceof MainActivity);
            assertTrue(run.crashes.toString(), run.crashes.isEmpty());
        }
    }

    /**
     * The home tab's nearby list shows the other accounts in its rows: a row, a small part of
     * the list, shows her picture beside her name; a tap on the name opens her homepage.
     */
    @Test
    public void nearbyListShowsOtherUsers() throws Exception {
        try (AppRun run = new AppRun()) {
            other(run, OTHER, "Bella");
            run.signIn(PHONE).tap(R.id.navHome, 3000);
            assertTrue(listShows(run.showing().getWindow().getDecorView(), BaseListAdapter.class, "Bella"));
            View name = shown(run.showing().getWindow().getDecorView(), "Bella");
            View row = name;
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            assertTrue(row.getHeight() + " in " + row.getRootView().getHeight(), row.getHeight() < row.getRootView().getHeight() / 2);
            int[] avatar = new int[2], at = new int[2];
            row.findViewById(R.id.avatar).getLocationInWindow(avatar);
            name.getLocationInWindow(at);
            assertTrue(row.findViewById(R.id.avatar).getWidth() > 0 && avatar[0] + row.findViewById(R.id.avatar).getWidth() <= at[0]);
            run.tap(name, 3000);
            assertTrue(String.valueOf(run.showing()), run.showing() instanceof HomepageActivity);
        }
    }

    /**
     * Another user's homepage (the app's user route) shows the user and her two photos in the
     * banner, which turns; she is in no room, so no "in a room" strip shows; the server counts the visit.
     */
    @Test
    public void homepageOfAnotherUser() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User bella = other(run, OTHER, "Bella");
            // Her photos, uploaded from her phone and set as her pictures (avatar/set, as the profile completion sends it).
            String photo = photo(run, 48, 36), second = photo(run, 36, 48);
            call(run, bella, "avatar/set", "avatars", "[{\"type\":\"image\",\"filename\":\"" + photo
                    + "\"},{\"type\":\"image\",\"filename\":\"" + second + "\"}]");
            run.signIn(PHONE);
            NAURLRouter.INSTANCE.routeUrl(run.showing(), "liaoke://user/info?id=" + bella.uid);
            run.run(3000);
            assertTrue(String.valueOf(run.showing()), run.showing() instanceof HomepageActivity);
            assertTrue(shows(run.showing().getWindow().getDecorView(), "Bella"));
            // The banner atop her page: her photos loaded into its pages; with two it turns every 3 s.
            ViewPager banner = ((ConvenientBanner<?>) run.view(R.id.bg)).getViewPager();
            ImageView shown = (ImageView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
            assertTrue(shown.isShown() && shown.getDrawable() != null);
            int page = banner.getCurrentItem();
            run.run(3500);
            assertTrue(banner.getCurrentItem() != page);
            assertTrue(!run.view(R.id.roomStatusLayout).isShown());
            assertTrue(bella.visitors.containsKey(run.backend.store.userByPhone(PHONE).uid));
            assertTrue(run.crashes.toString(), run.crashes.isEmpty());
        }
    }

    /**
     * The drift bottle (the app's bottle route): a bottle thrown is kept as mine; the one
     * fished up is another user's, and its reply button opens the chat with her, where what I
     * write reaches her.
     */
    @Test
    public void throwDriftBottle() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User bella = other(run, OTHER, "Bella");
            call(run, bella, "bottle/send", "content", "Anyone out there?");
            run.signIn(PHONE);
            NAURLRouter.INSTANCE.routeUrl(run.showing(), "liaoke://bottle");
            run.run(2000);
            assertTrue(run.showing() instanceof BottleActivity);
            run.tap(R.id.throwButton, 1000).type(R.id.editText, "Hello from the sea").tap(R.id.tvThrowOut, 2000);
            JsonObject mine = JsonParser.parseString(call(run, run.backend.store.userByPhone(PHONE), "bottle/list")).getAsJsonObject();
            assertEquals("Hello from the sea", mine.getAsJsonArray("data").get(0).getAsJsonObject().get("content").getAsString());
            run.tap(R.id.tvFish, 0).until(() -> run.dialog() != null && run.view(R.id.tvRespond) != null && run.view(R.id.tvRespond).getWidth() > 0, 10000);
            assertEquals("Anyone out there?", text(run, R.id.tvContent));
            run.tap(R.id.tvRespond, 3000);
            assertTrue(String.valueOf(run.showing()), run.showing() instanceof ChatActivity);
            run.type(R.id.input, "Here I am").tap(R.id.btn_send, 3000);
            List<io.rong.imlib.MessageRelay.Envelope> kept = io.rong.imlib.MessageRelay.kept(String.valueOf(bella.uid));
            assertTrue(new com.pelvonor.chat.refactor.module.rongim.CustomMessage(kept.get(kept.size() - 1).data).getContent().contains("Here I am"));
        }
    }

    /**
     * My homepage's voice signature opens the recorder with the sentence the server gives to
     * read; a recording is uploaded, and the homepage plays it back from the server's one address.
     */
    @Test
    @Config(shadows = ImJobsTest.Microphone.class)
    public void voiceSignShowsSentence() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User me = run.account(PHONE);
            shadowOf(run.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
            run.signIn(PHONE);
            NAURLRouter.INSTANCE.routeUrl(run.showing(), "liaoke://user/info?id=" + me.uid);
            run.run(3000).tap(R.id.voiceSignView, 2000);
            assertTrue(run.showing() instanceof VoiceSignActivity);
            assertTrue(text(run, R.id.tvExample).endsWith("。"));
            // Six seconds of speech, stopped, then sent.
            run.tap(R.id.ivControl, 6000).tap(R.id.ivControl, 500).tap(R.id.ivConfirm, 3000);
            assertTrue(run.showing() instanceof HomepageActivity);
            String path = me.profile.getAsJsonObject("voice_sign").get("path").getAsString();
            String file = path.substring(path.lastIndexOf('/') + 1);
            assertArrayEquals(ImJobsTest.Microphone.SOUND, run.backend.store.upload(file));
            // Played: the sound fetched from the file's address is what the device's sound pool loads and plays.
            run.tap(R.id.voiceSignView, 500);
            MySoundPool pool = ReflectionHelpers.getField(MusicManager.getInstance(), "soundPool");
            String url = run.backend.apiHost() + "files/" + file;
            run.until(() -> pool.mCachedMusicId.containsKey(url), 5000);
            String loaded = new File(AppHelper.getLBAudioCachePathDir(), OtherUtils.md5_code(url)).getPath();
            assertArrayEquals(ImJobsTest.Microphone.SOUND, Files.readAllBytes(Paths.get(loaded)));
            shadowOf(pool).notifyPathLoaded(loaded, true);
            assertTrue(shadowOf(pool).wasPathPlayed(loaded));
        }
    }

    /**
     * A gift from a chat (the chat a profile opens): the gift panel's first gift is sent; its
     * price leaves my coins and reaches the other user.
     */
    @Test
    public void giftFromChat() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User bella = other(run, OTHER, "Bella");
            Store.User me = run.account(PHONE);
            me.profile.addProperty("coins", 1000);
            run.signIn(PHONE);
            ChatActivity.toChat(run.showing(), String.valueOf(bella.uid), "Bella", "");
            run.run(3000).tap(R.id.btn_chat_gift, 2000).tap(R.id.tv_gift_pop_present, 3000);
            long spent = 1000 - me.profile.get("coins").getAsLong();
            assertTrue(spent > 0);
            assertEquals(spent, bella.profile.get("income").getAsLong());
        }
    }

    /**
     * The home tab's search button opens the search; a nickname typed finds the user, and the
     * words searched show in the history when the search opens again.
     */
    @Test
    public void searchUserByNickname() throws Exception {
        try (AppRun run = new AppRun()) {
            other(run, OTHER, "Bella");
            run.signIn(PHONE);
            run.tap(R.id.searchButton, 2000);
            assertTrue(run.showing() instanceof SearchActivity);
            run.type(R.id.et_content, "bel").tap(R.id.searchButton, 3000);
            List<String> names = new ArrayList<>();
            for (Object o : rows(run, ListAdapter.class)) names.add(((ListAdapter.SearchListModel.Bean) o).getNickname());
            assertEquals(java.util.Collections.singletonList("Bella"), names);
            run.showing().finish();
            run.run(500).tap(R.id.searchButton, 2000);
            assertTrue(shows(run.showing().getWindow().getDecorView(), "bel"));
            assertTrue(run.crashes.toString(), run.crashes.isEmpty());
        }
    }

    /** The greet button of a user the search found opens the greetings; the one sent reaches her. */
    @Test
    public void searchResultGreetsUser() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User bella = other(run, OTHER, "Bella");
            run.signIn(PHONE);
            call(run, run.backend.store.userByPhone(PHONE), "user-msg/create", "type", "accost", "content", "Hi there");
            run.tap(R.id.searchButton, 2000);
            run.type(R.id.et_content, "bel").tap(R.id.searchButton, 3000);
            run.tap(R.id.llFav, 2000).tap(R.id.dialogCommonWordsChatUp, 3000);
            List<MessageRelay.Envelope> kept = MessageRelay.kept(String.valueOf(bella.uid));
            assertTrue(kept.toString(), !kept.isEmpty() && new String(kept.get(kept.size() - 1).data, StandardCharsets.UTF_8).contains("Hi there"));
            assertTrue(run.crashes.toString(), run.crashes.isEmpty());
        }
    }

    /** A voice room another user opened shows in the live tab's voice list (the operator's skin shows that list). */
    @Test
    public void voiceRoomInLiveTab() throws Exception {
        try (AppRun run = new AppRun()) {
            JsonObject live = run.backend.config.skin.getAsJsonObject("pages").getAsJsonObject("live");
            JsonObject voice = live.getAsJsonArray("menu").get(0).getAsJsonObject().deepCopy();
            voice.addProperty("name", "voice");
            voice.getAsJsonObject("style").addProperty("label", "Voice rooms");
            live.getAsJsonArray("menu").add(voice);
            Store.User bella = other(run, OTHER, "Bella");
            call(run, bella, "room/in", "id", String.valueOf(bella.uid), "room_type", "voice");
            run.signIn(PHONE).tap(R.id.navLive, 2000);
            run.tap(find(run.showing().getWindow().getDecorView(), "Voice rooms"), 0);
            run.until(() -> shows(run.showing().getWindow().getDecorView(), "Bella"), 5000);
            assertTrue(shows(run.showing().getWindow().getDecorView(), "Bella"));
            assertTrue(run.crashes.toString(), run.crashes.isEmpty());
        }
    }

    /**
     * The live room's rank icon (one the operator shows in rooms) opens the diamond (charm)
     * rank: the users who received the most in gifts come first.
     */
    @Test
    public void roomRankIconShowsDiamondRank() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User bella = other(run, OTHER, "Bella");
            Store.User cora = other(run, "13900000002", "Cora");
            Store.User giver = other(run, "13900000003", "Dan");
            giver.profile.addProperty("coins", 1000);
            call(run, bella, "room/start-live", "room_type", "live");
            call(run, giver, "gift-log/create", "gift_id", "2", "to_uid", String.valueOf(cora.uid));
            call(run, giver, "gift-log/create", "gift_id", "3", "to_uid", String.valueOf(bella.uid));
            run.backend.store.roomIcons.add(JsonParser.parseString("{\"icon\":\"files/rank.png\",\"custom\":{\"action\":\"rank/diamond\"}}"));
            ShadowSettings.setCanDrawOverlays(true);
            run.signIn(PHONE);
            NAURLRouter.INSTANCE.routeUrl(run.showing(), "liaoke://live/room?id=" + bella.uid);
            run.run(4000).tap(R.id.iv_act1, 1000).until(() -> run.showing() instanceof DiamondRankActivity
                    && ((RecyclerView) run.view(R.id.rv_diamond_rank_list)).getChildCount() == 2, 5000);
            RecyclerView list = (RecyclerView) run.view(R.id.rv_diamond_rank_list);
            assertEquals("Bella", ((TextView) list.getChildAt(0).findViewById(R.id.tv_diamond_rank_nickname)).getText().toString());
            assertEquals("Cora", ((TextView) list.getChildAt(1).findViewById(R.id.tv_diamond_rank_nickname)).getText().toString());
            assertTrue(run.crashes.toString(), run.crashes.isEmpty());
        }
    }

    /** Another account with a session of its own (as if signed in on another phone). */
    private static Store.User other(AppRun run, String phone, String nickname) {
        Store.User u = run.account(phone);
        run.backend.store.newSession(u);
        u.profile.addProperty("nickname", nickname);
        u.profile.addProperty("gender", 2);
        return u;
    }

    /** A w x h photo, uploaded to the server: its address. */
    private static String photo(AppRun run, int w, int h) throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        return run.backend.apiHost() + "files/" + run.backend.store.saveUpload(png.toByteArray(), ".png");
    }

    /** A call to the backend stand-in as user u, the way the app's own stacks send it. */
    private static String call(AppRun run, Store.User u, String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder("p=android&v=1&_uid=" + u.uid + "&token=" + u.token);
        for (int i = 0; i < kv.length; i += 2) {
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(run.backend.apiHost() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static JsonObject myMoments(AppRun run) throws Exception {
        Store.User me = run.backend.store.userByPhone(PHONE);
        return JsonParser.parseString(call(run, me, "user/info", "infos", "dynamic_count|dynamic_list",
                "uid", String.valueOf(me.uid))).getAsJsonObject();
    }

    private static String text(AppRun run, int id) {
        return ((TextView) run.view(id)).getText().toString();
    }

    /** Whether a shown list under v whose adapter (or wrapped adapter) is a kind has a row on screen showing text. */
    private static boolean listShows(View v, Class<?> kind, String text) {
        if (v instanceof RecyclerView && v.isShown()) {
            Object a = v instanceof LoadMoreRecyclerView ? ((LoadMoreRecyclerView) v).getExternalAdapter() : ((RecyclerView) v).getAdapter();
            if (kind.isInstance(a) && shows(v, text)) return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (listShows(((ViewGroup) v).getChildAt(i), kind, text)) return true;
        }
        return false;
    }

    /** The rows held by the showing screen's lists whose adapter (or wrapped adapter) is a kind. */
    private static List<Object> rows(AppRun run, Class<?> kind) {
        List<Object> out = new ArrayList<>();
        rows(run.showing().getWindow().getDecorView(), kind, out);
        return out;
    }

    private static void rows(View v, Class<?> kind, List<Object> out) {
        if (v instanceof RecyclerView && v.isShown()) {
            Object a = v instanceof LoadMoreRecyclerView ? ((LoadMoreRecyclerView) v).getExternalAdapter() : ((RecyclerView) v).getAdapter();
            if (kind.isInstance(a) && a instanceof BaseListAdapter) out.addAll(((BaseListAdapter<?>) a).getDataSet());
            if (kind.isInstance(a) && a instanceof ListAdapter) out.addAll(((ListAdapter) a).getDatas());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) rows(((ViewGroup) v).getChildAt(i), kind, out);
        }
    }

    /** Whether v shows text on screen (the home tab's list, beside the other tabs, is off screen). */
    private static boolean shows(View v, String text) {
        return shown(v, text) != null;
    }

    /** The text view under v showing text on screen, or null. */
    private static View shown(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.getGlobalVisibleRect(new android.graphics.Rect())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = shown(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The first row the showing screen's feed list lays out. */
    private static View feedRow(AppRun run) {
        return ((ViewGroup) feedList(run.showing().getWindow().getDecorView())).getChildAt(0);
    }

    /** The moments the showing screen's feed list holds. */
    private static List<Dynamic> feed(AppRun run) {
        List<Dynamic> out = new ArrayList<>();
        collect(run.showing().getWindow().getDecorView(), out);
        return out;
    }

    /** The shown feed list under v. */
    private static View feedList(View v) {
        if (v instanceof LoadMoreRecyclerView && v.isShown()
                && ((LoadMoreRecyclerView) v).getExternalAdapter() instanceof DynamicAdapter) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = feedList(((ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }

    private static void collect(View v, List<Dynamic> out) {
        if (v instanceof LoadMoreRecyclerView && v.isShown()
                && ((LoadMoreRecyclerView) v).getExternalAdapter() instanceof DynamicAdapter) {
            out.addAll(((DynamicAdapter) ((LoadMoreRecyclerView) v).getExternalAdapter()).getDynamicList());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
