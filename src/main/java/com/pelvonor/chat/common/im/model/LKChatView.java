package com.pelvonor.chat.common.im.model;

import com.pelvonor.chat.common.im.model.LKMessage;
import com.tencent.TIMMessageDraft;

import java.util.List;

import org.json.JSONObject;

public interface LKChatView {
    void cancelSendVoice();

    void clearAllMessage();

    void clearText();

    /** The whole history with the peer was deleted on the server. */
    void deleteMessage();

    void endSendVoice();

    String getIdentify();

    boolean isInputEmpty();

    void onSendMessageFail(int code, String desc, LKMessage message);

    void onSendMessageSuccess(LKMessage message);

    void refreshCoinsMoneyHeartView();

    void scrollToBttom();

    void selectedBG(boolean selected);

    void sendAVChatVideo();

    void sendAVChatVoice();

    void sendFile();

    void sendGift();

    void sendHelp();

    void sendImage();

    void sendPhoto();

    void sendPrivatePhoto();

    void sendPrivateVideo();

    void sendText();

    void sendVideo(String fileName);

    void sending();

    void setInputText(String text);

    void showDraft(TIMMessageDraft draft);

    void showFirstMessage(List<LKMessage> messages);

    void showMessage(LKMessage message);

    void showMessage(List<LKMessage> messages);

    /** isOld: true for an older page fetched from the server. */
    void showMessage(List<LKMessage> messages, boolean isOld);

    /** Asks for the peer's messages to be marked read. */
    void questMessageRead();

    /** The peer's messages were marked read on the server. */
    void readMessage(long uid);

    void startSendVoice();

    void updateUserMoney(JSONObject json);
}
