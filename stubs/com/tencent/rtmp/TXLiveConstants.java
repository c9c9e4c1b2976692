// Stand-in for the LiteAV SDK's player constants (the SDK needs its Android native runtime), with
// the SDK's values.
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;

    public static final int PLAY_EVT_RCV_FIRST_I_FRAME = 2003;
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;
}
