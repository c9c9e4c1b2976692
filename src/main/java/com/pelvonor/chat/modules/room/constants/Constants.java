/*
 * Shared string keys and values for the room module: stream-related keys, the first-anchor flag,
 * the anchor and audience role names, and the live and voice room types.
 */
package com.pelvonor.chat.modules.room.constants;

public class Constants {

    public static final String KEY_MIX_STREAM_ID = "mixStreamID";

    public static final String KEY_HLS = "Hls";

    public static final String KEY_RTMP = "rtmp";
    //是否是第一个主播
    public static final String FIRST_ANCHOR = "first";
    //主播角色
    public static final String Anchor = "anchor";
    //嘉宾角色
    public static final String Audience = "audience";

    public static final String TAG_AUX = "Aux-";

    /**
     * 房间类型，语聊/直播
     */
    //公聊房
    public static final String Live = "live";
    //语聊房
    public static final String Voice = "voice";


}
