/*
 * Database-save callback for one migrated conversation: when the save succeeds it removes that
 * conversation and its locally stored messages from the IM SDK, and a failed save leaves
 * everything in place.
 */
package com.pelvonor.chat.modules.main.widget;

import com.pelvonor.chat.db.interfaces.IOnDbSaveListener;
import com.tencent.TIMConversation;
import com.tencent.TIMManager;
import com.tencent.qcloud.timchat.model.NomalConversation;

class ConversationSaveListener implements IOnDbSaveListener {


    private final NomalConversation nomalConversation;
    private final TIMConversation conversation;
    private final SaveOldVersionImDataDialog.IOnSaveOldVersionImListener listener;

    ConversationSaveListener(SaveOldVersionImDataDialog saveOldVersionImDataDialog, TIMConversation conversation, NomalConversation nomalConversation, SaveOldVersionImDataDialog.IOnSaveOldVersionImListener listener) {
        this.conversation =conversation;
        this.listener =listener;
        this.nomalConversation =nomalConversation;
    }

    @Override
    public void saveSuccess() {
        // The type comes from the SDK conversation and the peer id from the wrapper, so both must
        // refer to the same conversation.
        TIMManager.getInstance().deleteConversationAndLocalMsgs(conversation.getType(),nomalConversation.getIdentify());
    }

    @Override
    public void savFail() {

    }
}
