/*
 * Process-wide observable for message events. It notifies observers with either a JSONObject, from
 * onNewMessageByUpdateMoney, or an LKMessage, from onNewMessage, so observers must branch on the
 * payload type.
 */
package com.pelvonor.chat.common.im.model;

import com.pelvonor.chat.common.im.model.LKMessage;

import java.util.Observable;

import org.json.JSONObject;

public class LKMessageEvent extends Observable {
    private static LKMessageEvent instance = null;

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

    public void onNewMessageByUpdateMoney(JSONObject content_json) {
        // Without setChanged, java.util.Observable skips the notification.
        setChanged();
        notifyObservers(content_json);
    }

    public void onNewMessage(LKMessage message) {
        setChanged();
        notifyObservers(message);
    }

    public void clear() {
        // Drops only the static reference; observers registered on the old instance stay with it
        // and do not move to the next one.
        instance = null;
    }
}
