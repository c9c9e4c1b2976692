// Stand-in for the Qiniu (PLDroid) media player: the listener contracts and error codes, and a
// player with no decoder. It keeps the path and the playing state; it decodes and draws nothing.
package com.pili.pldroid.player;

import android.content.Context;

public class PLMediaPlayer {
    public static final int ERROR_CODE_INVALID_URI = -2;
    public static final int ERROR_CODE_404_NOT_FOUND = -3;
    public static final int ERROR_CODE_CONNECTION_REFUSED = -4;
    public static final int ERROR_CODE_CONNECTION_TIMEOUT = -5;
    public static final int ERROR_CODE_EMPTY_PLAYLIST = -6;
    public static final int ERROR_CODE_STREAM_DISCONNECTED = -7;
    public static final int ERROR_CODE_IO_ERROR = -8;
    public static final int MEDIA_ERROR_UNAUTHORIZED = -9;
    public static final int ERROR_CODE_PREPARE_TIMEOUT = -10;
    public static final int ERROR_CODE_READ_FRAME_TIMEOUT = -11;
    public static final int ERROR_CODE_HW_DECODE_FAILURE = -12;

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer mp, int preparedTime);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer mp, int errorCode);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PLMediaPlayer mp, int width, int height, int videoSar, int videoDen);
    }

    private final AVOptions options;
    private String dataSource;
    private boolean playing;
    private boolean looping;

    public PLMediaPlayer(Context context, AVOptions options) {
        this.options = options != null ? options : new AVOptions();
    }

    public void setDataSource(String path) { dataSource = path; }
    public String getDataSource() { return dataSource; }
    /**
     * In this stub start() plays as soon as a path is set, with no prepare step, while the library
     * player has to be prepared before it plays.
     */
    public void start() { playing = dataSource != null; }
    public void pause() { playing = false; }
    public void stop() { playing = false; }
    public void release() { playing = false; dataSource = null; }
    public boolean isPlaying() { return playing; }
    public void setLooping(boolean looping) { this.looping = looping; }
    public boolean isLooping() { return looping; }
    public AVOptions getOptions() { return options; }
}
