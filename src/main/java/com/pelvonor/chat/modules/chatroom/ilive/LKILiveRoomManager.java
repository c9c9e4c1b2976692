/*
 * Adds a second group-message send method to the SDK room manager and hands out one shared
 * LKILVBRoom, created on first use.
 */
package com.pelvonor.chat.modules.chatroom.ilive;

import com.pelvonor.chat.modules.chatroom.ilive.impl.LKILVBRoom;
import com.tencent.TIMMessage;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;

public abstract class LKILiveRoomManager extends ILiveRoomManager {

    public abstract int sendGroupMessage2(String roomname, TIMMessage timMessage, ILiveCallBack<TIMMessage> timMessageILiveCallBack);

    public static LKILiveRoomManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops a thread
        // that waited on the lock from creating a second instance.
        if (instance == null) {
            synchronized (LKILiveRoomManager.class) {
                if (instance == null) {
                    instance = new LKILVBRoom();
                }
            }
        }
        return instance;
    }

    private static LKILiveRoomManager instance = null;


}
