// Stand-in for the Qiniu (PLDroid) video view. There is no decoder here, so it shows nothing
// (an empty frame). It reports the states callers wait for: after start() with a path it tells
// the prepared listener, then the info listener MEDIA_INFO_VIDEO_RENDERING_START, and reports
// playing until paused or stopped; with no path the error listener gets ERROR_CODE_INVALID_URI.
// Callbacks run on the main thread.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnInfoListener;

public class PLVideoTextureView extends FrameLayout {
    public static final int ASPECT_RATIO_ORIGIN = 0;
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;
    public static final int ASPECT_RATIO_16_9 = 3;
    public static final int ASPECT_RATIO_4_3 = 4;

    private final Handler main = new Handler(Looper.getMainLooper());
    private PLMediaPlayer player;
    private AVOptions options = new AVOptions();
    private IMediaController mediaController;
    private View bufferingIndicator;
    private PLMediaPlayer.OnPreparedListener onPrepared;
    private PLMediaPlayer.OnCompletionListener onCompletion;
    private PLMediaPlayer.OnErrorListener onError;
    private PLMediaPlayer.OnVideoSizeChangedListener onVideoSizeChanged;
    private PLOnInfoListener onInfo;
    private String path;
    private boolean looping;
    private boolean mirror;
    private int aspectRatio = ASPECT_RATIO_FIT_PARENT;
    private int displayOrientation;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private int generation;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAVOptions(AVOptions options) { this.options = options != null ? options : new AVOptions(); }
    public void setBufferingIndicator(View view) { bufferingIndicator = view; }
    public void setMediaController(IMediaController controller) { mediaController = controller; }
    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener l) { onPrepared = l; }
    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener l) { onCompletion = l; }
    public void setOnErrorListener(PLMediaPlayer.OnErrorListener l) { onError = l; }
    public void setOnVideoSizeChangedListener(PLMediaPlayer.OnVideoSizeChangedListener l) { onVideoSizeChanged = l; }
    public void setOnInfoListener(PLOnInfoListener l) { onInfo = l; }
    public void setLooping(boolean looping) { this.looping = looping; }
    public void setDisplayAspectRatio(int ratio) { aspectRatio = ratio; }
    public int getDisplayAspectRatio() { return aspectRatio; }
    /**
     * Orientation and mirror are only stored here, and both setters return true whatever the
     * value, since this stub draws nothing; the library applies them to the picture it renders.
     */
    public boolean setDisplayOrientation(int degree) { displayOrientation = degree; return true; }
    public boolean setMirror(boolean mirror) { this.mirror = mirror; return true; }
    public void setVolume(float left, float right) { leftVolume = left; rightVolume = right; }

    public void setVideoPath(String path) {
        this.path = path;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void start() {
        final int gen = ++generation;
        if (TextUtils.isEmpty(path)) {
            main.post(() -> {
                if (gen == generation && onError != null) {
                    onError.onError(player, PLMediaPlayer.ERROR_CODE_INVALID_URI);
                }
            });
            return;
        }
        boolean fresh = player == null;
        if (fresh) {
            player = new PLMediaPlayer(getContext(), options);
            player.setDataSource(path);
            player.setLooping(looping);
        }
        player.start();
        if (!fresh) {
            return;
        }
        final PLMediaPlayer mp = player;
        main.post(() -> {
            if (gen != generation || mp != player) {
                return;
            }
            if (bufferingIndicator != null) {
                bufferingIndicator.setVisibility(GONE);
            }
            if (onPrepared != null) {
                // The prepared time passed here is always 0, where the library passes the time the
                // player took to prepare.
                onPrepared.onPrepared(mp, 0);
            }
            if (onInfo != null) {
                onInfo.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        });
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void stopPlayback() {
        generation++;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * This is empty in this stub, which holds no surface texture; the library's method releases
     * the texture the view keeps.
     */
    public void releaseSurfactexture() {
    }
}
