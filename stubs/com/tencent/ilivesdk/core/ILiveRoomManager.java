// Stand-in for the Tencent iLive SDK's room manager. There is no audio/video engine here: the
// beauty and whitening levels are kept and reported back, and nothing is drawn.
package com.tencent.ilivesdk.core;

public abstract class ILiveRoomManager {
    private static ILiveRoomManager instance;

    private float beauty;
    private float white;

    public static synchronized ILiveRoomManager getInstance() {
        if (instance == null) {
            instance = new ILiveRoomManager() {
            };
        }
        return instance;
    }

    /** Returns 0 (accepted). */
    public int enableBeauty(float value) {
        beauty = value;
        return 0;
    }

    /** Returns 0 (accepted). */
    public int enableWhite(float value) {
        white = value;
        return 0;
    }

    public float getBeauty() {
        return beauty;
    }

    public float getWhite() {
        return white;
    }
}
