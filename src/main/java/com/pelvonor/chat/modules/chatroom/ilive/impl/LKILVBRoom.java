/*
 * Sends a room message through the Tencent IM SDK's group conversation named by roomname, and
 * passes the result to the iLive callback, with MODULE as the module name on errors.
 */
package com.pelvonor.chat.modules.chatroom.ilive.impl;

import com.pelvonor.chat.modules.chatroom.ilive.LKILiveRoomManager;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.ilivesdk.ILiveCallBack;

/**
 * The app's iLive room manager: a room's group message goes to the room's IM group conversation.
 */
public class LKILVBRoom extends LKILiveRoomManager {

    private static final String MODULE = "LKILVBRoom";

    @Override
    public int sendGroupMessage2(String roomname, TIMMessage timMessage, ILiveCallBack<TIMMessage> timMessageILiveCallBack) {
        // The send is asynchronous; the callback may be null, and then the result is dropped.
        TIMManager.getInstance().getConversation(TIMConversationType.Group, roomname).sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                if (timMessageILiveCallBack != null) timMessageILiveCallBack.onError(MODULE, code, desc);
            }

            @Override
            public void onSuccess(TIMMessage value) {
                if (timMessageILiveCallBack != null) timMessageILiveCallBack.onSuccess(value);
            }
        });
        // 0 is returned at once and says nothing about success, which only the callback reports.
        return 0;
    }
}
