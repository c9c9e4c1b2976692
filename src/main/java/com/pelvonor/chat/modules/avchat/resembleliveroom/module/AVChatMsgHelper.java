/*
 * Keeps one shared instance, created lazily, that passes each new message string to its observers
 * and holds the current message list panel for other widgets to reach.
 */
package com.pelvonor.chat.modules.avchat.resembleliveroom.module;

import java.util.Observable;

/**
 * 类描述：消息辅助类
 */
public class AVChatMsgHelper extends Observable {
    // 消息列表面板
    private AVChatMsgListPanel avChatMsgListPanel;

    private static class SingletonHolder {
        private static final AVChatMsgHelper INSTANCE = new AVChatMsgHelper();
    }

    public static final AVChatMsgHelper getInstance() {
        return AVChatMsgHelper.SingletonHolder.INSTANCE;
    }

    private AVChatMsgHelper() {
    }

    /**
     * setChanged must come first, because Observable's notifyObservers sends nothing unless the
     * changed flag is set.
     */
    public void onNewMsg(String msg) {
        setChanged();
        notifyObservers(msg);
    }

    public AVChatMsgListPanel getAVChatMsgListPanel() {
        return avChatMsgListPanel;
    }

    public void setAVChatMsgListPanel(AVChatMsgListPanel avChatMsgListPanel) {
        this.avChatMsgListPanel = avChatMsgListPanel;
    }
}
