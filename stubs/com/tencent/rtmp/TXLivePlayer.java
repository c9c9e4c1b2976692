// Stand-in for the LiteAV SDK's live player (the SDK needs its Android native runtime): it keeps
// the URL, play, pause, mute and volume state, and reports PLAY_EVT_PLAY_BEGIN on the main thread
// after startPlay. Nothing is fetched, decoded or shown.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_MP4 = 4;

    public interface ITXAudioVolumeEvaluationListener {
        void onAudioVolumeEvaluationNotify(int volume);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private ITXLivePlayListener playListener;
    private ITXAudioVolumeEvaluationListener volumeListener;
    private int volumeEvaluationInterval;
    private TXCloudVideoView playerView;
    private boolean hardwareDecode;
    private String url;
    private int playType;
    private boolean playing;
    private boolean paused;
    private boolean mute;
    private int volume = 100;
    private int position;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        playListener = listener;
    }

    public void setAudioVolumeEvaluationListener(ITXAudioVolumeEvaluationListener listener) {
        volumeListener = listener;
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
        volumeEvaluationInterval = intervalMs;
    }

    public boolean enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
        return true;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    /** 0 on a start; -1 for an empty URL, as the SDK answers an invalid one. */
    public int startPlay(String url, int playType) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        this.url = url;
        this.playType = playType;
        playing = true;
        paused = false;
        position = 0;
        mainHandler.post(() -> {
            ITXLivePlayListener l = playListener;
            if (playing && url.equals(this.url) && l != null) {
                l.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        paused = false;
        url = null;
        return 0;
    }

    public boolean isPlaying() {
        return playing && !paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void seek(int seconds) {
        position = seconds;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
