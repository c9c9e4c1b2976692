// Stand-in for the app's backend (it can't be had here): accounts, login, user/info and profile edits.
package com.pelvonor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.pelvonor.stubserver.Router.Access;
import com.pelvonor.stubserver.Router.ApiError;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * user/info answers flat: the asked fields sit beside status (MqttConnector reads
 * chat_server_data at the top, Retrofit's BaseResponse&lt;User&gt; without a data key reads the whole
 * object as the User, the Volley callers parse the whole object as User). The login answers are
 * flat User objects too (uid, token, access_token, im_token and the profile).
 */
final class UserApi {

    /** Fields of user/update and user/edit-data that are stored and read back as sent. */
    private static final Set<String> EDITABLE = new HashSet<>(Arrays.asList(
            "nickname", "birthday", "birthday_type", "job", "height", "year_income", "sign",
            "introduction", "province", "city", "constellation", "detail_height", "detail_weight",
            "detail_love", "detail_mate", "detail_mate_require", "detail_wechat", "detail_qq", "mate"));
    /** user/set keys of the profile editor's rows -> the profile field user/info gives back. */
    private static final Map<String, String> PROFILE_KEYS = new java.util.HashMap<>();

    static {
        String[][] keys = {{"nickname", "nickname"}, {"job", "job"}, {"sign", "sign"}, {"introduction", "introduction"},
                {"mate", "detail_mate"}, {"love", "detail_love"}, {"sex", "detail_sex"}, {"mate_require", "detail_mate_require"},
                {"height", "detail_height"}, {"weight", "detail_weight"}, {"qq", "detail_qq"}, {"wechat", "detail_wechat"},
                {"room_background", "room_background"}};
        for (String[] k : keys) PROFILE_KEYS.put(k[0], k[1]);
    }

    /** Profile fields that must be filled before need_improve_info is empty. */
    private static final String[] IMPROVE = {"nickname", "birthday", "avatar", "job"};
    private static final String SMS_SALT = "sms!e_e";
    private static final String LOCATE_SALT = "LOCATE_SIGN_SALT";

    private final Store store;
    private final Broker broker;
    private final Config config;
    /** user/info fields answered by other areas (e.g. dynamic_list by DynamicApi). */
    private final Map<String, InfoField> infoFields = new java.util.concurrent.ConcurrentHashMap<>();

    interface InfoField {
        JsonElement value(Req req, Store.User me) throws ApiError;
    }

    void addInfoField(String name, InfoField field) {
        infoFields.put(name, field);
    }
    /** The room side of the heart-beat (RoomApi.checkHeartBeat); none until a room area is set. */
    private RoomApi rooms;

    UserApi(Store store, Broker broker, Config config) {
        this.store = store;
        this.broker = broker;
        this.config = config;
    }

    void setRooms(RoomApi rooms) {
        this.rooms = rooms;
    }

    void register(Router r) {
        r.add("user/sms", Access.PUBLIC, this::sms);
        r.add("user/login", Access.PUBLIC, this::login);
        r.add("user/login-phone-token", Access.PUBLIC, this::loginPhoneToken);
        r.add("user/info", Access.PUBLIC, this::info);
        r.add("user/update", Access.USER, this::update);
        r.add("user/edit-data", Access.USER, this::update);
        r.add("user/set", Access.USER, this::set);
        r.add("user/set-gender", Access.USER, this::setGender);
        r.add("avatar/set", Access.USER, this::setAvatars);
        r.add("user/visit", Access.PUBLIC, this::visit);
        r.add("user/login-page", Access.PUBLIC, req -> new JsonObject());
        r.add("inviter/check-master", Access.USER, this::checkMaster);
        r.add("user/get-rong-token", Access.USER, this::rongToken);
        r.add("user/log-analysis", Access.USER, this::logAnalysis);
        r.add("user/del-command", Access.USER, this::delCommand);
        r.add("user/locate", Access.USER, this::locate);
    }

