// Stand-in for the app's backend (it can't be had here): wallet, exchange, withdraw and the start of a payment (never paid).
package com.pelvonor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.pelvonor.stubserver.Router.Access;
import com.pelvonor.stubserver.Router.ApiError;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet sits in the profile, read back by user/info: coins (秀币, spent), money (积分 income,
 * exchanged or withdrawn). user/info computes rmb (withdrawable yuan = money / RMB_RATE), rmb_rate,
 * withdraw_info, withdraw_type_list, money_exchange_data and coin_log_list (type=coins|money,
 * 10 a page, newest first).
 * pay/exchange money=N turns N of money into N*EXCHANGE_RATIO coins; more than the balance is
 * refused. withdraw/create type=ali|bank takes the whole withdrawable rmb (or amount=N yuan, never
 * more than it) to the account set by auth/ali-create or auth/bank-create.
 * pay/start records the order and answers it unpaid: billing is not rebuilt, nothing here credits
 * coins or VIP for it. VIP is never granted here, so the VIP-only prize (user/get-vip-prize)
 * stays refused. The coin unlocks photo/mai and video/mai are MeApi's and VideoApi's;
 * user/view-record-mai is not served.
 * Recharge page: pay_config (packages, and the VIP price list id), pay_type_list (Alipay, whose
 * order string comes from pay/ali-app), gain_coin_info, the cash-back pop (pop/mai-coin); VIP page: vip_level_data, vip_data;
 * store: mall_data. New users: new_user_gift_alert (coins, once) and, for women, the login red
 * packet user_prize_alert opened by red-packet/gain (income, once). Levels: wealth from the coins
 * spent, live from the income received (exp, wealth_*, income, live_*).
 */
final class WalletApi {

    static final int RMB_RATE = 10;
    static final int EXCHANGE_RATIO = 1;
    private static final long[] EXCHANGE_PACKAGES = {100, 500, 1000, 5000, 10000, 50000};
    private static final int LOG_PAGE = 10;
    private static final long[] RECHARGE_PACKAGES = {6, 30, 98, 298, 518, 998};
    static final int COINS_PER_RMB = 10;
    static final int NEW_USER_GIFT_COINS = 50;
    /** How long an account counts as new for the gift. */
    static final int NEW_USER_DAYS = 7;
    /** Experience at which each level starts: level 0 at 0, level 1 at 100, ... */
    static final long[] LEVEL_EXP = {0, 100, 500, 2000, 10000, 50000, 200000};
    private static final Object[][] VIP_LEVELS = {{"99", "体验会员", 9}, {"1", "白银会员", 30}, {"2", "黄金会员", 68}, {"3", "钻石会员", 128}};
    static final int RED_PACKET_MONEY = 100;
    /** Cash back (percent of the coins) the first coin recharge is offered. */
    static final int FIRST_RECHARGE_CASH_BACK = 10;
    /** pay_config's id and the id of its VIP price list (OpenVipFragment and the store page send them as pay_config_id and number). */
    private static final int PAY_CONFIG_ID = 1;
    private static final String VIP_PAY_ID = "1";

    private final Store store;

