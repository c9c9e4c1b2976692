// Stand-in for the app's backend (it can't be had here): live and voice rooms, mic seats, room chat and gifts.
package com.pelvonor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.pelvonor.stubserver.Router.Access;
import com.pelvonor.stubserver.Router.ApiError;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A room belongs to its anchor and has the anchor's uid as its id (the app sends gifts for the
 * anchor with to_uid = room id, and a motion whose created_by is the room id is the owner's).
 * room/start-live opens it, room/in and room/out count its members, room/start-talk and
 * room/end-talk fill its mic seats, and every change the other members must see is published on
 * the room's chat topic "room/ID" (handed out as room_chat_topic by room/in) in the shape
 * MqttReceiver reads: {"type","room_id","msg_id","created_at_ms","data":{...}}.
 * Coins are the user's profile field "coins" (what user/info gives back); a gift costs
 * price * number and is refused with no_coin when the sender's coins don't cover it. The anchor's
 * income and the room's money grow by the same amount.
 */
final class RoomApi {

    static final int SEATS = 8;
    static final long BULLET_PRICE = 1;
    static final long BROADCAST_BULLET_PRICE = 10;
    static final long SPEAKER_PRICE = 20;

    /** The gift catalogue: id -> name, price, combo (sent again and again, counted up). */
    static final Map<Integer, Object[]> GIFTS = new LinkedHashMap<>();

    static {
        GIFTS.put(1, new Object[]{"rose", 1L, true});
        GIFTS.put(2, new Object[]{"heart", 10L, true});
        GIFTS.put(3, new Object[]{"cake", 66L, false});
        GIFTS.put(4, new Object[]{"car", 520L, false});
    }

    /** A combo goes on while the same gift reaches the same user again within this time. */
    static final long COMBO_WINDOW_MS = 10_000;

    /** The running combo of a sender: what it is of and its count so far. */
    private static final class Combo {
        final int giftId;
        final int toUid;
        final int roomId;
        final long count;
        final long atMs;

        Combo(int giftId, int toUid, int roomId, long count, long atMs) {
            this.giftId = giftId;
            this.toUid = toUid;
            this.roomId = roomId;
            this.count = count;
            this.atMs = atMs;
        }
    }

    private final Map<Integer, Combo> combos = new java.util.HashMap<>();

    static final class Seat {
        volatile int uid;
        volatile int mute;
        volatile int close;
    }

    static final class Room {
        final int id;
        volatile boolean live;
        volatile String type = "live";
        volatile String title = "";
        volatile String password = "";
        volatile long money;
        volatile long viewCount;
        final Set<Integer> members = new LinkedHashSet<>();
        /** The room's admins and the members it has silenced (set by the anchor). */
        final Set<Integer> admins = new LinkedHashSet<>();
        final Set<Integer> shutUp = new LinkedHashSet<>();
        /** The users the anchor kicked out: room/in keeps them out (kicked). */
        final Set<Integer> kicked = new LinkedHashSet<>();
        /** The anchor's fans club: its name and its members with the end of their membership (ms). */
        volatile String clubName = "";
        final Map<Integer, Long> fans = new LinkedHashMap<>();
        final Seat[] seats = new Seat[SEATS];

        Room(int id) {
            this.id = id;
            for (int i = 0; i < SEATS; i++) seats[i] = new Seat();
        }

        String topic() {
            return "room/" + id;
        }
    }

    private final Store store;
    private final Broker broker;
    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    private final AtomicLong msgIds = new AtomicLong();
    private final AtomicLong giftLogIds = new AtomicLong();
    /** Star news: one line per gift of NEWS_PRICE coins or more. */
    private final java.util.List<String> news = new java.util.ArrayList<>();
    /** The coins each user has received in gifts (uid -> coins): the diamonds of rank/diamond. */
    private final Map<Integer, Long> received = new java.util.HashMap<>();
    static final long NEWS_PRICE = 520;

