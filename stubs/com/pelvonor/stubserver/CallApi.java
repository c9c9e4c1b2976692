// Stand-in for the app's backend (it can't be had here): 1-to-1 calls (coin/chat-*) and the speed-dating match.
package com.pelvonor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.pelvonor.stubserver.Router.Access;
import com.pelvonor.stubserver.Router.ApiError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A call: the caller's coin/chat-to rings the callee over MQTT ("chat_to", read by
 * IncomingTelegramHandler as MqttChatToModel) and is then polled by the caller (video_chat_status
 * 1 ringing, 5 answered, 7 refused or cancelled). The callee answers with coin/chat-start answer=1,
 * which pushes "chat_start" to the caller; the caller then makes its own chat-start. While the call
 * runs both sides send coin/chat-in, which bills the caller by the started minute at the callee's
 * price (the one set on the price screen, user_setting video_chat_jia / voice_chat_jia, else profile
 * video_chat_price / voice_chat_price) from the caller's profile "coins"; when the
 * balance cannot pay the next minute the call ends (err no_coin, "chat_end" to the other side).
 * A caller who cannot pay one minute is refused at chat-to and at chat-start.
 */
public final class CallApi {

    static final long DEFAULT_PRICE = 10;
    static final long RING_MS = 30_000;
    static final long POLL_MS = 2_000;
    static final long CHAT_IN_MS = 30_000;

    static final int RINGING = 1, ANSWERED = 5, CLOSED = 7, ENDED = 9;

    static final class Call {
        final String id;
        final int caller;
        final int callee;
        final String type;
        final int roomId;
        final long createdAtMs = System.currentTimeMillis();
        final long price;
        volatile int status = RINGING;
        volatile long startedAtMs;
        volatile long billedMinutes;
        /** Chat lines sent during the call (room/dating-send), "uid: text", oldest first. */
        final List<String> lines = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** Ratings given after the call, by rater uid: stars and picked tag ids. */
        final Map<Integer, String> grades = new ConcurrentHashMap<>();

        Call(String id, int caller, int callee, String type, int roomId, long price) {
            this.id = id;
            this.caller = caller;
            this.callee = callee;
            this.type = type;
            this.roomId = roomId;
            this.price = price;
        }

        int other(int uid) {
            return uid == caller ? callee : caller;
        }
    }

    private final Store store;
    private final Broker broker;
    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    private final AtomicInteger roomIds = new AtomicInteger(5000);
    /** Users waiting in speed dating (room/start-dating until room/end-dating). */
    private final Set<Integer> dating = ConcurrentHashMap.newKeySet();

    CallApi(Store store, Broker broker) {
        this.store = store;
        this.broker = broker;
    }

    void register(Router r) {
        r.add("coin/chat-to", Access.USER, this::chatTo);
        r.add("coin/chat-refuse", Access.USER, this::chatRefuse);
        r.add("coin/pop-chat-cancel", Access.USER, this::chatRefuse);
        r.add("coin/chat-cancel", Access.USER, this::chatCancel);
        r.add("coin/chat-start", Access.USER, this::chatStart);
        r.add("coin/chat-in", Access.USER, this::chatIn);
        r.add("coin/chat-end", Access.USER, this::chatEnd);
        r.add("coin/grade", Access.USER, this::grade);
        r.add("dating/start-info", Access.USER, this::startInfo);
        r.add("room/dating-in", Access.USER, this::datingIn);
        r.add("room/dating-send", Access.USER, this::datingSend);
        r.add("room/start-dating", Access.USER, this::startDating);
        r.add("dating/start-dating", Access.USER, this::startDating);
        r.add("room/end-dating", Access.USER, this::endDating);
        r.add("dating/end-dating", Access.USER, this::endDating);
        r.add("room/dating-user-list", Access.USER, this::datingUserList);
        r.add("room/join-dating-rand", Access.USER, this::joinDatingRand);
        r.add("room/join-dating", Access.USER, this::joinDating);
        // user/info: what a call with the target costs a minute (the call menu, the luck-match page).
        store.infoFields.put("video_chat_jia", (me, t, req) -> new JsonPrimitive(price(t, "video")));
        store.infoFields.put("voice_chat_jia", (me, t, req) -> new JsonPrimitive(price(t, "voice")));
        store.infoFields.put("video_chat_jia_text", (me, t, req) -> new JsonPrimitive(price(t, "video") + "/min"));
        store.infoFields.put("voice_chat_jia_text", (me, t, req) -> new JsonPrimitive(price(t, "voice") + "/min"));
    }

