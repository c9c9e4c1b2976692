// Stand-in for the app's backend (it can't be had here): starts the HTTP API and the MQTT broker on 127.0.0.1.
package com.pelvonor.stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * StubBackend b = StubBackend.start(0);  // free ports
 * b.apiHost()  -> "http://127.0.0.1:PORT/api/"  (what Apis.setHosts / Requester.setDefaultRouting take)
 * b.mqttPort() -> the broker's port (handed to the app in user/info chat_server_data)
 * b.stop();
 * Pointing the app at it: the app has no preference that holds an API address (_ONLINE_/_PRO_
 * in "saveInfo" only choose among its own example hosts; _DOMAIN_ only feeds a host name to
 * NewHttpDNS). After the Application has run RefactorLibrary.init (whose updateDomains sets those
 * hosts) and before the first Retrofit call, make the calls updateDomains makes, with this host:
 *   Apis.INSTANCE.setHosts(b.apiHost(), b.apiHost());   // ApiUtils.getHost(), Retrofit baseUrl
 *   Requester.INSTANCE.setDefaultRouting(b.apiHost());            // Requester paths
 * The broker needs no setting: user/info chat_server_data carries its address.
 * Areas: UserApi (accounts, login, user/info, profile), SystemApi (skin, device report, pops),
 * UploadApi (upload/file), ChatApi (private messages, follows, phrases, notices), DynamicApi (moments),
 * DiscoveryApi (search, online state), BottleApi (drift bottles), VoiceSignApi (voice signature),
 * RoomApi (rooms, mic seats, room chat, gifts), CallApi (coin/chat-* calls, speed-dating match),
 * MeApi (blacklist, report, visitors, sign-in, closing the account, settings switches, photos, help page),
 * WalletApi (wallet, exchange, withdraw, pay/start left unpaid), TicketApi (customer-service tickets),
 * StaffApi (ratings of customer-service replies), LivePkApi (anchor PK battles).
 * A new area is one more class with register(Router).
 */
public final class StubBackend {

    /** First path segment of the API host (see Req.normalize). */
    static final String PREFIX = "api";

    public final Store store = new Store();
    public final Config config = new Config();
    /** The calls area (coin/chat-*): what a test reads back about calls. */
    public CallApi calls;
    private final Broker broker = new Broker(store);
    private HttpFront http;
    private int httpPort;
    private int mqttPort;

    private StubBackend() {
    }

    /** Starts both servers; port 0 picks a free HTTP port (the broker always takes a free one). */
    public static StubBackend start(int port) throws IOException {
        StubBackend b = new StubBackend();
        b.mqttPort = b.broker.start(0);
        Router router = new Router(b.store);
        UserApi users = new UserApi(b.store, b.broker, b.config);
        users.register(router);
        new DynamicApi(b.store).register(router, users);
        new DiscoveryApi(b.store, b.config).register(router, users);
        new BottleApi(b.store).register(router);
        new VoiceSignApi(b.store).register(router);
        new SystemApi(b.store, b.config).register(router);
        new UploadApi(b.store).register(router);
        new ChatApi(b.store, b.broker, b.config).register(router);
        RoomApi rooms = new RoomApi(b.store, b.broker);
        rooms.register(router);
        users.setRooms(rooms);
        b.calls = new CallApi(b.store, b.broker);
        b.calls.register(router);
        MeApi me = new MeApi(b.store);
        me.register(router);
        // after RoomApi and MeApi: it extends their room/in, gift-log/create and task-log/create
        new RoomToolsApi(b.store, b.broker, rooms).register(router);
        // after RoomApi: it extends room/in and gift-log/create with the anchors' PKs
        new LivePkApi(b.store, b.broker, b.config, rooms).register(router);
        WalletApi wallet = new WalletApi(b.store);
        wallet.register(router);
        new TicketApi().register(router);
        new InviteApi(b.store).register(router);
        new StaffApi(b.store).register(router);
        b.http = new HttpFront(port, router::handle);
        b.httpPort = b.http.port();
        me.skinPages(b.config, b.apiHost());
        wallet.skinPages(b.config, b.apiHost());
        return b;
    }

    public void stop() {
        if (http != null) http.stop();
        broker.stop();
    }

    public int httpPort() {
        return httpPort;
    }

    public int mqttPort() {
        return mqttPort;
    }

    /** The API host the app's Apis.setHosts and Requester.setDefaultRouting take. */
    public String apiHost() {
        return "http://127.0.0.1:" + httpPort + "/" + PREFIX + "/";
    }

    /** The code last "texted" to phone for type (login, bind, ...), or null: what the phone shows. */
    public String smsCode(String phone, String type) {
        return store.smsCode(phone, type);
    }

    /** The reviewer passes uid's voice signature (user/edit-voice-sign leaves it checking). */
    public boolean approveVoiceSign(int uid) {
        return VoiceSignApi.approve(store.user(uid));
    }

    /** A one-tap token the carrier would issue for phone, accepted once by user/login-phone-token. */
    public void registerCarrierToken(String token, String phone) {
        store.registerCarrierToken(token, phone);
    }

    /** Pushes a message of type to the user's MQTT topic (fields plus type, msg_id, created_at_ms). */
    public void push(int uid, String type, JsonObject fields) {
        broker.push(uid, type, fields);
    }

    /** Runs until killed: java ... com.pelvonor.stubserver.StubBackend [port] */
    public static void main(String[] args) throws Exception {
        StubBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("api " + b.apiHost() + " mqtt tcp://127.0.0.1:" + b.mqttPort());
        Thread.currentThread().join();
    }
}
