/*
 * Plays queued gift-effect videos one at a time, choosing between a 1080p and a 540p url for each
 * effect. addEffect appends a pair and starts playNextEffect when nothing is running.
 * playNextEffect picks a url and plays the cached file, downloading it first if needed.
 * showGiftEffect calls playNextEffect again when a clip ends, fails or is skipped, so the queue
 * drains through chained callbacks. HD playback is turned off on narrow screens or after an
 * oversized error, and that choice is saved in preferences.
 */
package com.pelvonor.chat.modules.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvonor.chat.databinding.LayoutEffectViewBinding
import com.pelvonor.chat.refactor.constants.FileDirs
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.util.DownloadManager
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.widget.VideoEffectView.PlayState.*
import java.io.File

class EffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutEffectViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Pairs of (1080p url, 540p url), taken first-in first-out from index 0.
     */
    private val effectQueue = arrayListOf<Pair<String, String>>()

    private val effectFileDir = FileDirs.giftEffectsDir.absolutePath
    /**
     * True from the first dequeue until the queue is found empty; this stops addEffect from
     * starting a second chain.
     */
    private var playingEffect = false
    private var canPlayHDEffect = true
    var playEnd: (() -> Unit)? = null

    private companion object {
        @Deprecated("控制播放次数没有必要了")
        const val loopCount = 1
    }

    init {
        canPlayHDEffect = PreferenceManager.getInstance().canPlayHdEffect
        // For example, a 720 px wide screen with the preference on turns HD off and stores that,
        // so later instances start with it off.
        if (canPlayHDEffect && resources.displayMetrics.widthPixels < 1080) {
            //屏幕宽度小于1080的,不下载高清动画
            disablePlayHDEffect()
        }
    }


    fun addEffect(effect1080p: String, effect540p: String) {
        effectQueue.add(effect1080p to effect540p)
        // While a chain is running, the new pair just waits its turn.
        if (!playingEffect) playNextEffect()
    }

    private var mute: Boolean = true

    fun mute(mute: Boolean) {
        this.mute = mute
        binding.effectView.setMute(mute)
    }

    /**
     * The queue is cleared before stopping, so a completion handled afterwards finds nothing left
     * to play.
     */
    fun cancelAll() {
        effectQueue.clear()
        binding.effectView.stop()
    }

    private fun playNextEffect() {
        if (effectQueue.isNotEmpty()) {
            playingEffect = true
            val pair = effectQueue.removeAt(0)
            // With HD on, ("", "b.mp4") falls back to b.mp4; with HD off, ("a.mp4", "") yields an
            // empty url and is skipped.
            var effectUrl = if (canPlayHDEffect) pair.first else pair.second
            if (effectUrl.isEmpty() && canPlayHDEffect) {
                effectUrl = pair.second
            }
            if (effectUrl.isEmpty()) {
                //没有原画和高清效果,跳过
                playNextEffect()
                return
            }
            // The cache file name is derived from the url, so an effect already on disk is not
            // downloaded again.
            val file = File(effectFileDir, OtherUtil.getFileName(effectUrl))
            if (file.exists()) {
                showGiftEffect(pair, file, loopCount)
            } else {
                DownloadManager.download(
                    Apis.getAssetsFullUrl(effectUrl),
                    effectFileDir,
                ) { status, _, _, _ ->
                    if (status == DownloadManager.DownloadStatus.SUCCESS) {
                        // Playback is posted onto the view's message queue instead of running
                        // inside the download callback.
                        post { showGiftEffect(pair, file, loopCount) }
                    } else if (status == DownloadManager.DownloadStatus.FAILED || status == DownloadManager.DownloadStatus.CANCELLED) {
                        // Failed or cancelled downloads skip to the next effect; any other status
                        // is ignored.
                        post { playNextEffect() }
                    }
                }
            }
        } else {
            playingEffect = false
            // Reached only once the queue is empty, which ends the chain.
            post { playEnd?.invoke() }
        }
    }

    private fun showGiftEffect(
        p: Pair<String, String>,
        effectFile: File,
        loopCount: Int
    ) {
        // loopCount counts the remaining plays: 1 plays once, then the completion calls back with
        // 0 and moves on.
        if (loopCount <= 0) {
            playNextEffect()
            return
        }
        binding.effectView.playVideoEffect(effectFile.absolutePath, false) {
            when (it) {
                STOP_PLAY, PLAY_COMPLETION, PLAY_ERROR_UNKNOWN -> {
                    // The view is hidden between clips.
                    binding.effectView.alpha = 0f
                    showGiftEffect(p, effectFile, loopCount - 1)
                }
                PLAYING -> binding.effectView.alpha = 1f
                // Too large to play: HD is turned off for good, the same pair is put back at the
                // head of the queue unless the 540p file was the one playing, and the call with 0
                // moves on to the next effect. The next pick then resolves to the 540p url.
                PLAY_ERROR_OVER_SIZED -> {
                    //播放尺寸大于限制了
                    disablePlayHDEffect()
                    // Dropping the pair when the 540p file itself was oversized stops the same
                    // file from being retried forever.
                    if (p.second.isNotEmpty() && effectFile != File(effectFileDir, OtherUtil.getFileName(p.second))) {
                        effectQueue.add(0, p)
                    }
                    showGiftEffect(p, effectFile, 0)
                }
                else -> {}
            }
        }
    }

    private fun disablePlayHDEffect() {
        canPlayHDEffect = false
        // Saved so every later instance starts with HD off.
        PreferenceManager.getInstance().canPlayHdEffect = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching clears the pending queue and stops the current clip.
        cancelAll()
    }

}