    static long coins(Store.User u) {
        JsonElement c = u.profile.get("coins");
        return c == null || c.isJsonNull() ? 0 : c.getAsLong();
    }

    static long price(Store.User callee, String type) {
        String kind = "voice".equals(type) ? "voice_chat" : "video_chat";
        JsonObject set = callee.profile.getAsJsonObject("user_setting");
        JsonElement p = set != null && set.has(kind + "_jia") ? set.get(kind + "_jia") : callee.profile.get(kind + "_price");
        return p == null || p.isJsonNull() ? DEFAULT_PRICE : p.getAsLong();
    }

    /** The call named by coin_chat_id, else the open call between the caller and to_uid. */
    private Call find(Req req) {
        Call c = calls.get(req.param("coin_chat_id"));
        if (c != null) return c;
        int me = req.user().uid;
        String other = req.param("to_uid");
        for (Call call : calls.values()) {
            if (call.status <= ANSWERED && String.valueOf(call.other(me)).equals(other)
                    && (call.caller == me || call.callee == me)) {
                return call;
            }
        }
        return null;
    }

    private JsonObject chatTo(Req req) throws ApiError {
        Store.User me = req.user();
        Call call = find(req);
        if (call != null && call.caller == me.uid) {
            return callState(call);
        }
        Store.User to = store.user(req.param("to_uid"));
        if (to == null) throw new ApiError("user_not_found", "user not found");
        if (to.uid == me.uid) throw new ApiError("param_err", "can not call yourself");
        String type = req.has("type") ? req.param("type") : "video";
        long price = price(to, type);
        if (coins(me) < price) throw new ApiError("no_coin", "not enough coins for one minute");
        for (Call c : calls.values()) {
            if (c.status <= ANSWERED && (c.caller == to.uid || c.callee == to.uid)) {
                throw new ApiError("busy", "the user is in a call");
            }
        }
        call = new Call(Store.randomHex(8), me.uid, to.uid, type, roomIds.incrementAndGet(), price);
        calls.put(call.id, call);

        JsonObject data = new JsonObject();
        data.addProperty("video_chat_status", RINGING);
        data.addProperty("chat_room_id", call.roomId);
        data.addProperty("mtime", RING_MS);
        data.addProperty("new", 1);
        data.addProperty("type", type);
        data.addProperty("coin_chat_id", call.id);
        data.addProperty("pop_style", "full_screen_style");
        data.addProperty("auto_chat_start", "0");
        data.addProperty("can_free_chat", "0");
        data.addProperty("video_chat_free_times", 0);
        data.addProperty("video_chat_ji_text", price + "/min");
        for (String f : new String[]{"tls_sign", "live_audio_suffix", "live_play_prefix", "live_play_suffix",
                "live_push_prefix", "live_push_suffix", "room_cover", "room_background", "room_server",
                "show_cover_filename", "show_filename", "stream_id", "video_chat_jia_text",
                "video_chat_ji_jia_text", "chat_to_tips"}) {
            data.addProperty(f, "");
        }
        JsonObject verification = new JsonObject();
        verification.addProperty("show_cover_filename", "");
        verification.addProperty("show_filename", "");
        data.add("play_video_verification_url", verification);
        JsonObject push = new JsonObject();
        push.addProperty("uid", me.uid);
        push.addProperty("nickname", str(me, "nickname"));
        push.addProperty("avatar", str(me, "avatar"));
        push.addProperty("to_uid", to.uid);
        push.addProperty("to_nickname", str(to, "nickname"));
        push.addProperty("to_avatar", str(to, "avatar"));
        push.add("data", data);
        broker.push(to.uid, "chat_to", push);
        return callState(call);
    }