    /**
     * Sends a code: phone (11 digits), type (login, bind, auth, ...), time (seconds) and
     * key = md5("sms!e_e" + phone + time), as PhoneLoginActivity signs it. Types other than login
     * need a session.
     */
    private JsonObject sms(Req req) throws ApiError {
        String phone = req.param("phone");
        String type = req.has("type") ? req.param("type") : "login";
        if (!phone.matches("\\d{11}")) throw new ApiError("phone_err", "wrong phone number");
        long time;
        try {
            time = Long.parseLong(req.param("time"));
        } catch (NumberFormatException e) {
            throw new ApiError("param_err", "time missing");
        }
        if (!Store.md5(SMS_SALT + phone + time).equalsIgnoreCase(req.param("key"))) {
            throw new ApiError("sign_err", "sms sign error");
        }
        if (!"login".equals(type) && req.user() == null) throw new ApiError("uid_or_token_err", "please log in first");
        if ("bind".equals(type)) {
            Store.User owner = store.userByPhone(phone);
            if (owner != null && owner != req.user()) throw new ApiError("phone_used", "this phone is bound to another account");
        }
        store.issueSmsCode(phone, type);
        return new JsonObject();
    }

    /**
     * type=phone with phone and ext_token (the SMS code). Without a session it logs in (the code of
     * type login), creating the account on first use; with a session it binds the phone (the code
     * of type bind, BindPhoneActivity). type=qq signs in with QQ (qqLogin), type=wx with WeChat
     * (wxLogin); other types are refused.
     */
    private JsonObject login(Req req) throws ApiError {
        if ("qq".equals(req.param("type")) && req.user() == null) return qqLogin(req);
        if ("wx".equals(req.param("type")) && req.user() == null) return wxLogin(req);
        if (!"phone".equals(req.param("type"))) throw new ApiError("login_type_err", "login type not supported");
        String phone = req.param("phone");
        String code = req.param("ext_token");
        if (req.user() != null) {
            if (!store.consumeSmsCode(phone, "bind", code)) throw new ApiError("sms_code_err", "wrong verification code");
            req.user().profile.addProperty("phone", phone);
            return userJson(req.user(), true);
        }
        if (!store.consumeSmsCode(phone, "login", code)) throw new ApiError("sms_code_err", "wrong verification code");
        return startSession(phone);
    }

    /**
     * type=qq: ext_token is QQ's access token for openid, as QQ's server side confirms it. The
     * account is kept under "qq:" + openid (accounts are keyed by their sign-in), made on first
     * use with the QQ nickname of ext_data.
     */
    private JsonObject qqLogin(Req req) throws ApiError {
        String openId = SignInGateway.check(SignInGateway.QQ, req.param("ext_token"));
        if (openId == null || !openId.equals(req.param("openid"))) throw new ApiError("qq_token_err", "QQ sign-in failed");
        boolean[] created = new boolean[1];
        Store.User u = store.createOrGet("qq:" + openId, created);
        JsonElement qq = Req.json(req.param("ext_data"));
        if (created[0] && qq.isJsonObject() && qq.getAsJsonObject().has("nickname")) {
            u.profile.addProperty("nickname", qq.getAsJsonObject().get("nickname").getAsString());
        }
        store.newSession(u);
        return userJson(u, true);
    }

    /**
     * type=wx: ext_token is the code WeChat gave the app, which WeChat's server side redeems once
     * for its user's openid. The account is kept under "wx:" + openid, made on first use.
     */
    private JsonObject wxLogin(Req req) throws ApiError {
        String openId = SignInGateway.redeem(SignInGateway.WECHAT, req.param("ext_token"));
        if (openId == null) throw new ApiError("wx_code_err", "WeChat sign-in failed");
        Store.User u = store.createOrGet("wx:" + openId, new boolean[1]);
        store.newSession(u);
        return userJson(u, true);
    }

    /** One-tap login: token from the carrier SDK; a token the server never issued is refused. */
    private JsonObject loginPhoneToken(Req req) throws ApiError {
        String phone = store.takeCarrierToken(req.param("token"));
        if (phone == null) throw new ApiError("phone_token_err", "one-tap login failed, use the SMS code");
        return startSession(phone);
    }

