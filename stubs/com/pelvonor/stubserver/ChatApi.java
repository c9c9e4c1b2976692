// Stand-in for the app's backend (it can't be had here): private messages and the conversation list, follows and blacklist, quick phrases and greeting words, system notices.
package com.pelvonor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.pelvonor.stubserver.Router.Access;
import com.pelvonor.stubserver.Router.ApiError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A sent message is stored in its conversation, counted unread for the receiver and pushed to the
 * receiver's MQTT topic as type "chat_msg" (field msg). Its answer carries the stored message as
 * msg at the top (Volley callers) and inside data beside the message's own fields (Retrofit's
 * BaseResponse&lt;String&gt; keeps data as text; the chat then hands that text on to the IM store).
 * A follow of A to B shows in A's fav_list, B's follow_list (fans) and, when B follows A too, in
 * both friend_lists and close-friend lists; it also leaves B a "follow" notice. Lists page by 20
 * (param page, from 1).
 */
final class ChatApi {

    private static final int PAGE_SIZE = 20;
    private static final String NOTICE_FOLLOW = "follow";
    private static final String SHORT_MSG = "short_msg";

    private final Store store;
    private final Broker broker;
    private final Config config;

    private final AtomicInteger nextMessageId = new AtomicInteger(1);
    private final AtomicInteger nextItemId = new AtomicInteger(1);
    /** Messages by conversation key "small uid|big uid", oldest first. */
    private final Map<String, List<JsonObject>> conversations = new LinkedHashMap<>();
    /** Unread counts: receiver uid -> (sender uid -> count). */
    private final Map<Integer, Map<Integer, Integer>> unread = new LinkedHashMap<>();
    /** Follows: follower uid -> followed uids, in the order followed. */
    private final Map<Integer, Set<Integer>> follows = new LinkedHashMap<>();
    /** Blacklists: uid -> uids that user blocked. */
    private final Map<Integer, Set<Integer>> blacklists = new LinkedHashMap<>();
    /** Quick phrases and greeting words (user-msg): uid -> items, oldest first. */
    private final Map<Integer, List<JsonObject>> userMsgs = new LinkedHashMap<>();
    /** System notices: uid -> notices, oldest first (field type, read flag "is_read"). */
    private final Map<Integer, List<JsonObject>> notices = new LinkedHashMap<>();

    ChatApi(Store store, Broker broker, Config config) {
        this.store = store;
        this.broker = broker;
        this.config = config;
    }