    /** What the caller's chat-to poll reads; a ring nobody answered closes after RING_MS. */
    private JsonObject callState(Call call) {
        if (call.status == RINGING && System.currentTimeMillis() - call.createdAtMs > RING_MS) {
            call.status = CLOSED;
        }
        JsonObject o = new JsonObject();
        o.addProperty("coin_chat_id", call.id);
        o.addProperty("chat_room_id", call.roomId);
        o.addProperty("video_chat_status", call.status == ENDED ? CLOSED : call.status);
        o.addProperty("retry_mtime", call.status == RINGING ? POLL_MS : 0);
        o.addProperty("display_mtime", call.status == CLOSED ? 1000 : 0);
        o.addProperty("room_background", "");
        return o;
    }

    private JsonObject chatRefuse(Req req) throws ApiError {
        Call call = find(req);
        if (call == null) throw new ApiError("chat_not_found", "no such call");
        if (call.status == RINGING) {
            call.status = CLOSED;
            broker.push(call.other(req.user().uid), "chat_refuse", text("the user declined the call"));
        }
        return new JsonObject();
    }

    private JsonObject chatCancel(Req req) throws ApiError {
        Call call = find(req);
        if (call == null) throw new ApiError("chat_not_found", "no such call");
        if (call.status == RINGING) {
            call.status = CLOSED;
            JsonObject push = new JsonObject();
            push.addProperty("uid", call.caller);
            broker.push(call.callee, "chat_cancel", push);
        }
        return new JsonObject();
    }

    private JsonObject chatStart(Req req) throws ApiError {
        Store.User me = req.user();
        Call call = find(req);
        if (call == null || call.status == CLOSED || call.status == ENDED) {
            throw new ApiError("chat_not_found", "the call has ended");
        }
        if (call.status == RINGING) {
            if (me.uid != call.callee) throw new ApiError("chat_not_answered", "the call is not answered yet");
            Store.User caller = store.user(call.caller);
            synchronized (caller) {
                if (coins(caller) < call.price) {
                    call.status = CLOSED;
                    broker.push(call.caller, "chat_refuse", text("not enough coins"));
                    throw new ApiError("no_coin", "the caller has not enough coins");
                }
                call.status = ANSWERED;
                call.startedAtMs = System.currentTimeMillis();
                bill(call, caller);
            }
            JsonObject push = new JsonObject();
            push.addProperty("uid", me.uid);
            JsonObject data = new JsonObject();
            data.addProperty("chat_room_id", call.roomId);
            data.addProperty("coin_chat_id", call.id);
            data.addProperty("type", call.type);
            push.add("data", data);
            broker.push(call.caller, "chat_start", push);
        }
        JsonObject o = new JsonObject();
        o.addProperty("coin_chat_id", call.id);
        o.addProperty("video_chat_status", ANSWERED);
        o.addProperty("stream_id", "s" + call.roomId + "_" + me.uid);
        o.addProperty("live_push_prefix", "");
        o.addProperty("live_push_suffix", "");
        o.addProperty("live_play_prefix", "");
        o.addProperty("live_play_suffix", "");
        o.addProperty("live_audio_suffix", "");
        o.addProperty("room_server", "");
        o.addProperty("to_user_before_porn", "0");
        return o;
    }

    /** Charges every started minute not yet paid; false when the balance ran out. */
    private boolean bill(Call call, Store.User caller) {
        long minutes = (System.currentTimeMillis() - call.startedAtMs) / 60_000 + 1;
        while (call.billedMinutes < minutes) {
            long coins = coins(caller);
            if (coins < call.price) return false;
            caller.profile.addProperty("coins", coins - call.price);
            call.billedMinutes++;
        }
        return true;
    }

