/*
 * Plays queued full-screen video gift effects that arrive as "gift_log" messages. While attached,
 * the view listens for those messages and watches call status. Each accepted message passes an
 * HD/SD URL pair through AsyncTaskUtil.executeMainIntensiveTask to addEffect, which queues it and
 * starts playNextEffect if nothing is running. playNextEffect picks a URL, downloads the file
 * unless it is cached, and hands it to showGiftEffect, whose completion callback chains back into
 * playNextEffect. cancelAll clears the queue and bumps a generation counter so that stale download
 * callbacks are ignored.
 */
package com.pelvonor.chat.refactor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.pelvonor.chat.refactor.constants.FileDirs
import com.pelvonor.chat.refactor.databinding.LayoutEffectViewNewBinding
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.util.AsyncTaskUtil
import com.pelvonor.chat.refactor.util.DownloadManager
import com.pelvonor.chat.refactor.util.OtherUtil
import java.io.File
import org.json.JSONObject

class EffectViewNew @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val effectFileDir = FileDirs.giftEffectsDir.absolutePath
    /**
     * Pending (HD URL, SD URL) pairs in arrival order; playNextEffect removes from the head.
     */
    private val effectQueue = ArrayList<Pair<String, String>>()
    /**
     * True from the moment playNextEffect takes an item until the queue runs empty; addEffect only
     * starts the chain when this is false.
     */
    private var playingEffect = false
    private var canPlayHDEffect = true
    private var mute = true
    /**
     * Incremented by cancelAll; a download compares the value it captured with the current one to
     * tell whether a cancel happened meanwhile.
     */
    private var cancelGeneration = 0

    private val binding = LayoutEffectViewNewBinding.inflate(LayoutInflater.from(context), this)

    init {
        canPlayHDEffect = PreferenceManager.getInstance().canPlayHdEffect
        // For example, a 720-pixel-wide screen with HD enabled gets HD turned off, and the setting
        // is also persisted.
        if (canPlayHDEffect && context.resources.displayMetrics.widthPixels < 1080) {
            // 初始化时分辨率小于1080p就禁用超清
            disablePlayHDEffect()
        }
    }

    /**
     * Every message is handed to handleCustomMsg, and the lambda always returns false.
     */
    private val msgReceiver: (String, String, JSONObject) -> Boolean = { key, parseKey, json ->
        handleCustomMsg(json)
        false
    }
    /**
     * Any status other than IDLE drops all queued and playing effects.
     */
    private val observer = Observer<AVChatManager.Status> { status ->
        if (status != AVChatManager.Status.IDLE) {
            cancelAll()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs before the activity lookup below, which reads this view's context to find the
        // lifecycle owner for the observer.
        OtherUtil.replaceViewContext(this, AVChatManager.currentActivityInstance)
        MsgCenter.registerMsgReceiver(msgReceiver, "gift_log")
        (OtherUtil.findContextTargetActivity(context) as? AppCompatActivity)?.let {
            AVChatManager.avChatStatusLiveData.observe(it, observer)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MsgCenter.unRegisterMsgReceiver(msgReceiver)
        // Detaching also cancels, so no queued effect survives removal from the window.
        cancelAll()
        AVChatManager.avChatStatusLiveData.removeObserver(observer)
    }

    private fun addEffect(hdUrl: String, sdUrl: String) {
        effectQueue.add(Pair(hdUrl, sdUrl))
        if (!playingEffect) {
            playNextEffect()
        }
    }

    fun mute(mute: Boolean) {
        this.mute = mute
        binding.effectView.setMute(mute)
    }

    fun cancelAll() {
        effectQueue.clear()
        cancelGeneration++
        binding.effectView.stop()
    }

    private fun playNextEffect() {
        if (effectQueue.isNotEmpty()) {
            visibility = View.VISIBLE
            playingEffect = true
            val effectPair = effectQueue.removeAt(0)
            // If HD is allowed but its URL is empty, the SD URL is used. For example, ("",
            // "b.mp4") resolves to "b.mp4". If HD is disabled, only the SD URL is considered.
            var effectUrl = if (canPlayHDEffect) effectPair.first else effectPair.second
            if (effectUrl.isEmpty() && canPlayHDEffect) {
                effectUrl = effectPair.second
            }
            // Both URLs are empty, so this item is skipped and the next one is tried recursively.
            if (effectUrl.isEmpty()) {
                playNextEffect()
                return
            }

            // Files are cached in the gift effects directory under the URL's file name, so a
            // repeated effect skips the download.
            val file = File(effectFileDir, OtherUtil.getFileName(effectUrl))
            if (!file.exists()) {
                val effectFullUrl = Apis.getAssetsFullUrl(effectUrl)
                // Captured now so that the callback can detect a cancelAll that happened during
                // the download.
                val generation = cancelGeneration
                DownloadManager.download(effectFullUrl, effectFileDir) { status, _, _, _ ->
                    if (status == DownloadManager.DownloadStatus.SUCCESS) {
                        // The download callback may run off the main thread, so playback is posted
                        // back to the view's thread. A downloaded file plays once, since the
                        // literal 1 is passed; if cancelAll ran meanwhile, the item is skipped.
                        post {
                            if (generation == cancelGeneration) showGiftEffect(effectPair, file, 1) else playNextEffect()
                        }
                    } else if (status == DownloadManager.DownloadStatus.FAILED || status == DownloadManager.DownloadStatus.CANCELLED) {
                        // A failed or cancelled download skips to the next item on the view's
                        // thread.
                        post { playNextEffect() }
                    }
                }
            } else {
                // A cached file plays loopCount (1) times.
                showGiftEffect(effectPair, file, loopCount)
            }
        } else {
            playingEffect = false
            visibility = View.GONE
        }
    }

    private fun showGiftEffect(effectPair: Pair<String, String>, effectFile: File, loopCount: Int) {
        // A count of zero ends this effect and advances the queue; callers pass 0 to finish an
        // effect early.
        if (loopCount <= 0) {
            playNextEffect()
            return
        }
        binding.effectView.playVideoEffect(effectFile.absolutePath, false) { status ->
            when (status) {
                VideoEffectView.PlayState.PLAYING -> {
                    binding.effectView.alpha = 1f
                }
                // Completion, an unknown error and a stop each use up one loop. With loopCount 1,
                // the next call gets 0 and moves on to the next item.
                VideoEffectView.PlayState.PLAY_COMPLETION, VideoEffectView.PlayState.PLAY_ERROR_UNKNOWN, VideoEffectView.PlayState.STOP_PLAY -> {
                    binding.effectView.alpha = 0f
                    showGiftEffect(effectPair, effectFile, loopCount - 1)
                }
                VideoEffectView.PlayState.PLAY_ERROR_OVER_SIZED -> {
                    disablePlayHDEffect()
                    // Re-queue this effect at the head so the retry picks it up first, unless the
                    // SD file was the one playing; HD is already disabled, so the retry resolves
                    // to the SD URL.
                    if (effectPair.second.isNotEmpty() && effectFile != File(effectFileDir, OtherUtil.getFileName(effectPair.second))) {
                        effectQueue.add(0, effectPair)
                    }
                    // Ends the current attempt with a count of 0, so playNextEffect picks up the
                    // re-queued pair first.
                    showGiftEffect(effectPair, effectFile, 0)
                }
                else -> {}
            }
        }
    }

    private fun disablePlayHDEffect() {
        canPlayHDEffect = false
        // Persisted, so HD stays off for later instances as well.
        PreferenceManager.getInstance().canPlayHdEffect = false
    }

    private fun handleCustomMsg(json: JSONObject) {
        val type = json.optString("type")
        if (type == "gift_log") {
            val data = json.optJSONArray("data")
            val firstData = data?.optJSONObject(0)
            val giftLog = firstData?.optJSONObject("gift_log")
            // Only logs whose combo field is the string "0" produce an effect; a missing gift_log
            // object or any other combo value is ignored.
            if (giftLog != null && giftLog.optString("combo", "") == "0") {
                val hdUrl = giftLog.optString("video_effect_1080p", "")
                val sdUrl = giftLog.optString("video_effect_540p")
                AsyncTaskUtil.executeMainIntensiveTask {
                    addEffect(hdUrl, sdUrl)
                }
            }
        }
    }

    private companion object {
        /**
         * Play count for a cached file; freshly downloaded files pass 1 directly.
         */
        const val loopCount = 1
    }
}
