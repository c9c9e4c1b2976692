/*
 * Process-wide observable for chat events. It broadcasts either a new LKMessage or a peer uid
 * boxed as a Long, so observers such as LKConversationPresenter tell the two apart with
 * instanceof.
 */
package com.pelvonor.chat.common.im.model;

import com.pelvonor.chat.common.im.model.LKMessage;

import java.util.Observable;

public class LKChatMessageEvent extends Observable {
    private static LKChatMessageEvent instance = null;

    public static LKChatMessageEvent getInstance() {
        if (instance == null) {
            synchronized (LKChatMessageEvent.class) {
                if (instance == null) {
                    instance = new LKChatMessageEvent();
                }
            }
        }
        return instance;
    }

    public void onNewMessage(LKMessage message) {
        // java.util.Observable skips notifyObservers unless setChanged was called first.
        setChanged();
        notifyObservers(message);
    }

    public void onReadedMessage(long uid) {
        setChanged();
        notifyObservers(Long.valueOf(uid));
    }

    public void clear() {
        // Only drops the static reference. The next getInstance builds a new instance, and
        // observers registered on the old one are not moved to it.
        instance = null;
    }
}