    private JsonObject chatIn(Req req) throws ApiError {
        Store.User me = req.user();
        Call call = find(req);
        if (call == null || call.status != ANSWERED) throw new ApiError("chat_end", "the call has ended");
        Store.User caller = store.user(call.caller);
        boolean paid;
        synchronized (caller) {
            paid = bill(call, caller);
        }
        if (!paid) {
            call.status = ENDED;
            broker.push(call.other(me.uid), "chat_end", text("the call ended: not enough coins"));
            askGrade(call);
            throw new ApiError("no_coin", "not enough coins, the call has ended");
        }
        long now = System.currentTimeMillis();
        long left = coins(caller) / Math.max(1, call.price);
        long paidUntil = call.startedAtMs + call.billedMinutes * 60_000;
        JsonObject o = new JsonObject();
        o.addProperty("coin_chat_id", call.id);
        o.addProperty("video_chat_status", ANSWERED);
        o.addProperty("retry_mtime", CHAT_IN_MS);
        o.addProperty("length", (now - call.startedAtMs) / 1000);
        o.addProperty("start_at", call.startedAtMs / 1000);
        o.addProperty("end_at", paidUntil / 1000);
        o.addProperty("end_at_time", "");
        o.addProperty("surplus_time", (paidUntil - now) / 1000 + left * 60);
        o.addProperty("surplus_time_text", "");
        o.addProperty("no_coin_notice", left == 0 && me.uid == call.caller ? "balance runs out in [##] s" : "");
        o.addProperty("notice_second", String.valueOf(Math.max(0, (paidUntil - now) / 1000)));
        o.addProperty("is_pay", me.uid == call.caller ? "1" : "0");
        o.addProperty("is_show_fast_switch", "0");
        o.addProperty("magisk_open", 0);
        o.addProperty("to_user_before_porn", 0);
        o.addProperty("to_user_is_porn", 0);
        o.addProperty("user_is_porn", "0");
        return o;
    }

    private JsonObject chatEnd(Req req) throws ApiError {
        Store.User me = req.user();
        Call call = find(req);
        if (call == null) throw new ApiError("chat_not_found", "no such call");
        if (call.status == ANSWERED) {
            Store.User caller = store.user(call.caller);
            synchronized (caller) {
                bill(call, caller);
            }
            broker.push(call.other(me.uid), "chat_end", text("the other side hung up"));
            askGrade(call);
        }
        call.status = ENDED;
        JsonObject o = new JsonObject();
        o.addProperty("length", call.startedAtMs == 0 ? 0 : (System.currentTimeMillis() - call.startedAtMs) / 1000);
        o.addProperty("coins", call.billedMinutes * call.price);
        return o;
    }

    /** Rating tags offered for each star count (grade_id values), and the word shown with the stars. */
    static final String[][] GRADE_TAGS = {
            {"Bad picture", "Rude"}, {"Bad picture", "Silent"}, {"Average", "Short"},
            {"Friendly", "Good picture"}, {"Friendly", "Good picture", "Fun to talk to"}};
    static final String[] GRADE_TITLES = {"Very poor", "Poor", "Okay", "Good", "Excellent"};

    /**
     * When an answered call ends the caller is asked to rate it ("coin_chat_staff_grade", read by
     * MqttReceiver into AVEvaluationData): the stars' words, each star's tags, and the call's id.
     */
    private void askGrade(Call call) {
        JsonObject comment = new JsonObject();
        JsonObject titles = new JsonObject();
        for (int star = 1; star <= 5; star++) {
            JsonArray tags = new JsonArray();
            String[] words = GRADE_TAGS[star - 1];
            for (int i = 0; i < words.length; i++) {
                JsonObject tag = new JsonObject();
                tag.addProperty("id", String.valueOf(star * 10 + i));
                tag.addProperty("content", words[i]);
                tags.add(tag);
            }
            comment.add("star_" + star, tags);
            titles.addProperty("star_" + star, GRADE_TITLES[star - 1]);
        }
        JsonObject list = new JsonObject();
        list.add("comment", comment);
        list.add("star_title", titles);
        JsonObject action = new JsonObject();
        action.addProperty("coin_chat_id", call.id);
        JsonObject data = new JsonObject();
        data.add("list", list);
        Store.User callee = store.user(call.callee);
        data.addProperty("name", callee == null ? "" : str(callee, "nickname"));
        data.addProperty("isShow", 1);
        data.addProperty("button", "Submit");
        data.addProperty("title", "Rate this call");
        data.add("action", action);
        JsonObject push = new JsonObject();
        push.addProperty("uid", call.callee);
        push.add("data", data);
        broker.push(call.caller, "coin_chat_staff_grade", push);
    }

