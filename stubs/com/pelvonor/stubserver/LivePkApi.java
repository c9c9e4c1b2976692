// Stand-in for the app's backend (it can't be had here): anchor PK battles: applications to a friend and the match pools, the PK scored by the gifts sent into either room, its result, punishment and end.
package com.pelvonor.stubserver;

import static com.pelvonor.stubserver.RoomApi.longOf;
import static com.pelvonor.stubserver.RoomApi.parseInt;
import static com.pelvonor.stubserver.RoomApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.pelvonor.stubserver.Router.Access;
import com.pelvonor.stubserver.Router.ApiError;
import com.pelvonor.stubserver.Router.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Two anchors live in live rooms battle: the one applies to a friend (apply uid=, who answers with
 * accept origin=friend or refuse) or waits in a pool (pool=skill, king=1, or the random one) until
 * another anchor applies to the same pool; the pair then gets pk_conn and the PK starts once both
 * accept. During the PK (stage "1", Config.pkSeconds) every gift sent into either room counts for
 * that room's side; then stage "2" names the winner's room ("0" for a draw) for
 * Config.pkPunishSeconds, the winner may set a punishment (pk_punish), and pk_quit ends it. Every
 * message goes to the rooms concerned on their chat topics with its fields at the top level beside
 * type and room_id (MqttReceiver hands the whole message to the PK entities). Each room gets its
 * own pk_info: info1 is its own side, info2 the opponent with the opponent room's topic.
 */
final class LivePkApi {

    /** pk_type of the timer icon and the conn card: a friend PK, the season (random and king) pools, the skill pool. */
    static final int FRIEND = 1;
    static final int SEASON = 2;
    static final int SKILL = 3;
    /** Seconds a pool pair has to accept its pk_conn card (PKConnView counts down 10). */
    static final int CONN_SECONDS = 10;
    /** The PK tiers (ImageRes.imagePKLevelRes 1..7) and the wins that make a tier. */
    static final String[] TIERS = {"Bronze", "Silver", "Gold", "Platinum", "Diamond", "Master", "King"};
    static final int TIER_WINS = 5;
    /** Cheers (flowers and eggs) a viewer may send in one PK. */
    static final int ASSIST_MAX = 20;
    static final String[] PUNISHMENTS = {"Sing a song", "Dance for ten seconds", "Mimic a cat", "Ten push-ups"};
    static final String[][] PLAYS = {{"Sing", "The loser sings a song of the winner's choice."},
            {"Dance", "The loser dances for ten seconds."}, {"Praise", "The loser praises the winner's fans one by one."}};

    /** An application of from to to, waiting for the answer until expiresAtMs. */
    private static final class Apply {
        final int from;
        final int to;
        final long expiresAtMs;

        Apply(int from, int to, long expiresAtMs) {
            this.from = from;
            this.to = to;
            this.expiresAtMs = expiresAtMs;
        }
    }

    /** Two anchors a pool paired; the PK starts when both accepted. */
    private static final class Pair {
        final int a;
        final int b;
        final int type;
        final java.util.Set<Integer> accepted = new java.util.HashSet<>();

        Pair(int a, int b, int type) {
            this.a = a;
            this.b = b;
            this.type = type;
        }
    }

    /** A running PK: side 0 is room a, side 1 room b. */
    private static final class Pk {
        final int a;
        final int b;
        final int type;
        final long[] score = new long[2];
        final List<Map<Integer, Long>> givers = List.of(new LinkedHashMap<>(), new LinkedHashMap<>());
        final Map<Integer, Integer> assists = new HashMap<>();
        String stage = "1";
        long stageEndsMs;
        String winner = "";
        String punish = "";

        Pk(int a, int b, int type) {
            this.a = a;
            this.b = b;
            this.type = type;
        }

        int side(int roomId) {
            return roomId == a ? 0 : 1;
        }

        int other(int roomId) {
            return roomId == a ? b : a;
        }
    }

