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
 * seven-day cycle, each day's prize in coins. user/close closes the account. user-setting/create
 * stores a switch in user_setting. Photos: photo_list, photo/create|delete|view|mai (see photoList).
 * Tasks: user/info task_list (groups of tasks, TaskFragment) and coin_task_list; a task is done
 * when the state says so (profile filled in, a friend invited), and task-log/create task_id takes
 * its prize once.
 */
final class MeApi {

    /** The profile editor's choices: province code, province, its cities; jobs. */
    static final String[][] PROVINCES = {
            {"11", "北京", "东城区", "西城区", "朝阳区", "海淀区"},
            {"31", "上海", "黄浦区", "徐汇区", "浦东新区"},
            {"44", "广东", "广州", "深圳", "珠海", "佛山", "东莞"},
            {"33", "浙江", "杭州", "宁波", "温州"},
            {"51", "四川", "成都", "绵阳", "宜宾"},
    };
    static final String[] JOBS = {"学生", "IT/互联网", "金融", "教师", "医生", "销售", "设计", "自由职业", "其他"};

    /**
     * Friends invited (users whose inviter is me), by registration day: week = the last 7 days
     * a day each, month = the last 4 weeks a week each (IntegralStatisticsFragment's charts).
     */
    private JsonObject inviterStat(Store.User me) {
        List<Long> joined = new ArrayList<>();
        for (Store.User u : store.users().values()) if (String.valueOf(me.uid).equals(u.inviter)) joined.add(u.createdAtMs);
        LocalDate today = LocalDate.now();
        JsonArray week = new JsonArray();
        for (int d = 6; d >= 0; d--) {
            LocalDate day = today.minusDays(d);
            week.add(statItem(day.getMonthValue() + "-" + day.getDayOfMonth(), count(joined, day, day)));
        }
        JsonArray month = new JsonArray();
        for (int w = 3; w >= 0; w--) {
            month.add(statItem("第" + (4 - w) + "周", count(joined, today.minusDays(w * 7L + 6), today.minusDays(w * 7L))));
        }
        JsonObject o = new JsonObject();
        o.add("week", statData("近7天", week));
        o.add("month", statData("近4周", month));
        return o;
    }

    private static int count(List<Long> joinedMs, LocalDate from, LocalDate to) {
        int n = 0;
        for (long ms : joinedMs) {
            LocalDate d = java.time.Instant.ofEpochMilli(ms).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
            if (!d.isBefore(from) && !d.isAfter(to)) n++;
        }
        return n;
    }