    /** The newest call from caller to callee, or null. */
    private Call last(int caller, int callee) {
        Call last = null;
        for (Call c : calls.values()) {
            if (c.caller == caller && c.callee == callee && (last == null || c.createdAtMs >= last.createdAtMs)) last = c;
        }
        return last;
    }

    /** State of the newest call from caller to callee: RINGING, ANSWERED, CLOSED (refused, cancelled, unanswered) or ENDED; 0 when none. */
    public int state(int caller, int callee) {
        Call c = last(caller, callee);
        return c == null ? 0 : c.status;
    }

    /** Minutes billed to the caller for the newest call from caller to callee. */
    public long billedMinutes(int caller, int callee) {
        Call c = last(caller, callee);
        return c == null ? 0 : c.billedMinutes;
    }

    /** The stars and tag ids uid gave the newest call from caller to callee ("star|ids"), or null. */
    public String grade(int caller, int callee, int uid) {
        Call c = last(caller, callee);
        return c == null ? null : c.grades.get(uid);
    }

    /** Chat lines of the newest call from caller to callee ("uid: text"). */
    public List<String> lines(int caller, int callee) {
        Call c = last(caller, callee);
        return c == null ? new ArrayList<>() : c.lines;
    }

    /** A party of an answered call rates it once: star 1..5, grade_id the picked tags. */
    private JsonObject grade(Req req) throws ApiError {
        Store.User me = req.user();
        Call call = find(req);
        if (call == null || call.startedAtMs == 0 || (me.uid != call.caller && me.uid != call.callee)) {
            throw new ApiError("chat_not_found", "no such call");
        }
        int star;
        try {
            star = Integer.parseInt(req.param("star"));
        } catch (NumberFormatException e) {
            star = 0;
        }
        if (star < 1 || star > 5) throw new ApiError("param_err", "choose 1 to 5 stars");
        if (call.grades.putIfAbsent(me.uid, star + "|" + req.param("grade_id")) != null) {
            throw new ApiError("graded", "you have rated this call");
        }
        return new JsonObject();
    }