    RoomApi(Store store, Broker broker) {
        this.store = store;
        this.broker = broker;
        // the wealth level the room reads for the caller (BaseRoomActivity.getRichLevel)
        // what a bullet, a bullet to every room and a speaker message cost (the room's input dialog)
        store.infoFields.put("bullet_price", (me, target, req) -> new com.google.gson.JsonPrimitive(BULLET_PRICE));
        store.infoFields.put("broadcast_bullet_price", (me, target, req) -> new com.google.gson.JsonPrimitive(BROADCAST_BULLET_PRICE));
        store.infoFields.put("speaker_price", (me, target, req) -> new com.google.gson.JsonPrimitive(SPEAKER_PRICE));
        // the fans-club badge the user shows in room chat (FansClubPick); pick "0" = none
        store.infoFields.put("club_pick", (me, target, req) -> {
            if (target.profile.has("club_pick")) return target.profile.get("club_pick").deepCopy();
            JsonObject none = new JsonObject();
            none.addProperty("pick", "0");
            none.addProperty("club_level", "0");
            none.addProperty("club_name", "");
            return none;
        });
        // the live tab's voice list (VoiceChatFragment): the voice rooms someone is in, fullest first,
        // 10 a page; no room categories are kept, so every tab (type=) lists them all
        store.infoFields.put("voice_room_list", (me, target, req) -> voiceRoomList(Math.max(1, parseInt(req.param("page")))));
        store.infoFields.put("rich_level", (me, target, req) -> new com.google.gson.JsonPrimitive(longOf(target.profile, "wealth_level")));
        // the owner's own room password (the voice room's lock) and whether a room is locked
        store.infoFields.put("room_password", (me, target, req) -> new com.google.gson.JsonPrimitive(roomOrNew(target.uid).password));
        store.infoFields.put("room_lock", (me, target, req) -> new com.google.gson.JsonPrimitive(roomOrNew(target.uid).password.isEmpty() ? "0" : "1"));
        // the voice room's notice, as its owner saved it with user/set (kept in user_setting)
        for (String notice : new String[]{"room_notice", "room_notice_content"}) {
            store.infoFields.put(notice, (me, target, req) -> {
                JsonObject setting = target.profile.getAsJsonObject("user_setting");
                return new com.google.gson.JsonPrimitive(setting == null ? "" : str(setting, notice));
            });
        }
        // what the caller may do to target in room created_in_id (the seat and member menus)
        store.infoFields.put("is_admin", (me, target, req) -> new com.google.gson.JsonPrimitive(inRoom(req) != null && inRoom(req).admins.contains(target.uid) ? 1 : 0));
        store.infoFields.put("shut_up_state", (me, target, req) -> new com.google.gson.JsonPrimitive(inRoom(req) != null && inRoom(req).shutUp.contains(target.uid) ? 1 : 0));
        // (asked outside a room, as the homepage's can_lock is, they are not given: no room to manage)
        for (String can : new String[]{"can_kick", "can_shut_up", "can_close_seat", "can_mute_seat", "can_stop_voice", "can_lock", "can_invite_talk"}) {
            store.infoFields.put(can, (me, target, req) -> {
                Room room = inRoom(req);
                return room == null ? null : new com.google.gson.JsonPrimitive(manages(room, me) && target.uid != room.id);
            });
        }
        // the room the user is in (a homepage's "in a room" strip, a room card's), else "0"
        store.infoFields.put("in_room", (me, target, req) -> {
            synchronized (rooms) {
                for (Room room : rooms.values()) if (room.members.contains(target.uid)) return new com.google.gson.JsonPrimitive(String.valueOf(room.id));
            }
            return new com.google.gson.JsonPrimitive("0");
        });
    }

    /** The room a user/info call asks about (created_in=room&created_in_id=ID), or null. */
    private Room inRoom(Req req) {
        if (!"room".equals(req.param("created_in"))) return null;
        synchronized (rooms) {
            return rooms.get(parseInt(req.param("created_in_id")));
        }
    }

    /** The anchor and the room's admins manage it. */
    private static boolean manages(Room room, Store.User me) {
        return room != null && (room.id == me.uid || room.admins.contains(me.uid));
    }

    private Room roomOrNew(int id) {
        synchronized (rooms) {
            return rooms.computeIfAbsent(id, Room::new);
        }
    }

    void register(Router r) {
        r.add("live/list", Access.USER, this::liveList);
        r.add("live/broadcast-list", Access.USER, this::broadcastList);
        r.add("system/banner", Access.USER, this::banner);
        r.add("room/start-live", Access.USER, this::startLive);
        r.add("room/end-live", Access.USER, this::endLive);
        r.add("room/in", Access.USER, this::in);
        r.add("room/out", Access.USER, this::out);
        r.add("room/user-list", Access.USER, this::userList);
        r.add("room/talk-user-list", Access.USER, this::talkUserList);
        r.add("room/start-talk", Access.USER, this::startTalk);
        r.add("room/end-talk", Access.USER, this::endTalk);
        r.add("room/send", Access.USER, this::send);
        r.add("room/send-bullet", Access.USER, req -> paidLine(req, "broadcast".equals(req.param("type")) ? BROADCAST_BULLET_PRICE : BULLET_PRICE, "bullet", req.param("id")));
        r.add("room/send-speaker", Access.USER, req -> paidLine(req, SPEAKER_PRICE, "room_speaker", req.param("roomid")));
        r.add("room/kick", Access.USER, this::kick);
        r.add("room/window-mini", Access.USER, this::windowMini);
        r.add("room/open-mic", Access.USER, req -> seatFlag(req, false, 0));
        r.add("room/close-mic", Access.USER, req -> seatFlag(req, false, 1));
        r.add("room/open-seat", Access.USER, req -> seatFlag(req, true, 0));
        r.add("room/close-seat", Access.USER, req -> seatFlag(req, true, 1));
        r.add("room/set-password", Access.USER, req -> setPassword(req, req.param("password").trim()));
        r.add("room/remove-password", Access.USER, req -> setPassword(req, ""));
        r.add("room/voice-check-pwd", Access.USER, this::checkPassword);
        r.add("gift-log/create", Access.USER, this::giftLogCreate);
        r.add("rank/diamond", Access.USER, this::diamondRank);
        r.add("fans-club/detail", Access.USER, this::clubDetail);
        r.add("fans-club/join", Access.USER, this::clubJoin);
        r.add("fans-club/edit-name", Access.USER, this::clubEditName);
    }

