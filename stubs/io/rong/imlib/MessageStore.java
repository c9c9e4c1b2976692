// Part of the RongCloud IMLib stand-in: the one place messages, conversations and tags are kept.
// For now it is an in-process store; a transport to a backend stand-in server can later be put
// behind send() and receive() without touching RongIMClient or RongCoreClient.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.TagInfo;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageStore {
    /** Told of every message that arrives for the connected user. */
    public interface Inbound {
        void onReceived(Message message);
    }

    private static final class ConversationState {
        final Conversation.ConversationType type;
        final String targetId;
        boolean top;
        int unread;
        String draft;
        Conversation.ConversationNotificationStatus notification = Conversation.ConversationNotificationStatus.NOTIFY;
        Message latest;
        long updated;
        final Map<String, Boolean> topInTag = new HashMap<>();

        ConversationState(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    /**
     * Kept only in memory, so messages, conversations and tags are lost when the process ends.
     * RongCloud keeps them in a local database.
     */
    private final Map<Integer, Message> messages = new LinkedHashMap<>();
    private final Map<String, ConversationState> conversations = new LinkedHashMap<>();
    private final Map<String, TagInfo> tags = new LinkedHashMap<>();
    private final Map<String, Set<String>> tagMembers = new HashMap<>();
    private final Map<String, Class<? extends MessageContent>> contentTypes = new HashMap<>();
    private int nextId = 1;
    private String currentUserId;
    private Inbound inbound;

    synchronized void setCurrentUserId(String userId) {
        this.currentUserId = userId;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    synchronized void setInbound(Inbound inbound) {
        this.inbound = inbound;
    }

    synchronized void registerType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag != null) {
            contentTypes.put(tag.value(), type);
        }
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    private static int flagOf(MessageContent content) {
        MessageTag tag = content != null ? content.getClass().getAnnotation(MessageTag.class) : null;
        return tag != null ? tag.flag() : MessageTag.ISPERSISTED;
    }

    private ConversationState state(Conversation.ConversationType type, String targetId) {
        String k = key(type, targetId);
        ConversationState s = conversations.get(k);
        if (s == null) {
            s = new ConversationState(type, targetId);
            conversations.put(k, s);
        }
        return s;
    }

    /** Stores a message (unless its type is not persisted) and updates its conversation. */
    private Message store(Message m, boolean countUnread) {
        long now = System.currentTimeMillis();
        if (m.getSentTime() == 0) {
            m.setSentTime(now);
        }
        if (m.getReceivedTime() == 0) {
            m.setReceivedTime(now);
        }
        int flag = flagOf(m.getContent());
        if ((flag & MessageTag.ISPERSISTED) == 0) {
            return m;
        }
        m.setMessageId(nextId++);
        // The UId is built locally from the time and the message id, whereas RongCloud assigns it
        // on its server.
        if (m.getUId() == null) {
            m.setUId(Long.toString(now, 36) + "-" + m.getMessageId());
        }
        messages.put(m.getMessageId(), m);
        ConversationState s = state(m.getConversationType(), m.getTargetId());
        s.latest = m;
        s.updated = Math.max(m.getSentTime(), s.updated);
        if (countUnread && flag == MessageTag.ISCOUNTED) {
            s.unread++;
        }
        return m;
    }

    /** An outgoing message from the connected user: stored and marked sent. */
    public Message send(Message m) {
        Message loopback = null;
        synchronized (this) {
            m.setSenderUserId(currentUserId);
            m.setMessageDirection(Message.MessageDirection.SEND);
            // The message is marked sent at once, with no server round trip. RongCloud reports a
            // message sent only after its server acknowledges it.
            m.setSentStatus(Message.SentStatus.SENT);
            store(m, false);
            // In-process there is no other client: a message to oneself comes back as received.
            if (currentUserId != null && currentUserId.equals(m.getTargetId())
                    && m.getConversationType() == Conversation.ConversationType.PRIVATE) {
                loopback = Message.obtain(currentUserId, m.getConversationType(), m.getContent());
                loopback.setSenderUserId(currentUserId);
            }
        }
        if (loopback != null) {
            receive(loopback);
        }
        return m;
    }

    /** A locally saved message that is not sent. */
    public synchronized Message insert(Message m, Message.SentStatus status, String senderUserId) {
        m.setSenderUserId(senderUserId != null ? senderUserId : currentUserId);
        m.setMessageDirection(currentUserId != null && currentUserId.equals(m.getSenderUserId())
                ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        m.setSentStatus(status != null ? status : Message.SentStatus.SENT);
        return store(m, m.getMessageDirection() == Message.MessageDirection.RECEIVE);
    }

    /** A message that arrived for the connected user: stored, then handed to the inbound listener. */
    public Message receive(Message m) {
        Inbound target;
        synchronized (this) {
            m.setMessageDirection(Message.MessageDirection.RECEIVE);
            m.setSentStatus(Message.SentStatus.RECEIVED);
            store(m, true);
            target = inbound;
        }
        if (target != null) {
            target.onReceived(m);
        }
        return m;
    }

    /** A message that arrived as wire data (type name and encoded bytes), e.g. from a server. */
    public Message receive(String senderUserId, Conversation.ConversationType type, String targetId,
                           String objectName, byte[] data) {
        Class<? extends MessageContent> cls;
        synchronized (this) {
            cls = contentTypes.get(objectName);
        }
        if (cls == null) {
            throw new IllegalArgumentException("message type not registered: " + objectName);
        }
        MessageContent content;
        try {
            Constructor<? extends MessageContent> c = cls.getDeclaredConstructor(byte[].class);
            c.setAccessible(true);
            content = c.newInstance((Object) data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot decode " + objectName, e);
        }
        Message m = Message.obtain(targetId, type, content);
        m.setObjectName(objectName);
        m.setSenderUserId(senderUserId);
        return receive(m);
    }

    public synchronized Message find(int messageId) {
        return messages.get(messageId);
    }

    /** Newest first, older than beforeId (all when beforeId is -1 or 0), at most count. */
    public synchronized List<Message> history(Conversation.ConversationType type, String targetId, int beforeId, int count) {
        List<Message> out = new ArrayList<>();
        List<Message> all = new ArrayList<>(messages.values());
        for (int i = all.size() - 1; i >= 0 && out.size() < count; i--) {
            Message m = all.get(i);
            if (m.getConversationType() == type && targetId.equals(m.getTargetId())
                    && (beforeId <= 0 || m.getMessageId() < beforeId)) {
                out.add(m);
            }
        }
        return out;
    }

    public synchronized boolean setExtra(int messageId, String extra) {
        Message m = messages.get(messageId);
        if (m == null) {
            return false;
        }
        m.setExtra(extra);
        return true;
    }

    public synchronized boolean delete(int[] messageIds) {
        boolean any = false;
        for (int id : messageIds) {
            Message m = messages.remove(id);
            if (m != null) {
                any = true;
                refreshLatest(m.getConversationType(), m.getTargetId());
            }
        }
        return any;
    }

    public synchronized boolean clear(Conversation.ConversationType type, String targetId) {
        Iterator<Message> it = messages.values().iterator();
        while (it.hasNext()) {
            Message m = it.next();
            if (m.getConversationType() == type && targetId.equals(m.getTargetId())) {
                it.remove();
            }
        }
        ConversationState s = conversations.get(key(type, targetId));
        if (s != null) {
            s.latest = null;
            s.unread = 0;
        }
        return true;
    }

    private void refreshLatest(Conversation.ConversationType type, String targetId) {
        ConversationState s = conversations.get(key(type, targetId));
        if (s == null) {
            return;
        }
        List<Message> newest = history(type, targetId, -1, 1);
        s.latest = newest.isEmpty() ? null : newest.get(0);
    }

    private Conversation snapshot(ConversationState s) {
        Conversation c = new Conversation(s.type, s.targetId);
        c.setTop(s.top);
        c.setUnreadMessageCount(s.unread);
        c.setDraft(s.draft);
        c.setNotificationStatus(s.notification);
        if (s.latest != null) {
            c.setLatestMessage(s.latest.getContent());
            c.setLatestMessageId(s.latest.getMessageId());
            c.setObjectName(s.latest.getObjectName());
            c.setSenderUserId(s.latest.getSenderUserId());
            c.setSentTime(s.latest.getSentTime());
            c.setReceivedTime(s.latest.getReceivedTime());
        } else {
            c.setSentTime(s.updated);
        }
        return c;
    }

    /** Pinned conversations first, then the newest first. */
    private static final Comparator<Conversation> PINNED_FIRST =
            (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(b.getSentTime(), a.getSentTime());

    /** Pinned first, then newest first; only the given types (all when none are given). */
    public synchronized List<Conversation> conversations(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = types == null ? Collections.emptyList() : Arrays.asList(types);
        List<Conversation> out = new ArrayList<>();
        for (ConversationState s : conversations.values()) {
            if (wanted.isEmpty() || wanted.contains(s.type)) {
                out.add(snapshot(s));
            }
        }
        out.sort(PINNED_FIRST);
        return out;
    }

    public synchronized Conversation conversation(Conversation.ConversationType type, String targetId) {
        ConversationState s = conversations.get(key(type, targetId));
        return s != null ? snapshot(s) : null;
    }

    public synchronized boolean removeConversation(Conversation.ConversationType type, String targetId) {
        String k = key(type, targetId);
        for (Set<String> members : tagMembers.values()) {
            members.remove(k);
        }
        return conversations.remove(k) != null;
    }

    public synchronized boolean clearUnread(Conversation.ConversationType type, String targetId) {
        ConversationState s = conversations.get(key(type, targetId));
        if (s != null) {
            s.unread = 0;
        }
        return true;
    }

    /** Counts count messages of the conversation as read (unread never drops below 0). */
    public synchronized boolean decreaseUnread(Conversation.ConversationType type, String targetId, int count) {
        ConversationState s = conversations.get(key(type, targetId));
        if (s != null) {
            s.unread = Math.max(0, s.unread - count);
        }
        return true;
    }

    public synchronized int unread(Conversation.ConversationType type, String targetId) {
        ConversationState s = conversations.get(key(type, targetId));
        return s != null ? s.unread : 0;
    }

    public synchronized int totalUnread() {
        int n = 0;
        for (ConversationState s : conversations.values()) {
            if (s.notification == Conversation.ConversationNotificationStatus.NOTIFY) {
                n += s.unread;
            }
        }
        return n;
    }

    public synchronized boolean setTop(Conversation.ConversationType type, String targetId, boolean top) {
        ConversationState s = state(type, targetId);
        s.top = top;
        if (s.updated == 0) {
            s.updated = System.currentTimeMillis();
        }
        return true;
    }

    public synchronized void setNotificationStatus(Conversation.ConversationType type, String targetId,
                                                   Conversation.ConversationNotificationStatus status) {
        state(type, targetId).notification = status;
    }

    public synchronized void setDraft(Conversation.ConversationType type, String targetId, String draft) {
        state(type, targetId).draft = draft;
    }

    public synchronized String draft(Conversation.ConversationType type, String targetId) {
        ConversationState s = conversations.get(key(type, targetId));
        return s != null ? s.draft : null;
    }

    // ---- tags ----

    public synchronized boolean addTag(TagInfo tag) {
        if (tags.containsKey(tag.getTagId())) {
            return false;
        }
        tags.put(tag.getTagId(), tag);
        tagMembers.put(tag.getTagId(), new LinkedHashSet<>());
        return true;
    }

    public synchronized boolean removeTag(String tagId) {
        tagMembers.remove(tagId);
        return tags.remove(tagId) != null;
    }

    public synchronized List<TagInfo> tags() {
        List<TagInfo> out = new ArrayList<>();
        for (TagInfo t : tags.values()) {
            TagInfo copy = new TagInfo(t.getTagId(), t.getTagName());
            copy.setTimestamp(t.getTimestamp());
            copy.setCount(tagMembers.get(t.getTagId()).size());
            out.add(copy);
        }
        return out;
    }

    public synchronized boolean hasTag(String tagId) {
        return tags.containsKey(tagId);
    }

    public synchronized boolean addToTag(String tagId, Conversation.ConversationType type, String targetId) {
        Set<String> members = tagMembers.get(tagId);
        if (members == null) {
            return false;
        }
        state(type, targetId);
        members.add(key(type, targetId));
        return true;
    }

    public synchronized boolean removeFromTag(String tagId, Conversation.ConversationType type, String targetId) {
        Set<String> members = tagMembers.get(tagId);
        return members != null && members.remove(key(type, targetId));
    }

    public synchronized List<TagInfo> tagsOf(Conversation.ConversationType type, String targetId) {
        List<TagInfo> out = new ArrayList<>();
        String k = key(type, targetId);
        for (TagInfo t : tags.values()) {
            if (tagMembers.get(t.getTagId()).contains(k)) {
                out.add(new TagInfo(t.getTagId(), t.getTagName()));
            }
        }
        return out;
    }

    /** Conversations in a tag, those pinned in it first, then newest first, sent before ts (all when ts is 0), at most count. */
    public synchronized List<Conversation> conversationsInTag(String tagId, long ts, int count) {
        Set<String> members = tagMembers.get(tagId);
        List<Conversation> out = new ArrayList<>();
        if (members == null) {
            return out;
        }
        for (Conversation c : conversations()) {
            if (members.contains(key(c.getConversationType(), c.getTargetId()))
                    && (ts <= 0 || c.getSentTime() < ts)) {
                ConversationState s = conversations.get(key(c.getConversationType(), c.getTargetId()));
                c.setTop(Boolean.TRUE.equals(s.topInTag.get(tagId)));
                out.add(c);
            }
        }
        out.sort(PINNED_FIRST);
        return out.size() > count ? new ArrayList<>(out.subList(0, count)) : out;
    }

    public synchronized boolean topInTag(String tagId, Conversation.ConversationType type, String targetId) {
        ConversationState s = conversations.get(key(type, targetId));
        return s != null && Boolean.TRUE.equals(s.topInTag.get(tagId));
    }

    public synchronized void setTopInTag(String tagId, Conversation.ConversationType type, String targetId, boolean top) {
        state(type, targetId).topInTag.put(tagId, top);
    }

    public synchronized int unreadInTag(String tagId, boolean includeMuted) {
        Set<String> members = tagMembers.get(tagId);
        int n = 0;
        if (members == null) {
            return 0;
        }
        for (String k : members) {
            ConversationState s = conversations.get(k);
            if (s != null && (includeMuted || s.notification == Conversation.ConversationNotificationStatus.NOTIFY)) {
                n += s.unread;
            }
        }
        return n;
    }
}
