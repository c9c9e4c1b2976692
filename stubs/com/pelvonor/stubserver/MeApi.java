// Stand-in for the app's backend (it can't be had here): the me tab's own areas (blacklist, report, visitors, sign-in, closing the account).
package com.pelvonor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.pelvonor.stubserver.Router.Access;
import com.pelvonor.stubserver.Router.ApiError;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Blacklist: user-blacklist/create|delete with uid; user/info black_list (BlackListFragment, 20 a
 * page) lists them, and a blacklisted user is left out of the other's nearby list (UserApi.near).
 * Visitors: UserApi.info records each look at another profile; user/info view_list with
 * type=viewed (who looked at me) or type=view (whom I looked at), 20 a page, newest first.
 * user-report/create keeps the report. task/check-in-info / task/check-in: one check-in a day, a
 * seven-day cycle, each day's prize in coins. user/close closes the account.
 */
final class MeApi {

    /** Coins given on each day of the seven-day check-in cycle. */
    static final int[] CHECK_IN_COINS = {10, 20, 30, 40, 50, 60, 100};
    private static final int PAGE = 20;

    private final Store store;

    MeApi(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.add("user-blacklist/create", Access.USER, this::blacklistCreate);
        r.add("user-blacklist/delete", Access.USER, this::blacklistDelete);
        r.add("user-report/create", Access.USER, this::report);
        r.add("task/check-in-info", Access.USER, this::checkInInfo);
        r.add("task/check-in", Access.USER, this::checkIn);
        r.add("user/close", Access.USER, this::close);
        store.infoFields.put("black_list", this::blackList);
        store.infoFields.put("view_list", this::viewList);
    }

    private Store.User other(Req req) throws ApiError {
        Store.User u = store.user(req.param("uid"));
        if (u == null) throw new ApiError("user_not_found", "user not found");
        if (u == req.user()) throw new ApiError("param_err", "can't blacklist yourself");
        return u;
    }

    private JsonObject blacklistCreate(Req req) throws ApiError {
        Store.User target = other(req);
        synchronized (req.user().blacklist) {
            req.user().blacklist.add(target.uid);
        }
        return new JsonObject();
    }

    private JsonObject blacklistDelete(Req req) throws ApiError {
        Store.User target = other(req);
        synchronized (req.user().blacklist) {
            req.user().blacklist.remove(target.uid);
        }
        return new JsonObject();
    }

    private JsonElement blackList(Req req, Store.User me) {
        List<Integer> uids;
        synchronized (me.blacklist) {
            uids = new ArrayList<>(me.blacklist);
        }
        java.util.Collections.reverse(uids);
        return page(req, uids);
    }

    private JsonElement viewList(Req req, Store.User me) {
        Map<Integer, Long> source = "view".equalsIgnoreCase(req.param("type")) ? me.viewed : me.visitors;
        List<Integer> uids = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        synchronized (source) {
            for (Map.Entry<Integer, Long> e : source.entrySet()) {
                uids.add(0, e.getKey());
                times.add(0, e.getValue());
            }
        }
        JsonArray list = page(req, uids);
        for (JsonElement el : list) {
            JsonObject o = el.getAsJsonObject();
            o.addProperty("view_time", times.get(uids.indexOf(o.get("uid").getAsInt())) / 1000);
        }
        return list;
    }

    /** One page (page from 1, 20 a page) of the users of uids still there, as short user objects. */
    private JsonArray page(Req req, List<Integer> uids) {
        int page = Math.max(1, parseInt(req.param("page")));
        JsonArray out = new JsonArray();
        List<Store.User> users = new ArrayList<>();
        for (int uid : uids) {
            Store.User u = store.user(uid);
            if (u != null) users.add(u);
        }
        for (int i = (page - 1) * PAGE; i < Math.min(users.size(), page * PAGE); i++) {
            Store.User u = users.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("uid", u.uid);
            for (String k : new String[]{"nickname", "avatar", "gender", "age", "city", "sign"}) {
                if (u.profile.has(k)) o.add(k, u.profile.get(k).deepCopy());
            }
            out.add(o);
        }
        return out;
    }

