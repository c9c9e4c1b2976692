/*
 * Process-wide Observable that passes each new LKMessage to its observers.
 */
package com.pelvonor.chat.common.im.presenter;

import com.pelvonor.chat.common.im.model.LKMessage;

import java.util.Observable;

public class LKMessageEvent extends Observable{

    private static LKMessageEvent instance;

    public static LKMessageEvent getInstance(){
        if(instance == null){
            synchronized (LKMessageEvent.class){
                if(instance == null){
                    instance = new LKMessageEvent();
                }
            }
        }
        return instance;
    }

    public void onNewMessage(LKMessage message){
        // Without setChanged, notifyObservers would send nothing.
        setChanged();
        notifyObservers(message);
    }

    public void clear(){
        // Observers on the dropped instance are not moved to the next one.
        instance = null;
    }

}
