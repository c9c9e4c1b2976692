package com.tencent.qcloud.presentation.event;

import com.tencent.TIMMessage;

import java.util.Observable;

/**
 * Stand-in for the TIM sample's message event bus: observers are told of each new message; a null
 * message only asks them to refresh.
 */
public class MessageEvent extends Observable {

    private static final MessageEvent INSTANCE = new MessageEvent();

    public static MessageEvent getInstance() {
        return INSTANCE;
    }

    public void onNewMessage(TIMMessage message) {
        setChanged();
        notifyObservers(message);
    }
}
