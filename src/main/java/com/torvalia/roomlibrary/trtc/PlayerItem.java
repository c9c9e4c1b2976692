/*
 * Groups a user ID, play URL, TXCloudVideoView and TXLivePlayer in one mutable record whose fields
 * start null.
 */
package com.torvalia.roomlibrary.trtc;

import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class PlayerItem {

    public String userId;
    public String playUrl;
    public TXCloudVideoView videoView;
    public TXLivePlayer livePlayer;

}
