package com.pelvonor.chat.modules.im.utils;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * The one player for voice messages: playing a clip stops the one before; the listener hears when
 * playback ends or is stopped.
 */
public class MediaUtil {

    private static final String TAG = "MediaUtil";
    private static final MediaUtil instance = new MediaUtil();

    private MediaPlayer player;
    private EventListener eventListener;

    public interface EventListener {
        void onStop();
    }

    private MediaUtil() {
    }

    public static MediaUtil getInstance() {
        return instance;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void play(String path) {
        stop();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnCompletionListener(mp -> stop());
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.e(TAG, "play failed: " + path, e);
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // Never prepared: nothing was playing.
            }
            player.release();
            player = null;
        }
        if (eventListener != null) {
            EventListener listener = eventListener;
            eventListener = null;
            listener.onStop();
        }
    }
}
