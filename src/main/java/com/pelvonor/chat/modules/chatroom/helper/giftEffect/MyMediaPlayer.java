package com.pelvonor.chat.modules.chatroom.helper.giftEffect;

import android.media.MediaPlayer;
import android.util.Log;

import com.pelvonor.chat.modules.im.utils.MediaUtil;

/**
 * A player of its own for short sounds (gift effect music, voice greetings), apart from the
 * voice-message player. load plays a file or URL from the start; the listener hears when a play
 * ends by itself, and getTime counts the plays of the current path so a caller can loop it with
 * playAgain.
 */
public class MyMediaPlayer {

    private static final String TAG = "MyMediaPlayer";

    private final MediaPlayer player = new MediaPlayer();
    private MediaUtil.EventListener eventListener;
    private String path;
    private int time;

    public MyMediaPlayer() {
        player.setOnPreparedListener(mp -> {
            mp.start();
            time++;
        });
        player.setOnCompletionListener(mp -> {
            if (eventListener != null) {
                eventListener.onStop();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "play failed: " + path + " (" + what + "," + extra + ")");
            return true;
        });
    }

    public void setEventListener(MediaUtil.EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public String getPath() {
        return path;
    }

    /** How many times the current path has started playing since load. */
    public int getTime() {
        return time;
    }

    public void load(String path) {
        this.path = path;
        this.time = 0;
        try {
            player.reset();
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "load failed: " + path, e);
        }
    }

    /** Plays the current path once more from the start. */
    public void playAgain() {
        try {
            player.seekTo(0);
            player.start();
            time++;
        } catch (IllegalStateException e) {
            Log.e(TAG, "playAgain failed: " + path, e);
        }
    }

    public void stop() {
        try {
            if (player.isPlaying()) {
                player.stop();
            }
        } catch (IllegalStateException ignored) {
            // not prepared yet: nothing plays
        }
    }

    public void release() {
        eventListener = null;
        player.release();
    }
}
