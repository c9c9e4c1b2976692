/*
 * Process-wide Observable that sends new LKMessage objects and user-info String arrays to its
 * observers, who tell them apart by the argument's type. Each notify is preceded by setChanged,
 * since Observable skips notification otherwise.
 */
package com.pelvonor.chat.common.im.presenter;

import com.pelvonor.chat.common.im.model.LKMessage;

import java.util.Observable;

public class LKChatMessageEvent extends Observable{

    private static LKChatMessageEvent instance;

    public static LKChatMessageEvent getInstance(){
        if(instance == null){
            synchronized (LKChatMessageEvent.class){
                if(instance == null){
                    instance = new LKChatMessageEvent();
                }
            }
        }
        return instance;
    }

    public void onNewMessage(LKMessage message){
        setChanged();
        notifyObservers(message);
    }
    public void onUpdateUserInfo(String[] strings){
        setChanged();
        notifyObservers(strings);
    }
    public void clear(){
        // The next getInstance builds a fresh instance without the old observers.
        instance = null;
    }

}
