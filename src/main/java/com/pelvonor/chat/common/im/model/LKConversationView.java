/*
 * Callbacks through which LKConversationPresenter updates the conversation screen: incoming
 * messages, read uids, sort changes and server-confirmed reads.
 */
package com.pelvonor.chat.common.im.model;

import com.pelvonor.chat.common.im.model.LKMessage;

public interface LKConversationView {
    void initView();

    void refresh();

    void removeALLMessage();

    void removeMessage(LKChatMessage message);

    void updateCompleted();

    void updateMessage(LKMessage message);

    void updateMessageInfo(String[] info);

    void updateMessageSort(LKChatMessage message, boolean isTop);

    void updateMessageReaded(Long uid);

    void readMessage(LKChatMessage message);
}
