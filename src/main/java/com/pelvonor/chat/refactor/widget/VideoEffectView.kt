package com.pelvonor.chat.refactor.widget

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView

/**
 * Plays an effect video file (match ball, backgrounds, splash, gift and bottle effects) on a
 * transparent TextureView, once or in a loop, and reports each change of its PlayState to the
 * listener given with the file. A video wider or taller than MAX_VIDEO_SIDE is not played
 * (PLAY_ERROR_OVER_SIZED) so that callers can fall back to a smaller file.
 */
class VideoEffectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {

    enum class PlayState {
        PREPARING, PLAYING, PLAY_COMPLETION_ONCE, PLAY_COMPLETION, STOP_PLAY,
        PLAY_ERROR_UNKNOWN, PLAY_ERROR_OVER_SIZED
    }

    private var player: MediaPlayer? = null
    private var surface: Surface? = null
    private var path: String? = null
    private var loop = false
    private var listener: ((PlayState) -> Unit)? = null
    private var suspended = false

    init {
        isOpaque = false
        surfaceTextureListener = this
    }

    /** Starts path at once if the view has its surface, else as soon as it gets one. */
    fun playVideoEffect(path: String, loop: Boolean, listener: (PlayState) -> Unit) {
        releasePlayer()
        this.path = path
        this.loop = loop
        this.listener = listener
        suspended = false
        if (surface != null) start()
    }

    private fun start() {
        val path = this.path ?: return
        val surface = this.surface ?: return
        listener?.invoke(PlayState.PREPARING)
        val mp = MediaPlayer()
        player = mp
        try {
            mp.setSurface(surface)
            mp.setDataSource(path)
            mp.setOnPreparedListener {
                if (it.videoWidth > MAX_VIDEO_SIDE || it.videoHeight > MAX_VIDEO_SIDE) {
                    releasePlayer()
                    listener?.invoke(PlayState.PLAY_ERROR_OVER_SIZED)
                } else if (!suspended) {
                    it.start()
                    listener?.invoke(PlayState.PLAYING)
                }
            }
            mp.setOnCompletionListener {
                if (loop) {
                    listener?.invoke(PlayState.PLAY_COMPLETION_ONCE)
                    it.seekTo(0)
                    it.start()
                } else {
                    listener?.invoke(PlayState.PLAY_COMPLETION)
                }
            }
            mp.setOnErrorListener { _, _, _ ->
                releasePlayer()
                listener?.invoke(PlayState.PLAY_ERROR_UNKNOWN)
                true
            }
            mp.prepareAsync()
        } catch (e: Exception) {
            releasePlayer()
            listener?.invoke(PlayState.PLAY_ERROR_UNKNOWN)
        }
    }

    /** Ends the effect; the listener hears STOP_PLAY. */
    fun stop() {
        val wasPlaying = player != null
        releasePlayer()
        path = null
        if (wasPlaying) listener?.invoke(PlayState.STOP_PLAY)
    }

    /** Pauses the effect where it is. */
    fun suspend() {
        suspended = true
        player?.takeIf { it.isPlaying }?.pause()
    }

    fun resume() {
        suspended = false
        val mp = player
        if (mp != null) {
            if (!mp.isPlaying) {
                mp.start()
                listener?.invoke(PlayState.PLAYING)
            }
        } else if (path != null && surface != null) {
            start()
        }
    }

    /** Stops without telling the listener and forgets it. */
    fun release() {
        releasePlayer()
        path = null
        listener = null
    }

    private fun releasePlayer() {
        player?.let {
            it.setOnCompletionListener(null)
            it.setOnErrorListener(null)
            it.release()
        }
        player = null
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(surfaceTexture)
        if (path != null && player == null && !suspended) start()
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        releasePlayer()
        surface?.release()
        surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
    }

    companion object {
        /** Largest video side the effect decoder is given (px). */
        const val MAX_VIDEO_SIDE = 1920
    }
}