    WalletApi(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.add("pay/start", Access.USER, this::payStart);
        r.add("pay/exchange", Access.USER, this::exchange);
        r.add("withdraw/create", Access.USER, this::withdraw);
        r.add("auth/ali-create", Access.USER, this::aliCreate);
        r.add("auth/bank-create", Access.USER, this::bankCreate);
        r.add("user/get-vip-prize", Access.USER, this::vipPrize);
        r.add("pay/ali-app", Access.USER, this::aliOrder);
        r.add("red-packet/gain", Access.USER, this::gainRedPacket);
        r.add("pop/mai-coin", Access.USER, this::cashBackPop);
        r.addPage("h5/store", WalletApi::storePage);
        r.addPage("h5/withdrawal", () -> WITHDRAWAL_PAGE);
        r.addPage("h5/feedback", MeApi::feedbackPage);
        MeApi.own(store, "vip_level_data", (req, u) -> vipLevels());
        MeApi.own(store, "vip_data", (req, u) -> {
            JsonObject o = new JsonObject();
            o.addProperty("level", isVip(u) ? u.profile.get("vip_level").getAsString() : "0");
            o.addProperty("name", isVip(u) ? "会员" : "");
            return o;
        });
        MeApi.own(store, "mall_data", (req, u) -> {
            // The store's pages (StoreActivity): the VIP page only.
            JsonObject vip = new JsonObject();
            vip.addProperty("action", "pay/vip");
            vip.addProperty("name", "会员");
            JsonArray list = new JsonArray();
            list.add(vip);
            return list;
        });
        MeApi.own(store, "exp", (req, u) -> new JsonPrimitive(String.valueOf(spent(u))));
        MeApi.own(store, "wealth_level", (req, u) -> new JsonPrimitive(level(spent(u))));
        MeApi.own(store, "wealth_next_level", (req, u) -> new JsonPrimitive(Math.min(level(spent(u)) + 1, LEVEL_EXP.length - 1)));
        MeApi.own(store, "wealth_next_level_progress", (req, u) -> new JsonPrimitive(progress(spent(u))));
        MeApi.own(store, "wealth_next_level_need_coins", (req, u) -> new JsonPrimitive(need(spent(u))));
        MeApi.own(store, "wealth_level_list", (req, u) -> levelList());
        MeApi.own(store, "income", (req, u) -> new JsonPrimitive(String.valueOf(income(u))));
        MeApi.own(store, "live_level", (req, u) -> new JsonPrimitive(level(income(u))));
        MeApi.own(store, "live_next_level", (req, u) -> new JsonPrimitive(Math.min(level(income(u)) + 1, LEVEL_EXP.length - 1)));
        MeApi.own(store, "live_next_level_progress", (req, u) -> new JsonPrimitive(progress(income(u))));
        MeApi.own(store, "live_next_level_need_money", (req, u) -> new JsonPrimitive(need(income(u))));
        MeApi.own(store, "live_level_list", (req, u) -> levelList());
        MeApi.own(store, "new_user_gift_alert", (req, u) -> new JsonPrimitive(newUserGift(u)));
        MeApi.own(store, "user_prize_alert", (req, u) -> loginRedPacket(u));
        MeApi.own(store, "pay_config", (req, u) -> payConfig(u));
        MeApi.own(store, "pay_type_list", (req, u) -> payTypes(req));
        MeApi.own(store, "gain_coin_info", (req, u) -> {
            JsonObject o = new JsonObject();
            o.addProperty("is_show", 0);
            return o;
        });
        MeApi.own(store, "is_vip", (req, u) -> new JsonPrimitive(isVip(u) ? "1" : "0"));
        MeApi.own(store, "coins", (req, u) -> new JsonPrimitive(coins(u)));
        MeApi.own(store, "money", (req, u) -> new JsonPrimitive(money(u)));
        MeApi.own(store, "rmb", (req, u) -> new JsonPrimitive(money(u) / RMB_RATE));
        MeApi.own(store, "rmb_rate", (req, u) -> new JsonPrimitive(RMB_RATE));
        MeApi.own(store, "withdraw_info", (req, u) -> {
            JsonObject o = new JsonObject();
            o.addProperty("info", RMB_RATE + "积分=1元，提现全部可提现金额，1元起提");
            return o;
        });
        MeApi.own(store, "withdraw_type_list", this::withdrawTypes);
        MeApi.own(store, "money_exchange_data", (req, u) -> {
            JsonObject o = new JsonObject();
            o.addProperty("ratio", "1积分=" + EXCHANGE_RATIO + "金币");
            JsonArray list = new JsonArray();
            for (long m : EXCHANGE_PACKAGES) {
                JsonObject p = new JsonObject();
                p.addProperty("money", String.valueOf(m));
                p.addProperty("coin", String.valueOf(m * EXCHANGE_RATIO));
                list.add(p);
            }
            o.add("list", list);
            return o;
        });
        MeApi.own(store, "coin_log_list", this::coinLog);
    }

