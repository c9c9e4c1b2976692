// Stand-in for the app's backend (it can't be had here): the in-memory state all handlers share.
package com.pelvonor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Users, sessions, SMS codes, uploads and device reports; nothing is written to disk. */
public final class Store {

    /** One account. profile holds the fields the app edits and reads back under their JSON names. */
    public static final class User {
        public final int uid;
        public final String phone;
        public volatile String token;
        public volatile String accessToken;
        public volatile String imToken;
        public volatile long createdAtMs = System.currentTimeMillis();
        public final JsonObject profile = new JsonObject();
        /** Heart-beat state, from the last user/info call that asked for heart_beat. */
        public volatile long lastHeartBeatMs;
        public volatile String leaveApp = "";
        public volatile String createdIn = "";
        public volatile String createdInId = "";
        public volatile String createdInAction = "";
        public volatile long heartBeats;
        /** Commands handed to the client with each heart-beat answer (e.g. "upload_log") until it reports them done (user/del-command). */
        public final List<String> pendingCommands = new ArrayList<>();
        /** URLs of the log zips the client uploaded on the server's command (user/log-analysis). */
        public final List<String> logUploads = new ArrayList<>();
        /** Pops the client reported as shown (pop/notify). */
        public final Set<String> notifiedPops = new LinkedHashSet<>();
        /** Last state report received over MQTT (code -> data.status). */
        public final Map<Integer, String> mqttStates = new ConcurrentHashMap<>();
        public volatile long lastMqttAskMs;
        public volatile int visits;
        public volatile String inviter = "";
        /** Users this one blacklisted (user-blacklist/create), in the order added. */
        public final Set<Integer> blacklist = new LinkedHashSet<>();
        /** Who looked at this user's profile, and whom this user looked at: uid -> last time (ms). */
        public final Map<Integer, Long> visitors = new LinkedHashMap<>();
        public final Map<Integer, Long> viewed = new LinkedHashMap<>();
        /** Coin and income movements (pay/exchange, withdraw/create, task/check-in), newest last. */
        public final List<JsonObject> coinLog = new ArrayList<>();

        User(int uid, String phone) {
            this.uid = uid;
            this.phone = phone;
        }

        public String topic() {
            return "user/" + uid;
        }
    }

    public static final class SmsCode {
        final String code;
        final long expiresAtMs;

        SmsCode(String code, long expiresAtMs) {
            this.code = code;
            this.expiresAtMs = expiresAtMs;
        }
    }

    /** A user/info field an area computes for the caller me about target (me when no uid is asked). */
    public interface InfoField {
        com.google.gson.JsonElement value(User me, User target, Req req) throws Router.ApiError;
    }

    /** user/info fields registered by areas other than UserApi (name -> how it is computed). */
    public final Map<String, InfoField> infoFields = new ConcurrentHashMap<>();

    private static final SecureRandom RANDOM = new SecureRandom();

    private final AtomicInteger nextUid = new AtomicInteger(100001);
    private final Map<Integer, User> users = new ConcurrentHashMap<>();
    private final Map<String, Integer> uidByPhone = new ConcurrentHashMap<>();
    private final Map<String, SmsCode> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** client/collect reports by device id, the last one kept. */
    public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    /** user/visit counts by device id for calls without a user. */
    public final Map<String, Integer> deviceVisits = new ConcurrentHashMap<>();
    private final AtomicInteger uploadSeq = new AtomicInteger();
    /** user/click tap reports, oldest first. */
    public final List<JsonObject> clicks = new ArrayList<>();
    /** user-report/create reports, oldest first. */
    public final List<JsonObject> reports = new ArrayList<>();
    /** pay/start orders by oid; none is ever paid here (billing is not rebuilt). */
    public final Map<String, JsonObject> orders = new ConcurrentHashMap<>();

    public synchronized User userByPhone(String phone) {
        Integer uid = uidByPhone.get(phone);
        return uid == null ? null : users.get(uid);
    }

