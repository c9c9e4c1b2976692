package com.pelvonor.chat.refactor.widget

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView

/**
 * Plays an effect video file (gifts, entrances, the splash) over the screen and reports each
 * step of the playback: preparing, playing, each end, stopped, or an error. A video too large for
 * the device's decoder is reported apart (PLAY_ERROR_OVER_SIZED) so a smaller version can be
 * tried. The video is drawn as it is (a transparent background packed into the file is not
 * composed).
 */
class VideoEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {

    enum class PlayState {
        PREPARING,
        PLAYING,
        /** One pass of a looping video ended (it starts again). */
        PLAY_COMPLETION_ONCE,
        PLAY_COMPLETION,
        STOP_PLAY,
        PLAY_ERROR_UNKNOWN,
        PLAY_ERROR_OVER_SIZED
    }

    private var player: MediaPlayer? = null
    private var surface: Surface? = null
    private var listener: ((PlayState) -> Unit)? = null
    private var pendingPath: String? = null
    private var pendingLoop = false
    private var mute = true
    private var prepared = false

    init {
        surfaceTextureListener = this
        isOpaque = false
    }

    fun setMute(mute: Boolean) {
        this.mute = mute
        val volume = if (mute) 0f else 1f
        player?.setVolume(volume, volume)
    }

    /** Plays the file (again and again when loop); the listener hears every step. */
    fun playVideoEffect(path: String, loop: Boolean, listener: (PlayState) -> Unit) {
        release(false)
        this.listener = listener
        if (surface == null) {
            pendingPath = path
            pendingLoop = loop
            return
        }
        start(path, loop)
    }

    /** Stops playback; the listener hears STOP_PLAY. */
    fun stop() {
        if (player != null || pendingPath != null) {
            release(true)
        }
    }

    /** Stops playback; with asCompletion the listener hears PLAY_COMPLETION instead of STOP_PLAY. */
    fun stop(asCompletion: Boolean) {
        if (!asCompletion) return stop()
        val callback = listener
        release(false)
        callback?.invoke(PlayState.PLAY_COMPLETION)
    }

    /** Pauses a playing video where it is; resume() carries on from there. */
    fun suspend() {
        player?.let {
            if (prepared && it.isPlaying) it.pause()
        }
    }

    /** Carries on a video paused by suspend(). */
    fun resume() {
        player?.let {
            if (prepared && !it.isPlaying) it.start()
        }
    }

    /** Stops and frees the player without telling the listener. */
    fun release() {
        release(false)
    }

    private fun start(path: String, loop: Boolean) {
        listener?.invoke(PlayState.PREPARING)
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        try {
            mediaPlayer.setDataSource(path)
            mediaPlayer.setSurface(surface)
            val volume = if (mute) 0f else 1f
            mediaPlayer.setVolume(volume, volume)
            mediaPlayer.setOnPreparedListener {
                prepared = true
                it.start()
                listener?.invoke(PlayState.PLAYING)
            }
            mediaPlayer.setOnCompletionListener {
                if (loop) {
                    listener?.invoke(PlayState.PLAY_COMPLETION_ONCE)
                    it.seekTo(0)
                    it.start()
                } else {
                    val callback = listener
                    release(false)
                    callback?.invoke(PlayState.PLAY_COMPLETION)
                }
            }
            mediaPlayer.setOnErrorListener { mp, _, extra ->
                val overSized = extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED ||
                        mp.videoWidth.toLong() * mp.videoHeight > MAX_DECODE_PIXELS
                val callback = listener
                release(false)
                callback?.invoke(if (overSized) PlayState.PLAY_ERROR_OVER_SIZED else PlayState.PLAY_ERROR_UNKNOWN)
                true
            }
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            val callback = listener
            release(false)
            callback?.invoke(PlayState.PLAY_ERROR_UNKNOWN)
        }
    }

    private fun release(notifyStop: Boolean) {
        pendingPath = null
        player?.let {
            it.setOnCompletionListener(null)
            it.setOnErrorListener(null)
            it.setOnPreparedListener(null)
            try {
                it.stop()
            } catch (ignored: IllegalStateException) {
            }
            it.release()
        }
        player = null
        prepared = false
        val callback = listener
        listener = null
        if (notifyStop) callback?.invoke(PlayState.STOP_PLAY)
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(texture)
        val path = pendingPath
        if (path != null) {
            pendingPath = null
            start(path, pendingLoop)
        }
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        stop()
        surface?.release()
        surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}

    private companion object {
        /** Larger than a 1080p frame counts as too big when the decoder refuses it. */
        const val MAX_DECODE_PIXELS = 1920L * 1088L
    }
}