    void register(Router r) {
        r.add("chat/send", Access.USER, this::send);
        r.add("chat/read", Access.USER, this::read);
        r.add("chat/read-all", Access.USER, this::readAll);
        r.add("chat/list", Access.USER, this::chatList);
        // No operator uploads expression packs or GIFs to this server: both lists are empty.
        r.add("chat/expression", Access.USER, req -> emptyData());
        r.add("gif", Access.USER, req -> emptyData());
        r.add("user-msg/send-group-msg", Access.USER, this::sendGroup);
        r.add("chat/accost", Access.USER, this::accost);
        r.add("user-fav/create", Access.USER, req -> follow(req, true));
        r.add("user-fav/delete", Access.USER, req -> follow(req, false));
        r.add("user-blacklist/create", Access.USER, req -> block(req, true));
        r.add("user-blacklist/delete", Access.USER, req -> block(req, false));
        r.add("user-msg/list", Access.USER, this::userMsgList);
        r.add("user-msg/create", Access.USER, this::userMsgCreate);
        r.add("user-msg/edit", Access.USER, this::userMsgEdit);
        r.add("user-msg/del", Access.USER, this::userMsgDel);
        r.add("user-msg/set-default", Access.USER, this::userMsgSetDefault);
        r.add("notice/clear", Access.USER, this::noticeClear);
        r.add("user/get-friend-list", Access.USER, this::closeFriends);

        store.infoFields.put("fav_count", (me, t, req) -> new JsonPrimitive(String.valueOf(followed(me.uid).size())));
        store.infoFields.put("fav_list", (me, t, req) -> userList(followed(me.uid), me, req));
        store.infoFields.put("follow_count", (me, t, req) -> new JsonPrimitive(String.valueOf(fans(me.uid).size())));
        store.infoFields.put("follow_list", (me, t, req) -> userList(fans(me.uid), me, req));
        store.infoFields.put("friend_count", (me, t, req) -> new JsonPrimitive(String.valueOf(friends(me.uid).size())));
        store.infoFields.put("friend_list", (me, t, req) -> userList(friends(me.uid), me, req));
        store.infoFields.put("is_fav", (me, t, req) -> new JsonPrimitive(followed(me.uid).contains(t.uid) ? "1" : "0"));
        // one-tap greeting (chat/accost) is open to another user's page, not one's own
        store.infoFields.put("chat_accost_state", (me, t, req) -> new JsonPrimitive(me.uid == t.uid ? "0" : "1"));
        store.infoFields.put("chat_accost_pop_info", (me, t, req) -> accostPop(me));
        // whether I blocked her, as the homepage's and the chat's blacklist toggles read it
        store.infoFields.put("is_black", (me, t, req) -> new JsonPrimitive(blocked(me.uid, t.uid) ? 1 : 0));
        store.infoFields.put("is_online", (me, t, req) -> new JsonPrimitive(online(t) ? 1 : 0));
        store.infoFields.put("user_list_info", (me, t, req) -> onlineStates(req.param("uids")));
        store.infoFields.put("transfer_user_list", (me, t, req) -> userList(chatPartners(me.uid), me, req));
        store.infoFields.put("short_msg_list", (me, t, req) -> userMsgs(me, SHORT_MSG));
        store.infoFields.put("notice_list", (me, t, req) -> noticeList(me));
        store.infoFields.put("notice_msg_list", (me, t, req) -> noticeMsgList(me, req));
    }

    // ---- messages ----

    private JsonObject send(Req req) throws ApiError {
        Store.User me = req.user();
        JsonObject msg = deliver(me, receiver(me, req.param("to_uid")), req.param("msg_type"), req.param("content"));
        JsonObject out = new JsonObject();
        out.add("msg", msg.deepCopy());
        JsonObject data = msg.deepCopy();
        data.add("msg", msg.deepCopy());
        out.add("data", data);
        return out;
    }

    /** Sends content to each uid of the comma list to_uid; uids that cannot receive are skipped. */
    private JsonObject sendGroup(Req req) throws ApiError {
        Store.User me = req.user();
        String content = req.param("content");
        String type = content.trim().startsWith("{") ? "json" : "text";
        JsonArray sent = new JsonArray();
        for (String uid : req.param("to_uid").split(",")) {
            if (uid.trim().isEmpty()) continue;
            try {
                sent.add(deliver(me, receiver(me, uid), type, content));
            } catch (ApiError skipped) {
                // Blocked or unknown receivers of a group send are left out.
            }
        }
        if (sent.size() == 0) throw new ApiError("param_err", "no receiver");
        JsonObject out = new JsonObject();
        out.addProperty("count", sent.size());
        out.add("list", sent);
        // ForwardActivity reads content and keeps each sent message of msg_data in the local chats.
        out.addProperty("content", content);
        out.add("msg_data", sent.deepCopy());
        return out;
    }