    /**
     * The wallet's web pages in system/skin, once the server's address is known: my_car (the me
     * tab's mount row, H5.car; the server's own web app, which this stand-in does not serve) and
     * store (H5.store, the me tab's VIP rows: storePage; H5.store appends "&type=...", so the link
     * carries its "?"), withdrawal (H5.withDraw, the me tab's withdraw button: WITHDRAWAL_PAGE) and
     * feedback (H5.feedback, the report of a user's homepage or a moment: MeApi.feedbackPage; its
     * link carries its "?" too).
     */
    void skinPages(Config config, String host) {
        JsonObject pages = config.skin.getAsJsonObject("pages");
        pages.add("my_car", skinPage("my_car", "我的座驾", host + "h5/my-car"));
        pages.add("store", skinPage("store", "商城", host + "h5/store?"));
        pages.add("withdrawal", skinPage("withdrawal", "提现", host + "h5/withdrawal"));
        pages.add("feedback", skinPage("feedback", "举报", host + "h5/feedback?"));
    }

    /**
     * The withdrawal page: its button opens the app's withdrawal screen through the app's action
     * link (APPJs.action with android_action, ActionProcessor), the screen a notice's withdraw
     * action opens.
     */
    static final String WITHDRAWAL_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>提现</title></head><body>"
            + "<h3>提现</h3><p>积分可提现到支付宝或银行卡。</p><button onclick=\"APPJs.action('withdraw', JSON.stringify("
            + "{android_action: 'liaoke://com.pelvonor.chat.modules.me.WithdrawalActivity'}))\">去提现</button></body></html>";

    /**
     * The store page: the VIP levels, each bought through the page bridge (APPJs.action "VIPBuy",
     * Clickable, PayHelper.vipPay) with Alipay as pay_type_list offers it, one month at its price.
     */
    private static String storePage() {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>商城</title></head><body><h3>开通会员</h3>");
        for (Object[] l : VIP_LEVELS) {
            sb.append("<p>").append(l[1]).append(" ").append(l[2]).append("元/月 <button onclick=\"APPJs.action('VIPBuy', JSON.stringify(")
                    .append("{sys_pay_type: 'alipay', code: 'alipay', client: 'app', system: 'android', url: location.href.split('h5/store')[0] + 'pay/ali-app?', ")
                    .append("type_id: '").append(l[0]).append("', price: '").append(l[2]).append("', number: '").append(VIP_PAY_ID)
                    .append("', pay_config_id: '").append(PAY_CONFIG_ID).append("'}))\">开通</button></p>");
        }
        return sb.append("</body></html>").toString();
    }

    private static JsonObject skinPage(String name, String title, String link) {
        JsonObject params = new JsonObject();
        params.addProperty("link", link);
        params.addProperty("is_open", 0);
        JsonObject action = new JsonObject();
        action.addProperty("action_type", "click");
        action.addProperty("type", "url");
        action.addProperty("title", title);
        action.add("params", params);
        JsonObject main = new JsonObject();
        main.addProperty("name", name);
        main.addProperty("is_show", 1);
        main.add("action", action);
        JsonObject page = new JsonObject();
        page.add("main", main);
        return page;
    }

    static long coins(Store.User u) {
        return u.profile.has("coins") ? u.profile.get("coins").getAsLong() : 0;
    }

    static long money(Store.User u) {
        return u.profile.has("money") ? u.profile.get("money").getAsLong() : 0;
    }

    /** Adds (or, negative, takes) coins and logs it. */
    static synchronized void addCoins(Store.User u, long coins, String text) {
        u.profile.addProperty("coins", coins(u) + coins);
        log(u, coins, 0, text);
    }

    private static void log(Store.User u, long coins, long money, String text) {
        JsonObject e = new JsonObject();
        long now = System.currentTimeMillis();
        e.addProperty("created_at", now / 1000);
        e.addProperty("coins", coins);
        e.addProperty("money", money);
        e.addProperty("has_coins", String.valueOf(coins(u)));
        e.addProperty("has_money", String.valueOf(money(u)));
        e.addProperty("type_text", text);
        e.addProperty("date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(now)));
        synchronized (u.coinLog) {
            u.coinLog.add(e);
        }
    }

    private JsonElement coinLog(Req req, Store.User u) {
        boolean money = "money".equals(req.param("type"));
        List<JsonObject> rows = new ArrayList<>();
        synchronized (u.coinLog) {
            for (int i = u.coinLog.size() - 1; i >= 0; i--) {
                JsonObject e = u.coinLog.get(i);
                if ((money ? e.get("money") : e.get("coins")).getAsLong() != 0) rows.add(e);
            }
        }
        int page = Math.max(1, MeApi.parseInt(req.param("page")));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * LOG_PAGE; i < Math.min(rows.size(), page * LOG_PAGE); i++) out.add(rows.get(i).deepCopy());
        return out;
    }

