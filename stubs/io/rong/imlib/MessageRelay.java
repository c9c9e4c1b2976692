// Part of the RongCloud IMLib stand-in: the IM service between clients (what RongCloud's servers do
// for a private message). A client that connects is attached under its user id; a message one user
// sends to another is handed, as wire data (type name and encoded bytes), to the store of the
// receiver's connected client, or kept for the receiver until a client of that user connects.
// Everything runs in this process, so a user without a running client (a second user acting
// through the backend stand-in) sends with send() as its client would.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MessageRelay {

    /** One private message in transit. */
    public static final class Envelope {
        public final String senderUserId;
        public final String targetUserId;
        public final String objectName;
        public final byte[] data;

        Envelope(String senderUserId, String targetUserId, String objectName, byte[] data) {
            this.senderUserId = senderUserId;
            this.targetUserId = targetUserId;
            this.objectName = objectName;
            this.data = data;
        }
    }

    private static final Map<String, MessageStore> ONLINE = new LinkedHashMap<>();
    private static final Map<String, List<Envelope>> KEPT = new LinkedHashMap<>();

    private MessageRelay() {
    }

    /** The client of userId is connected: it gets, in order, what was kept for that user. */
    static void attach(String userId, MessageStore store) {
        List<Envelope> waiting;
        synchronized (MessageRelay.class) {
            ONLINE.values().remove(store);
            ONLINE.put(userId, store);
            waiting = KEPT.remove(userId);
        }
        if (waiting != null) {
            for (Envelope e : waiting) {
                deliver(store, e);
            }
        }
    }

    static synchronized void detach(MessageStore store) {
        ONLINE.values().remove(store);
    }

    /** Sends a private message from senderUserId to targetUserId. */
    public static void send(String senderUserId, String targetUserId, String objectName, byte[] data) {
        Envelope e = new Envelope(senderUserId, targetUserId, objectName, data);
        MessageStore store;
        synchronized (MessageRelay.class) {
            store = ONLINE.get(targetUserId);
            if (store == null) {
                KEPT.computeIfAbsent(targetUserId, k -> new ArrayList<>()).add(e);
                return;
            }
        }
        deliver(store, e);
    }

    /** What is kept for userId, whose client is not connected, oldest first. */
    public static synchronized List<Envelope> kept(String userId) {
        List<Envelope> list = KEPT.get(userId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private static void deliver(MessageStore store, Envelope e) {
        store.receive(e.senderUserId, Conversation.ConversationType.PRIVATE, e.senderUserId, e.objectName, e.data);
    }
}
