/*
 * Migrates one-to-one IM conversations into the app's own chat list. syncImMessage turns the
 * latest message of each eligible conversation into an LKChatMessage through getLastmessage, then
 * addToDb starts a local save and a server save of that list at the same time. Each save callback
 * sets its own completion flag, and the caller gets saveSuccess only after both have reported; the
 * chat-sync preference is written only if neither save failed. The three flags live on the
 * instance and are shared by every callback of a run.
 */
package com.pelvonor.chat.modules.main.widget;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.common.im.model.LKChatMessage;
import com.pelvonor.chat.db.ChatRepository;
import com.pelvonor.chat.db.interfaces.IOnDbSaveListener;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.qcloud.timchat.model.CustomMessage;
import com.tencent.qcloud.timchat.model.CustomNoticeMessage;
import com.tencent.qcloud.timchat.model.Message;
import com.tencent.qcloud.timchat.model.MessageFactory;
import com.tencent.qcloud.timchat.model.NomalConversation;

import java.util.ArrayList;
import java.util.List;

public class SaveOldVersionImDataDialog {

    private static final String TAG=SaveOldVersionImDataDialog.class.getSimpleName();

    /**
     * Set once the local chat-list save has reported, whether it succeeded or failed.
     */
    private boolean chat_list_save_ok=false;
    /**
     * Set once the server chat-list save has reported, whether it succeeded or failed.
     */
    private boolean chat_list_server_save_ok=false;
    /**
     * Set by either failed save; it stops updateProgress from marking the sync as done in
     * preferences.
     */
    private boolean save_failed=false;

