/*
 * Plays one remote video stream at a time through a player obtained from ExoPlayerUtil and shown
 * in a PlayerView. startPlay stops current playback, binds the player to the given view with sound
 * muted and the view hidden, then reveals the view and fires OnPlayCallback once the player
 * reports it is ready. The FrameLayout overload builds a fresh PlayerView and goes through the
 * same path. onResume and onPause forward lifecycle events to the last bound view.
 */
package com.pelvonor.chat.modules.speeddating.Helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pelvonor.chat.refactor.util.ExoPlayerUtil;

public class SpeedDatingPullHelper {

    private SimpleExoPlayer exoPlayer;
    private PlayerView playerView;
    private String mic = "0";
    private OnPlayCallback onPlayCallback;
    private Player.EventListener playListener;

    public void setOnPlayCallback(OnPlayCallback onPlayCallback) {
        this.onPlayCallback = onPlayCallback;
    }

    public String getMic() {
        return mic;
    }

    public void setMic(String mic) {
        this.mic = mic;
    }

    public void startPlay(Context context, final PlayerView playerView, String userId, String playUrl) {
        // A null context or view, or an empty id or URL, makes this a no-op and leaves current
        // playback running.
        if (context == null || playerView == null || TextUtils.isEmpty(userId) || TextUtils.isEmpty(playUrl)) {
            return;
        }
        stopAll();
        if (exoPlayer != null && playListener != null) {
            exoPlayer.removeListener(playListener);
        }
        exoPlayer = ExoPlayerUtil.INSTANCE.getExoPlayer();
        // Volume 0 mutes the stream, which is why onPlay reports 0.
        exoPlayer.setVolume(0F);
        this.playerView = playerView;
        playerView.setPlayer(exoPlayer);
        // The view stays hidden until the listener below sees STATE_READY.
        playerView.setVisibility(View.GONE);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
        exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        // A new listener is added on every startPlay call; the one from the previous call is
        // removed above, so only the current listener fires.
        playListener = new Player.EventListener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // Fires on every transition to READY, for example after rebuffering, not only the
                // first.
                if (playbackState == Player.STATE_READY) {
                    playerView.setVisibility(View.VISIBLE);
                    if (onPlayCallback != null) {
                        onPlayCallback.onPlay(0);
                    }
                }
            }
        };
        exoPlayer.addListener(playListener);
        exoPlayer.setMediaSource(ExoPlayerUtil.INSTANCE.getMediaItem(playUrl, true));
        // Playback is positioned 100 ms into the media before prepare and play.
        exoPlayer.seekTo(100L);
        exoPlayer.prepare();
        exoPlayer.play();
    }

    /** Plays into a new PlayerView that replaces the container's views. */
    public void startPlay(Context context, FrameLayout container, String userId, String playUrl) {
        if (context == null || container == null) {
            return;
        }
        PlayerView view = new PlayerView(context);
        container.removeAllViews();
        container.addView(view);
        startPlay(context, view, userId, playUrl);
    }

    /** One player serves every user, so stopping one user's stream stops it. */
    public void stopPlay(String userId) {
        stopAll();
    }

    /**
     * Stops without releasing the player, so a later startPlay can run again. Before the first
     * startPlay this does nothing.
     */
    public void stopAll() {
        if (exoPlayer != null) {
            exoPlayer.stop();
        }
    }

    private void updateTextureViewSizeCenterCrop() {

    }

    public void onResume() {
        if (playerView != null) {
            playerView.onResume();
        }
    }

    public void onPause() {
        if (playerView != null) {
            playerView.onPause();
        }
    }

    public interface OnPlayCallback {
        /**
         * Receives the player volume, and startPlay always passes 0.
         */
        void onPlay(int volume);
    }
}
