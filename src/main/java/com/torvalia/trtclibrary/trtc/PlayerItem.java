/*
 * Holds one remote user's playback state: user id, stream URL, render view, and a live and an
 * on-demand player.
 */
package com.torvalia.trtclibrary.trtc;

import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class PlayerItem {
    public String userId;
    public String playUrl;
    public TXCloudVideoView videoView;
    public TXLivePlayer livePlayer;
    public TXVodPlayer vodPlayer;
}