    /**
     * One-tap greet: the caller's greeting accost_id goes as a text to each uid of to_uid (one uid
     * or a JSON list). One receiver gets its message as msg, several as msg_data.
     */
    private JsonObject accost(Req req) throws ApiError {
        Store.User me = req.user();
        String content = userMsg(me, req.param("accost_id")).get("content").getAsString();
        String to = req.param("to_uid").trim();
        List<String> uids = new ArrayList<>();
        if (to.startsWith("[")) {
            for (JsonElement e : Req.json(to).getAsJsonArray()) uids.add(e.getAsString());
        } else {
            uids.add(to);
        }
        JsonArray sent = new JsonArray();
        for (String uid : uids) {
            JsonObject item = new JsonObject();
            item.add("msg", deliver(me, receiver(me, uid), "text", content));
            sent.add(item);
        }
        JsonObject data = sent.size() == 1 ? sent.get(0).getAsJsonObject() : new JsonObject();
        if (sent.size() != 1) data.add("msg_data", sent);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    /**
     * The greet-many pop of the main screen (HitOnGirlDialog): online users of the other gender the
     * caller has no conversation with (nor a block either way), at most 9, and as content the id of
     * the caller's default greeting (else the first) that chat/accost sends them; can_show "1" only
     * when there are both.
     */
    private JsonObject accostPop(Store.User me) {
        String greeting = null;
        for (JsonElement e : userMsgs(me, "accost")) {
            JsonObject item = e.getAsJsonObject();
            if (greeting == null || "1".equals(item.get("is_default").getAsString())) greeting = item.get("id").getAsString();
        }
        String gender = profile(me, "gender");
        String other = "1".equals(gender) ? "2" : "2".equals(gender) ? "1" : null;
        List<Integer> partners = chatPartners(me.uid);
        JsonArray users = new JsonArray();
        for (Store.User u : store.users().values()) {
            if (users.size() == 9) break;
            if (!profile(u, "gender").equals(other) || !online(u) || partners.contains(u.uid)
                    || blocked(u.uid, me.uid) || blocked(me.uid, u.uid)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("uid", String.valueOf(u.uid));
            row.addProperty("nickname", profile(u, "nickname"));
            row.addProperty("avatar", profile(u, "avatar"));
            users.add(row);
        }
        JsonObject out = new JsonObject();
        out.addProperty("can_show", greeting != null && users.size() > 0 ? "1" : "0");
        out.add("user_list", users);
        out.addProperty("content", greeting == null ? "" : greeting);
        return out;
    }

    private Store.User receiver(Store.User me, String uid) throws ApiError {
        Store.User to = store.user(uid);
        if (to == null) throw new ApiError("user_not_found", "user not found");
        if (to.uid == me.uid) throw new ApiError("param_err", "cannot send to yourself");
        if (blocked(to.uid, me.uid)) throw new ApiError("in_blacklist", "you are in the other side's blacklist");
        return to;
    }

    /**
     * Stores and pushes one message. msgType "text" sends content as text; any other type takes
     * content as the message data JSON (data_type and its fields).
     */
    private JsonObject deliver(Store.User me, Store.User to, String msgType, String content) throws ApiError {
        if (content.trim().isEmpty()) throw new ApiError("param_err", "content is empty");
        JsonObject data;
        if ("text".equals(msgType) || msgType.isEmpty()) {
            data = new JsonObject();
            data.addProperty("data_type", "text");
            data.addProperty("content", content);
        } else {
            JsonElement parsed;
            try {
                parsed = Req.json(content);
            } catch (RuntimeException e) {
                parsed = null;
            }
            if (parsed == null || !parsed.isJsonObject()) throw new ApiError("param_err", "content is not message data");
            data = parsed.getAsJsonObject();
            if (!data.has("data_type")) data.addProperty("data_type", data.has("type") ? data.get("type").getAsString() : msgType);
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("chat_text_id", String.valueOf(nextMessageId.getAndIncrement()));
        msg.addProperty("uid", String.valueOf(me.uid));
        msg.addProperty("nickname", profile(me, "nickname"));
        msg.addProperty("avatar", profile(me, "avatar"));
        msg.addProperty("to_uid", String.valueOf(to.uid));
        msg.addProperty("to_nickname", profile(to, "nickname"));
        msg.addProperty("to_avatar", profile(to, "avatar"));
        msg.addProperty("created_at_ms", System.currentTimeMillis());
        msg.addProperty("staff_nickname", "");
        msg.addProperty("state", 0);
        msg.addProperty("push", 1);
        msg.addProperty("unread", 1);
        msg.add("data", data);
        synchronized (this) {
            conversations.computeIfAbsent(key(me.uid, to.uid), k -> new ArrayList<>()).add(msg);
            Map<Integer, Integer> counts = unread.computeIfAbsent(to.uid, k -> new LinkedHashMap<>());
            counts.merge(me.uid, 1, Integer::sum);
        }
        JsonObject push = new JsonObject();
        push.add("msg", msg.deepCopy());
        broker.push(to.uid, "chat_msg", push);
        return msg;
    }

    private JsonObject read(Req req) {
        Store.User me = req.user();
        Store.User from = store.user(req.param("to_uid"));
        synchronized (this) {
            Map<Integer, Integer> counts = unread.get(me.uid);
            if (counts != null && from != null) counts.remove(from.uid);
        }
        return new JsonObject();
    }

    private JsonObject readAll(Req req) {
        synchronized (this) {
            unread.remove(req.user().uid);
        }
        return new JsonObject();
    }

    /**
     * The caller's conversations, latest first (no pins are kept here: sort 0), each with the
     * partner, the last message's data and the caller's unread count (data.list).
     */
    private JsonObject chatList(Req req) {
        Store.User me = req.user();
        List<Integer> partners = chatPartners(me.uid);
        java.util.Collections.reverse(partners);
        JsonArray list = new JsonArray();
        for (Integer uid : partners) {
            Store.User u = store.user(uid);
            if (u == null) continue;
            JsonObject last;
            int unreads;
            synchronized (this) {
                List<JsonObject> msgs = conversations.get(key(me.uid, uid));
                last = msgs.get(msgs.size() - 1);
                unreads = unread.getOrDefault(me.uid, new LinkedHashMap<>()).getOrDefault(uid, 0);
            }
            JsonObject data = last.getAsJsonObject("data").deepCopy();
            JsonObject row = new JsonObject();
            row.addProperty("uid", String.valueOf(uid));
            row.addProperty("nickname", profile(u, "nickname"));
            row.addProperty("avatar", profile(u, "avatar"));
            row.addProperty("chat_type", "user");
            row.addProperty("can_sort", true);
            row.addProperty("sort", 0);
            row.add("last_time", last.get("created_at_ms"));
            row.add("updated_at", last.get("created_at_ms"));
            row.addProperty("unreads", unreads);
            row.addProperty("is_online", online(u) ? 1 : 0);
            row.add("chat_relation_type", data.has("chat_relation_type") ? data.get("chat_relation_type") : new JsonPrimitive(1));
            row.add("data", data);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    private static JsonObject emptyData() {
        JsonObject out = new JsonObject();
        out.add("data", new JsonArray());
        return out;
    }

    // ---- follows and blacklist ----

    private JsonObject follow(Req req, boolean on) throws ApiError {
        Store.User me = req.user();
        Store.User target = store.user(req.param("fuid"));
        if (target == null) throw new ApiError("user_not_found", "user not found");
        if (target.uid == me.uid) throw new ApiError("param_err", "cannot follow yourself");
        boolean changed;
        synchronized (this) {
            Set<Integer> set = follows.computeIfAbsent(me.uid, k -> new LinkedHashSet<>());
            changed = on ? set.add(target.uid) : set.remove(target.uid);
        }
        if (on && changed) {
            notice(target, NOTICE_FOLLOW, me, profile(me, "nickname") + " followed you", "coin/text", String.valueOf(me.uid));
        }
        JsonObject out = new JsonObject();
        out.addProperty("is_fav", on ? "1" : "0");
        out.addProperty("is_friend", on && followed(target.uid).contains(me.uid) ? "1" : "0");
        return out;
    }

    private JsonObject block(Req req, boolean on) throws ApiError {
        Store.User me = req.user();
        Store.User target = store.user(req.param("uid"));
        if (target == null) throw new ApiError("user_not_found", "user not found");
        synchronized (this) {
            Set<Integer> set = blacklists.computeIfAbsent(me.uid, k -> new LinkedHashSet<>());
            if (on) set.add(target.uid); else set.remove(target.uid);
        }
        return new JsonObject();
    }

    private synchronized List<Integer> followed(int uid) {
        return new ArrayList<>(follows.getOrDefault(uid, new LinkedHashSet<>()));
    }

    /** Users uid has exchanged messages with, the latest conversation last (userList shows it first). */
    private synchronized List<Integer> chatPartners(int uid) {
        List<Map.Entry<Integer, Long>> latest = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : conversations.entrySet()) {
            String[] pair = e.getKey().split("\\|");
            int a = Integer.parseInt(pair[0]);
            int b = Integer.parseInt(pair[1]);
            if (a != uid && b != uid) continue;
            List<JsonObject> msgs = e.getValue();
            long at = msgs.get(msgs.size() - 1).get("created_at_ms").getAsLong();
            latest.add(new java.util.AbstractMap.SimpleEntry<>(a == uid ? b : a, at));
        }
        latest.sort(Map.Entry.comparingByValue());
        List<Integer> out = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : latest) out.add(e.getKey());
        return out;
    }

    private synchronized List<Integer> fans(int uid) {
        List<Integer> out = new ArrayList<>();
        for (Map.Entry<Integer, Set<Integer>> e : follows.entrySet()) {
            if (e.getValue().contains(uid)) out.add(e.getKey());
        }
        return out;
    }

    private synchronized List<Integer> friends(int uid) {
        List<Integer> out = new ArrayList<>();
        for (Integer f : followed(uid)) {
            if (follows.getOrDefault(f, new LinkedHashSet<>()).contains(uid)) out.add(f);
        }
        return out;
    }

    /** True when owner has blocked uid (here, or in the blacklist MeApi keeps on the user). */
    private synchronized boolean blocked(int owner, int uid) {
        Store.User u = store.user(owner);
        if (u != null) {
            synchronized (u.blacklist) {
                if (u.blacklist.contains(uid)) return true;
            }
        }
        return blacklists.getOrDefault(owner, new LinkedHashSet<>()).contains(uid);
    }

    private boolean online(Store.User u) {
        return System.currentTimeMillis() - u.lastHeartBeatMs <= config.heartBeatTimeoutMs && !"1".equals(u.leaveApp);
    }

    /** One page (newest follow last in the set, shown first) of users as the list rows read them. */
    private JsonArray userList(List<Integer> uids, Store.User me, Req req) {
        List<Integer> newestFirst = new ArrayList<>(uids);
        java.util.Collections.reverse(newestFirst);
        JsonArray out = new JsonArray();
        for (Integer uid : page(newestFirst, req)) {
            Store.User u = store.user(uid);
            if (u == null) continue;
            JsonObject row = u.profile.deepCopy();
            row.remove("phone");
            row.addProperty("uid", u.uid);
            row.addProperty("is_online", online(u) ? "1" : "0");
            row.addProperty("is_fav", followed(me.uid).contains(u.uid) ? "1" : "0");
            out.add(row);
        }
        return out;
    }

    /**
     * Close friends: the friends (mutual follows), newest first, a page at a time, with
     * friend_level = messages exchanged with them / 10 (answer in data, as Retrofit's callers read).
     */
    private JsonObject closeFriends(Req req) {
        Store.User me = req.user();
        List<Integer> friends = friends(me.uid);
        java.util.Collections.reverse(friends);
        JsonArray list = new JsonArray();
        for (Integer uid : page(friends, req)) {
            Store.User u = store.user(uid);
            if (u == null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("uid", String.valueOf(u.uid));
            row.addProperty("nickname", profile(u, "nickname"));
            row.addProperty("avatar", profile(u, "avatar"));
            row.addProperty("gender", profile(u, "gender"));
            row.addProperty("age", profile(u, "age"));
            row.addProperty("is_online", online(u) ? "1" : "0");
            int exchanged;
            synchronized (this) {
                exchanged = conversations.getOrDefault(key(me.uid, u.uid), new ArrayList<>()).size();
            }
            row.addProperty("friend_level", String.valueOf(exchanged / 10));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(friends.size()));
        data.add("list", list);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    private JsonArray onlineStates(String uids) {
        JsonArray out = new JsonArray();
        for (String uid : uids.split(",")) {
            Store.User u = store.user(uid);
            if (u == null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("uid", String.valueOf(u.uid));
            row.addProperty("is_online", online(u) ? 1 : 0);
            out.add(row);
        }
        return out;
    }

    // ---- quick phrases (pm_text) and greeting words (accost, pm_photo, pm_voice) ----

    private JsonObject userMsgList(Req req) {
        JsonArray list = userMsgs(req.user(), req.param("type"));
        JsonObject out = new JsonObject();
        out.add("list", list);
        JsonObject data = new JsonObject();
        data.add("list", list.deepCopy());
        out.add("data", data);
        return out;
    }

    /** The user's entries of type (all of them for an empty type), oldest first. */
    private synchronized JsonArray userMsgs(Store.User me, String type) {
        JsonArray list = new JsonArray();
        for (JsonObject item : userMsgs.getOrDefault(me.uid, new ArrayList<>())) {
            if (type.isEmpty() || type.equals(item.get("type").getAsString())) list.add(item.deepCopy());
        }
        return list;
    }

    private JsonObject userMsgCreate(Req req) throws ApiError {
        Store.User me = req.user();
        // Entries sent without a type are the mass-message shortcuts (user/info short_msg_list).
        String type = req.has("type") ? req.param("type") : SHORT_MSG;
        String content = req.param("content");
        if (content.trim().isEmpty()) throw new ApiError("param_err", "content is empty");
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(nextItemId.getAndIncrement()));
        item.addProperty("uid", String.valueOf(me.uid));
        item.addProperty("type", type);
        item.addProperty("content", content);
        // No reviewer stands behind this server: an entry counts as approved (state 2) at once.
        item.addProperty("state", "2");
        item.addProperty("is_default", "0");
        item.addProperty("is_sys", "0");
        item.addProperty("created_at", String.valueOf(System.currentTimeMillis() / 1000));
        synchronized (this) {
            userMsgs.computeIfAbsent(me.uid, k -> new ArrayList<>()).add(item);
        }
        JsonObject out = new JsonObject();
        out.add("info", item.deepCopy());
        out.add("data", item.deepCopy());
        return out;
    }

    private JsonObject userMsgEdit(Req req) throws ApiError {
        String content = req.param("content");
        if (content.trim().isEmpty()) throw new ApiError("param_err", "content is empty");
        JsonObject item = userMsg(req.user(), req.param("id"));
        synchronized (this) {
            item.addProperty("content", content);
        }
        JsonObject out = new JsonObject();
        out.add("info", item.deepCopy());
        return out;
    }

    private JsonObject userMsgDel(Req req) throws ApiError {
        JsonObject item = userMsg(req.user(), req.param("id"));
        synchronized (this) {
            userMsgs.get(req.user().uid).remove(item);
        }
        return new JsonObject();
    }

    /** The entry becomes the one default of its type (the auto reply the server sends for the user). */
    private JsonObject userMsgSetDefault(Req req) throws ApiError {
        JsonObject item = userMsg(req.user(), req.param("id"));
        synchronized (this) {
            for (JsonObject other : userMsgs.get(req.user().uid)) {
                if (other.get("type").equals(item.get("type"))) other.addProperty("is_default", other == item ? "1" : "0");
            }
        }
        return new JsonObject();
    }

    private synchronized JsonObject userMsg(Store.User me, String id) throws ApiError {
        for (JsonObject item : userMsgs.getOrDefault(me.uid, new ArrayList<>())) {
            if (item.get("id").getAsString().equals(id)) return item;
        }
        throw new ApiError("not_found", "no such entry");
    }

    // ---- system notices ----

    private synchronized void notice(Store.User to, String type, Store.User from, String message, String action, String typeId) {
        long now = System.currentTimeMillis();
        JsonObject n = new JsonObject();
        n.addProperty("type", type);
        n.addProperty("uid", String.valueOf(from.uid));
        n.addProperty("nickname", profile(from, "nickname"));
        n.addProperty("avatar", profile(from, "avatar"));
        n.addProperty("created_at", String.valueOf(now / 1000));
        n.addProperty("recieve_at", String.valueOf(now / 1000));
        n.addProperty("created_at_text", timeText(now));
        JsonObject data = new JsonObject();
        data.addProperty("nickname", profile(from, "nickname"));
        data.addProperty("title", type);
        data.addProperty("message", message);
        data.addProperty("action", action);
        data.addProperty("type_id", typeId);
        data.addProperty("type", type);
        n.add("data", data);
        JsonObject target = new JsonObject();
        target.addProperty("picture", profile(from, "avatar"));
        target.addProperty("content", message);
        n.add("target_data", target);
        n.addProperty("is_read", false);
        notices.computeIfAbsent(to.uid, k -> new ArrayList<>()).add(n);
    }

    /** One row per notice type: its newest notice and how many are unread. */
    private synchronized JsonArray noticeList(Store.User me) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        Map<String, Integer> unreads = new LinkedHashMap<>();
        for (JsonObject n : notices.getOrDefault(me.uid, new ArrayList<>())) {
            String type = n.get("type").getAsString();
            rows.put(type, n);
            if (!n.get("is_read").getAsBoolean()) unreads.merge(type, 1, Integer::sum);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonObject> e : rows.entrySet()) {
            JsonObject n = e.getValue();
            JsonObject row = new JsonObject();
            row.addProperty("type", e.getKey());
            row.addProperty("nickname", n.get("nickname").getAsString());
            row.addProperty("created_at", n.get("created_at").getAsString());
            row.addProperty("icon", n.get("avatar").getAsString());
            row.addProperty("type_name", e.getKey());
            row.addProperty("content", n.getAsJsonObject("data").get("message").getAsString());
            row.addProperty("created_at_text", n.get("created_at_text").getAsString());
            row.addProperty("unreads", String.valueOf(unreads.getOrDefault(e.getKey(), 0)));
            out.add(row);
        }
        return out;
    }

    /** The notices of one type, newest first, a page at a time. */
    private synchronized JsonArray noticeMsgList(Store.User me, Req req) {
        String type = req.param("type");
        List<JsonObject> ofType = new ArrayList<>();
        for (JsonObject n : notices.getOrDefault(me.uid, new ArrayList<>())) {
            if (type.isEmpty() || type.equals(n.get("type").getAsString())) ofType.add(0, n);
        }
        JsonArray out = new JsonArray();
        for (JsonObject n : page(ofType, req)) {
            JsonObject row = n.deepCopy();
            row.remove("is_read");
            out.add(row);
        }
        return out;
    }

    private JsonObject noticeClear(Req req) {
        String type = req.param("type");
        synchronized (this) {
            for (JsonObject n : notices.getOrDefault(req.user().uid, new ArrayList<>())) {
                if (type.isEmpty() || type.equals(n.get("type").getAsString())) n.addProperty("is_read", true);
            }
        }
        return new JsonObject();
    }

    // ---- helpers ----

    private static <T> List<T> page(List<T> all, Req req) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(req.param("page")));
        } catch (NumberFormatException ignored) {
            // No page: the first one.
        }
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static String key(int a, int b) {
        return Math.min(a, b) + "|" + Math.max(a, b);
    }

    private static String profile(Store.User u, String field) {
        JsonElement e = u.profile.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String timeText(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(ms));
    }
}
