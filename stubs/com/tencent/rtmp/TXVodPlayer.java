// Stand-in for the LiteAV SDK's VOD player (the SDK needs its Android native runtime): it keeps
// the URL, play and mute state, and reports PLAY_EVT_PLAY_BEGIN on the main thread after
// startPlay. Nothing is fetched, decoded or shown.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXVodPlayConfig config = new TXVodPlayConfig();
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private boolean hardwareDecode;
    private int renderMode;
    private String url;
    private boolean playing;
    private boolean mute;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public boolean enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
        return true;
    }

    /** 0 on a start; -1 for an empty URL, as the SDK answers an invalid one. */
    public int startPlay(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        this.url = url;
        playing = true;
        mainHandler.post(() -> {
            ITXVodPlayListener l = listener;
            if (playing && url.equals(this.url) && l != null) {
                l.onPlayEvent(this, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        url = null;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
