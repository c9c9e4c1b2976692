/*
 * Provides one shared LKliveMgr as the ILVLiveManager. The JVM creates it safely when the holder
 * class first loads.
 */
package com.pelvonor.chat.modules.chatroom.ilive;

import com.pelvonor.chat.modules.chatroom.ilive.impl.LKliveMgr;
import com.tencent.livesdk.ILVLiveManager;

public abstract class LKILVLiveManager extends ILVLiveManager {
    public static ILVLiveManager getInstance() {
        return ILVBLiveHolder.instance;
    }

    private static class ILVBLiveHolder {
        private static ILVLiveManager instance = new LKliveMgr();
    }
}
