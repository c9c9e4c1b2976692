/*
 * Callbacks a chat room module uses to send a TIM message and drive the input panel.
 */
package com.pelvonor.chat.modules.chatroom.module;

import com.tencent.TIMMessage;

public interface TModuleProxy {
    boolean sendMessage(TIMMessage message);

    boolean isLongClickEnabled();

    void onInputPanelExpand();

    void shouldCollapseInputPanel();
}
