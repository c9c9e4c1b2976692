/*
 * Process-wide Observable that relays either an LKChatMessage or a String[] of user info, so
 * observers must check the argument's type. setChanged must precede notifyObservers, since
 * java.util.Observable skips notification otherwise.
 */
package com.pelvonor.chat.common.im.observer;

import com.pelvonor.chat.common.im.model.LKChatMessage;

import java.util.Observable;

/**
 * 观测消息事件
 *
 */

public class LKChatMessageEvent extends Observable {
    private static LKChatMessageEvent instance;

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

    public void onNewMessage(LKChatMessage data) {
        setChanged();
        notifyObservers(data);
    }

    public void onUpdateUserInfo(String[] info) {
        setChanged();
        notifyObservers(info);
    }

    public void clear() {
        instance = null;
    }
}
