// Part of the old Tencent IM SDK (TIM) stand-in: the one place conversations, messages and
// group membership are kept. For now it is in-process; a transport to a backend stand-in server
// can later be put behind send() and receive() without touching TIMManager or TIMConversation.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMStore {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private final Map<TIMConversation, List<TIMMessage>> messages = new HashMap<>();
    private final Map<TIMConversation, Integer> unread = new HashMap<>();
    private final Map<TIMConversation, TIMMessageDraft> drafts = new HashMap<>();
    private final Set<String> groups = new HashSet<>();
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private String loginUser;
    private long seq;

    static void post(Runnable r) {
        MAIN.post(r);
    }

    synchronized String getLoginUser() {
        return loginUser;
    }

    synchronized void setLoginUser(String user) {
        this.loginUser = user;
    }

    void addListener(TIMMessageListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    void removeListener(TIMMessageListener l) {
        listeners.remove(l);
    }

    private static String key(TIMConversationType type, String peer) {
        return type + ":" + peer;
    }

    synchronized TIMConversation conversation(TIMConversationType type, String peer) {
        String k = key(type, peer);
        TIMConversation c = conversations.get(k);
        if (c == null) {
            c = new TIMConversation(type, peer, this);
            conversations.put(k, c);
            messages.put(c, new ArrayList<>());
        }
        return c;
    }

    synchronized List<TIMConversation> conversations() {
        return new ArrayList<>(conversations.values());
    }

    synchronized boolean delete(TIMConversationType type, String peer) {
        TIMConversation c = conversations.remove(key(type, peer));
        if (c == null) {
            return false;
        }
        messages.remove(c);
        unread.remove(c);
        drafts.remove(c);
        return true;
    }

    synchronized List<TIMMessage> lastMessages(TIMConversation c, int count, TIMMessage before) {
        List<TIMMessage> all = messages.get(c);
        List<TIMMessage> out = new ArrayList<>();
        if (all == null) {
            return out;
        }
        int end = before != null ? all.indexOf(before) : all.size();
        if (end < 0) {
            end = all.size();
        }
        for (int i = end - 1; i >= 0 && out.size() < count; i--) {
            out.add(all.get(i));
        }
        return out;
    }

    /** Stores an outgoing message as sent by the logged-in user and answers with it. */
    void send(TIMConversation c, TIMMessage m, TIMValueCallBack<TIMMessage> callback) {
        boolean loggedIn;
        synchronized (this) {
            loggedIn = loginUser != null;
            if (loggedIn) {
                if (c.getType() == TIMConversationType.Group && !groups.contains(c.getPeer())) {
                    m.attach(c, loginUser, true, TIMMessageStatus.SendFail, 0);
                    loggedIn = false;
                } else {
                    m.attach(c, loginUser, true, TIMMessageStatus.SendSucc, ++seq);
                    messages.get(conversation(c.getType(), c.getPeer())).add(m);
                }
            } else {
                m.attach(c, null, true, TIMMessageStatus.SendFail, 0);
            }
        }
        if (callback == null) {
            return;
        }
        if (loggedIn) {
            post(() -> callback.onSuccess(m));
        } else if (m.getConversation().getType() == TIMConversationType.Group && getLoginUser() != null) {
            post(() -> callback.onError(10007, "not a member of group " + c.getPeer()));
        } else {
            post(() -> callback.onError(6014, "not logged in"));
        }
    }

    /**
     * A message that arrived for the logged-in user (from a transport or a test): stored in its
     * conversation and handed to the message listeners on the main thread.
     */
    public void receive(TIMConversationType type, String peer, String sender, TIMMessage m) {
        synchronized (this) {
            TIMConversation c = conversation(type, peer);
            m.attach(c, sender, sender != null && sender.equals(loginUser), TIMMessageStatus.SendSucc, ++seq);
            messages.get(c).add(m);
            Integer n = unread.get(c);
            unread.put(c, n == null ? 1 : n + 1);
        }
        List<TIMMessage> batch = Collections.singletonList(m);
        post(() -> {
            for (TIMMessageListener l : listeners) {
                if (l.onNewMessages(batch)) {
                    break;
                }
            }
        });
    }

    synchronized long unread(TIMConversation c) {
        Integer n = unread.get(c);
        return n == null ? 0 : n;
    }

    synchronized void markRead(TIMConversation c) {
        unread.remove(c);
    }

    synchronized void setDraft(TIMConversation c, TIMMessageDraft d) {
        if (d == null) {
            drafts.remove(c);
        } else {
            drafts.put(c, d);
        }
    }

    synchronized TIMMessageDraft getDraft(TIMConversation c) {
        return drafts.get(c);
    }

    synchronized boolean joinGroup(String groupId) {
        return groups.add(groupId);
    }

    synchronized boolean quitGroup(String groupId) {
        return groups.remove(groupId);
    }
}