    public User user(int uid) {
        return users.get(uid);
    }

    public User user(String uid) {
        try {
            return users.get(Integer.parseInt(uid.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The account of this phone, created on first login with the fields a fresh account has. */
    public synchronized User createOrGet(String phone, boolean[] created) {
        User u = userByPhone(phone);
        if (u != null) {
            created[0] = false;
            return u;
        }
        u = new User(nextUid.getAndIncrement(), phone);
        u.profile.addProperty("nickname", "user" + u.uid);
        u.profile.addProperty("gender", 0);
        u.profile.addProperty("avatar", "");
        u.profile.addProperty("birthday", 0);
        u.profile.addProperty("birthday_type", 0);
        u.profile.addProperty("is_fresh", 1);
        u.profile.addProperty("is_auth_face", "0");
        u.profile.addProperty("is_auth_real_name", "0");
        u.profile.addProperty("sign", "");
        u.profile.addProperty("job", "");
        u.profile.add("avatars", new JsonArray());
        users.put(u.uid, u);
        uidByPhone.put(phone, u.uid);
        created[0] = true;
        return u;
    }

    /** A new session: fresh token, access token and IM token; the old ones stop working. */
    public void newSession(User u) {
        u.token = randomHex(16);
        u.accessToken = randomHex(24);
        // The IM client stand-in takes the connected user id from the token's text before '@'.
        u.imToken = u.uid + "@" + randomHex(12);
    }

    /** The user whose session has this uid and token, else null. */
    public User session(String uid, String token) {
        User u = user(uid);
        if (u == null || token == null || token.isEmpty() || !token.equals(u.token)) return null;
        return u;
    }

    public String issueSmsCode(String phone, String type) {
        String code = String.format("%06d", RANDOM.nextInt(1000000)); // BindPhoneActivity takes six digits
        smsCodes.put(phone + "|" + type, new SmsCode(code, System.currentTimeMillis() + 10 * 60_000L));
        return code;
    }

    /** Checks and uses up the code sent to phone for type; a wrong or stale code is false. */
    public boolean consumeSmsCode(String phone, String type, String code) {
        SmsCode c = smsCodes.get(phone + "|" + type);
        if (c == null || c.expiresAtMs < System.currentTimeMillis() || !c.code.equals(code)) return false;
        smsCodes.remove(phone + "|" + type);
        return true;
    }

    /** The last code sent to phone for type, or null (what the phone would have received). */
    public String smsCode(String phone, String type) {
        SmsCode c = smsCodes.get(phone + "|" + type);
        return c == null ? null : c.code;
    }

    public void registerCarrierToken(String token, String phone) {
        SignInGateway.register(SignInGateway.CARRIER, token, phone);
    }

    /** The phone a carrier one-tap token stands for, as the carrier's gateway tells it; the token can be used once. */
    public String takeCarrierToken(String token) {
        return SignInGateway.redeem(SignInGateway.CARRIER, token);
    }

    public String saveUpload(byte[] content, String ext) {
        String name = "f" + uploadSeq.incrementAndGet() + "_" + randomHex(4) + ext;
        uploads.put(name, content);
        return name;
    }

    public byte[] upload(String name) {
        return uploads.get(name);
    }

    /** Closes the account (user/close): its session ends and it is gone from logins and lists. */
    public synchronized void close(User u) {
        u.token = null;
        users.remove(u.uid);
        uidByPhone.remove(u.phone);
    }

    public Map<Integer, User> users() {
        return new LinkedHashMap<>(users);
    }

    public static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The mini game each voice room plays (room id -> game type of RoomToolsApi.GAMES), as the operators set it. */
    public final Map<Integer, String> roomGames = new ConcurrentHashMap<>();

    /** The icons every room shows (RoomIcon: icon, type, url, custom.action), as the operators set them; none by default. */
    public final JsonArray roomIcons = new JsonArray();
}