    private final Store store;
    private final Broker broker;
    private final Config config;
    private final RoomApi rooms;
    private final AtomicLong msgIds = new AtomicLong();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-live-pk");
        t.setDaemon(true);
        return t;
    });
    /** Open applications by applicant. */
    private final Map<Integer, Apply> applies = new HashMap<>();
    /** The anchor waiting in each pool (skill, king, random). */
    private final Map<String, Integer> waiting = new HashMap<>();
    private final Map<Integer, String> poolOf = new HashMap<>();
    private final Map<Integer, Pair> pairs = new HashMap<>();
    /** Running PKs by both room ids. */
    private final Map<Integer, Pk> pks = new HashMap<>();
    /** Finished PKs of each anchor, oldest first: opponent, status (1 won, 0 draw, -1 lost), score. */
    private final Map<Integer, List<long[]>> history = new HashMap<>();

    LivePkApi(Store store, Broker broker, Config config, RoomApi rooms) {
        this.store = store;
        this.broker = broker;
        this.config = config;
        this.rooms = rooms;
    }

    void register(Router r) {
        r.add("live-pk/switch", Access.USER, this::pkSwitch);
        r.add("live-pk/rule", Access.USER, req -> one("rule", "During a PK of " + config.pkSeconds
                + " seconds every gift sent into either room counts for its anchor. The side with more wins and may set the loser a punishment for "
                + config.pkPunishSeconds + " seconds."));
        r.add("live-pk/user-list", Access.USER, this::userList);
        r.add("live-pk/history", Access.USER, this::history);
        r.add("live-pk/apply", Access.USER, this::apply);
        r.add("live-pk/cancel", Access.USER, this::cancel);
        r.add("live-pk/accept", Access.USER, this::accept);
        r.add("live-pk/refuse", Access.USER, this::refuse);
        r.add("live-pk/quit", Access.USER, this::quit);
        r.add("live-pk/assist", Access.USER, this::assist);
        r.add("live-pk/get-bonus", Access.USER, req -> {
            throw new ApiError("no_bonus", "this PK has no bonus");
        });
        r.add("live-pk/fans-rank", Access.USER, this::fansRank);
        r.add("live-pk/punish-options", Access.USER, req -> {
            JsonArray options = new JsonArray();
            for (String p : PUNISHMENTS) options.add(p);
            return one("options", options);
        });
        r.add("live-pk/punish", Access.USER, this::punish);
        r.add("live-pk/play-options", Access.USER, req -> {
            JsonArray options = new JsonArray();
            for (String[] p : PLAYS) {
                JsonObject o = new JsonObject();
                o.addProperty("title", p[0]);
                o.addProperty("content", p[1]);
                options.add(o);
            }
            return one("options", options);
        });
        // the advanced (king) PK opens after Config.kingPkNeeded finished PKs
        r.add("user/can-join-king-pk", Access.USER, req -> {
            JsonObject o = one("total", config.kingPkNeeded);
            o.addProperty("current", records(req.user().uid).size());
            return o;
        });
        Handler in = r.handler("room/in");
        r.add("room/in", Access.USER, req -> roomIn(req, in.handle(req)));
        Handler gift = r.handler("gift-log/create");
        r.add("gift-log/create", Access.USER, req -> gift(gift.handle(req)));

        // what PKDialog shows of the caller: the season, the skill entry (operators mark PK stars), the season rank
        store.infoFields.put("pk_season_name", (me, target, req) -> new JsonPrimitive(config.pkSeasonName));
        store.infoFields.put("is_pk_star", (me, target, req) -> new JsonPrimitive(longOf(target.profile, "is_pk_star") == 1 ? 1 : 0));
        store.infoFields.put("rank_pk_info", (me, target, req) -> new JsonPrimitive(rankInfo(target).toString()));
    }

    /** The caller's invitation switch: status 0 or 1 sets it; the answer gives it (1 unless turned off). */
    private JsonObject pkSwitch(Req req) {
        Store.User me = req.user();
        if (req.has("status")) me.profile.addProperty("pk_switch", "0".equals(req.param("status")) ? 0 : 1);
        return one("switch", me.profile.has("pk_switch") ? me.profile.get("pk_switch").getAsInt() : 1);
    }

    /** The caller's friends (mutual follows) who are live in a live room, with sent 1 for one the caller applied to. */
    private JsonObject userList(Req req) throws ApiError {
        Store.User me = req.user();
        Store.InfoField fav = store.infoFields.get("is_fav");
        JsonArray data = new JsonArray();
        for (int id : liveAnchors()) {
            Store.User u = store.user(id);
            if (u == null || id == me.uid || fav == null) continue;
            if (!"1".equals(fav.value(me, u, req).getAsString()) || !"1".equals(fav.value(u, me, req).getAsString())) continue;
            JsonObject o = brief(u);
            o.addProperty("sent", sent(me.uid, id));
            data.add(o);
        }
        return one("data", data);
    }

    /** The caller's finished PKs, newest first, pageSize a page (page from 1), with the totals. */
    private JsonObject history(Req req) {
        Store.User me = req.user();
        int size = Math.max(1, parseInt(req.param("pageSize")));
        int page = Math.max(1, parseInt(req.param("page")));
        List<long[]> all;
        synchronized (this) {
            all = new ArrayList<>(records(me.uid));
        }
        java.util.Collections.reverse(all);
        long wins = all.stream().filter(h -> h[1] == 1).count();
        long coins = all.stream().mapToLong(h -> h[2]).sum();
        List<Integer> live = liveAnchors();
        JsonArray list = new JsonArray();
        for (long[] h : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
            Store.User u = store.user((int) h[0]);
            if (u == null) continue;
            JsonObject o = brief(u);
            o.addProperty("status", (int) h[1]);
            o.addProperty("can_send", live.contains(u.uid) ? 1 : 0);
            o.addProperty("sent", sent(me.uid, u.uid));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("count_total", all.size());
        o.addProperty("count_win", wins);
        o.addProperty("money", String.valueOf(coins));
        o.add("history", list);
        return o;
    }

    /**
     * Applies to friend uid (answer timeout: the seconds it waits) or enters a pool; a pool with
     * another anchor waiting pairs the two at once.
     */
    private JsonObject apply(Req req) throws ApiError {
        Store.User me = req.user();
        if (!liveAnchors().contains(me.uid)) throw new ApiError("not_live", "go live first");
        synchronized (this) {
            if (busy(me.uid)) throw new ApiError("pk_busy", "you are already in a PK or matching");
            if (req.has("uid")) {
                int to = parseInt(req.param("uid"));
                Store.User target = store.user(to);
                if (target == null || !liveAnchors().contains(to)) throw new ApiError("not_live", "the anchor is not live");
                if (target.profile.has("pk_switch") && target.profile.get("pk_switch").getAsInt() == 0) {
                    throw new ApiError("pk_off", "the anchor takes no PK invitations");
                }
                if (busy(to)) throw new ApiError("pk_busy", "the anchor is busy");
                Apply a = new Apply(me.uid, to, System.currentTimeMillis() + config.pkApplySeconds * 1000L);
                applies.put(me.uid, a);
                JsonObject m = users(me, target);
                m.addProperty("timeout", config.pkApplySeconds);
                m.addProperty("ignore", "0");
                publish(to, "pk_apply", m);
                // an unanswered application lapses
                timer.schedule(() -> {
                    synchronized (this) {
                        if (applies.get(a.from) == a) applies.remove(a.from);
                    }
                }, config.pkApplySeconds, TimeUnit.SECONDS);
                return one("timeout", config.pkApplySeconds);
            }
            String pool = "skill".equals(req.param("pool")) ? "skill" : "1".equals(req.param("king")) ? "king" : "random";
            Integer other = waiting.remove(pool);
            if (other == null) {
                waiting.put(pool, me.uid);
                poolOf.put(me.uid, pool);
                return new JsonObject();
            }
            poolOf.remove(other);
            Pair p = new Pair(other, me.uid, "skill".equals(pool) ? SKILL : SEASON);
            pairs.put(p.a, p);
            pairs.put(p.b, p);
            for (int[] side : new int[][]{{p.a, p.b}, {p.b, p.a}}) {
                JsonObject m = users(store.user(side[1]), store.user(side[0]));
                m.getAsJsonObject("from_user").addProperty("pk_type", p.type);
                m.addProperty("timeout", CONN_SECONDS);
                publish(side[0], "pk_conn", m);
            }
            // a pair that does not both accept in time is dropped
            timer.schedule(() -> dropPair(p), CONN_SECONDS + 2, TimeUnit.SECONDS);
        }
        return new JsonObject();
    }

    /** Withdraws the caller's application, pool place or pair; the other anchor's room hears pk_cancel. */
    private JsonObject cancel(Req req) {
        Store.User me = req.user();
        synchronized (this) {
            Apply a = applies.remove(me.uid);
            if (a != null) publish(a.to, "pk_cancel", users(me, store.user(a.to)));
            String pool = poolOf.remove(me.uid);
            if (pool != null) waiting.remove(pool, me.uid);
            Pair p = pairs.get(me.uid);
            if (p != null) {
                pairs.remove(p.a);
                pairs.remove(p.b);
                int other = p.a == me.uid ? p.b : p.a;
                publish(other, "pk_cancel", users(me, store.user(other)));
            }
        }
        return new JsonObject();
    }

    /** Accepts to_uid's application (origin friend) or the pool pair with to_uid (skill, season). */
    private JsonObject accept(Req req) throws ApiError {
        Store.User me = req.user();
        int from = parseInt(req.param("to_uid"));
        synchronized (this) {
            if ("friend".equals(req.param("origin"))) {
                Apply a = applies.get(from);
                if (a == null || a.to != me.uid || a.expiresAtMs < System.currentTimeMillis()) {
                    throw new ApiError("pk_expired", "the invitation is no longer open");
                }
                applies.remove(from);
                if (!liveAnchors().contains(from) || !liveAnchors().contains(me.uid)) throw new ApiError("not_live", "the anchor is not live");
                start(from, me.uid, FRIEND);
                return new JsonObject();
            }
            Pair p = pairs.get(me.uid);
            if (p == null || (p.a != from && p.b != from)) throw new ApiError("pk_expired", "the match is no longer open");
            p.accepted.add(me.uid);
            if (p.accepted.size() == 2) start(p.a, p.b, p.type);
        }
        return new JsonObject();
    }

    /** Refuses the application made to the caller; the applicant's room hears pk_refuse. */
    private JsonObject refuse(Req req) throws ApiError {
        Store.User me = req.user();
        synchronized (this) {
            Apply found = null;
            for (Apply a : applies.values()) if (a.to == me.uid) found = a;
            if (found == null) throw new ApiError("pk_expired", "the invitation is no longer open");
            applies.remove(found.from);
            publish(found.from, "pk_refuse", users(store.user(found.from), me));
        }
        return new JsonObject();
    }

    /** The caller leaves the PK they are in; the other side wins it. */
    private JsonObject quit(Req req) throws ApiError {
        Store.User me = req.user();
        synchronized (this) {
            Pk pk = pks.get(me.uid);
            if (pk == null) throw new ApiError("not_in_pk", "you are not in a PK");
            if ("1".equals(pk.stage)) pk.winner = String.valueOf(pk.other(me.uid));
            end(pk, me.uid, str(me.profile, "nickname") + " left the PK");
        }
        return new JsonObject();
    }

    /** A viewer of room uid cheers its anchor (flower) or pelts the opponent (egg) count times; the room sees it as pk_assist. */
    private JsonObject assist(Req req) throws ApiError {
        Store.User me = req.user();
        int room = parseInt(req.param("uid"));
        String type = "egg".equals(req.param("type")) ? "egg" : "flower";
        int count = Math.max(1, parseInt(req.param("count")));
        int total;
        synchronized (this) {
            Pk pk = pks.get(room);
            if (pk == null || !"1".equals(pk.stage)) throw new ApiError("not_in_pk", "the PK is over");
            int done = pk.assists.getOrDefault(me.uid, 0);
            if (done >= ASSIST_MAX) throw new ApiError("too_much", "you have cheered " + ASSIST_MAX + " times in this PK");
            total = Math.min(ASSIST_MAX, done + count);
            pk.assists.put(me.uid, total);
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("uid", String.valueOf(me.uid));
        data.addProperty("nickname", str(me.profile, "nickname"));
        data.addProperty("avatar", str(me.profile, "avatar"));
        data.addProperty("combo", String.valueOf(total));
        data.addProperty("combo_text", "x" + total);
        JsonObject m = new JsonObject();
        m.add("data", data);
        publish(room, "pk_assist", m);
        return new JsonObject();
    }

    /** The givers of the caller's room's side (mine) and of the other side (her), most coins first. */
    private JsonObject fansRank(Req req) throws ApiError {
        int room = roomOf(req.user().uid);
        JsonObject o = new JsonObject();
        synchronized (this) {
            Pk pk = pks.get(room);
            if (pk == null) throw new ApiError("not_in_pk", "the room is not in a PK");
            o.add("mine", givers(pk.givers.get(pk.side(room))));
            o.add("her", givers(pk.givers.get(1 - pk.side(room))));
        }
        return o;
    }

    /** The winner sets the punishment (empty: none) in stage "2"; both rooms hear pk_punish. */
    private JsonObject punish(Req req) throws ApiError {
        Store.User me = req.user();
        synchronized (this) {
            Pk pk = pks.get(me.uid);
            if (pk == null || !"2".equals(pk.stage) || !pk.winner.equals(String.valueOf(me.uid))) {
                throw new ApiError("no_auth", "only the winner sets the punishment");
            }
            pk.punish = req.param("content").trim();
            JsonObject m = new JsonObject();
            m.addProperty("content", pk.punish);
            publish(pk.a, "pk_punish", m);
            publish(pk.b, "pk_punish", m);
        }
        return new JsonObject();
    }

    /** room/in answers show_pk "1" to the anchor in their own live room, and the room's PK (stage "0" when none). */
    private JsonObject roomIn(Req req, JsonObject answer) {
        Store.User me = req.user();
        int id = parseInt(req.param("id"));
        RoomApi.Room room;
        synchronized (rooms.rooms) {
            room = rooms.rooms.get(id);
        }
        answer.addProperty("show_pk", room != null && id == me.uid && "live".equals(room.type) ? "1" : "0");
        Store.User anchor = store.user(id);
        answer.addProperty("is_pk_star", anchor != null && longOf(anchor.profile, "is_pk_star") == 1 ? "1" : "0");
        synchronized (this) {
            Pk pk = pks.get(id);
            answer.add("pk_info", pk == null ? one("stage", "0") : pkInfo(pk, id));
        }
        return answer;
    }

    /** A gift sent into a room in the PK stage counts for that room's side; both rooms see the score. */
    private JsonObject gift(JsonObject answer) {
        JsonObject log = answer.getAsJsonObject("gift_log");
        int room = log.get("roomid").getAsInt();
        long coins = Long.parseLong(log.get("price").getAsString()) * log.get("number").getAsLong();
        synchronized (this) {
            Pk pk = pks.get(room);
            if (pk != null && "1".equals(pk.stage)) {
                int side = pk.side(room);
                pk.score[side] += coins;
                pk.givers.get(side).merge(log.get("created_by").getAsInt(), coins, Long::sum);
                publishInfo(pk);
            }
        }
        return answer;
    }

    /** Starts the PK of rooms a and b: the applications, pool places and pairs of both lapse. */
    private void start(int a, int b, int type) {
        for (int id : new int[]{a, b}) {
            applies.remove(id);
            applies.values().removeIf(x -> x.to == id);
            String pool = poolOf.remove(id);
            if (pool != null) waiting.remove(pool, id);
            Pair p = pairs.get(id);
            if (p != null) {
                pairs.remove(p.a);
                pairs.remove(p.b);
            }
        }
        Pk pk = new Pk(a, b, type);
        pk.stageEndsMs = System.currentTimeMillis() + config.pkSeconds * 1000L;
        pks.put(a, pk);
        pks.put(b, pk);
        publishInfo(pk);
        timer.schedule(() -> result(pk), config.pkSeconds, TimeUnit.SECONDS);
    }

    /** The PK time is up: stage "2" names the winner's room ("0" for a draw) for the punish time. */
    private void result(Pk pk) {
        synchronized (this) {
            if (pks.get(pk.a) != pk || !"1".equals(pk.stage)) return;
            pk.stage = "2";
            pk.winner = pk.score[0] == pk.score[1] ? "0" : String.valueOf(pk.score[0] > pk.score[1] ? pk.a : pk.b);
            pk.stageEndsMs = System.currentTimeMillis() + config.pkPunishSeconds * 1000L;
            publishInfo(pk);
        }
        timer.schedule(() -> {
            synchronized (this) {
                if (pks.get(pk.a) == pk) end(pk, 0, "The PK is over");
            }
        }, config.pkPunishSeconds, TimeUnit.SECONDS);
    }

    /** Ends the PK (quitter 0: its time ran out): both anchors keep it in their history, both rooms hear pk_quit. */
    private void end(Pk pk, int quitter, String content) {
        pks.remove(pk.a);
        pks.remove(pk.b);
        for (int id : new int[]{pk.a, pk.b}) {
            int status = pk.winner.isEmpty() || "0".equals(pk.winner) ? 0 : pk.winner.equals(String.valueOf(id)) ? 1 : -1;
            records(id).add(new long[]{pk.other(id), status, pk.score[pk.side(id)]});
            JsonObject m = new JsonObject();
            m.addProperty("uid", String.valueOf(quitter));
            m.addProperty("content", content);
            publish(id, "pk_quit", m);
        }
    }

    private void dropPair(Pair p) {
        synchronized (this) {
            if (pairs.get(p.a) != p) return;
            pairs.remove(p.a);
            pairs.remove(p.b);
            publish(p.a, "pk_cancel", users(store.user(p.b), store.user(p.a)));
            publish(p.b, "pk_cancel", users(store.user(p.a), store.user(p.b)));
        }
    }

    /** 1 when from's open application is to to, else 0. */
    private synchronized int sent(int from, int to) {
        Apply a = applies.get(from);
        return a != null && a.to == to ? 1 : 0;
    }

    /** In a PK, a pool or a pair, or with an application open either way. */
    private boolean busy(int uid) {
        if (pks.containsKey(uid) || poolOf.containsKey(uid) || pairs.containsKey(uid) || applies.containsKey(uid)) return true;
        for (Apply a : applies.values()) if (a.to == uid && a.expiresAtMs >= System.currentTimeMillis()) return true;
        return false;
    }

    private void publishInfo(Pk pk) {
        publish(pk.a, "pk_info", pkInfo(pk, pk.a));
        publish(pk.b, "pk_info", pkInfo(pk, pk.b));
    }

    /** PKInfo as room room sees it: info1 its own side, info2 the opponent's. */
    private JsonObject pkInfo(Pk pk, int room) {
        long left = Math.max(0, (pk.stageEndsMs - System.currentTimeMillis() + 999) / 1000);
        JsonObject o = new JsonObject();
        o.addProperty("stage", pk.stage);
        o.addProperty("pk_time", "1".equals(pk.stage) ? left : 0);
        o.addProperty("punish_time", "2".equals(pk.stage) ? left : 0);
        o.addProperty("winner", pk.winner);
        o.addProperty("punish", pk.punish);
        o.addProperty("pk_type", pk.type);
        o.addProperty("bonus_pic", "");
        o.addProperty("bonus_text", "");
        o.add("info1", side(pk, room));
        o.add("info2", side(pk, pk.other(room)));
        return o;
    }

    private JsonObject side(Pk pk, int room) {
        Store.User u = store.user(room);
        JsonObject user = brief(u);
        user.addProperty("live_code", "s" + room);
        user.addProperty("room_server", "");
        user.addProperty("room_cover", str(u.profile, "room_cover"));
        // the tier (1..7, a tier every TIER_WINS wins this season), its stars, the winning streak
        List<long[]> records = records(room);
        long wins = records.stream().filter(h -> h[1] == 1).count();
        int tier = (int) Math.min(TIERS.length, 1 + wins / TIER_WINS);
        user.addProperty("pk_level", String.valueOf(tier));
        user.addProperty("pk_level_name", TIERS[tier - 1]);
        user.addProperty("pk_level_icon", String.valueOf(tier));
        user.addProperty("pk_level_star", String.valueOf(tier == TIERS.length ? wins - (TIERS.length - 1) * TIER_WINS : wins % TIER_WINS));
        int streak = 0;
        for (int i = records.size() - 1; i >= 0 && records.get(i)[1] == 1; i--) streak++;
        user.addProperty("pk_combo_text", streak >= 2 ? streak + " wins in a row" : "");
        user.addProperty("pk_type", pk.type);
        JsonArray avatars = new JsonArray();
        for (JsonElement g : givers(pk.givers.get(pk.side(room)))) {
            if (avatars.size() < 3) avatars.add(g.getAsJsonObject().get("avatar").getAsString());
        }
        JsonArray topic = new JsonArray();
        topic.add("room/" + room);
        JsonObject o = new JsonObject();
        o.add("user", user);
        o.addProperty("score", pk.score[pk.side(room)]);
        o.add("avatars", avatars);
        o.add("topic", topic);
        return o;
    }

    private JsonArray givers(Map<Integer, Long> byUser) {
        JsonArray list = new JsonArray();
        byUser.entrySet().stream().sorted((x, y) -> Long.compare(y.getValue(), x.getValue())).forEach(e -> {
            Store.User u = store.user(e.getKey());
            if (u == null) return;
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(u.uid));
            o.addProperty("nickname", str(u.profile, "nickname"));
            o.addProperty("avatar", str(u.profile, "avatar"));
            o.addProperty("score", String.valueOf(e.getValue()));
            list.add(o);
        });
        return list;
    }

    /** from_user and to_user of a PK message. */
    private JsonObject users(Store.User from, Store.User to) {
        JsonObject m = new JsonObject();
        m.add("from_user", brief(from));
        m.add("to_user", brief(to));
        return m;
    }

    /** An anchor as the PK lists and messages show them (the level list counts from 1). */
    private static JsonObject brief(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(u.uid));
        for (String k : new String[]{"nickname", "avatar", "sign"}) o.addProperty(k, str(u.profile, k));
        o.addProperty("age", (int) longOf(u.profile, "age"));
        o.addProperty("gender", (int) longOf(u.profile, "gender"));
        o.addProperty("live_level", Math.max(1, (int) longOf(u.profile, "live_level")));
        return o;
    }

    /** The anchor's place this season by PKs won ("未上榜" with none), as RankPkInfo. */
    private JsonObject rankInfo(Store.User u) {
        Map<Integer, Long> wins = new HashMap<>();
        synchronized (this) {
            history.forEach((id, list) -> wins.put(id, list.stream().filter(h -> h[1] == 1).count()));
        }
        long mine = wins.getOrDefault(u.uid, 0L);
        long place = 1 + wins.values().stream().filter(w -> w > mine).count();
        JsonObject o = new JsonObject();
        o.addProperty("uid", String.valueOf(u.uid));
        o.addProperty("rank", mine == 0 ? "未上榜" : String.valueOf(place));
        o.addProperty("avatar", str(u.profile, "avatar"));
        o.addProperty("nickname", str(u.profile, "nickname"));
        o.addProperty("wealth_level", String.valueOf(longOf(u.profile, "wealth_level")));
        o.addProperty("live_level", String.valueOf(longOf(u.profile, "live_level")));
        o.addProperty("vip_level", "0");
        o.addProperty("text", mine + " PKs won this season");
        o.addProperty("button_text", "");
        o.addProperty("button_click", "0");
        o.addProperty("click_link", "");
        return o;
    }

    private synchronized List<long[]> records(int uid) {
        return history.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    /** The anchors live in a live room. */
    private List<Integer> liveAnchors() {
        List<Integer> out = new ArrayList<>();
        synchronized (rooms.rooms) {
            for (RoomApi.Room room : rooms.rooms.values()) if (room.live && "live".equals(room.type)) out.add(room.id);
        }
        return out;
    }

    /** The room uid is in: their own when they are an anchor in a PK, else the room that counts them a member. */
    private int roomOf(int uid) {
        synchronized (this) {
            if (pks.containsKey(uid)) return uid;
        }
        synchronized (rooms.rooms) {
            for (RoomApi.Room room : rooms.rooms.values()) if (room.id != uid && room.members.contains(uid)) return room.id;
        }
        return uid;
    }

    private void publish(int room, String type, JsonObject fields) {
        JsonObject msg = fields.deepCopy();
        msg.addProperty("type", type);
        msg.addProperty("room_id", String.valueOf(room));
        msg.addProperty("msg_id", "p" + System.currentTimeMillis() + "_" + msgIds.incrementAndGet());
        msg.addProperty("created_at_ms", System.currentTimeMillis());
        try {
            broker.publish("room/" + room, msg.toString());
        } catch (RuntimeException stopped) {
            // the broker has stopped (a timer fired after the backend stopped)
        }
    }

    private static JsonObject one(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) o.add(key, (JsonElement) value);
        else if (value instanceof Number) o.addProperty(key, (Number) value);
        else o.addProperty(key, String.valueOf(value));
        return o;
    }
}