    /** The caller's media settings for calls and speed dating (TRTCSDKConfig): own stream and room. */
    private JsonObject startInfo(Req req) {
        Store.User me = req.user();
        JsonObject data = new JsonObject();
        data.addProperty("uid", me.uid);
        data.addProperty("tls_sign", "");
        data.addProperty("dating_stream_id", "s" + me.uid);
        data.addProperty("dating_room_id", me.uid);
        for (String f : new String[]{"live_push_prefix", "live_push_suffix", "live_play_prefix", "live_play_suffix",
                "dating_cover_checking", "dating_cover_hint"}) {
            data.addProperty(f, "");
        }
        data.addProperty("dating_cover", str(me, "avatar"));
        data.addProperty("video_chat_jia_is_show", 1);
        data.addProperty("video_chat_jia_text", price(me, "video") + "/min");
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /**
     * Entering a call's room (chat_room_id): only its two parties may; the answer names the other
     * party and the call room's topic to follow while the call lasts (a room topic, which the
     * broker lets a signed-in user read; the app drops it when the call ends, so it must not be the
     * user's own topic).
     */
    private JsonObject datingIn(Req req) throws ApiError {
        Store.User me = req.user();
        Call call = null;
        for (Call c : calls.values()) {
            if (String.valueOf(c.roomId).equals(req.param("chat_room_id")) && c.status <= ANSWERED
                    && (c.caller == me.uid || c.callee == me.uid)) {
                call = c;
            }
        }
        if (call == null) throw new ApiError("room_not_found", "the call has ended");
        Store.User other = store.user(call.other(me.uid));
        JsonObject o = brief(other);
        o.addProperty("id", String.valueOf(call.roomId));
        JsonArray topics = new JsonArray();
        topics.add("room/dating_" + call.roomId);
        o.add("dating_chat_topic", topics);
        o.addProperty("dating_chat_server", "");
        o.addProperty("room_background", "");
        o.addProperty("room_cover", "");
        o.addProperty("is_fav", "0");
        // The call screen's message list reads the room notice, its bottom bar the lucky gift (none here).
        JsonObject ann = new JsonObject();
        ann.addProperty("code", "");
        ann.addProperty("content", "");
        ann.addProperty("font_color", "");
        o.add("room_ann", ann);
        JsonObject lucky = new JsonObject();
        lucky.addProperty("is_show", 0);
        o.add("lucky_star", lucky);
        return o;
    }

    /**
     * A chat line during an answered call (id: the other party's uid): kept with the call and
     * published on the call room's topic as room_text, as the call screen's message list reads it.
     */
    private JsonObject datingSend(Req req) throws ApiError {
        Store.User me = req.user();
        String content = req.param("content").trim();
        if (content.isEmpty()) throw new ApiError("param_err", "content is empty");
        Call call = null;
        for (Call c : calls.values()) {
            if (c.status == ANSWERED && (c.caller == me.uid || c.callee == me.uid)
                    && String.valueOf(c.other(me.uid)).equals(req.param("id"))) {
                call = c;
            }
        }
        if (call == null) throw new ApiError("chat_end", "the call has ended");
        call.lines.add(me.uid + ": " + content);
        JsonObject data = new JsonObject();
        data.addProperty("content", content);
        data.addProperty("raw_content", content);
        JsonObject user = brief(me);
        user.addProperty("id", me.uid);
        user.addProperty("wealth_level", str(me, "wealth_level"));
        user.addProperty("live_level", str(me, "live_level"));
        data.add("user", user);
        JsonObject msg = new JsonObject();
        msg.addProperty("type", "room_text");
        msg.addProperty("room_id", String.valueOf(call.roomId));
        msg.addProperty("msg_id", "d" + System.currentTimeMillis() + "_" + call.lines.size());
        msg.addProperty("created_at_ms", System.currentTimeMillis());
        msg.add("data", data);
        broker.publish("room/dating_" + call.roomId, msg.toString());
        return new JsonObject();
    }

    private JsonObject startDating(Req req) {
        dating.add(req.user().uid);
        JsonObject o = new JsonObject();
        o.addProperty("dating_room_id", req.user().uid);
        return o;
    }

    private JsonObject endDating(Req req) {
        dating.remove(req.user().uid);
        return new JsonObject();
    }

    private JsonObject datingUserList(Req req) {
        JsonArray list = new JsonArray();
        for (Integer uid : dating) {
            if (uid == req.user().uid) continue;
            Store.User u = store.user(uid);
            if (u != null) list.add(brief(u));
        }
        JsonObject o = new JsonObject();
        // RecommendList (the luck-match cloud) reads the users under "data".
        o.add("data", list.deepCopy());
        o.add("list", list);
        return o;
    }

    /** A random other user waiting in speed dating; none waiting is an error. */
    private JsonObject joinDatingRand(Req req) throws ApiError {
        List<Integer> others = new ArrayList<>();
        for (Integer uid : dating) {
            if (uid != req.user().uid && !inCall(uid)) others.add(uid);
        }
        if (others.isEmpty()) throw new ApiError("no_dating_user", "nobody is waiting, try again later");
        Store.User u = store.user(others.get(new java.util.Random().nextInt(others.size())));
        return join(u);
    }

    private JsonObject joinDating(Req req) throws ApiError {
        Store.User u = store.user(req.param("uid").isEmpty() ? req.param("dating_id") : req.param("uid"));
        if (u == null || !dating.contains(u.uid)) throw new ApiError("dating_end", "the user has left speed dating");
        if (inCall(u.uid)) throw new ApiError("busy", "the user is in a call");
        return join(u);
    }

    private JsonObject join(Store.User u) {
        JsonObject o = brief(u);
        o.addProperty("dating_id", u.uid);
        o.addProperty("dating_room_id", u.uid);
        return o;
    }

    private boolean inCall(int uid) {
        for (Call c : calls.values()) {
            if (c.status <= ANSWERED && (c.caller == uid || c.callee == uid)) return true;
        }
        return false;
    }

    private static JsonObject brief(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("nickname", str(u, "nickname"));
        o.addProperty("avatar", str(u, "avatar"));
        o.addProperty("gender", str(u, "gender"));
        return o;
    }

    private static JsonObject text(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("text", text);
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private static String str(Store.User u, String field) {
        JsonElement e = u.profile.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
