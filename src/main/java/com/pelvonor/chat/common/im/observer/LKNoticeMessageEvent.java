/*
 * Process-wide Observable for notice messages. Each onNewMessage first raises the stored notice
 * unread count by one and then notifies, so observers already read the new count. setChanged is
 * needed because Observable notifies only after it.
 */
package com.pelvonor.chat.common.im.observer;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.common.im.model.LKNoticeMessage;

import java.util.Observable;

public class LKNoticeMessageEvent extends Observable {
    private static LKNoticeMessageEvent instance;

    public static LKNoticeMessageEvent getInstance() {
        if (instance == null) {
            synchronized (LKNoticeMessageEvent.class) {
                if (instance == null) {
                    instance = new LKNoticeMessageEvent();
                }
            }
        }
        return instance;
    }

    public void onNewMessage(LKNoticeMessage data) {
        int count = PreferenceManager.getInstance().getNoticeUnreadCount();
        PreferenceManager.getInstance().setNoticeUnreadCount(count+1);
        setChanged();
        notifyObservers(data);
    }

    public void clear() {
        instance = null;
    }
}