    private static JsonObject statItem(String name, int value) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "invite");
        o.addProperty("value", value);
        o.addProperty("name", name);
        return o;
    }

    private static JsonObject statData(String title, JsonArray items) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("unit_text", "人");
        o.add("items", items);
        return o;
    }

    /**
     * The real-name page (AuthNameActivity type=card, the withdraw forms type=ali|bank): the name
     * and ID number given with auth/card-create (masked in the *_text fields), is_auth_face, and
     * the account of the form's type.
     */
    private JsonObject authPage(Req req) {
        JsonObject p = req.user().profile;
        JsonObject o = new JsonObject();
        String name = p.has("card_name") ? p.get("card_name").getAsString() : "";
        String id = p.has("card_id") ? p.get("card_id").getAsString() : "";
        o.addProperty("title", "实名认证");
        o.addProperty("is_auth_face", p.has("is_auth_face") ? p.get("is_auth_face").getAsString() : "0");
        o.addProperty("is_auth_finish", name.isEmpty() ? "0" : "1");
        o.addProperty("card_name", name);
        o.addProperty("card_name_text", name.isEmpty() ? "" : name.charAt(0) + "**");
        o.addProperty("card_id", id);
        o.addProperty("card_id_text", id.length() < 8 ? id : id.substring(0, 4) + "**********" + id.substring(id.length() - 4));
        o.addProperty("suc_title", "已完成实名认证");
        o.addProperty("suc_notice", "实名信息不可修改");
        String type = req.param("type");
        if (p.has("withdraw_" + type)) {
            for (java.util.Map.Entry<String, JsonElement> e : p.getAsJsonObject("withdraw_" + type).entrySet()) {
                if (!e.getKey().startsWith("card_")) o.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return o;
    }

    /** card_name and an 18-digit ID number with a valid check digit (else card_error); answers the gender it gives. */
    private JsonObject cardCreate(Req req) throws ApiError {
        String name = req.param("card_name").trim();
        String id = req.param("card_id").replace(" ", "").toUpperCase();
        if (name.length() < 2) throw new ApiError("card_error", "请输入真实姓名");
        if (!validIdNumber(id)) throw new ApiError("card_error", "身份证号码有误");
        Store.User u = req.user();
        u.profile.addProperty("card_name", name);
        u.profile.addProperty("card_id", id);
        u.profile.addProperty("is_auth_real_name", "1");
        JsonObject o = new JsonObject();
        o.addProperty("gender", (id.charAt(16) - '0') % 2 == 1 ? 1 : 2);
        return o;
    }

    static boolean validIdNumber(String id) {
        if (!id.matches("\\d{17}[0-9X]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return checks.charAt(sum % 11) == id.charAt(17);
    }

    /**
     * data.token: a verification token for the face check (RealAuthActivity hands it to RPVerify),
     * kept as the user's real_auth_token. The face service is not rebuilt, so no check with it passes.
     */
    private JsonObject realPersonToken(Req req) {
        String token = Store.randomHex(16);
        req.user().profile.addProperty("real_auth_token", token);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /**
     * The face check's outcome as the client reports it. The face service is not rebuilt and this
     * server issued no verification for it, so a report never marks the face as checked.
     */
    private JsonObject realAuthResult(Req req) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "0");
        o.addProperty("msg", "人脸认证未通过");
        return o;
    }

    /** The video-call prices a user may ask (coins a minute), FeeSettingActivity's choices. */
    static final String[] VIDEO_PRICES = {"0", "10", "20", "30", "50", "100"};

    /** data: jia_arr (the choices), jia (the price set with user/set key=video_chat_jia), text. */
    private JsonObject videoPriceInfo(Req req) {
        Store.User u = req.user();
        String jia = VIDEO_PRICES[0];
        if (u.profile.has("user_setting") && u.profile.getAsJsonObject("user_setting").has("video_chat_jia")) {
            jia = u.profile.getAsJsonObject("user_setting").get("video_chat_jia").getAsString();
        }
        JsonArray arr = new JsonArray();
        for (String p : VIDEO_PRICES) arr.add(p);
        JsonObject data = new JsonObject();
        data.add("jia_arr", arr);
        data.addProperty("jia", jia);
        data.addProperty("text", "对方与你视频通话时，每分钟支付的金币");
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /** Game cards: game id, name, its areas, its levels (user-game/list, SettingGameDialog). */
    static final String[][][] GAMES = {
            {{"1", "MOBA手游"}, {"微信区", "QQ区"}, {"青铜", "白银", "黄金", "铂金", "钻石", "星耀", "王者"}},
            {{"2", "射击手游"}, {"微信区", "QQ区"}, {"青铜", "白银", "黄金", "铂金", "钻石", "皇冠", "王牌"}},
    };

    private static JsonArray gameCatalog() {
        JsonArray list = new JsonArray();
        for (String[][] g : GAMES) {
            JsonObject o = new JsonObject();
            o.addProperty("id", g[0][0]);
            o.addProperty("name", g[0][1]);
            o.add("area_list", options(g[1]));
            o.add("level_list", options(g[2]));
            list.add(o);
        }
        return list;
    }

    private static JsonArray options(String[] names) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(i + 1));
            o.addProperty("name", names[i]);
            a.add(o);
        }
        return a;
    }

    /** game_id, area_id, level_id, nickname (and id when editing): one card in the caller's profile. */
    private JsonObject saveGameCard(Req req, boolean edit) throws ApiError {
        Store.User u = req.user();
        String[][] game = null;
        for (String[][] g : GAMES) if (g[0][0].equals(req.param("game_id"))) game = g;
        if (game == null) throw new ApiError("param_err", "请选择游戏");
        int area = parseInt(req.param("area_id"));
        int level = parseInt(req.param("level_id"));
        if (area < 1 || area > game[1].length || level < 1 || level > game[2].length) throw new ApiError("param_err", "请选择区服和段位");
        if (req.param("nickname").trim().isEmpty()) throw new ApiError("param_err", "请输入游戏昵称");
        synchronized (u) {
            JsonArray cards = u.profile.has("game_cards") ? u.profile.getAsJsonArray("game_cards") : new JsonArray();
            JsonObject card = null;
            if (edit) {
                for (JsonElement e : cards) if (e.getAsJsonObject().get("id").getAsString().equals(req.param("id"))) card = e.getAsJsonObject();
                if (card == null) throw new ApiError("param_err", "no such game card");
            } else {
                card = new JsonObject();
                int next = u.profile.has("game_card_seq") ? u.profile.get("game_card_seq").getAsInt() + 1 : 1;
                u.profile.addProperty("game_card_seq", next);
                card.addProperty("id", String.valueOf(next));
                cards.add(card);
            }
            card.addProperty("game_id", game[0][0]);
            card.addProperty("game_name", game[0][1]);
            card.addProperty("icon", "");
            card.addProperty("area_id", String.valueOf(area));
            card.addProperty("area_name", game[1][area - 1]);
            card.addProperty("level_id", String.valueOf(level));
            card.addProperty("level_name", game[2][level - 1]);
            card.addProperty("nickname", req.param("nickname").trim());
            u.profile.add("game_cards", cards);
        }
        return new JsonObject();
    }

    private JsonObject deleteGameCard(Req req) throws ApiError {
        Store.User u = req.user();
        synchronized (u) {
            JsonArray cards = u.profile.has("game_cards") ? u.profile.getAsJsonArray("game_cards") : new JsonArray();
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).getAsJsonObject().get("id").getAsString().equals(req.param("id"))) {
                    cards.remove(i);
                    return new JsonObject();
                }
            }
        }
        throw new ApiError("param_err", "no such game card");
    }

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
        r.add("task-log/create", Access.USER, this::takeTaskPrize);
        r.add("user/video-jia-info", Access.USER, this::videoPriceInfo);
        r.add("user/claim", Access.USER, req -> {
            // A sample friendship statement for the editor (EditInformationFriendShipViewModel
            // reads data as a JSON text holding "text").
            JsonObject sample = new JsonObject();
            sample.addProperty("text", "希望找到一个真诚、有趣的人，一起分享生活里的小事。");
            JsonObject o = new JsonObject();
            o.addProperty("data", sample.toString());
            return o;
        });
        r.add("auth/page", Access.USER, this::authPage);
        r.add("auth/card-create", Access.USER, this::cardCreate);
        r.add("user/real-auth-result", Access.USER, this::realAuthResult);
        r.add("auth/real-person-auth-token", Access.USER, this::realPersonToken);
        r.add("user-game/list", Access.USER, req -> {
            JsonObject o = new JsonObject();
            o.add("list", gameCatalog());
            return o;
        });
        r.add("user-game/create", Access.USER, req -> saveGameCard(req, false));
        r.add("user-game/edit", Access.USER, req -> saveGameCard(req, true));
        r.add("user-game/del", Access.USER, this::deleteGameCard);
        // Game cards are shown on anyone's profile (GameActivity with uid).
        store.infoFields.put("game_list", (me, target, req) -> target.profile.has("game_cards")
                ? target.profile.get("game_cards").deepCopy() : new JsonArray());
        MeApi.own(store, "task_list", (req, me) -> taskList(me));
        MeApi.own(store, "coin_task_list", (req, me) -> taskList(me).get(0).getAsJsonObject().get("item").deepCopy());
        MeApi.own(store, "black_list", this::blackList);
        MeApi.own(store, "inviter_stat", (req, me) -> inviterStat(me));
        MeApi.own(store, "province_list", (req, me) -> {
            JsonArray list = new JsonArray();
            for (String[] p : PROVINCES) {
                JsonObject o = new JsonObject();
                o.addProperty("name", p[1]);
                o.addProperty("code", p[0]);
                list.add(o);
            }
            return list;
        });
        MeApi.own(store, "city_list", (req, me) -> {
            JsonObject byProvince = new JsonObject();
            for (String[] p : PROVINCES) {
                JsonArray cities = new JsonArray();
                for (int i = 2; i < p.length; i++) {
                    JsonObject c = new JsonObject();
                    c.addProperty("name", p[i]);
                    cities.add(c);
                }
                byProvince.add(p[0], cities);
            }
            return byProvince;
        });
        MeApi.own(store, "job_list", (req, me) -> {
            JsonArray list = new JsonArray();
            for (String j : JOBS) {
                JsonObject o = new JsonObject();
                o.addProperty("name", j);
                list.add(o);
            }
            return list;
        });
        MeApi.own(store, "view_list", this::viewList);
        // Visitors since the caller last opened the list of who looked at them (MeFragment's count).
        MeApi.own(store, "view_new", (req, me) -> {
            long seen = me.profile.has("visitors_seen_ms") ? me.profile.get("visitors_seen_ms").getAsLong() : 0;
            int n = 0;
            synchronized (me.visitors) {
                for (long t : me.visitors.values()) if (t > seen) n++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", String.valueOf(n));
            return o;
        });
        MeApi.own(store, "inviter_number", (req, me) -> {
            int n = 0;
            for (Store.User u : store.users().values()) if (String.valueOf(me.uid).equals(u.inviter)) n++;
            return new com.google.gson.JsonPrimitive(String.valueOf(n));
        });
        store.infoFields.put("report_reason_list", (me, target, req) -> reportReasons());
        // The profile editor's text rows (EditInformationActivity compares each): a field never
        // filled in is "" as the editor leaves it, not missing.
        for (String f : PROFILE_TEXTS) {
            store.infoFields.put(f, (me, target, req) -> target.profile.has(f) ? target.profile.get(f).deepCopy() : new com.google.gson.JsonPrimitive(""));
        }
        MeApi.own(store, "detail_phone", (req, me) -> me.profile.has("detail_phone") ? me.profile.get("detail_phone").deepCopy() : new com.google.gson.JsonPrimitive(""));
        // SettingActivity's switches: key/value into user_setting, read back with user/info user_setting.
        r.add("user-setting/create", Access.USER, req -> {
            if (req.param("key").isEmpty()) throw new ApiError("param_err", "key missing");
            Store.User u = req.user();
            synchronized (u) {
                JsonObject s = u.profile.has("user_setting") ? u.profile.getAsJsonObject("user_setting") : new JsonObject();
                s.addProperty(req.param("key"), req.param("value"));
                u.profile.add("user_setting", s);
            }
            return new JsonObject();
        });
        r.add("system/skin-mark", Access.USER, req -> {
            req.user().profile.addProperty("skin_mark_" + req.param("position"), System.currentTimeMillis());
            return new JsonObject();
        });
        // Photo album: photo_list of a user (20 a page, newest first); another user's priced photo
        // is locked until bought with photo/mai, which takes the price in coins or is refused.
        store.infoFields.put("photo_list", (me, target, req) -> photoList(me, target, req));
        // The homepage's banner: the photos kept as avatars (avatar/set, avatar/create), each as the
        // banner reads a Photo; nothing is reviewed here, so each has passed (avatar_status too).
        store.infoFields.put("avatar_list_v2", (me, target, req) -> avatarList(target));
        store.infoFields.put("avatar_status", (me, target, req) -> com.google.gson.JsonParser.parseString("{\"status\":\"pass\",\"status_text\":\"\",\"url\":\"\"}"));
        // BindPhoneActivity's check of a typed number: data = a mobile number not bound to another account.
        r.add("tools/check-phone", Access.USER, req -> {
            String phone = req.param("phone").trim();
            Store.User owner = store.userByPhone(phone);
            JsonObject o = new JsonObject();
            o.addProperty("data", phone.matches("1\\d{10}") && (owner == null || owner == req.user()));
            return o;
        });
        r.addPage("h5/help", () -> HELP_PAGE);
        r.addPage("h5/invite", () -> INVITE_PAGE);
        r.add("photo/create", Access.USER, this::photoCreate);
        r.add("photo/delete", Access.USER, this::photoDelete);
        r.add("photo/view", Access.USER, this::photoView);
        r.add("photo/mai", Access.USER, this::photoBuy);
        r.add("avatar/create", Access.USER, this::avatarCreate);
        new VideoApi(store).register(r);
    }

    /** avatars = one URL upload/file handed out (the profile editor's cropped picture): the new avatar, first of avatars. */
    private JsonObject avatarCreate(Req req) throws ApiError {
        String url = req.param("avatars").trim();
        if (url.isEmpty() || store.upload(url.substring(url.lastIndexOf('/') + 1)) == null) {
            throw new ApiError("param_err", "unknown image: " + url);
        }
        Store.User u = req.user();
        synchronized (u) {
            JsonArray avatars = new JsonArray();
            JsonObject p = new JsonObject();
            p.addProperty("url", url);
            avatars.add(p);
            if (u.profile.has("avatars")) avatars.addAll(u.profile.getAsJsonArray("avatars"));
            u.profile.add("avatars", avatars);
            u.profile.addProperty("avatar", url);
        }
        return new JsonObject();
    }

    /** The help page the me tab's help row opens in the app's web view (H5.help). */
    static final String HELP_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>帮助中心</title></head>"
            + "<body><h3>帮助中心</h3><p>常见问题：如何修改资料、如何拉黑和举报、如何注销账号。</p></body></html>";

    /**
     * The me area's pages of system/skin, once the server's address is known: setting (the rows
     * SettingActivity shows: the call price row, the auto reply row) and help (a link to HELP_PAGE).
     */
    void skinPages(Config config, String host) {
        JsonObject pages = config.skin.getAsJsonObject("pages");
        JsonObject setting = new JsonObject();
        setting.add("top_bar", new JsonArray());
        setting.add("menu", new JsonArray());
        JsonArray list = new JsonArray();
        list.add(skinRow("video_chat_jia", 1, "视频通话价格"));
        list.add(skinRow("auto_reply", 1, "自动回复"));
        setting.add("list", list);
        pages.add("setting", setting);
        JsonObject main = skinRow("help", 1, "帮助");
        JsonObject action = new JsonObject();
        action.addProperty("action_type", "click");
        action.addProperty("type", "url");
        action.addProperty("title", "帮助");
        JsonObject params = new JsonObject();
        params.addProperty("link", host + "h5/help");
        params.addProperty("is_open", 0);
        action.add("params", params);
        main.add("action", action);
        JsonObject help = new JsonObject();
        help.add("main", main);
        pages.add("help", help);
        // The me tab's invite banner (MeFragment.inviter): its button opens the invite page.
        JsonObject bar = skinRow("bar1", 1, "邀请好友一起来聊天");
        bar.getAsJsonObject("style").addProperty("icon_label", "去邀请");
        JsonObject invite = action.deepCopy();
        invite.addProperty("title", "邀请好友");
        invite.getAsJsonObject("params").addProperty("link", host + "h5/invite");
        bar.add("action", invite);
        JsonArray topBar = new JsonArray();
        topBar.add(bar);
        JsonObject mime = pages.has("mime") ? pages.getAsJsonObject("mime") : new JsonObject();
        mime.add("top_bar", topBar);
        // The me tab's withdraw button (MeFragment.drawButton) with its word; it opens H5.withDraw.
        JsonObject withdraw = skinRow("withdraw_button", 1, "提现");
        withdraw.getAsJsonObject("style").addProperty("icon_label", "提现");
        JsonArray mimeList = new JsonArray();
        mimeList.add(withdraw);
        mime.add("list", mimeList);
        pages.add("mime", mime);
    }

    /**
     * The invite page: its share button hands the app the invite link through the page bridge
     * (APPJs.action "user/share", Clickable), which offers WeChat, Moments, QQ and Qzone.
     */
    static final String INVITE_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>邀请好友</title></head><body>"
            + "<h3>邀请好友</h3><p>好友通过你的链接注册，你可获得积分奖励。</p>"
            + "<button onclick=\"APPJs.action('user/share', JSON.stringify({link: location.href.split('?')[0]"
            + ".replace('h5/invite', 'h5/register'), title: '一起来聊天', intro: '我在这里等你', "
            + "image: location.origin + '/logo.png'}))\">分享给好友</button></body></html>";

    private static JsonObject skinRow(String name, int isShow, String label) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("is_show", isShow);
        JsonObject style = new JsonObject();
        style.addProperty("label", label);
        style.addProperty("icon", "");
        style.addProperty("icon_label", "");
        o.add("style", style);
        return o;
    }

    static final String[] PROFILE_TEXTS = {"sign", "introduction", "job", "province", "city", "room_cover", "room_background",
            "background", "chat_background", "detail_height", "detail_weight", "detail_qq", "detail_wechat", "detail_love",
            "detail_sex", "detail_mate", "detail_mate_require"};

    /** Reasons a report may give: groups with their child reasons (ReportActivity's list). */
    static final String[][] REPORT_REASONS = {
            {"1", "色情低俗"}, {"2", "诈骗", "21", "虚假中奖", "22", "索要钱财"}, {"3", "骚扰谩骂"}, {"4", "其他"},
    };

    /**
     * The report page (H5.feedback; report_uid and report_type in its address): a reason and a text,
     * posted as ReportActivity sends them to user-report/create, with the common fields the page's
     * address carries.
     */
    static String feedbackPage() {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>举报</title></head><body>"
                + "<h3>举报</h3><form id=\"f\" method=\"post\">");
        for (String[] r : REPORT_REASONS) {
            for (int i = r.length == 2 ? 0 : 2; i + 1 < r.length; i += 2) {
                sb.append("<p><label><input type=\"radio\" name=\"reason_id\" value=\"").append(r[i]).append("\">").append(r[i + 1]).append("</label></p>");
            }
        }
        return sb.append("<p><textarea name=\"content\" placeholder=\"补充说明\"></textarea></p><button>提交</button></form><script>"
                + "var q = new URLSearchParams(location.search), f = document.getElementById('f');"
                + "f.action = location.href.split('h5/feedback')[0] + 'user-report/create' + location.search;"
                + "[['type', q.get('report_type') || 'user'], ['type_id', q.get('report_uid')], ['to_uid', q.get('report_uid')]].forEach(function (p) {"
                + "var i = document.createElement('input'); i.type = 'hidden'; i.name = p[0]; i.value = p[1]; f.appendChild(i); });"
                + "</script></body></html>").toString();
    }

    private static JsonArray reportReasons() {
        JsonArray list = new JsonArray();
        for (String[] r : REPORT_REASONS) {
            JsonObject o = new JsonObject();
            o.addProperty("reason_id", r[0]);
            o.addProperty("text", r[1]);
            JsonArray child = new JsonArray();
            for (int i = 2; i + 1 < r.length; i += 2) {
                JsonObject c = new JsonObject();
                c.addProperty("reason_id", r[i]);
                c.addProperty("text", r[i + 1]);
                child.add(c);
            }
            o.add("child", child);
            list.add(o);
        }
        return list;
    }

    private static boolean knownReason(String id) {
        for (String[] r : REPORT_REASONS) {
            if (r.length == 2 && r[0].equals(id)) return true;
            for (int i = 2; i + 1 < r.length; i += 2) if (r[i].equals(id)) return true;
        }
        return false;
    }

    private static JsonArray photos(Store.User u) {
        if (!u.profile.has("photos")) u.profile.add("photos", new JsonArray());
        return u.profile.getAsJsonArray("photos");
    }

    private static JsonArray avatarList(Store.User u) {
        JsonArray out = new JsonArray();
        synchronized (u) {
            if (u.profile.has("avatars")) {
                for (JsonElement e : u.profile.getAsJsonArray("avatars")) {
                    JsonObject p = e.getAsJsonObject().deepCopy();
                    if (!p.has("type")) p.addProperty("type", "image");
                    p.addProperty("filename", p.get("url").getAsString());
                    p.addProperty("pass", true);
                    out.add(p);
                }
            }
        }
        return out;
    }

    /** Whether me may see the photo: mine, free, or bought. */
    private static boolean photoOpen(Store.User me, Store.User owner, JsonObject photo) {
        if (me == owner || photo.get("price").getAsLong() <= 0) return true;
        return me.profile.has("photos_bought") && me.profile.getAsJsonArray("photos_bought").contains(photo.get("id"));
    }

    /** The photo as me may see it: a locked one has no filename. */
    private static JsonObject photoFor(Store.User me, Store.User owner, JsonObject photo) {
        JsonObject o = photo.deepCopy();
        boolean open = photoOpen(me, owner, photo);
        o.addProperty("is_seen", open ? "1" : "0");
        o.addProperty("pay", open && me != owner && photo.get("price").getAsLong() > 0 ? 1 : 0);
        if (!open) o.addProperty("filename", "");
        return o;
    }

    private JsonElement photoList(Store.User me, Store.User target, Req req) {
        List<JsonObject> all = new ArrayList<>();
        synchronized (target) {
            for (JsonElement e : photos(target)) all.add(0, e.getAsJsonObject());
        }
        int page = Math.max(1, parseInt(req.param("page")));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) out.add(photoFor(me, target, all.get(i)));
        return out;
    }

    /** photos = uploaded file URLs joined by '|', size = "w,h|" each; price (coins) optional. */
    private JsonObject photoCreate(Req req) throws ApiError {
        Store.User u = req.user();
        String[] urls = req.param("photos").split("\\|");
        String[] sizes = req.param("size").split("\\|");
        long price = Math.max(0, parseInt(req.param("price")));
        int added = 0;
        synchronized (u) {
            for (int i = 0; i < urls.length; i++) {
                String url = urls[i].trim();
                if (url.isEmpty()) continue;
                if (store.upload(url.substring(url.lastIndexOf('/') + 1)) == null) throw new ApiError("param_err", "unknown image: " + url);
                int id = u.profile.has("photo_seq") ? u.profile.get("photo_seq").getAsInt() + 1 : 1;
                u.profile.addProperty("photo_seq", id);
                JsonObject p = new JsonObject();
                p.addProperty("id", u.uid * 1000 + id);
                p.addProperty("uid", u.uid);
                p.addProperty("filename", url);
                String[] wh = i < sizes.length ? sizes[i].split(",") : new String[0];
                p.addProperty("width", wh.length == 2 ? wh[0] : "");
                p.addProperty("height", wh.length == 2 ? wh[1] : "");
                p.addProperty("price", price);
                p.addProperty("public_at", System.currentTimeMillis() / 1000);
                p.addProperty("like_count", 0);
                p.addProperty("dislike_count", 0);
                photos(u).add(p);
                added++;
            }
        }
        if (added == 0) throw new ApiError("param_err", "photos missing");
        return new JsonObject();
    }

    private JsonObject findPhoto(String id, Store.User[] owner) throws ApiError {
        for (Store.User u : store.users().values()) {
            synchronized (u) {
                for (JsonElement e : photos(u)) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                        owner[0] = u;
                        return e.getAsJsonObject();
                    }
                }
            }
        }
        throw new ApiError("404", "照片不存在");
    }

    private JsonObject photoDelete(Req req) throws ApiError {
        Store.User[] owner = new Store.User[1];
        JsonObject p = findPhoto(req.param("id"), owner);
        if (owner[0] != req.user()) throw new ApiError("no_permission", "只能删除自己的照片");
        synchronized (owner[0]) {
            photos(owner[0]).remove(p);
        }
        return new JsonObject();
    }

    /** photo (is_seen "1" when open); a locked one comes with the pay dialog's text. */
    private JsonObject photoView(Req req) throws ApiError {
        Store.User[] owner = new Store.User[1];
        JsonObject p = findPhoto(req.param("id"), owner);
        JsonObject o = new JsonObject();
        o.add("photo", photoFor(req.user(), owner[0], p));
        if (!photoOpen(req.user(), owner[0], p)) {
            JsonObject dialog = new JsonObject();
            dialog.addProperty("title", "查看这张私密照片需要" + p.get("price").getAsLong() + "金币");
            dialog.addProperty("vip_text", "");
            o.add("dialog", dialog);
        }
        return o;
    }

    /** Buys a priced photo with coins; without enough coins it is refused and stays locked. */
    private JsonObject photoBuy(Req req) throws ApiError {
        Store.User me = req.user();
        Store.User[] owner = new Store.User[1];
        JsonObject p = findPhoto(req.param("id"), owner);
        if (photoOpen(me, owner[0], p)) return new JsonObject();
        long price = p.get("price").getAsLong();
        synchronized (WalletApi.class) {
            if (WalletApi.coins(me) < price) throw new ApiError("coins_not_enough", "金币不足，请先充值");
            WalletApi.addCoins(me, -price, "查看私密照片");
        }
        synchronized (me) {
            JsonArray bought = me.profile.has("photos_bought") ? me.profile.getAsJsonArray("photos_bought") : new JsonArray();
            bought.add(p.get("id"));
            me.profile.add("photos_bought", bought);
        }
        return new JsonObject();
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
        if (source == me.visitors) me.profile.addProperty("visitors_seen_ms", System.currentTimeMillis());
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
        if (!knownReason(req.param("reason_id"))) throw new ApiError("param_err", "请选择举报原因");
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

    /** id, action (TaskAdapter.doTask), text, prize coins. */
    private static final String[][] TASKS = {
            {"edit_info", "edit_info", "完善个人资料", "50"},
            {"invite", "invite", "邀请一位好友", "100"},
            {"video_list", "video_list", "上传一段私密视频", "50"},
    };

    private boolean taskDone(Store.User u, String id) {
        switch (id) {
            case "edit_info":
                for (String k : new String[]{"nickname", "birthday", "avatar", "job"}) {
                    JsonElement v = u.profile.get(k);
                    if (v == null || v.isJsonNull() || v.getAsString().isEmpty() || "0".equals(v.getAsString())) return false;
                }
                return true;
            case "invite":
                for (Store.User o : store.users().values()) if (String.valueOf(u.uid).equals(o.inviter)) return true;
                return false;
            case "video_list":
                return u.profile.has("videos") && u.profile.getAsJsonArray("videos").size() > 0;
            default:
                return false;
        }
    }

    private static boolean taskTaken(Store.User u, String id) {
        if (!u.profile.has("tasks_taken")) return false;
        for (JsonElement e : u.profile.getAsJsonArray("tasks_taken")) if (id.equals(e.getAsString())) return true;
        return false;
    }

    private JsonArray taskList(Store.User u) {
        JsonArray items = new JsonArray();
        for (String[] t : TASKS) {
            boolean taken = taskTaken(u, t[0]);
            boolean done = taken || taskDone(u, t[0]);
            JsonObject o = new JsonObject();
            o.addProperty("id", t[0]);
            o.addProperty("action", t[1]);
            o.addProperty("intro", t[2]);
            o.addProperty("prize_intro", "+" + t[3] + "金币");
            o.addProperty("text", "");
            o.addProperty("is_finish", taken ? "2" : done ? "1" : "0");
            o.addProperty("button_type", taken ? "6" : done ? "5" : "3");
            items.add(o);
        }
        JsonObject group = new JsonObject();
        group.addProperty("title", "新手任务");
        group.addProperty("item_top_text", "完成任务领取金币奖励");
        group.add("item", items);
        JsonArray groups = new JsonArray();
        groups.add(group);
        return groups;
    }

    /** task_id: the prize of a done task, once. */
    private JsonObject takeTaskPrize(Req req) throws ApiError {
        Store.User u = req.user();
        String id = req.param("task_id");
        for (String[] t : TASKS) {
            if (!t[0].equals(id)) continue;
            synchronized (u) {
                if (taskTaken(u, id)) throw new ApiError("task_taken", "奖励已领取");
                if (!taskDone(u, id)) throw new ApiError("task_not_finish", "任务未完成");
                JsonArray taken = u.profile.has("tasks_taken") ? u.profile.getAsJsonArray("tasks_taken") : new JsonArray();
                taken.add(id);
                u.profile.add("tasks_taken", taken);
                WalletApi.addCoins(u, Long.parseLong(t[3]), t[2]);
            }
            JsonObject o = new JsonObject();
            o.addProperty("msg", "领取成功");
            return o;
        }
        throw new ApiError("param_err", "no such task");
    }

    /** Closes the caller's account: the session ends and the account is gone (CloseAccountDialog). */
    private JsonObject close(Req req) {
        store.close(req.user());
        return new JsonObject();
    }

    /** Registers a user/info field about the caller's own account; asked about another user, it is null. */
    static void own(Store store, String name, java.util.function.BiFunction<Req, Store.User, JsonElement> field) {
        store.infoFields.put(name, (me, target, req) -> target == me ? field.apply(req, me) : com.google.gson.JsonNull.INSTANCE);
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
