/*
 * Contract a chat screen implements so input code can drive it: sending text, gifts, photos,
 * emotions, phrases, video calls and help; recording voice; handling focus, keyboard and the
 * phrase menu; and scrolling to the bottom.
 */
package com.pelvonor.chat.common.im.IInterface;

import com.pelvonor.chat.model.EmotionList;

public interface LKChatView {

    void selectedBG(boolean fouse); //文字输入框获取失去焦点设置背景

    String getIdentify(); //获取到对方ID

    void isShowInputMethod(boolean fouse);

    void scrollToBttom(); //滑动到底部

    void sendText();

    void sendGift();

    void sendPhoto();

    void sendHelp();

    void sendAVChatVideo();

    void startSendVoice(); //开始录音

    void endSendVoice(); //结束录音

    void cancelSendVoice(); //停止录音

    void clickPhraseMenu();//弹出快捷键

    void setPhraseGuiState(int state); //设置快捷键状态

    void sendPhrase(String phrase); //发送快捷短语

    void setInputText(String text);

    void sendEmotion(EmotionList.Data.DataList emotion);

    void sending();
}
