package com.pelvonor.chat;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * Process-wide observable of Tencent IM: listens to TIMManager from its creation and hands every
 * batch of new messages (a List<TIMMessage>) to its observers. It leaves the batch to later
 * listeners too.
 */
public class MessageEvent extends Observable implements TIMMessageListener {

    private static volatile MessageEvent instance;

    private MessageEvent() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static MessageEvent getInstance() {
        if (instance == null) {
            synchronized (MessageEvent.class) {
                if (instance == null) {
                    instance = new MessageEvent();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        setChanged();
        notifyObservers(messages);
        return false;
    }

    /** A message this app sent itself (or null: the conversation list needs a refresh). */
    public void onNewMessage(TIMMessage message) {
        setChanged();
        notifyObservers(message);
    }
}