    private JsonElement withdrawTypes(Req req, Store.User u) {
        JsonArray list = new JsonArray();
        String chosen = u.profile.has("withdraw_type") ? u.profile.get("withdraw_type").getAsString() : "";
        String[][] types = {{"ali", "支付宝"}, {"bank", "银行卡"}};
        for (String[] t : types) {
            JsonObject o = new JsonObject();
            o.addProperty("type", t[0]);
            o.addProperty("name", t[1]);
            o.addProperty("intro", u.profile.has("withdraw_" + t[0]) ? "已绑定" : "未绑定");
            o.addProperty("recommend", "0");
            o.addProperty("select", t[0].equals(chosen) ? "1" : "0");
            list.add(o);
        }
        return list;
    }

    /**
     * The recharge page's cash-back pop (RechargeCoinsFragment shows data.coupon when is_show is 1):
     * offered until the user has a paid coin recharge; none is ever paid here, so it stays offered.
     */
    private JsonObject cashBackPop(Req req) {
        boolean recharged = false;
        for (JsonObject order : store.orders.values()) {
            recharged |= order.get("uid").getAsInt() == req.user().uid && order.get("pay_status").getAsInt() == 1
                    && !"vip".equals(order.get("type").getAsString());
        }
        JsonObject coupon = new JsonObject();
        coupon.addProperty("is_show", recharged ? 0 : 1);
        coupon.addProperty("auto_hidden", 0);
        coupon.addProperty("icon", "");
        coupon.addProperty("title", "首充返" + FIRST_RECHARGE_CASH_BACK + "%");
        coupon.addProperty("text", "首次充值金币，额外返还" + FIRST_RECHARGE_CASH_BACK + "%金币");
        coupon.addProperty("tip", "");
        JsonArray positions = new JsonArray();
        positions.add("recharge");
        coupon.add("pop_position", positions);
        JsonObject data = new JsonObject();
        data.add("coupon", coupon);
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /**
     * Records the order (oid, sys_pay_type, price, number, type=vip...) as unpaid. The payment
     * itself is the payment SDK's, which is a stand-in that never pays; no callback pays it here.
     */
    private JsonObject payStart(Req req) throws ApiError {
        String oid = req.param("oid");
        if (oid.isEmpty()) throw new ApiError("param_err", "oid missing");
        if (MeApi.parseInt(req.param("price")) <= 0) throw new ApiError("param_err", "price missing");
        JsonObject order = new JsonObject();
        order.addProperty("oid", oid);
        order.addProperty("uid", req.user().uid);
        for (String k : new String[]{"type", "type_id", "sys_pay_type", "price", "number", "pay_config_id", "action_from"}) {
            order.addProperty(k, req.param(k));
        }
        order.addProperty("pay_status", 0);
        order.addProperty("created_at_ms", System.currentTimeMillis());
        if (store.orders.putIfAbsent(oid, order) != null) throw new ApiError("order_exists", "order already started");
        JsonObject o = new JsonObject();
        o.addProperty("oid", oid);
        o.addProperty("pay_status", 0);
        return o;
    }

    /** Coin packages (rmb -> coins, RechargeCoinsFragment's grid); agree is "1" once the user has started an order. */
    private JsonObject payConfig(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", PAY_CONFIG_ID);
        o.addProperty("checked_id", 0);
        boolean ordered = false;
        for (JsonObject order : store.orders.values()) ordered |= order.get("uid").getAsInt() == u.uid;
        o.addProperty("agree", ordered ? "1" : "0");
        JsonArray list = new JsonArray();
        for (long rmb : RECHARGE_PACKAGES) {
            JsonObject p = new JsonObject();
            p.addProperty("rmb", rmb);
            p.addProperty("coin", String.valueOf(rmb * COINS_PER_RMB));
            list.add(p);
        }
        o.add("list", list);
        JsonArray vip = new JsonArray();
        vip.add(VIP_PAY_ID);
        o.add("vip", vip);
        return o;
    }

    /**
     * Wealth experience: the coins spent. Every credit is in the coin log, and spending (gifts)
     * takes coins without a log entry, so spent = coins credited - coins left.
     */
    static long spent(Store.User u) {
        long credited = 0;
        synchronized (u.coinLog) {
            for (JsonObject e : u.coinLog) credited += Math.max(0, e.get("coins").getAsLong());
        }
        return Math.max(0, credited - coins(u));
    }

    /** Income received as an anchor (gifts, RoomApi's income). */
    static long income(Store.User u) {
        return u.profile.has("income") ? u.profile.get("income").getAsLong() : 0;
    }

    static int level(long exp) {
        int l = 0;
        while (l + 1 < LEVEL_EXP.length && exp >= LEVEL_EXP[l + 1]) l++;
        return l;
    }

    /** Percent of the way from this level to the next (100 at the top level). */
    static int progress(long exp) {
        int l = level(exp);
        if (l + 1 >= LEVEL_EXP.length) return 100;
        return (int) ((exp - LEVEL_EXP[l]) * 100 / (LEVEL_EXP[l + 1] - LEVEL_EXP[l]));
    }

    static long need(long exp) {
        int l = level(exp);
        return l + 1 >= LEVEL_EXP.length ? 0 : LEVEL_EXP[l + 1] - exp;
    }

    /** The levels and the experience each one starts at (LevelActivity's lists). */
    private static JsonArray levelList() {
        JsonArray list = new JsonArray();
        for (int l = 1; l < LEVEL_EXP.length; l++) {
            JsonObject o = new JsonObject();
            o.addProperty("code", String.valueOf(l));
            o.addProperty("number", String.valueOf(LEVEL_EXP[l]));
            o.addProperty("rate_text", "");
            list.add(o);
        }
        return list;
    }

    /** VIP levels and their monthly price in yuan (OpenVipFragment: vip1..vip3 and vip99). */
    private static JsonObject vipLevels() {
        JsonObject o = new JsonObject();
        for (Object[] l : VIP_LEVELS) {
            JsonObject v = new JsonObject();
            v.addProperty("level", (String) l[0]);
            v.addProperty("name", (String) l[1]);
            v.addProperty("price", String.valueOf(l[2]));
            v.addProperty("is_stealth", "0");
            v.addProperty("is_renew", "0");
            v.addProperty("can_get", "0");
            v.addProperty("can_charge", "1");
            v.addProperty("vip_rule_text", l[1] + "：每日领取会员奖励");
            v.addProperty("phone_text", "");
            v.addProperty("intro_text", "");
            v.addProperty("end_at_text", "");
            JsonObject day = new JsonObject();
            day.addProperty("coins", 100);
            v.add("day", day);
            o.add("vip" + l[0], v);
        }
        return o;
    }

    /** The ways to pay: Alipay (its order string comes from pay/ali-app, the URL given here). */
    private JsonArray payTypes(Req req) {
        JsonObject ali = new JsonObject();
        ali.addProperty("code", "alipay");
        ali.addProperty("client", "app");
        ali.addProperty("system", "android");
        ali.addProperty("url", "http://" + req.header("host") + "/" + StubBackend.PREFIX + "/pay/ali-app?");
        JsonArray list = new JsonArray();
        list.add(ali);
        return list;
    }

    /**
     * rmb=N: the order string handed to the Alipay SDK for the caller's last started order of that
     * price. It is not signed by any merchant key, so no payment can come of it.
     */
    private JsonObject aliOrder(Req req) throws ApiError {
        int rmb = MeApi.parseInt(req.param("rmb"));
        JsonObject last = null;
        for (JsonObject order : store.orders.values()) {
            if (order.get("uid").getAsInt() == req.user().uid && MeApi.parseInt(order.get("price").getAsString()) == rmb
                    && (last == null || order.get("created_at_ms").getAsLong() > last.get("created_at_ms").getAsLong())) {
                last = order;
            }
        }
        if (last == null) throw new ApiError("param_err", "order not started");
        JsonObject o = new JsonObject();
        o.addProperty("data", "out_trade_no=" + last.get("oid").getAsString() + "&total_amount=" + rmb + "&subject=coins");
        return o;
    }

    /**
     * The new-user gift (NewUserGiftDialog, MainActivity after login): the first time an account
     * of the last NEW_USER_DAYS asks, NEW_USER_GIFT_COINS coins are added and the text says so;
     * after that, and for older accounts, it is "".
     */
    private static String newUserGift(Store.User u) {
        synchronized (u) {
            if (System.currentTimeMillis() - u.createdAtMs > NEW_USER_DAYS * 24L * 3600 * 1000) return "";
            if (u.profile.has("new_user_gift_given")) return "";
            u.profile.addProperty("new_user_gift_given", 1);
            addCoins(u, NEW_USER_GIFT_COINS, "新人礼包");
        }
        return "新人礼包已到账：" + NEW_USER_GIFT_COINS + "金币";
    }

    /**
     * The login red packet (user_prize_alert, prize_type=login): a woman's account gets one income
     * packet (RedPacketModel type red_packet_income) until it is opened through its gain_url;
     * otherwise the type is empty (MainActivity reads the type of whatever it is given).
     */
    private static JsonObject loginRedPacket(Store.User u) {
        if (!u.profile.has("gender") || u.profile.get("gender").getAsInt() != 2 || u.profile.has("red_packet_gained")) {
            JsonObject none = new JsonObject();
            none.addProperty("type", "");
            return none;
        }
        JsonObject d = new JsonObject();
        d.addProperty("is_open", "0");
        d.addProperty("income_text", String.valueOf(RED_PACKET_MONEY));
        d.addProperty("unit_text", "积分");
        d.addProperty("close_title", "新人红包");
        d.addProperty("open_title", "恭喜获得");
        d.addProperty("title", "新人红包");
        d.addProperty("bottom_text", "已存入钱包");
        d.addProperty("bottom_intro", RMB_RATE + "积分=1元，可提现");
        d.addProperty("intro", "");
        d.addProperty("gain_url", "red-packet/gain?type=login");
        d.addProperty("sound_url", "");
        JsonObject o = new JsonObject();
        o.addProperty("type", "red_packet_income");
        o.add("data", d);
        return o;
    }

    /** Opens the login red packet: its income goes into money once; a second try is refused. */
    private JsonObject gainRedPacket(Req req) throws ApiError {
        Store.User u = req.user();
        synchronized (WalletApi.class) {
            if (loginRedPacket(u).get("type").getAsString().isEmpty()) throw new ApiError("red_packet_gained", "红包已领取");
            u.profile.addProperty("red_packet_gained", 1);
            u.profile.addProperty("money", money(u) + RED_PACKET_MONEY);
            log(u, 0, RED_PACKET_MONEY, "新人红包");
        }
        return new JsonObject();
    }

    /** money=N of income into coins; answers the new balances (ExchargeCoinsActivity reads User.money). */
    private JsonObject exchange(Req req) throws ApiError {
        Store.User u = req.user();
        long m;
        try {
            m = Long.parseLong(req.param("money").trim());
        } catch (NumberFormatException e) {
            throw new ApiError("param_err", "money missing");
        }
        if (m <= 0) throw new ApiError("param_err", "请选择兑换数量");
        synchronized (WalletApi.class) {
            if (m > money(u)) throw new ApiError("money_not_enough", "积分不足");
            u.profile.addProperty("money", money(u) - m);
            u.profile.addProperty("coins", coins(u) + m * EXCHANGE_RATIO);
            log(u, m * EXCHANGE_RATIO, -m, "积分兑换金币");
        }
        JsonObject o = new JsonObject();
        o.addProperty("msg", "兑换成功");
        o.addProperty("money", money(u));
        o.addProperty("coins", coins(u));
        return o;
    }

    /**
     * type=ali|bank (default: the last one used). The account must be set first (no_bank_id, answered
     * as a dialog whose right_action opens the bind screen).
     * amount (yuan) may be given; without it the whole withdrawable amount is taken. Less than
     * 1 yuan, or more than the balance, is refused.
     */
    private JsonObject withdraw(Req req) throws ApiError {
        Store.User u = req.user();
        String type = req.has("type") ? req.param("type")
                : u.profile.has("withdraw_type") ? u.profile.get("withdraw_type").getAsString() : "ali";
        if (!"ali".equals(type) && !"bank".equals(type)) throw new ApiError("param_err", "unknown withdraw type");
        if (!u.profile.has("withdraw_" + type)) {
            // WithdrawalActivity shows show_type "dialog" with its buttons; right_action opens the bind screen.
            JsonObject e = Router.err("no_bank_id", "ali".equals(type) ? "请先设置支付宝提现账号" : "请先绑定银行卡");
            e.addProperty("show_type", "dialog");
            e.addProperty("err_title", "提现账号");
            e.addProperty("left_text", "取消");
            e.addProperty("left_action", "cancel");
            e.addProperty("right_text", "去设置");
            e.addProperty("right_action", "ali".equals(type) ? "bind_alipay" : "bind_bank");
            return e;
        }
        synchronized (WalletApi.class) {
            long balance = money(u) / RMB_RATE;
            long amount = balance;
            if (req.has("amount")) {
                try {
                    amount = Long.parseLong(req.param("amount").trim());
                } catch (NumberFormatException e) {
                    throw new ApiError("param_err", "amount must be a number");
                }
            }
            if (amount > balance) throw new ApiError("money_not_enough", "可提现金额不足");
            if (amount < 1) throw new ApiError("money_not_enough", "可提现金额不足1元");
            u.profile.addProperty("money", money(u) - amount * RMB_RATE);
            u.profile.addProperty("withdraw_type", type);
            int times = u.profile.has("withdraw_times") ? u.profile.get("withdraw_times").getAsInt() + 1 : 1;
            u.profile.addProperty("withdraw_times", times);
            log(u, 0, -amount * RMB_RATE, "提现" + amount + "元");
            JsonObject o = new JsonObject();
            o.addProperty("msg", "提现申请已提交，" + amount + "元将转入您的" + ("ali".equals(type) ? "支付宝" : "银行卡"));
            o.addProperty("withdraw_times", String.valueOf(Math.min(times, 2)));
            return o;
        }
    }

    static boolean isVip(Store.User u) {
        return u.profile.has("is_vip") && "1".equals(u.profile.get("is_vip").getAsString());
    }

    /** The VIP prize: only for a VIP (OpenVipFragment, WealthManFragment), once a day. */
    private JsonObject vipPrize(Req req) throws ApiError {
        Store.User u = req.user();
        if (!isVip(u)) throw new ApiError("not_vip", "开通会员后才能领取");
        String today = java.time.LocalDate.now().toString();
        synchronized (u) {
            if (today.equals(u.profile.has("vip_prize_day") ? u.profile.get("vip_prize_day").getAsString() : "")) {
                throw new ApiError("vip_prize_taken", "今天已经领取过了");
            }
            u.profile.addProperty("vip_prize_day", today);
            addCoins(u, 100, "会员每日奖励");
        }
        JsonObject prize = new JsonObject();
        prize.addProperty("name", "金币");
        prize.addProperty("pic", "");
        prize.addProperty("number", 100);
        JsonArray prizes = new JsonArray();
        prizes.add(prize);
        JsonObject o = new JsonObject();
        o.add("prize", prizes);
        return o;
    }

    /** card_name, card_id, alipay_id: the Alipay account withdrawals go to. */
    private JsonObject aliCreate(Req req) throws ApiError {
        if (req.param("alipay_id").trim().isEmpty()) throw new ApiError("param_err", "请输入支付宝账号");
        JsonObject a = new JsonObject();
        for (String k : new String[]{"card_name", "card_id", "alipay_id"}) a.addProperty(k, req.param(k));
        req.user().profile.add("withdraw_ali", a);
        req.user().profile.addProperty("withdraw_type", "ali");
        return new JsonObject();
    }

    /** card_name, card_id, bank_id, bank_phone and code (the SMS code of type auth sent to bank_phone). */
    private JsonObject bankCreate(Req req) throws ApiError {
        if (req.param("bank_id").trim().isEmpty()) throw new ApiError("param_err", "请输入银行卡号");
        if (!store.consumeSmsCode(req.param("bank_phone"), "auth", req.param("code"))) {
            throw new ApiError("sms_code_err", "验证码错误");
        }
        JsonObject b = new JsonObject();
        for (String k : new String[]{"card_name", "card_id", "bank_id", "bank_phone"}) b.addProperty(k, req.param(k));
        req.user().profile.add("withdraw_bank", b);
        req.user().profile.addProperty("withdraw_type", "bank");
        return new JsonObject();
    }
}
