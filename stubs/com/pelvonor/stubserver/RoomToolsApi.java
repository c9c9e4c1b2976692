// Stand-in for the app's backend (it can't be had here): the tools around a room: the mini games and the game hall, the room ranks and top contributors, the viewer's watch task.
package com.pelvonor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.pelvonor.stubserver.Router.Access;
import com.pelvonor.stubserver.Router.ApiError;
import com.pelvonor.stubserver.Router.Handler;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Works on RoomApi's rooms and extends three answers of other areas: room/in gains the viewer's
 * watch task, the room's rank and its sign-in entry, gift-log/create is counted into the rooms' takings (the ranks)
 * and the room's top contributors (published to the room as room_rank_top), and task-log/create
 * also pays the watch task. A room's rank is its place among the live rooms by the coins it took
 * in the current clock hour (and, in its anchor's province, today). A viewer's watch time counts
 * from room/in to room/out and adds up over the day; the task pays once a day.
 */
final class RoomToolsApi {

    /** The mini games of the game hall: type, title. */
    static final String[][] GAMES = {{"draw", "你画我猜"}, {"undercover", "谁是卧底"}};

    static final String WATCH_TASK_ID = "watch_live";
    static final int WATCH_TASK_SECONDS = 300;
    /** What the watch task pays into the viewer's backpack: gift name, number. */
    static final String WATCH_PRIZE = "rose";
    static final int WATCH_PRIZE_NUMBER = 5;

    /** One gift a room took: when, from whom, how many coins. */
    private static final class Take {
        final int roomId;
        final int fromUid;
        final long coins;
        final long atMs;

        Take(int roomId, int fromUid, long coins, long atMs) {
            this.roomId = roomId;
            this.fromUid = fromUid;
            this.coins = coins;
            this.atMs = atMs;
        }
    }

    private final Store store;
    private final Broker broker;
    private final RoomApi rooms;
    private final List<Take> takes = new ArrayList<>();
    /** When each viewer came into the room they watch (uid -> ms). */
    private final Map<Integer, Long> watchingSince = new ConcurrentHashMap<>();
    private final AtomicLong msgIds = new AtomicLong();

    RoomToolsApi(Store store, Broker broker, RoomApi rooms) {
        this.store = store;
        this.broker = broker;
        this.rooms = rooms;
    }

    void register(Router r) {
        r.add("game/quick-game", Access.USER, this::quickGame);
        Handler in = r.handler("room/in");
        r.add("room/in", Access.USER, req -> roomIn(req, in.handle(req)));
        Handler out = r.handler("room/out");
        r.add("room/out", Access.USER, req -> {
            stopWatching(req.user());
            return out.handle(req);
        });
        Handler gift = r.handler("gift-log/create");
        r.add("gift-log/create", Access.USER, req -> gift(req, gift.handle(req)));
        Handler task = r.handler("task-log/create");
        r.add("task-log/create", Access.USER, req -> WATCH_TASK_ID.equals(req.param("task_id")) ? watchPrize(req) : task.handle(req));

        // the room's game list (RoomBottomGameActionDialogFragment) and the plus menu's (PlusDialogFragment)
        store.infoFields.put("show_live_center_game_list", (me, target, req) -> new JsonPrimitive(GAMES.length > 0 ? "1" : "0"));
        store.infoFields.put("mini_game_list", (me, target, req) -> games());
        // the room's ranks in the heart-beat of a user in room created_in_id (RoomUserList.updateRank)
        store.infoFields.put("room_hour_rank_text", (me, target, req) -> new JsonPrimitive(hourRankText(roomOf(req))));
        store.infoFields.put("room_province_zone", (me, target, req) -> new JsonPrimitive(zone(roomOf(req))));
        store.infoFields.put("room_province_day_rank_text", (me, target, req) -> new JsonPrimitive(dayRankText(roomOf(req))));
    }

    private static JsonArray games() {
        JsonArray list = new JsonArray();
        for (String[] g : GAMES) {
            JsonObject o = new JsonObject();
            o.addProperty("title", g[1]);
            o.addProperty("type", g[0]);
            o.addProperty("icon", "");
            // no link: MenuAdapter hands the type on only when link is null (a link opens a web page)
            list.add(o);
        }
        return list;
    }

    /** A live voice room that plays the game type, the fullest first; room_id "0" with an intro when none does. */
    private JsonObject quickGame(Req req) throws ApiError {
        String type = req.param("type");
        String title = null;
        for (String[] g : GAMES) if (g[0].equals(type)) title = g[1];
        if (title == null) throw new ApiError("param_err", "no such game");
        RoomApi.Room best = null;
        synchronized (rooms.rooms) {
            for (RoomApi.Room room : rooms.rooms.values()) {
                if (!room.live || !"voice".equals(room.type) || !type.equals(store.roomGames.get(room.id))) continue;
                if (best == null || room.members.size() > best.members.size()) best = room;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("room_id", best == null ? "0" : String.valueOf(best.id));
        if (best == null) o.addProperty("intro", "还没有在玩" + title + "的房间，创建一个吧");
        return o;
    }

    /** room/in's answer with the viewer's watch task (none once paid today) and the room's rank in its zone today. */
    private JsonObject roomIn(Req req, JsonObject answer) {
        Store.User me = req.user();
        int roomId = parseInt(req.param("id"));
        if (roomId != me.uid) {
            synchronized (me) {
                stopWatching(me);
                watchingSince.put(me.uid, System.currentTimeMillis());
                if (!today().equals(str(me.profile, "watch_live_paid"))) {
                    JsonObject task = new JsonObject();
                    task.addProperty("id", WATCH_TASK_ID);
                    task.addProperty("is_finish", "0");
                    task.addProperty("type_number", WATCH_TASK_SECONDS);
                    task.addProperty("user_current_number", watchedToday(me));
                    task.addProperty("prize_icon", "");
                    answer.add("watch_live_task", task);
                }
            }
        }
        // the room's sign-in entry (VoiceRoomSeatView.initSignIn) while the daily check-in (MeApi) is not done
        answer.addProperty("room_show_check_in", today().equals(str(me.profile, "check_in_last")) ? "0" : "1");
        answer.addProperty("show_room_rank", "1");
        answer.addProperty("room_rank", dayRankText(roomId));
        return answer;
    }

    /** Adds the time since room/in to today's watch time. */
    private void stopWatching(Store.User me) {
        synchronized (me) {
            Long since = watchingSince.remove(me.uid);
            if (since == null) return;
            long seconds = watchedBefore(me) + (System.currentTimeMillis() - since) / 1000;
            me.profile.addProperty("watch_live_date", today());
            me.profile.addProperty("watch_live_seconds", seconds);
        }
    }

    /** Seconds watched today before the current stay. */
    private static long watchedBefore(Store.User me) {
        return today().equals(str(me.profile, "watch_live_date")) && me.profile.has("watch_live_seconds")
                ? me.profile.get("watch_live_seconds").getAsLong() : 0;
    }

    private long watchedToday(Store.User me) {
        Long since = watchingSince.get(me.uid);
        return watchedBefore(me) + (since == null ? 0 : (System.currentTimeMillis() - since) / 1000);
    }

    /** task-log/create of the watch task: pays the prize into the backpack once the time is watched, once a day. */
    private JsonObject watchPrize(Req req) throws ApiError {
        Store.User me = req.user();
        synchronized (me) {
            if (today().equals(str(me.profile, "watch_live_paid"))) throw new ApiError("task_taken", "奖励已领取");
            if (watchedToday(me) < WATCH_TASK_SECONDS) throw new ApiError("task_not_finish", "任务未完成");
            me.profile.addProperty("watch_live_paid", today());
            JsonObject backpack = me.profile.has("backpack") ? me.profile.getAsJsonObject("backpack") : new JsonObject();
            backpack.addProperty(WATCH_PRIZE, (backpack.has(WATCH_PRIZE) ? backpack.get(WATCH_PRIZE).getAsLong() : 0) + WATCH_PRIZE_NUMBER);
            me.profile.add("backpack", backpack);
        }
        JsonObject item = new JsonObject();
        item.addProperty("name", WATCH_PRIZE);
        item.addProperty("number", String.valueOf(WATCH_PRIZE_NUMBER));
        item.addProperty("pic", "");
        JsonObject o = new JsonObject();
        o.add("gift_item", item);
        return o;
    }

    /** A gift to a room's anchor counts into the room's takings; the room sees its new top three. */
    private JsonObject gift(Req req, JsonObject answer) {
        JsonObject log = answer.getAsJsonObject("gift_log");
        int roomId = log.get("roomid").getAsInt();
        if (roomId > 0 && log.get("to_uid").getAsInt() == roomId) {
            long coins = Long.parseLong(log.get("price").getAsString()) * log.get("number").getAsLong();
            synchronized (takes) {
                takes.add(new Take(roomId, req.user().uid, coins, System.currentTimeMillis()));
            }
            JsonObject msg = new JsonObject();
            msg.addProperty("type", "room_rank_top");
            msg.addProperty("room_id", String.valueOf(roomId));
            msg.addProperty("msg_id", "t" + System.currentTimeMillis() + "_" + msgIds.incrementAndGet());
            msg.addProperty("created_at_ms", System.currentTimeMillis());
            msg.add("list", topContributors(roomId));
            broker.publish("room/" + roomId, msg.toString());
        }
        return answer;
    }

    /** The three who gave the room the most coins today, most first. */
    private JsonArray topContributors(int roomId) {
        Map<Integer, Long> byUser = new LinkedHashMap<>();
        long dayStart = dayStartMs();
        synchronized (takes) {
            for (Take t : takes) if (t.roomId == roomId && t.atMs >= dayStart) byUser.merge(t.fromUid, t.coins, Long::sum);
        }
        JsonArray list = new JsonArray();
        byUser.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).limit(3).forEach(e -> {
            Store.User u = store.user(e.getKey());
            if (u == null) return;
            JsonObject o = new JsonObject();
            o.addProperty("uid", u.uid);
            o.addProperty("nickname", str(u.profile, "nickname"));
            o.addProperty("avatar", str(u.profile, "avatar"));
            o.addProperty("coin", e.getValue());
            list.add(o);
        });
        return list;
    }

    private static int roomOf(Req req) {
        return "room".equals(req.param("created_in")) ? parseInt(req.param("created_in_id")) : 0;
    }

    /** The anchor's province, or 全国 when the anchor gave none. */
    private String zone(int roomId) {
        Store.User anchor = store.user(roomId);
        String p = anchor == null ? "" : str(anchor.profile, "province");
        return p.isEmpty() ? "全国" : p;
    }

    private String hourRankText(int roomId) {
        if (roomId == 0) return "";
        int place = place(roomId, hourStartMs(), false);
        return place == 0 ? "小时榜未上榜" : "小时榜第" + place + "名";
    }

    private String dayRankText(int roomId) {
        if (roomId == 0) return "";
        int place = place(roomId, dayStartMs(), true);
        return place == 0 ? "日榜未上榜" : "日榜第" + place + "名";
    }

    /**
     * The room's place among the live rooms (in its anchor's zone when sameZone) by the coins taken
     * since fromMs; 0 when it took none.
     */
    private int place(int roomId, long fromMs, boolean sameZone) {
        Map<Integer, Long> byRoom = new LinkedHashMap<>();
        synchronized (takes) {
            for (Take t : takes) if (t.atMs >= fromMs) byRoom.merge(t.roomId, t.coins, Long::sum);
        }
        long mine = byRoom.getOrDefault(roomId, 0L);
        if (mine == 0) return 0;
        String zone = zone(roomId);
        int place = 1;
        synchronized (rooms.rooms) {
            for (RoomApi.Room room : rooms.rooms.values()) {
                if (room.id == roomId || !room.live || (sameZone && !zone.equals(zone(room.id)))) continue;
                if (byRoom.getOrDefault(room.id, 0L) > mine) place++;
            }
        }
        return place;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static long dayStartMs() {
        return now().toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static long hourStartMs() {
        return now().truncatedTo(ChronoUnit.HOURS).toInstant().toEpochMilli();
    }

    /** Now on the clock the takings are stamped with (under Robolectric the host's, not the wall's). */
    private static ZonedDateTime now() {
        return Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneId.systemDefault());
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String k) {
        JsonElement v = o.get(k);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
