// Stand-in for the app's backend (it can't be had here): the message centre's MQTT side, on a served broker (Moquette).
package com.pelvonor.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;
import io.moquette.broker.security.IAuthorizatorPolicy;
import io.moquette.broker.subscriptions.Topic;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttFixedHeader;
import io.netty.handler.codec.mqtt.MqttMessageType;
import io.netty.handler.codec.mqtt.MqttPublishMessage;
import io.netty.handler.codec.mqtt.MqttPublishVariableHeader;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What user/info's chat_server_data hands the app (MqttConnector.getChatServerData): the broker
 * address, username = uid, password = the session token, client id, the one topic the user reads
 * ("user/<uid>") and the topic it writes its state reports to (ASK_TOPIC).
 * The broker accepts only live sessions, lets a user read only its own topic and write only
 * ASK_TOPIC. A state report (MqttStateAskBean: code, sign, timestamp, uid, data) with a good sign
 * is stored on the user and answered on its topic with {"type":"mqtt_check","created_at_ms":..}
 * (MqttConnector keeps created_at_ms as the link's last sign of life; MsgChecker drops the type).
 */
public final class Broker {

    public static final String ASK_TOPIC = "server/ask";
    /** Salt of MsgCenter.getMqttAskBean: sign = md5(uid + timestamp + salt). */
    static final String ASK_SALT = "SIGN_SALT_PLACEHOLDER";

    private final Store store;
    private final Server server = new Server();
    private final AtomicInteger msgIds = new AtomicInteger();
    private int port;

    Broker(Store store) {
        this.store = store;
    }

    int start(int wantedPort) throws IOException {
        port = wantedPort > 0 ? wantedPort : freePort();
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", String.valueOf(port));
        props.setProperty("websocket_port", "disabled");
        props.setProperty("allow_anonymous", "false");
        props.setProperty("persistence_enabled", "false");
        props.setProperty("netty.mqtt.message_size", String.valueOf(256 * 1024));
        IAuthenticator auth = (clientId, username, password) ->
                username != null && password != null && store.session(username, new String(password, StandardCharsets.UTF_8)) != null;
        IAuthorizatorPolicy policy = new IAuthorizatorPolicy() {
            @Override
            public boolean canWrite(Topic topic, String user, String client) {
                return ASK_TOPIC.equals(topic.toString());
            }

            @Override
            public boolean canRead(Topic topic, String user, String client) {
                // rooms are public: any signed-in user may listen to a room's chat topic
                return ("user/" + user).equals(topic.toString()) || topic.toString().startsWith("room/");
            }
        };
        server.startServer(new MemoryConfig(props), Collections.singletonList(new AskListener()), null, auth, policy);
        return port;
    }

    void stop() {
        server.stopServer();
    }

    /** Payload of chat_server_data for this user's session. */
    JsonObject chatServerData(Store.User u) {
        JsonObject o = new JsonObject();
        String addr = "tcp://127.0.0.1:" + port;
        o.addProperty("name", "local");
        o.addProperty("server", addr);
        o.addProperty("ws_server", addr);
        o.addProperty("client_id", "android_" + u.uid + "_" + Store.randomHex(4));
        o.addProperty("username", String.valueOf(u.uid));
        o.addProperty("password", u.token);
        o.addProperty("publish", ASK_TOPIC);
        com.google.gson.JsonArray topics = new com.google.gson.JsonArray();
        topics.add(u.topic());
        o.add("topic", topics);
        return o;
    }

    /**
     * Sends a message to the user's topic as the backend pushes it: a JSON object with "type", a
     * msg_id (MsgChecker drops repeats) and created_at_ms (MsgChecker orders state messages by it).
     */
    public void push(int uid, String type, JsonObject fields) {
        JsonObject msg = fields == null ? new JsonObject() : fields.deepCopy();
        msg.addProperty("type", type);
        if (!msg.has("msg_id")) msg.addProperty("msg_id", "m" + System.currentTimeMillis() + "_" + msgIds.incrementAndGet());
        if (!msg.has("created_at_ms")) msg.addProperty("created_at_ms", System.currentTimeMillis());
        publish("user/" + uid, msg.toString());
    }

    void publish(String topic, String payload) {
        MqttPublishMessage m = new MqttPublishMessage(
                new MqttFixedHeader(MqttMessageType.PUBLISH, false, MqttQoS.AT_MOST_ONCE, false, 0),
                new MqttPublishVariableHeader(topic, 0),
                Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8));
        server.internalPublish(m, "stub-backend");
    }

    private final class AskListener extends AbstractInterceptHandler {
        @Override
        public String getID() {
            return "stub-backend-ask";
        }

        @Override
        public void onSessionLoopError(Throwable error) {
        }

        @Override
        public void onPublish(InterceptPublishMessage msg) {
            try {
                if (ASK_TOPIC.equals(msg.getTopicName())) {
                    onAsk(msg.getUsername(), msg.getPayload().toString(StandardCharsets.UTF_8));
                }
            } finally {
                super.onPublish(msg);
            }
        }
    }

    private void onAsk(String username, String payload) {
        JsonObject ask;
        try {
            JsonElement el = JsonParser.parseString(payload);
            if (!el.isJsonObject()) return;
            ask = el.getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String uid = str(ask, "uid");
        String timestamp = str(ask, "timestamp");
        if (!uid.equals(username)) return;
        if (!Store.md5(uid + timestamp + ASK_SALT).equalsIgnoreCase(str(ask, "sign"))) return;
        Store.User u = store.user(uid);
        if (u == null) return;
        int code = ask.has("code") ? ask.get("code").getAsInt() : 0;
        JsonObject data = ask.has("data") && ask.get("data").isJsonObject() ? ask.getAsJsonObject("data") : new JsonObject();
        u.mqttStates.put(code, str(data, "status"));
        u.lastMqttAskMs = System.currentTimeMillis();
        JsonObject check = new JsonObject();
        check.addProperty("code", code);
        push(u.uid, "mqtt_check", check);
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            return s.getLocalPort();
        }
    }
}
