/*
 * Process-wide Observable that relays each incoming message string to its observers, with one
 * instance created lazily by the holder class.
 */
package com.pelvonor.chat.modules.speeddating.Helper;

import java.util.Observable;

/**
 * 信息助手
 */
public class SpeedDatingMsgHelper extends Observable {

    private SpeedDatingMsgHelper() {
    }

    private static class ProviderHolder {
        private static final SpeedDatingMsgHelper sInstance = new SpeedDatingMsgHelper();

    }

    public static SpeedDatingMsgHelper getInstance() {
        return ProviderHolder.sInstance;
    }


    /**
     * setChanged must come first, because notifyObservers does nothing otherwise.
     */
    public void onNewMsg(String msg) {
        setChanged();
        notifyObservers(msg);
    }

}
