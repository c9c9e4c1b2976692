/*
 * Process-wide Observable that forwards each new LKMessage to its observers. After clear, the next
 * getInstance builds a fresh instance, and observers registered on the old one hear nothing more.
 */
package com.pelvonor.chat.common.im.observer;

import com.pelvonor.chat.common.im.model.LKMessage;

import java.util.Observable;

public class LKMessageEvent extends Observable {

    private static LKMessageEvent instance;

    public static LKMessageEvent getInstance() {
        if (instance == null) {
            synchronized (LKMessageEvent.class) {
                if (instance == null) {
                    instance = new LKMessageEvent();
                }
            }
        }
        return instance;
    }

    public void onNewMessage(LKMessage message) {
        setChanged();
        notifyObservers(message);
    }

    public void clear() {
        instance = null;
    }

}