    /** The rooms that are live now, most watched first, as IndexLiveList's list. */
    private JsonObject liveList(Req req) {
        JsonArray list = new JsonArray();
        synchronized (rooms) {
            rooms.values().stream().filter(rm -> rm.live)
                    .sorted((a, b) -> Integer.compare(b.members.size(), a.members.size()))
                    .forEach(rm -> list.add(roomItem(rm)));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("fresh", new JsonArray());
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /** The star news of the live list: the latest big gifts sent in rooms, newest first. */
    private JsonObject broadcastList(Req req) {
        JsonArray list = new JsonArray();
        synchronized (news) {
            for (int i = news.size() - 1; i >= 0 && list.size() < 20; i--) list.add(news.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /** The live list's ad banner (BannerListBean): the operator runs no ads here. */
    private JsonObject banner(Req req) {
        JsonObject data = new JsonObject();
        for (String k : new String[]{"full", "left_full", "right_full", "right_top", "right_bottom", "left_top", "left_bottom"}) {
            data.add(k, new JsonArray());
        }
        data.addProperty("ad_nums", 0);
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /** The caller's own room goes live (room_type voice or live). */
    private JsonObject startLive(Req req) {
        Store.User me = req.user();
        Room room;
        synchronized (rooms) {
            room = rooms.computeIfAbsent(me.uid, Room::new);
            room.live = true;
            if (req.has("room_type")) room.type = "voice".equals(req.param("room_type")) ? "voice" : "live";
            if (req.has("title")) room.title = req.param("title");
            room.members.add(me.uid);
        }
        JsonObject switchData = switchData(room, room.type);
        publish(room, "room_start_live", switchData);
        JsonObject o = roomState(room, me);
        // BaseRoomHelper.startLive reads the switch message (room.model.Msg) from "msg"
        JsonObject msg = new JsonObject();
        msg.add("data", switchData);
        o.addProperty("msg", msg.toString());
        return o;
    }

    /** Msg.DataBean: the owner with the room's (new) type and chat topics, and the view count. */
    private JsonObject switchData(Room room, String type) {
        Store.User anchor = store.user(room.id);
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(room.id));
        user.addProperty("nickname", anchor == null ? "" : str(anchor.profile, "nickname"));
        user.addProperty("avatar", anchor == null ? "" : str(anchor.profile, "avatar"));
        user.addProperty("room_type", type);
        JsonArray topics = new JsonArray();
        topics.add(room.topic());
        user.add("room_chat_topic", topics);
        JsonObject data = new JsonObject();
        data.add("user", user);
        data.addProperty("view_count", String.valueOf(room.viewCount));
        return data;
    }

    private JsonObject endLive(Req req) {
        Store.User me = req.user();
        Room room;
        synchronized (rooms) {
            room = rooms.get(me.uid);
            if (room == null) return new JsonObject();
            room.live = false;
            room.type = "voice";
        }
        // the viewers see the live end; the room goes on as a voice room
        publish(room, "room_end_live", switchData(room, "voice"));
        return new JsonObject();
    }

    /**
     * Enters room id: the answer is the RoomStateInfo. A locked room needs its password
     * (need_password, then password_error); an unknown room is room_404; a kicked user is kicked.
     */
    private JsonObject in(Req req) throws ApiError {
        Store.User me = req.user();
        Room room = room(req.param("id"));
        if (room.id != me.uid && !room.password.isEmpty()) {
            if (!req.has("password")) throw new ApiError("need_password", "this room needs a password");
            if (!room.password.equals(req.param("password"))) throw new ApiError("password_error", "wrong password");
        }
        boolean joined;
        synchronized (rooms) {
            // the anchor opens their own room as the kind they chose (BaseRoomHelper sends room_type)
            if (room.id == me.uid && req.has("room_type")) room.type = "voice".equals(req.param("room_type")) ? "voice" : "live";
            if (room.kicked.contains(me.uid)) throw new ApiError("kicked", "you were kicked out of this room");
            joined = room.members.add(me.uid);
            if (joined) room.viewCount++;
        }
        if (joined) {
            JsonObject data = new JsonObject();
            data.add("user", userBrief(me));
            data.addProperty("view_count", String.valueOf(room.viewCount));
            publish(room, "room_in", data);
        }
        return roomState(room, me);
    }

    private JsonObject out(Req req) throws ApiError {
        Store.User me = req.user();
        Room room = room(req.param("id"));
        boolean seatChanged = false;
        synchronized (rooms) {
            room.members.remove(me.uid);
            for (Seat s : room.seats) {
                if (s.uid == me.uid) {
                    s.uid = 0;
                    seatChanged = true;
                }
            }
        }
        if (seatChanged) publish(room, "room_talk_user_list", talkUsers(room));
        return new JsonObject();
    }

    /** Members, 20 a page (page from 1): {"count", "data":[ChatRoomMember]}. */
    private JsonObject userList(Req req) throws ApiError {
        Room room = room(req.param("id"));
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(req.param("page")));
        } catch (NumberFormatException ignored) {
        }
        JsonArray data = new JsonArray();
        int count;
        synchronized (rooms) {
            count = room.members.size();
            room.members.stream().skip((page - 1) * 20L).limit(20).forEach(uid -> {
                Store.User u = store.user(uid);
                if (u == null) return;
                data.add(userBrief(u));
            });
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", count);
        o.add("data", data);
        return o;
    }

    private JsonObject talkUserList(Req req) throws ApiError {
        Room room = room(req.param("id"));
        JsonObject o = new JsonObject();
        o.add("data", talkUsers(room));
        return o;
    }

    /**
     * Puts uid (default the caller) on seat (default the first free one). Only the anchor may seat
     * someone else; a closed or taken seat is refused.
     */
    private JsonObject startTalk(Req req) throws ApiError {
        Store.User me = req.user();
        Room room = room(req.param("id"));
        int uid = req.has("uid") ? parseInt(req.param("uid")) : me.uid;
        if (uid != me.uid && room.id != me.uid) throw new ApiError("no_auth", "only the anchor can do this");
        if (store.user(uid) == null) throw new ApiError("user_not_found", "user not found");
        int seatNo = req.has("seat") ? parseInt(req.param("seat")) : 0;
        synchronized (rooms) {
            if (!room.members.contains(uid)) throw new ApiError("not_in_room", "the user is not in the room");
            for (Seat s : room.seats) if (s.uid == uid) s.uid = 0;
            if (seatNo <= 0) {
                for (int i = 0; i < SEATS; i++) {
                    if (room.seats[i].uid == 0 && room.seats[i].close == 0) {
                        seatNo = i + 1;
                        break;
                    }
                }
            }
            if (seatNo <= 0 || seatNo > SEATS) throw new ApiError("seat_full", "no free seat");
            Seat seat = room.seats[seatNo - 1];
            if (seat.close == 1) throw new ApiError("seat_closed", "this seat is closed");
            if (seat.uid != 0) throw new ApiError("seat_taken", "this seat is taken");
            seat.uid = uid;
        }
        JsonObject list = talkUsers(room);
        publish(room, "room_talk_user_list", list);
        // BaseRoomHelper.doUpMic reads the answer itself as the TalkUserList
        JsonObject o = list.deepCopy();
        o.addProperty("seat", seatNo);
        return o;
    }

    /** Takes uid (default the caller; another user only by the anchor) off its seat. */
    private JsonObject endTalk(Req req) throws ApiError {
        Store.User me = req.user();
        Room room = room(req.param("id"));
        int uid = req.has("uid") ? parseInt(req.param("uid")) : me.uid;
        if (uid != me.uid && room.id != me.uid) throw new ApiError("no_auth", "only the anchor can do this");
        synchronized (rooms) {
            for (Seat s : room.seats) if (s.uid == uid) s.uid = 0;
        }
        JsonObject list = talkUsers(room);
        publish(room, "room_talk_user_list", list);
        // BaseRoomHelper.closeUserMic reads the answer itself as the TalkUserList
        return list.deepCopy();
    }

    /** The anchor sends uid out of the room: off the seat and out of the members (kept out), told by room_kick. */
    private JsonObject kick(Req req) throws ApiError {
        Store.User me = req.user();
        Room room = room(req.param("id"));
        if (room.id != me.uid) throw new ApiError("no_auth", "only the anchor can do this");
        int uid = parseInt(req.param("uid"));
        Store.User u = store.user(uid);
        if (u == null || uid == room.id) throw new ApiError("param_err", "wrong user");
        boolean seatChanged = false;
        synchronized (rooms) {
            room.members.remove(uid);
            room.kicked.add(uid);
            for (Seat s : room.seats) {
                if (s.uid == uid) {
                    s.uid = 0;
                    seatChanged = true;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("user", userBrief(u));
        data.addProperty("text", "被踢出了房间");
        publish(room, "room_kick", data);
        if (seatChanged) publish(room, "room_talk_user_list", talkUsers(room));
        return new JsonObject();
    }

    /** The member shrinks the room to its floating window: they stay in the room. */
    private JsonObject windowMini(Req req) throws ApiError {
        Room room = room(req.param("room_id"));
        synchronized (rooms) {
            if (!room.members.contains(req.user().uid)) throw new ApiError("not_in_room", "you are not in this room");
        }
        return new JsonObject();
    }

    /**
     * The room side of the heart-beat: a viewer whose heart-beat says it is in room created_in_id
     * (created_in=room) but who is no longer one of its members (kicked, or the room is gone) is
     * told chat_stop, and the app closes the room. The anchor's own room is never stopped here.
     */
    void checkHeartBeat(Req req, Store.User me) throws ApiError {
        if (!"room".equals(req.param("created_in")) || !req.has("created_in_id")) return;
        int rid = parseInt(req.param("created_in_id"));
        if (rid == me.uid) return;
        synchronized (rooms) {
            Room room = rooms.get(rid);
            if (room == null || !room.members.contains(me.uid)) {
                throw new ApiError("chat_stop", "you are no longer in this room");
            }
        }
    }

    /**
     * The anchor mutes or unmutes seat (mute flag), or closes or opens it (close flag; closing
     * takes its sitter off). The new seat list goes to the room.
     */
    private JsonObject seatFlag(Req req, boolean close, int value) throws ApiError {
        Store.User me = req.user();
        Room room = room(req.param("id"));
        if (room.id != me.uid) throw new ApiError("no_auth", "only the anchor can do this");
        int seatNo = parseInt(req.param("seat"));
        if (seatNo < 1 || seatNo > SEATS) throw new ApiError("param_err", "wrong seat");
        synchronized (rooms) {
            Seat seat = room.seats[seatNo - 1];
            if (close) {
                seat.close = value;
                if (value == 1) seat.uid = 0;
            } else {
                seat.mute = value;
            }
        }
        JsonObject list = talkUsers(room);
        publish(room, "room_talk_user_list", list);
        JsonObject o = new JsonObject();
        o.add("data", list);
        return o;
    }

    /** The anchor locks the room with a password (digits), or unlocks it with an empty one. */
    private JsonObject setPassword(Req req, String password) throws ApiError {
        Store.User me = req.user();
        Room room = room(req.param("id"));
        if (room.id != me.uid) throw new ApiError("no_auth", "only the anchor can do this");
        if (!password.isEmpty() && !password.matches("\\d{1,6}")) throw new ApiError("param_err", "the password is up to 6 digits");
        room.password = password;
        // the members' room views change their lock mark (MsgHelper.updateRoomInfo)
        JsonObject info = new JsonObject();
        info.addProperty("key", password.isEmpty() ? "remove_room_pwd" : "room_pwd");
        info.addProperty("value", password.isEmpty() ? "0" : "1");
        publish(room, "info", info);
        return new JsonObject();
    }

    /** Whether password opens room id, before the viewer leaves the room they are in. */
    private JsonObject checkPassword(Req req) throws ApiError {
        Room room = room(req.param("id"));
        if (!room.password.isEmpty() && !room.password.equals(req.param("password"))) {
            throw new ApiError("password_error", "wrong password");
        }
        return new JsonObject();
    }

    /** A chat line from a member, published as room_text. */
    private JsonObject send(Req req) throws ApiError {
        Store.User me = req.user();
        Room room = room(req.param("id"));
        String content = req.param("content").trim();
        if (content.isEmpty()) throw new ApiError("param_err", "content is empty");
        synchronized (rooms) {
            if (!room.members.contains(me.uid)) throw new ApiError("not_in_room", "enter the room first");
        }
        JsonObject data = new JsonObject();
        data.addProperty("content", content);
        data.addProperty("raw_content", content);
        data.add("user", userBrief(me));
        publish(room, "room_text", data);
        return new JsonObject();
    }

    /**
     * A paid line of a member: a bullet across the room (type room), a bullet across every live
     * room (type broadcast) or a speaker message. It costs price coins (refused with no_coin
     * when the coins don't cover it); the answer gives has_coins, the coins left. The line goes
     * to the room (a broadcast one to every live room) as msgType, in RoomBulletEntity's shape.
     */
    private JsonObject paidLine(Req req, long price, String msgType, String roomId) throws ApiError {
        Store.User me = req.user();
        Room room = room(roomId);
        String content = req.param("content").trim();
        if (content.isEmpty()) throw new ApiError("param_err", "content is empty");
        synchronized (rooms) {
            if (!room.members.contains(me.uid)) throw new ApiError("not_in_room", "enter the room first");
        }
        long left;
        synchronized (store) {
            long coins = longOf(me.profile, "coins");
            if (coins < price) throw new ApiError("no_coin", "not enough coins");
            left = coins - price;
            me.profile.addProperty("coins", left);
        }
        JsonObject user = userBrief(me);
        user.addProperty("in_room", String.valueOf(room.id));
        JsonObject msg = new JsonObject();
        msg.addProperty("content", content);
        JsonObject data = new JsonObject();
        data.add("user", user);
        data.add("msg", msg);
        data.addProperty("font_color", "");
        java.util.List<Room> to = new java.util.ArrayList<>();
        synchronized (rooms) {
            if ("broadcast".equals(req.param("type"))) {
                for (Room rm : rooms.values()) if (rm.live) to.add(rm);
            }
            if (!to.contains(room)) to.add(room);
        }
        for (Room rm : to) publish(rm, msgType, data);
        JsonObject o = new JsonObject();
        o.addProperty("has_coins", left);
        return o;
    }

    /**
     * Sends number x gift_id to to_uid (to_uid 0 or missing: the room's anchor) in room roomid.
     * The answer carries gift_log, coin_log (has_coins: the sender's coins left) and user, as
     * GiftChatEntity reads them; the same is published to the room as gift_log.
     */
    private JsonObject giftLogCreate(Req req) throws ApiError {
        Store.User me = req.user();
        Object[] gift = GIFTS.get(parseInt(req.param("gift_id")));
        if (gift == null) throw new ApiError("gift_404", "no such gift");
        int number = req.has("number") ? parseInt(req.param("number")) : 1;
        if (number <= 0) throw new ApiError("param_err", "wrong number");
        Room room = req.has("roomid") && parseInt(req.param("roomid")) > 0 ? room(req.param("roomid")) : null;
        int toUid = req.has("to_uid") ? parseInt(req.param("to_uid")) : 0;
        if (toUid == 0 && room != null) toUid = room.id;
        Store.User to = store.user(toUid);
        if (to == null) throw new ApiError("user_not_found", "user not found");
        long cost = (Long) gift[1] * number;
        long left;
        long toIncome;
        synchronized (store) {
            long coins = longOf(me.profile, "coins");
            if (coins < cost) throw new ApiError("no_coin", "not enough coins");
            left = coins - cost;
            me.profile.addProperty("coins", left);
            toIncome = longOf(to.profile, "income") + cost;
            to.profile.addProperty("income", toIncome);
            received.merge(to.uid, cost, Long::sum);
        }
        if (room != null && toUid == room.id) {
            synchronized (rooms) {
                room.money += cost;
            }
        }
        if (cost >= NEWS_PRICE) {
            synchronized (news) {
                news.add(str(me.profile, "nickname") + " sent " + str(to.profile, "nickname") + " " + number + " x " + gift[0]);
            }
        }

        boolean comboGift = (Boolean) gift[2];
        long comboCount = number;
        if (comboGift) {
            int giftId = parseInt(req.param("gift_id"));
            int roomId = room == null ? 0 : room.id;
            long now = System.currentTimeMillis();
            synchronized (combos) {
                Combo last = combos.get(me.uid);
                if (last != null && last.giftId == giftId && last.toUid == toUid && last.roomId == roomId
                        && now - last.atMs <= COMBO_WINDOW_MS) {
                    comboCount = last.count + number;
                }
                combos.put(me.uid, new Combo(giftId, toUid, roomId, comboCount, now));
            }
        }

        JsonObject giftLog = new JsonObject();
        giftLog.addProperty("id", giftLogIds.incrementAndGet());
        giftLog.addProperty("gift_id", parseInt(req.param("gift_id")));
        giftLog.addProperty("name", (String) gift[0]);
        giftLog.addProperty("filename", "");
        giftLog.addProperty("price", String.valueOf(gift[1]));
        giftLog.addProperty("number", number);
        giftLog.addProperty("created_by", me.uid);
        giftLog.addProperty("user_nickname", str(me.profile, "nickname"));
        giftLog.addProperty("user_avatar", str(me.profile, "avatar"));
        giftLog.addProperty("to_uid", toUid);
        giftLog.addProperty("to_nickname", str(to.profile, "nickname"));
        giftLog.addProperty("to_user_avatar", str(to.profile, "avatar"));
        giftLog.addProperty("roomid", room == null ? 0 : room.id);
        giftLog.addProperty("created_at", System.currentTimeMillis() / 1000);
        giftLog.addProperty("combo", comboGift ? 1 : 0);
        giftLog.addProperty("combo_number", comboCount);
        // "0" while a combo goes on (the room's chat list merges its lines), "1" when one starts
        giftLog.addProperty("combo_new", comboGift && comboCount > number ? "0" : "1");
        giftLog.addProperty("combo_change_number", number);
        giftLog.addProperty("effect_length", 0);
        giftLog.addProperty("luxury", 0);
        giftLog.addProperty("video_effect", 0);
        giftLog.addProperty("is_group", "0");
        giftLog.addProperty("effect", "");
        JsonObject coinLog = new JsonObject();
        coinLog.addProperty("has_coins", left);
        coinLog.addProperty("coin", cost);
        coinLog.addProperty("updated_at", System.currentTimeMillis() / 1000);
        coinLog.addProperty("to_uid_income", toIncome);
        coinLog.addProperty("room_money", room == null ? 0 : room.money);
        coinLog.addProperty("room_rank", "");
        coinLog.addProperty("room_exp_text", "");

        JsonObject o = new JsonObject();
        o.add("gift_log", giftLog);
        o.add("coin_log", coinLog);
        o.add("user", userBrief(me));
        if (room != null) {
            // MqttReceiver reads a gift_log message's data as an array of gifts
            JsonArray gifts = new JsonArray();
            gifts.add(o.deepCopy());
            publish(room, "gift_log", gifts);
        }
        return o;
    }

    static final long CLUB_PRICE = 10;
    static final long CLUB_DAYS = 30;

    private String clubName(Room room) {
        if (!room.clubName.isEmpty()) return room.clubName;
        Store.User anchor = store.user(room.id);
        String nick = anchor == null ? "" : str(anchor.profile, "nickname");
        return nick.length() > 3 ? nick.substring(0, 3) : nick;
    }

    private static boolean isFan(Room room, int uid) {
        Long end = room.fans.get(uid);
        return end != null && end > System.currentTimeMillis();
    }

    /** The fans club of anchor uid as FansGroupDialog reads it (FansGroup), for the caller. */
    private JsonObject clubDetail(Req req) throws ApiError {
        Store.User me = req.user();
        Room room = room(req.param("uid"));
        Store.User anchor = store.user(room.id);
        JsonObject club = new JsonObject();
        JsonObject user = new JsonObject();
        synchronized (rooms) {
            boolean fan = isFan(room, me.uid);
            JsonObject help = new JsonObject();
            help.addProperty("title", "Fans club");
            help.addProperty("content", "Members wear the club's badge in the anchor's room for " + CLUB_DAYS + " days.");
            club.add("club_help", help);
            club.addProperty("club_rank", 0);
            JsonArray avatars = new JsonArray();
            room.fans.keySet().forEach(uid -> {
                Store.User u = store.user(uid);
                if (u != null && isFan(room, uid)) avatars.add(str(u.profile, "avatar"));
            });
            club.add("member_avatar", avatars);
            club.addProperty("member_count", room.fans.size());
            JsonObject name = new JsonObject();
            name.addProperty("status", 2);
            name.addProperty("value", clubName(room));
            name.addProperty("is_editable", 1);
            name.addProperty("not_editable_hint", "");
            name.addProperty("price_text", "");
            club.add("name", name);
            club.add("prerogative_list", new JsonArray());
            club.addProperty("join_price", (fan ? "Renew" : "Join") + "(" + CLUB_PRICE + " coins)");
            club.addProperty("is_join", fan ? 1 : 0);
            club.addProperty("end_at", fan ? endAt(room.fans.get(me.uid)) : "");
            club.addProperty("renew_title", fan ? "Renew the fans club" : "Join the fans club");
            club.addProperty("renew_content", CLUB_PRICE + " coins for " + CLUB_DAYS + " days");
            user.addProperty("uid", fan ? String.valueOf(me.uid) : "");
            user.addProperty("exp", "0");
            user.addProperty("exp_text", "");
            user.addProperty("sort", "");
            user.addProperty("nickname", str(me.profile, "nickname"));
            user.addProperty("avatar", str(me.profile, "avatar"));
            user.addProperty("user_level", 0);
            user.addProperty("club_level", 1);
            user.addProperty("club_next_level", "2");
            user.addProperty("club_level_percent", "0");
            user.addProperty("vip_level", 0);
            user.addProperty("ward", 0);
        }
        JsonObject o = new JsonObject();
        o.addProperty("avatar", anchor == null ? "" : str(anchor.profile, "avatar"));
        o.addProperty("nickname", anchor == null ? "" : str(anchor.profile, "nickname"));
        o.addProperty("sign", anchor == null ? "" : str(anchor.profile, "sign"));
        o.addProperty("status", "1");
        o.add("club", club);
        o.add("user_club_progress", new JsonArray());
        o.add("user_rank", user);
        return o;
    }

    /**
     * The caller joins (or renews) the fans club of to_uid for CLUB_DAYS, paying CLUB_PRICE coins
     * (refused with no_coin when they don't cover it); the answer gives end_at.
     */
    private JsonObject clubJoin(Req req) throws ApiError {
        Store.User me = req.user();
        Room room = room(req.param("to_uid"));
        if (room.id == me.uid) throw new ApiError("param_err", "this is your own fans club");
        synchronized (store) {
            long coins = longOf(me.profile, "coins");
            if (coins < CLUB_PRICE) throw new ApiError("no_coin", "not enough coins");
            me.profile.addProperty("coins", coins - CLUB_PRICE);
        }
        long end;
        synchronized (rooms) {
            Long was = room.fans.get(me.uid);
            long from = was != null && was > System.currentTimeMillis() ? was : System.currentTimeMillis();
            end = from + java.time.Duration.ofDays(CLUB_DAYS).toMillis();
            room.fans.put(me.uid, end);
        }
        JsonObject pick = new JsonObject();
        pick.addProperty("pick", String.valueOf(room.id));
        pick.addProperty("club_level", "1");
        pick.addProperty("club_name", clubName(room));
        me.profile.add("club_pick", pick);
        JsonObject o = new JsonObject();
        o.addProperty("end_at", endAt(end));
        return o;
    }

    /** The anchor names their fans club: 2 or 3 CJK characters or capital letters. */
    private JsonObject clubEditName(Req req) throws ApiError {
        Store.User me = req.user();
        String name = req.param("name").trim();
        if (!name.matches("[\\u4E00-\\u9FA5A-Z]{2,3}")) throw new ApiError("param_err", "2 or 3 Chinese characters or capital letters");
        roomOrNew(me.uid).clubName = name;
        return new JsonObject();
    }

    private static String endAt(long ms) {
        return java.time.Instant.ofEpochMilli(ms).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString();
    }

    /** The catalogue as user/info gift_list gives it (GiftList.GiftItem objects). */
    JsonArray giftList() {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Object[]> e : GIFTS.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("id", String.valueOf(e.getKey()));
            g.addProperty("name", (String) e.getValue()[0]);
            g.addProperty("price", (Long) e.getValue()[1]);
            g.addProperty("filename", "");
            g.addProperty("intro", "");
            g.addProperty("pack", "0");
            g.addProperty("type", 0);
            g.addProperty("combo", (Boolean) e.getValue()[2]);
            JsonArray numbers = new JsonArray();
            for (int n : new int[]{1, 10, 66, 99}) numbers.add(n);
            g.add("send_number", numbers);
            list.add(g);
        }
        return list;
    }

    private Room room(String id) throws ApiError {
        int rid = parseInt(id);
        synchronized (rooms) {
            Room room = rooms.get(rid);
            if (room == null) {
                if (store.user(rid) == null) throw new ApiError("room_404", "this room does not exist");
                room = new Room(rid);
                rooms.put(rid, room);
            }
            return room;
        }
    }

    /** RoomStateInfo as room/in and room/start-live answer it; user is the caller as the room sees them. */
    private JsonObject roomState(Room room, Store.User me) {
        Store.User anchor = store.user(room.id);
        JsonObject o = new JsonObject();
        o.addProperty("id", room.id);
        o.addProperty("nickname", anchor == null ? "" : str(anchor.profile, "nickname"));
        o.addProperty("avatar", anchor == null ? "" : str(anchor.profile, "avatar"));
        o.addProperty("gender", anchor == null ? "" : str(anchor.profile, "gender"));
        o.addProperty("room_type", room.type);
        o.addProperty("room_title", room.title);
        o.addProperty("room_cover", anchor == null ? "" : str(anchor.profile, "room_cover"));
        o.addProperty("is_live", room.live ? "1" : "0");
        o.addProperty("room_lock", room.password.isEmpty() ? "0" : "1");
        // the anchor's stream, which the viewers play
        o.addProperty("room_stream_id", "s" + room.id);
        // the stream addresses' parts the players join to it (RoomManager hands live_audio_suffix to the audio-only player)
        o.addProperty("live_audio_suffix", "");
        JsonObject setting = anchor == null ? null : anchor.profile.getAsJsonObject("user_setting");
        o.addProperty("room_notice", setting == null ? "" : str(setting, "room_notice"));
        o.addProperty("view_count", String.valueOf(room.viewCount));
        o.addProperty("income", room.money);
        o.addProperty("queue", 0);
        JsonArray topics = new JsonArray();
        topics.add(room.topic());
        o.add("room_chat_topic", topics);
        o.add("room_msg_history", new JsonArray());
        o.add("room_icon_list", store.roomIcons.deepCopy());
        JsonObject user = userBrief(me);
        user.addProperty("is_stealth", "0");
        o.add("user", user);
        // extra fields of the entry message the others see (none)
        o.addProperty("room_in_content", "{}");
        // the room's offers, none running: the lucky gift, the free-gift guide, the greeting
        o.add("lucky_star", off());
        o.add("send_free_gift_guide", off());
        JsonObject greeting = new JsonObject();
        greeting.addProperty("state", "0");
        greeting.add("greeting_common", new JsonArray());
        greeting.add("greeting_list", new JsonArray());
        o.add("greeting_info", greeting);
        // the room's fans club as the live room's fans button shows it
        synchronized (rooms) {
            o.addProperty("show_club", 1);
            o.addProperty("fans_club_name", clubName(room));
            o.addProperty("fans_club_count", room.fans.size());
            o.addProperty("fans_club_isJoin", isFan(room, me.uid) ? 1 : 0);
        }
        return o;
    }

    private static JsonObject off() {
        JsonObject o = new JsonObject();
        o.addProperty("is_show", 0);
        o.addProperty("luck", "0");
        o.addProperty("gift_id", "");
        o.addProperty("icon", "");
        o.addProperty("intro", "");
        o.addProperty("intro_small", "");
        return o;
    }

    /** TalkUserList: the seats with their users, and the users on a seat. */
    private JsonObject talkUsers(Room room) {
        JsonArray seats = new JsonArray();
        JsonArray talk = new JsonArray();
        synchronized (rooms) {
            for (int i = 0; i < SEATS; i++) {
                Seat s = room.seats[i];
                JsonObject sd = new JsonObject();
                sd.addProperty("seat", i + 1);
                sd.addProperty("uid", s.uid);
                sd.addProperty("mute", s.mute);
                sd.addProperty("close", s.close);
                sd.addProperty("video", 0);
                // no room game is being played on a seat (VoiceRoomSeatView.setUserGameState)
                sd.addProperty("user_game_state", "0");
                Store.User u = s.uid == 0 ? null : store.user(s.uid);
                if (u != null) {
                    JsonObject su = new JsonObject();
                    su.addProperty("uid", u.uid);
                    su.addProperty("nickname", str(u.profile, "nickname"));
                    su.addProperty("avatar", str(u.profile, "avatar"));
                    sd.add("user", su);
                    // the seat's badge (VoiceRoomSeatView.setSeatShouhu): no guardian level, the fans-club level in this room
                    JsonObject tu = userBrief(u);
                    JsonObject ward = new JsonObject();
                    ward.addProperty("level", "0");
                    tu.add("ward_data", ward);
                    if (isFan(room, u.uid)) tu.addProperty("club_level", "1");
                    talk.add(tu);
                }
                seats.add(sd);
            }
        }
        JsonObject o = new JsonObject();
        o.add("seat_list_data", seats);
        o.add("talk_user", talk);
        o.addProperty("talk_user_count", talk.size());
        o.add("want_talk_user", new JsonArray());
        o.addProperty("want_talk_user_count", 0);
        o.addProperty("master_online", room.live ? 1 : 0);
        o.addProperty("user_game_state", "0");
        o.addProperty("queue", 0);
        return o;
    }

    private JsonObject roomItem(Room room) {
        Store.User anchor = store.user(room.id);
        JsonObject o = new JsonObject();
        o.addProperty("id", room.id);
        o.addProperty("roomid", room.id);
        o.addProperty("uid", room.id);
        o.addProperty("nickname", anchor == null ? "" : str(anchor.profile, "nickname"));
        o.addProperty("avatar", anchor == null ? "" : str(anchor.profile, "avatar"));
        o.addProperty("sign", anchor == null ? "" : str(anchor.profile, "sign"));
        o.addProperty("city", anchor == null ? "" : str(anchor.profile, "city"));
        o.addProperty("room_cover", anchor == null ? "" : str(anchor.profile, "avatar"));
        o.addProperty("online_count", room.members.size());
        o.addProperty("view_count", room.viewCount);
        return o;
    }

    /**
     * The diamond (charm) rank, as DiamondRankActivity reads it: the users who received gifts, the
     * most coins first, 20 at most, and the caller's own place (rank_number "" when unranked). No
     * prizes are paid here (button_click "0").
     */
    private JsonObject diamondRank(Req req) {
        java.util.List<Map.Entry<Integer, Long>> ranked;
        synchronized (store) {
            ranked = new java.util.ArrayList<>(received.entrySet());
        }
        ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray list = new JsonArray();
        JsonObject mine = rankRow(req.user(), "", 0);
        for (int i = 0; i < ranked.size(); i++) {
            Store.User u = store.user(ranked.get(i).getKey());
            if (u == null) continue;
            JsonObject row = rankRow(u, String.valueOf(i + 1), ranked.get(i).getValue());
            if (u == req.user()) mine = row;
            if (list.size() < 20) list.add(row);
        }
        JsonObject o = new JsonObject();
        o.addProperty("intro", "Ranked by the coins received in gifts.");
        o.add("myData", mine);
        o.add("list", list);
        return o;
    }

    private static JsonObject rankRow(Store.User u, String rank, long score) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", String.valueOf(u.uid));
        o.addProperty("id", String.valueOf(u.uid));
        for (String k : new String[]{"nickname", "avatar", "gender", "sign"}) o.addProperty(k, str(u.profile, k));
        o.addProperty("rank_number", rank);
        o.addProperty("score", String.valueOf(score));
        o.addProperty("prize_money", "");
        o.addProperty("button_text", "");
        o.addProperty("button_click", "0");
        return o;
    }

    private JsonArray voiceRoomList(int page) {
        JsonArray list = new JsonArray();
        synchronized (rooms) {
            rooms.values().stream().filter(rm -> "voice".equals(rm.type) && !rm.members.isEmpty())
                    .sorted((a, b) -> Integer.compare(b.members.size(), a.members.size()))
                    .skip((page - 1) * 10L).limit(10)
                    .forEach(rm -> {
                        JsonObject o = roomItem(rm);
                        o.addProperty("room_title", rm.title);
                        o.addProperty("room_lock", rm.password.isEmpty() ? "0" : "1");
                        list.add(o);
                    });
        }
        return list;
    }

    private static JsonObject userBrief(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.uid);
        o.addProperty("uid", u.uid);
        o.addProperty("nickname", str(u.profile, "nickname"));
        o.addProperty("avatar", str(u.profile, "avatar"));
        o.addProperty("gender", (int) longOf(u.profile, "gender"));
        o.addProperty("sign", str(u.profile, "sign"));
        o.addProperty("wealth_level", (int) longOf(u.profile, "wealth_level"));
        o.addProperty("live_level", (int) longOf(u.profile, "live_level"));
        return o;
    }

    private void publish(Room room, String type, JsonElement data) {
        JsonObject msg = new JsonObject();
        msg.addProperty("type", type);
        msg.addProperty("room_id", String.valueOf(room.id));
        msg.addProperty("msg_id", "r" + System.currentTimeMillis() + "_" + msgIds.incrementAndGet());
        msg.addProperty("created_at_ms", System.currentTimeMillis());
        msg.add("data", data);
        broker.publish(room.topic(), msg.toString());
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long longOf(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsLong();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
