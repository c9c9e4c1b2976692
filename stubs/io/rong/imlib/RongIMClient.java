// Stand-in for RongCloud IMLib's client (RongIMClient): a small working IM client over
// MessageStore. connect() takes a token, sendMessage() stores and answers with the stored
// message, conversations and history come from what was stored, and received messages go to
// the receive listener. Callbacks run on the main thread. A private message to another user goes
// through MessageRelay to that user's client.
// The connected user id is the token's text before its first '@' (the whole token when it has
// none); the backend stand-in server issues tokens in that form.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongIMClient {
    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        PARAMETER_ERROR(33003, "parameter error"),
        IPC_DISCONNECT(-2, "not connected"),
        RC_MSG_RESP_TIMEOUT(30003, "response timeout");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() { return code; }
        public int getValue() { return code; }
        public String getMessage() { return message; }
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(31004, "token incorrect"),
        RC_CONNECT_TIMEOUT(34006, "connect timeout"),
        RC_CONN_TOKEN_EXPIRE(31020, "token expired"),
        RC_CONN_USER_BLOCKED(31009, "user blocked"),
        UNKNOWN(-1, "unknown");

        private final int code;
        private final String message;

        ConnectionErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() { return code; }
        public int getValue() { return code; }
        public String getMessage() { return message; }
    }

    public enum DatabaseOpenStatus { DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus code);
    }

    public abstract static class OnReceiveMessageWrapperListener {
        /** Returns true when the listener consumed the message. */
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    final MessageStore store = new MessageStore();
    private final List<OnReceiveMessageWrapperListener> receiveListeners = new CopyOnWriteArrayList<>();
    private volatile boolean connected;

    private RongIMClient() {
        store.setInbound(m -> MAIN.post(() -> {
            for (OnReceiveMessageWrapperListener l : receiveListeners) {
                // Each delivery reports left=0, hasPackage=false and offline=false. The RongCloud
                // SDK fills these in when it hands over a batch of offline messages.
                if (l.onReceived(m, 0, false, false)) {
                    break;
                }
            }
        }));
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** The store behind this client, where a transport can hand in received messages. */
    public static MessageStore getStore() {
        return INSTANCE.store;
    }

    /**
     * Does nothing in this stub, and the app key is never read. The RongCloud SDK sets itself up
     * with the key at this point.
     */
    public static void init(Context context, String appKey) {
    }

    public static void init(Context context, String appKey, boolean enablePush) {
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        INSTANCE.store.registerType(type);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        INSTANCE.receiveListeners.clear();
        if (listener != null) {
            INSTANCE.receiveListeners.add(listener);
        }
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        if (listener != null && !INSTANCE.receiveListeners.contains(listener)) {
            INSTANCE.receiveListeners.add(listener);
        }
    }

    public static void removeOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        INSTANCE.receiveListeners.remove(listener);
    }

    public static void connect(String token, int timeLimit, ConnectCallback callback) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(token)) {
                if (callback != null) {
                    callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                }
                return;
            }
            int at = token.indexOf('@');
            String userId = at > 0 ? token.substring(0, at) : token;
            INSTANCE.store.setCurrentUserId(userId);
            INSTANCE.connected = true;
            if (callback != null) {
                callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                callback.onSuccess(userId);
            }
            MessageRelay.attach(userId, INSTANCE.store);
        });
    }

    public String getCurrentUserId() {
        return store.getCurrentUserId();
    }

    public void disconnect() {
        connected = false;
        MessageRelay.detach(store);
    }

    public void logout() {
        connected = false;
        MessageRelay.detach(store);
        store.setCurrentUserId(null);
    }

    private static <T> void ok(ResultCallback<T> cb, T value) {
        if (cb != null) {
            MAIN.post(() -> cb.onSuccess(value));
        }
    }

    private static void fail(ResultCallback<?> cb, ErrorCode code) {
        if (cb != null) {
            MAIN.post(() -> cb.onError(code));
        }
    }

    private boolean ready(ResultCallback<?> cb) {
        if (!connected) {
            fail(cb, ErrorCode.IPC_DISCONNECT);
            return false;
        }
        return true;
    }

    /**
     * pushContent and pushData are ignored in this stub. The RongCloud SDK uses them for the push
     * notification that an offline recipient gets.
     */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        if (message == null || TextUtils.isEmpty(message.getTargetId()) || message.getContent() == null) {
            if (callback != null) {
                MAIN.post(() -> callback.onError(message, ErrorCode.PARAMETER_ERROR));
            }
            return;
        }
        if (!connected) {
            message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) {
                MAIN.post(() -> callback.onError(message, ErrorCode.IPC_DISCONNECT));
            }
            return;
        }
        // Nothing goes over a network here. Only a PRIVATE message to a user other than the sender
        // is passed to MessageRelay. Group and other conversation types stay in this client's own
        // store. The RongCloud SDK delivers all of these through its server.
        Message stored = store.send(message);
        String sender = store.getCurrentUserId();
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE && !message.getTargetId().equals(sender)) {
            MessageRelay.send(sender, message.getTargetId(), Message.objectNameOf(message.getContent()),
                    message.getContent().encode());
        }
        if (callback != null) {
            MAIN.post(() -> {
                callback.onAttached(stored);
                callback.onSuccess(stored);
            });
        }
    }

    public void sendMessage(Message message, String pushContent, String pushData, ResultCallback<Message> callback) {
        sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
            }

            @Override
            public void onSuccess(Message m) {
                if (callback != null) {
                    callback.onSuccess(m);
                }
            }

            @Override
            public void onError(Message m, ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    /** Saves a message to the local history without sending it. */
    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, ResultCallback<Message> callback) {
        if (!ready(callback)) {
            return;
        }
        ok(callback, store.insert(Message.obtain(targetId, type, content), sentStatus, store.getCurrentUserId()));
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      MessageContent content, ResultCallback<Message> callback) {
        if (!ready(callback)) {
            return;
        }
        ok(callback, store.insert(Message.obtain(targetId, type, content), Message.SentStatus.RECEIVED, senderUserId));
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        if (!ready(callback)) {
            return;
        }
        ok(callback, store.history(type, targetId, oldestMessageId, count));
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, -1, count, callback);
    }

    public void getMessage(int messageId, ResultCallback<Message> callback) {
        if (!ready(callback)) {
            return;
        }
        ok(callback, store.find(messageId));
    }

    public void setMessageExtra(int messageId, String extra, ResultCallback<Boolean> callback) {
        if (!ready(callback)) {
            return;
        }
        if (store.setExtra(messageId, extra)) {
            ok(callback, true);
        } else {
            fail(callback, ErrorCode.PARAMETER_ERROR);
        }
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        if (!ready(callback)) {
            return;
        }
        ok(callback, store.delete(messageIds));
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (!ready(callback)) {
            return;
        }
        ok(callback, store.clear(type, targetId));
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        if (!ready(callback)) {
            return;
        }
        ok(callback, store.conversations(types));
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        if (!ready(callback)) {
            return;
        }
        ok(callback, store.conversation(type, targetId));
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (!ready(callback)) {
            return;
        }
        ok(callback, store.removeConversation(type, targetId));
    }

    public void clearConversations(ResultCallback<Boolean> callback, Conversation.ConversationType... types) {
        if (!ready(callback)) {
            return;
        }
        for (Conversation c : store.conversations(types)) {
            store.clear(c.getConversationType(), c.getTargetId());
            store.removeConversation(c.getConversationType(), c.getTargetId());
        }
        ok(callback, true);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (!ready(callback)) {
            return;
        }
        ok(callback, store.clearUnread(type, targetId));
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        if (!ready(callback)) {
            return;
        }
        ok(callback, store.unread(type, targetId));
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        if (!ready(callback)) {
            return;
        }
        ok(callback, store.totalUnread());
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     ResultCallback<Boolean> callback) {
        if (!ready(callback)) {
            return;
        }
        ok(callback, store.setTop(type, targetId, isTop));
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (!ready(callback)) {
            return;
        }
        store.setNotificationStatus(type, targetId, status);
        ok(callback, status);
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content,
                                     ResultCallback<Boolean> callback) {
        if (!ready(callback)) {
            return;
        }
        store.setDraft(type, targetId, content);
        ok(callback, true);
    }

    public void getTextMessageDraft(Conversation.ConversationType type, String targetId, ResultCallback<String> callback) {
        if (!ready(callback)) {
            return;
        }
        ok(callback, store.draft(type, targetId));
    }
}
