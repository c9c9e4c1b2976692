package com.pelvonor.chat.modules.chatroom.ilive.impl;

import com.pelvonor.chat.modules.chatroom.ilive.LKILVLiveManager;

/**
 * The app's iLive live manager, the instance LKILVLiveManager.getInstance() hands out; it adds
 * nothing to the SDK's base.
 */
public class LKliveMgr extends LKILVLiveManager {
}