    /** type (user, dynamic, room...), type_id, to_uid, reason_id, content, pics: kept as sent. */
    private JsonObject report(Req req) throws ApiError {
        if (req.param("to_uid").isEmpty() && req.param("type_id").isEmpty()) {
            throw new ApiError("param_err", "nothing to report");
        }
        JsonObject r = new JsonObject();
        r.addProperty("from_uid", req.user().uid);
        for (String k : new String[]{"type", "type_id", "to_uid", "reason_id", "content", "pics"}) {
            r.addProperty(k, req.param(k));
        }
        r.addProperty("created_at_ms", System.currentTimeMillis());
        synchronized (store.reports) {
            store.reports.add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("msg", "举报成功");
        return o;
    }

    /** Days checked in so far in the running cycle, and whether today is one of them. */
    private static int[] cycle(Store.User u) {
        String last = u.profile.has("check_in_last") ? u.profile.get("check_in_last").getAsString() : "";
        int days = u.profile.has("check_in_days") ? u.profile.get("check_in_days").getAsInt() : 0;
        LocalDate today = LocalDate.now();
        boolean todayDone = today.toString().equals(last);
        boolean yesterday = today.minusDays(1).toString().equals(last);
        if (!todayDone && (!yesterday || days >= CHECK_IN_COINS.length)) days = 0;
        return new int[]{days, todayDone ? 1 : 0};
    }

    private JsonObject checkInInfo(Req req) {
        int[] c = cycle(req.user());
        JsonObject data = new JsonObject();
        data.addProperty("is_check_in", c[1]);
        data.addProperty("check_in_day", String.valueOf(c[0]));
        JsonArray list = new JsonArray();
        for (int i = 0; i < CHECK_IN_COINS.length; i++) {
            JsonObject day = new JsonObject();
            day.addProperty("check_in_status", i < c[0] ? 1 : 0);
            day.addProperty("title", "第" + (i + 1) + "天");
            JsonObject prize = new JsonObject();
            prize.addProperty("prize_name", CHECK_IN_COINS[i] + "金币");
            prize.addProperty("prize_icon", "");
            prize.addProperty("draw_prize_icon", "");
            prize.addProperty("prize_value", String.valueOf(CHECK_IN_COINS[i]));
            day.add("prize", prize);
            list.add(day);
        }
        data.add("check_in_list", list);
        data.addProperty("tips", "连续签到7天可得更多奖励");
        data.addProperty("title", "每日签到");
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /** Today's check-in: the next day of the cycle, its coins added to the wallet; twice is refused. */
    private JsonObject checkIn(Req req) throws ApiError {
        Store.User u = req.user();
        synchronized (u) {
            int[] c = cycle(u);
            if (c[1] == 1) throw new ApiError("checked_in", "今天已经签到过了");
            int day = c[0] + 1;
            int coins = CHECK_IN_COINS[day - 1];
            u.profile.addProperty("check_in_days", day);
            u.profile.addProperty("check_in_last", LocalDate.now().toString());
            WalletApi.addCoins(u, coins, "签到奖励");
            JsonObject prize = new JsonObject();
            prize.addProperty("prize_icon", "");
            prize.addProperty("prize_title", coins + "金币");
            prize.addProperty("prize_intro", "第" + day + "天签到奖励");
            JsonArray prizes = new JsonArray();
            prizes.add(prize);
            JsonObject data = new JsonObject();
            data.addProperty("check_in_day", String.valueOf(day));
            data.add("prize", prizes);
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        }
    }

    /** Closes the caller's account: the session ends and the account is gone (CloseAccountDialog). */
    private JsonObject close(Req req) {
        store.close(req.user());
        return new JsonObject();
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