    private JsonObject startSession(String phone) {
        boolean[] created = new boolean[1];
        Store.User u = store.createOrGet(phone, created);
        store.newSession(u);
        u.profile.addProperty("phone", phone);
        return userJson(u, true);
    }

    /** The user as the login answers give it: identity, session and the whole profile. */
    private JsonObject userJson(Store.User u, boolean withSession) {
        JsonObject o = u.profile.deepCopy();
        o.addProperty("uid", u.uid);
        if (withSession) {
            o.addProperty("token", u.token);
            o.addProperty("access_token", u.accessToken);
            o.addProperty("im_token", u.imToken);
        }
        o.addProperty("need_improve_info", needImprove(u));
        o.addProperty("reg_date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(u.createdAtMs)));
        return o;
    }

    private static String needImprove(Store.User u) {
        StringBuilder sb = new StringBuilder();
        for (String k : IMPROVE) {
            JsonElement v = u.profile.get(k);
            boolean empty = v == null || v.isJsonNull() || v.getAsString().isEmpty() || "0".equals(v.getAsString());
            if (empty) sb.append(sb.length() == 0 ? "" : ",").append(k);
        }
        return sb.toString();
    }

    /**
     * infos = field names joined by '|'. Own fields need a session; with uid= another user's
     * public profile fields are given. Fields the server does not keep are left out, so the app
     * keeps its defaults. heart_beat records the call (leave_app, created_in...) and hands out the
     * pending commands.
     */
    private JsonObject info(Req req) throws ApiError {
        String[] infos = req.param("infos").split("\\|");
        JsonObject out = new JsonObject();
        Store.User me = req.user();
        Store.User target = me;
        if (req.has("uid") && !"0".equals(req.param("uid")) && (me == null || !String.valueOf(me.uid).equals(req.param("uid")))) {
            target = store.user(req.param("uid"));
            if (target == null) throw new ApiError("user_not_found", "user not found");
        }
        for (String raw : infos) {
            String f = raw.trim();
            if (f.isEmpty()) continue;
            switch (f) {
                case "show_captcha":
                    out.add(f, config.showCaptcha.deepCopy());
                    continue;
                case "year_income_arr":
                    out.add(f, config.yearIncomes.deepCopy());
                    continue;
                case "soft_version":
                    // asked by the login screen before sign-in; no newer version is published here
                    out.add(f, new JsonObject());
                    continue;
                default:
                    break;
            }
            if (me == null) throw new ApiError("uid_or_token_err", "please log in first");
            Store.InfoField field = store.infoFields.get(f);
            if (field != null) {
                out.add(f, field.value(me, target, req));
                continue;
            }
            InfoField extra = infoFields.get(f);
            if (extra != null) {
                out.add(f, extra.value(req, me));
                continue;
            }
            if (target != me) {
                if (target.profile.has(f) && !"phone".equals(f)) out.add(f, target.profile.get(f).deepCopy());
                if ("uid".equals(f)) out.addProperty("uid", target.uid);
                continue;
            }
            switch (f) {
                case "gift_list":
                    if (rooms != null) out.add(f, rooms.giftList());
                    break;
                case "heart_beat":
                    if (rooms != null) rooms.checkHeartBeat(req, me);
                    heartBeat(req, me, out);
                    break;
                case "chat_server_data":
                    out.add(f, broker.chatServerData(me));
                    break;
                case "near":
                    out.add(f, near(me, req));
                    break;
                case "near_count":
                    out.addProperty(f, String.valueOf(Math.max(0, store.users().size() - 1)));
                    break;
                case "default_room_background_list":
                    out.add(f, roomBackgrounds(req));
                    break;
                case "need_improve_info":
                    out.addProperty(f, needImprove(me));
                    break;
                case "uid":
                    out.addProperty(f, me.uid);
                    break;
                case "seen_burn_switch":
                case "show_dynamic_permission_setting":
                    out.addProperty(f, setting(me, f, "0"));
                    break;
                case "feedback_setting_draw": {
                    JsonObject fb = new JsonObject();
                    fb.addProperty("is_shake", setting(me, "is_shake", "0"));
                    fb.addProperty("audio_url", setting(me, "audio_url", ""));
                    out.add(f, fb);
                    break;
                }
                default:
                    if (me.profile.has(f)) out.add(f, me.profile.get(f).deepCopy());
            }
        }
        if (target != null && target != me) out.addProperty("uid", target.uid);
        if (me != null && target != null && target != me) {
            // A look at another user's profile: shown in their visitors and in my viewed list.
            long now = System.currentTimeMillis();
            synchronized (target.visitors) {
                target.visitors.remove(me.uid);
                target.visitors.put(me.uid, now);
            }
            synchronized (me.viewed) {
                me.viewed.remove(target.uid);
                me.viewed.put(target.uid, now);
            }
        }
        return out;
    }

    /**
     * The nearby list (IndexNearByPresenter, NearListModel.near): the other accounts, opposite
     * gender first when the caller's gender is set, the most recently active first, 20 a page
     * (page counts from 1).
     */
    private JsonArray near(Store.User me, Req req) {
        int myGender = me.profile.get("gender").getAsInt();
        java.util.List<Store.User> others = new java.util.ArrayList<>();
        for (Store.User u : store.users().values()) {
            if (u != me && !u.blacklist.contains(me.uid) && !me.blacklist.contains(u.uid)) others.add(u);
        }
        others.sort((a, b) -> {
            if (myGender != 0) {
                boolean ao = a.profile.get("gender").getAsInt() != myGender;
                boolean bo = b.profile.get("gender").getAsInt() != myGender;
                if (ao != bo) return ao ? -1 : 1;
            }
            return Long.compare(Math.max(b.lastHeartBeatMs, b.createdAtMs), Math.max(a.lastHeartBeatMs, a.createdAtMs));
        });
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(req.param("page")));
        } catch (NumberFormatException ignored) {
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 20; i < Math.min(others.size(), page * 20); i++) {
            Store.User u = others.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("uid", String.valueOf(u.uid));
            for (String k : new String[]{"nickname", "avatar", "gender", "age", "job", "sign", "city", "constellation", "year_income"}) {
                if (u.profile.has(k)) o.add(k, u.profile.get(k).deepCopy());
            }
            if (u.profile.has("height")) o.addProperty("detail_height", u.profile.get("height").getAsString());
            o.addProperty("is_online", isOnline(u) ? "1" : "0");
            list.add(o);
        }
        return list;
    }

    /** The operator's room backgrounds as {filename}, 20 a page (page counts from 1). */
    private JsonArray roomBackgrounds(Req req) {
        int page = Math.max(1, MeApi.parseInt(req.param("page")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 20; i < Math.min(config.roomBackgrounds.size(), page * 20); i++) {
            JsonObject o = new JsonObject();
            o.add("filename", config.roomBackgrounds.get(i).deepCopy());
            list.add(o);
        }
        return list;
    }

    /** Online: a heart-beat within two intervals and not reported as left (leave_app=1). */
    private boolean isOnline(Store.User u) {
        return System.currentTimeMillis() - u.lastHeartBeatMs < 2 * config.heartBeatIntervalMs && !"1".equals(u.leaveApp);
    }

    private void heartBeat(Req req, Store.User me, JsonObject out) {
        me.lastHeartBeatMs = System.currentTimeMillis();
        me.heartBeats++;
        me.leaveApp = req.param("leave_app");
        me.createdIn = req.param("created_in");
        me.createdInId = req.param("created_in_id");
        me.createdInAction = req.param("created_in_action");
        JsonObject hb = new JsonObject();
        hb.addProperty("interval_ms", config.heartBeatIntervalMs);
        hb.addProperty("timeout_ms", config.heartBeatTimeoutMs);
        hb.addProperty("online", "1".equals(me.leaveApp) ? 0 : 1);
        hb.addProperty("count", me.heartBeats);
        out.add("heart_beat", hb);
        JsonArray commands = new JsonArray();
        synchronized (me.pendingCommands) {
            for (String c : me.pendingCommands) commands.add(c);
        }
        out.add("command", commands);
    }

    private static String setting(Store.User u, String key, String def) {
        JsonObject s = u.profile.has("user_setting") ? u.profile.getAsJsonObject("user_setting") : null;
        return s != null && s.has(key) ? s.get(key).getAsString() : def;
    }

    /** Stores the editable fields sent (PerfectInformationActivity, EditInformation screens). */
    private JsonObject update(Req req) throws ApiError {
        Store.User u = req.user();
        int n = 0;
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            if (!EDITABLE.contains(e.getKey())) continue;
            String v = e.getValue();
            if ("nickname".equals(e.getKey()) && v.trim().isEmpty()) throw new ApiError("param_err", "nickname is empty");
            if ("birthday".equals(e.getKey())) {
                int age = ageOf(v.trim());
                if (age < 0) throw new ApiError("param_err", "birthday must be yyyyMMdd");
                u.profile.addProperty("birthday", Integer.parseInt(v.trim()));
                u.profile.addProperty("age", age);
            } else if ("birthday_type".equals(e.getKey()) || "height".equals(e.getKey())) {
                try {
                    u.profile.addProperty(e.getKey(), Long.parseLong(v.trim()));
                } catch (NumberFormatException ex) {
                    throw new ApiError("param_err", e.getKey() + " must be a number");
                }
            } else {
                u.profile.addProperty(e.getKey(), v);
            }
            n++;
        }
        if (PROFILE_KEYS.containsKey(req.param("key"))) {
            u.profile.addProperty(PROFILE_KEYS.get(req.param("key")), req.param("value"));
            n++;
        }
        if (n == 0) throw new ApiError("param_err", "nothing to update");
        return new JsonObject();
    }

    /** Age in whole years for a yyyyMMdd birthday (PerfectInformationActivity's form), -1 if invalid. */
    private static int ageOf(String yyyymmdd) {
        try {
            java.time.LocalDate d = java.time.LocalDate.parse(yyyymmdd, java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            java.time.LocalDate now = java.time.LocalDate.now();
            if (d.isAfter(now)) return -1;
            return java.time.Period.between(d, now).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** key/value settings (e.g. key=inviter&value=uid from MainActivity). */
    private JsonObject set(Req req) throws ApiError {
        Store.User u = req.user();
        String key = req.param("key");
        String value = req.param("value");
        if (key.isEmpty()) throw new ApiError("param_err", "key missing");
        if ("inviter".equals(key)) {
            if (!u.inviter.isEmpty()) throw new ApiError("inviter_error", "inviter already bound");
            Store.User master = store.user(value);
            if (master == null || master == u) throw new ApiError("inviter_error", "no such inviter");
            u.inviter = value;
            return new JsonObject();
        }
        if (PROFILE_KEYS.containsKey(key)) {
            // The profile editor (EditInformationActivity) saves one row at a time as key/value.
            if ("nickname".equals(key) && value.trim().isEmpty()) throw new ApiError("param_err", "nickname is empty");
            u.profile.addProperty(PROFILE_KEYS.get(key), value);
            return new JsonObject();
        }
        JsonObject s = u.profile.has("user_setting") ? u.profile.getAsJsonObject("user_setting") : new JsonObject();
        s.addProperty(key, value);
        u.profile.add("user_setting", s);
        return new JsonObject();
    }

    /**
     * data.token = the IM token of this session (RongCloudHelper.login without a kept token;
     * LoginSubscriber reads data as JSON text).
     */
    private JsonObject rongToken(Req req) {
        JsonObject data = new JsonObject();
        data.addProperty("token", req.user().imToken);
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /**
     * filename = the uploaded log zips' URLs, comma-joined (UploadLogFileHelper); each must be a
     * file this server took from upload/file.
     */
    private JsonObject logAnalysis(Req req) throws ApiError {
        if (!req.has("filename")) throw new ApiError("param_err", "filename missing");
        for (String url : req.param("filename").split(",")) {
            if (store.upload(url.substring(url.lastIndexOf('/') + 1)) == null) throw new ApiError("param_err", "unknown file: " + url);
        }
        synchronized (req.user().logUploads) {
            java.util.Collections.addAll(req.user().logUploads, req.param("filename").split(","));
        }
        return new JsonObject();
    }

    /** The client has carried out command (e.g. upload_log): the heart-beat stops handing it out. */
    private JsonObject delCommand(Req req) throws ApiError {
        if (!req.has("command")) throw new ApiError("param_err", "command missing");
        synchronized (req.user().pendingCommands) {
            req.user().pendingCommands.remove(req.param("command"));
        }
        return new JsonObject();
    }

    /**
     * x, y (latitude, longitude) of a fix with its address parts and time, signed as LocHelper
     * signs it: key = md5(salt + x + y + province + city + address + time). Kept as the user's place.
     */
    private JsonObject locate(Req req) throws ApiError {
        String x = req.param("x");
        String y = req.param("y");
        String signed = LOCATE_SALT + x + y + req.param("province") + req.param("city") + req.param("address") + req.param("time");
        if (!Store.md5(signed).equalsIgnoreCase(req.param("key"))) throw new ApiError("sign_err", "locate sign error");
        try {
            req.user().profile.addProperty("x", Double.parseDouble(x));
            req.user().profile.addProperty("y", Double.parseDouble(y));
        } catch (NumberFormatException e) {
            throw new ApiError("param_err", "x and y must be numbers");
        }
        return new JsonObject();
    }

    /** data = whether an inviter is bound (MainActivity.autoBindInviterCode). */
    private JsonObject checkMaster(Req req) {
        JsonObject o = new JsonObject();
        o.addProperty("data", !req.user().inviter.isEmpty());
        return o;
    }

    /** gender 1 or 2, set once; the answer carries avatar and nickname (GenderSelectActivity). */
    private JsonObject setGender(Req req) throws ApiError {
        Store.User u = req.user();
        String g = req.param("gender");
        if (!"1".equals(g) && !"2".equals(g)) throw new ApiError("param_err", "gender must be 1 or 2");
        if (u.profile.get("gender").getAsInt() != 0 && u.profile.get("gender").getAsInt() != Integer.parseInt(g)) {
            throw new ApiError("gender_set", "gender can't be changed");
        }
        u.profile.addProperty("gender", Integer.parseInt(g));
        JsonObject o = new JsonObject();
        o.addProperty("avatar", u.profile.get("avatar").getAsString());
        o.addProperty("nickname", u.profile.get("nickname").getAsString());
        o.addProperty("gender", Integer.parseInt(g));
        return o;
    }

    /**
     * avatars = JSON list of photos (PerfectInformationActivity sends Photo("image", url)). Each
     * entry's URL must be one this server handed out from upload/file; the first is the avatar.
     */
    private JsonObject setAvatars(Req req) throws ApiError {
        Store.User u = req.user();
        JsonElement list = Req.json(req.param("avatars"));
        if (!list.isJsonArray() || list.getAsJsonArray().size() == 0) throw new ApiError("param_err", "avatars missing");
        JsonArray stored = new JsonArray();
        for (JsonElement el : list.getAsJsonArray()) {
            String url = urlOf(el);
            if (url == null || store.upload(url.substring(url.lastIndexOf('/') + 1)) == null) {
                throw new ApiError("param_err", "unknown image: " + url);
            }
            JsonObject p = el.isJsonObject() ? el.getAsJsonObject().deepCopy() : new JsonObject();
            p.addProperty("url", url);
            stored.add(p);
        }
        u.profile.add("avatars", stored);
        u.profile.addProperty("avatar", stored.get(0).getAsJsonObject().get("url").getAsString());
        return new JsonObject();
    }

    private static String urlOf(JsonElement el) {
        if (el.isJsonPrimitive()) return el.getAsString();
        if (!el.isJsonObject()) return null;
        for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().contains("/files/")) return e.getValue().getAsString();
        }
        return null;
    }

    /** Counts a visit for the user, or for the device (device_id) before login. */
    private JsonObject visit(Req req) {
        if (req.user() != null) {
            req.user().visits++;
        } else {
            store.deviceVisits.merge(req.param("device_id"), 1, Integer::sum);
        }
        return new JsonObject();
    }
}