    public void syncImMessage(final IOnSaveOldVersionImListener listener){


        List<LKChatMessage> chatMessageList=new ArrayList<>();
        List<TIMConversation> list = TIMManager.getInstance().getConversionList();
        for (TIMConversation conversation:list) {
            // Skips system conversations, the peers "-1" and "-2", and any conversation whose peer
            // equals its own identifier.
            if (conversation.getType()==TIMConversationType.System||conversation.getPeer().equalsIgnoreCase("-1")||conversation.getPeer().equalsIgnoreCase("-2")||conversation.getPeer().equalsIgnoreCase(conversation.getIdentifer()))
                continue;
            switch (conversation.getType()) {
                case C2C:
                    // Only C2C conversations with at least one stored message are converted, which
                    // getLastmessage relies on when it reads index 0; other types fall to the
                    // default branch and are dropped.
                    if (conversation.getLastMsgs(1L) != null&&conversation.getLastMsgs(1L).size()>0) {
                        LKChatMessage lKChatMessage=getLastmessage(conversation);
                        if (lKChatMessage!=null){
                            chatMessageList.add(lKChatMessage);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        if (chatMessageList.size()!=0){
            Log.d(TAG,"  imchatmessage syncImMessage   addToDb  chatMessageList.size():"+chatMessageList.size());
            addToDb(chatMessageList,listener);
        }else {
            // With nothing to migrate the listener gets saveSuccess at once, but the chat-sync
            // preference is not written.
            Log.d(TAG,"  imchatmessage syncImMessage   addToDb  chatMessageList.size() == 0");
            if (listener!=null)
            listener.saveSuccess();
        }
    }

    /**
     * Returns null, which the caller skips, for system, group or invalid conversations, for
     * messages MessageFactory cannot map, for custom and custom-notice messages, and for any
     * exception while filling fields.
     */
    private LKChatMessage getLastmessage(TIMConversation conversation){
        TIMMessage timMessage = conversation.getLastMsgs(1L).get(0);

        if (timMessage.getConversation().getType() == TIMConversationType.System
                || timMessage.getConversation().getType() == TIMConversationType.Group
                || timMessage.getConversation().getType() == TIMConversationType.Invalid)
            return null;
        Message msg = MessageFactory.getMessage(timMessage);

        if (msg == null)
            return null;
        if (msg instanceof CustomMessage)
            return null;
        if (msg instanceof CustomNoticeMessage)
            return null;

        NomalConversation nomalconversation=new NomalConversation(timMessage.getConversation());
        nomalconversation.setLastMessage(msg);

        LKChatMessage lKChatMessage=new LKChatMessage();
        try {
            // Both time fields get the last-message time times 1000, e.g. 1600 becomes 1600000.
            lKChatMessage.setLast_time(nomalconversation.getLastMessageTime()*1000L);
            lKChatMessage.setUpdated_at(nomalconversation.getLastMessageTime()*1000L);
            lKChatMessage.setLast_msg(new LKChatMessage.LastMsgBean());
            lKChatMessage.getLast_msg().setContent(nomalconversation.getLastMessageSummary());
            lKChatMessage.setUnreads(0);
            // A null identifier returns null, and a non-numeric one makes parseInt throw, which
            // the catch below also turns into null; identifier "0" becomes a fixed system entry
            // with sort 9999999 and can_sort false, while any other id copies top, avatar and name
            // from the conversation.
            if (nomalconversation.getIdentify() == null) {
                return null;
            }else if (Integer.parseInt(nomalconversation.getIdentify())==0) {
                lKChatMessage.setSort(9999999);
                lKChatMessage.setCan_sort(false);
                lKChatMessage.setAvatar("http://asset.sample-app.example/assets/logo/128.png");
                lKChatMessage.setNickname("系统消息");
                lKChatMessage.setChat_type("system");
                lKChatMessage.setUid(Long.parseLong(nomalconversation.getIdentify()));
            }else {
                lKChatMessage.setSort(nomalconversation.getTop());
                lKChatMessage.setCan_sort(true);
                lKChatMessage.setAvatar(nomalconversation.getAvatar());
                lKChatMessage.setNickname(nomalconversation.getName());
                lKChatMessage.setChat_type("user");
                lKChatMessage.setUid(Long.parseLong(nomalconversation.getIdentify()));
            }
        }catch (Exception e){
            return null;
        }
        return lKChatMessage;
    }

    /**
     * Reports completion only when both save flags are set; with a null listener nothing happens,
     * so the chat-sync preference is not written either.
     */
    private void updateProgress(IOnSaveOldVersionImListener listener){
        if (listener !=null){
            if (chat_list_save_ok&&chat_list_server_save_ok){
                if (!save_failed)
                PreferenceManager.getInstance().setChatSyncIm(PreferenceManager.getInstance().getUserId(),true);
                listener.saveSuccess();
            }
        }
    }

    /**
     * The two repository calls start back to back, so their callbacks can arrive in either order,
     * and whichever arrives second reports saveSuccess once. A failing side sets save_failed and
     * reports directly instead of through updateProgress, so the caller still gets saveSuccess,
     * only without the preference; saveFail is never called from this class. A null or empty list
     * starts nothing and no callback reaches the listener.
     */
    private void addToDb(final List<LKChatMessage> chatMessageList, final IOnSaveOldVersionImListener listener) {
        if (chatMessageList!=null&&!chatMessageList.isEmpty()){
            ChatRepository.getInstance().insertOrUpdateChatMessageList(chatMessageList, new IOnDbSaveListener() {
                @Override
                public void saveSuccess() {
                    chat_list_save_ok=true;
                    updateProgress(listener);
                }

                @Override
                public void savFail() {
                    save_failed=true;
                    chat_list_save_ok=true;
                    if (listener !=null&&chat_list_server_save_ok){
                        listener.saveSuccess();
                    }
                }
            });

            //服务器聊天列表
            ChatRepository.getInstance().insertChatMessageForServer(chatMessageList, new IOnDbSaveListener() {
                @Override
                public void saveSuccess() {
                    // The matching C2C conversations are deleted from the SDK, one per uid, only
                    // after the server save reports success.
                    for (LKChatMessage messgae:chatMessageList) {
                        TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C,String.valueOf(messgae.getUid()));
                    }
                    chat_list_server_save_ok=true;
                    updateProgress(listener);
                }

                @Override
                public void savFail() {
                    save_failed=true;
                    chat_list_server_save_ok=true;
                    if (listener !=null&&chat_list_save_ok){
                        listener.saveSuccess();
                    }
                }
            });
        }

    }

    public interface IOnSaveOldVersionImListener{
        void saveSuccess();
        void saveFail();
    }

}
