/*
 * Queues gift logs and plays them one at a time. Each entry first shows a fading hint banner with
 * the gift thumbnail and a two-colour sentence, then plays its video effect from the local
 * gift-effects directory, downloading the file first if it is missing. Entries arrive through
 * addGiftLog, or from MsgCenter "gift_log" messages, which are handled only while the view is
 * attached and are posted to the main looper. playNextEffect drives the queue and is called again
 * from the empty-URL path, the download callback and the effect view's play-state callback. The
 * HD-effect flag is stored in shared preferences and is switched off for narrow screens or
 * oversized-effect errors.
 */
package com.pelvonor.chat.refactor.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.constraintlayout.widget.ConstraintLayout

import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.constants.FileDirs
import com.pelvonor.chat.refactor.databinding.WidgetsGiftEffectViewBinding
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.manager.getSpValue
import com.pelvonor.chat.refactor.manager.putSpValue
import com.pelvonor.chat.refactor.model.GiftLog
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.util.DownloadManager
import com.pelvonor.chat.refactor.util.DownloadManager.DownloadStatus
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.widget.VideoEffectView.PlayState

import java.io.File

import org.json.JSONObject

class GiftEffectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {
    /**
     * The binding is inflated with this view as its parent, so the layout's views become children
     * of this ConstraintLayout.
     */
    private val binding = WidgetsGiftEffectViewBinding.inflate(LayoutInflater.from(context), this)
    private val giftEffectFileDir = FileDirs.giftEffectsDir.absolutePath
    /**
     * FIFO queue: addGiftLog appends and playNextEffect removes from index 0. cancelAll clears it,
     * and so does showGiftEffect when remoteUid is 0.
     */
    private val giftEffectQueue = ArrayList<GiftLog>()
    /**
     * The !! makes construction throw if the context does not resolve to an Activity.
     */
    private val activity: Activity = OtherUtil.findContextTargetActivity(context)!!

    /**
     * Set to true when an entry is dequeued and back to false only when the queue is found empty
     * or remoteUid is 0. addGiftLog starts playback only while it is false.
     */
    private var playingEffect = false
    /**
     * Loaded from preferences in init. disablePlayHDEffect writes false back, so later instances
     * also start with it off.
     */
    private var canPlayHDEffect = true
    private var mute = true
    /**
     * A value of 0 makes showGiftEffect drop the whole queue instead of playing.
     */
    private var remoteUid = 0
    private var showBanner = true

    /**
     * Ignores both string arguments and returns false after passing the JSON to handleCustomMsg.
     */
    private val msgReceiver: (String, String, JSONObject) -> Boolean = { _, _, msg ->
        handleCustomMsg(msg)
        false
    }

    /**
     * Both constants are still used, as millisecond durations for the halo loop and for the banner
     * fades.
     */
    private companion object {
        @Deprecated("")
        const val BANNER_HALO_ANIMATION_DURATION = 1000L

        @Deprecated("")
        const val BANNER_ANIMATION_DURATION = 200L
    }

    init {
        ImageLoader.displayAnimatedWebp(activity, R.drawable.gift_wing, binding.giftBannerWingView)
        ImageLoader.displayAnimatedWebp(activity, R.drawable.blingbling_1s, binding.giftBlingBlingView)

        (binding.giftBanner.layoutParams as LayoutParams).topMargin = ScreenUtil.getStatusBarHeight() + ScreenUtil.dp2px(48)
        // animate() returns the view's single ViewPropertyAnimator, so this listener also covers
        // the later fades. It stops the halo and clears the hint selection only when a fade ends
        // at alpha 0.
        binding.giftBanner.animate()
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (binding.giftBanner.alpha == 0f) {
                        haloAnimator.cancel()
                        binding.giftBannerHintView.isSelected = false
                    }
                }
            })
        // The banner starts invisible, and showGiftHintBanner fades it in.
        binding.giftBanner.alpha = 0f

        // Screens narrower than 1080px never play HD effects
        canPlayHDEffect = context.getSpValue("can_play_hd_effect", true)
        if (canPlayHDEffect && resources.displayMetrics.widthPixels < 1080) {
            disablePlayHDEffect()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Messages are received only between attach and detach, and the receiver is unregistered
        // on detach.
        MsgCenter.registerMsgReceiver(msgReceiver, "gift_log")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MsgCenter.unRegisterMsgReceiver(msgReceiver)
    }

    /**
     * This is initialised after the init block, which follows declaration order. The init listener
     * reads it only when an animation ends, by which time it exists.
     */
    private val haloAnimator =
        ValueAnimator.ofPropertyValuesHolder(
            PropertyValuesHolder.ofFloat("alpha", 0f, 1f, 0f),
            PropertyValuesHolder.ofFloat("tx", 0f, resources.displayMetrics.widthPixels * 0.64f)
        ).apply {
            // Loops until the banner listener cancels it after a fade-out.
            repeatCount = ValueAnimator.INFINITE
            duration = BANNER_HALO_ANIMATION_DURATION
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                binding.haloView.apply {
                    alpha = it.getAnimatedValue("alpha") as Float
                    translationX = it.getAnimatedValue("tx") as Float
                }
            }
        }

    /**
     * On an idle view the first call plays at once; later calls wait behind the current effect.
     */
    fun addGiftLog(giftLog: GiftLog) {
        giftEffectQueue.add(giftLog)
        if (!playingEffect) {
            playNextEffect()
        }
    }

    fun mute(mute: Boolean) {
        this.mute = mute
        binding.effectView.setMute(mute)
    }

    /**
     * Hides the banner instantly with no fade, while the pending entries are dropped and the
     * current video is stopped.
     */
    fun cancelAll() {
        giftEffectQueue.clear()
        binding.effectView.stop()
        hideGiftHintBanner(false)
    }

    fun setRemoteUid(uid: Int) {
        this.remoteUid = uid
    }

    /**
     * Hiding cancels any running fade and blanks the banner. The show and hide helpers then return
     * early, so the halo is not started.
     */
    fun setShowBanner(showBanner: Boolean) {
        this.showBanner = showBanner
        if (!showBanner) {
            with(binding.giftBanner) {
                animate().cancel()
                alpha = 0f
            }
        }
    }

    private fun playNextEffect() {
        if (giftEffectQueue.isEmpty()) {
            playingEffect = false
            return
        }
        playingEffect = true
        val giftLog = giftEffectQueue.removeAt(0)
        ImageLoader.displayImage(this.activity, giftLog.filename, binding.giftThumbView)
        // The recipient's uid is compared as a string with the local user id. If the local user is
        // the recipient, the hint names the sender; otherwise it names the recipient.
        val hintString = if (giftLog.toUid == PreferenceManager.getInstance().userId.toString()) {
            activity.getString(
                R.string._send_gift_receiver_hint,
                giftLog.userNickname,
                giftLog.name,
                OtherUtil.format3Num(giftLog.price)
            )
        } else {
            activity.getString(
                R.string._send_gift_sender_hint,
                giftLog.toNickname,
                giftLog.name,
                OtherUtil.format3Num(
                    giftLog.price
                )
            )
        }
        // The text before the gift name gets the first colour, and the name through the end gets
        // the second. For example, a name found at index 15 colours 0..15 and 15..length. If the
        // name is not found, the text stays plain.
        val giftTagIndex = hintString.indexOf(giftLog.name)
        if (giftTagIndex != -1) {
            val spanString = SpannableString(hintString)
            spanString.setSpan(ForegroundColorSpan(0xFFFFFEDE.toInt()), 0, giftTagIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanString.setSpan(ForegroundColorSpan(0xFFFFFB6E.toInt()), giftTagIndex, spanString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            showGiftHintBanner(spanString)
        } else {
            showGiftHintBanner(hintString)
        }
        var effectUrl = giftLog.effect
        if (effectUrl.isEmpty() && canPlayHDEffect) {
            effectUrl = giftLog.effect
        }
        // An entry without an effect URL is skipped by recursing; the next entry's banner text
        // replaces this one.
        if (effectUrl.isEmpty()) {
            playNextEffect()
            return
        }
        // The success path plays this precomputed path, so it depends on DownloadManager saving
        // under the same file name in giftEffectFileDir.
        val effectFile = File(giftEffectFileDir, OtherUtil.getFileName(effectUrl))
        if (effectFile.exists()) {
            showGiftEffect(giftLog, effectFile)
        } else {
            DownloadManager.download(Apis.getAssetsFullUrl(effectUrl), giftEffectFileDir) { status, _, _, _ ->
                if (status == DownloadStatus.SUCCESS) {
                    // Download callbacks are re-posted to the UI thread before they touch views or
                    // the queue. Statuses other than success, failure and cancel are ignored.
                    post {
                        showGiftEffect(giftLog, effectFile)
                    }
                } else if (status == DownloadStatus.FAILED || status == DownloadStatus.CANCELLED) {
                    post {
                        hideGiftHintBanner()
                        playNextEffect()
                    }
                }
            }
        }
    }

    private fun showGiftEffect(giftLog: GiftLog, effectFile: File) {
        if (remoteUid == 0) {
            giftEffectQueue.clear()
            playingEffect = false
            return
        }
        // The play-state callback advances the queue: every end or error state hides the video and
        // banner and then calls playNextEffect.
        binding.effectView.playVideoEffect(effectFile.absolutePath, false) { playState ->
            when (playState) {
                PlayState.PLAYING -> {
                    binding.effectView.alpha = 1f
                }

                PlayState.STOP_PLAY,
                PlayState.PLAY_ERROR_UNKNOWN,
                PlayState.PLAY_COMPLETION -> {
                    binding.effectView.alpha = 0f
                    hideGiftHintBanner()
                    playNextEffect()
                }

                // An oversized error switches HD off for this instance and, through preferences,
                // for later ones before moving on.
                PlayState.PLAY_ERROR_OVER_SIZED -> {
                    disablePlayHDEffect()
                    binding.effectView.alpha = 0f
                    hideGiftHintBanner()
                    playNextEffect()
                }

                else -> {}
            }
        }
    }

    private fun showGiftHintBanner(text: CharSequence) {
        if (!showBanner)
            return

        with(binding) {
            giftBannerHintView.text = text
            giftBannerHintView.isSelected = true
            // The running fade is cancelled first, so the new fade-in starts from the current
            // alpha.
            giftBanner.animate().cancel()
            giftBanner.animate().alpha(1f).setDuration(BANNER_ANIMATION_DURATION).start()
            haloAnimator.start()
        }
    }

    private fun hideGiftHintBanner(playAnimation: Boolean = true) {
        if (!showBanner)
            return

        with(binding) {
            giftBanner.animate().cancel()
            if (playAnimation) {
                giftBanner.animate().alpha(0f).setDuration(BANNER_ANIMATION_DURATION).start()
            } else {
                // Instant path, used by cancelAll.
                giftBanner.alpha = 0f
            }
        }
    }

    private fun disablePlayHDEffect() {
        canPlayHDEffect = false
        context.putSpValue("can_play_hd_effect", false)
    }

    private fun handleCustomMsg(msg: JSONObject) {
        when (msg.optString("type")) {
            "gift_log" -> {
                // Only the first element of "data" is read. getJSONArray throws JSONException if
                // the key is missing or not an array.
                val giftLogJson = msg.getJSONArray("data")[0] as JSONObject
                val giftLog = JSONUtil.fromJSON(giftLogJson.optString("gift_log"), GiftLog::class.java)
                if (giftLog != null) {
                    // The combo check runs inside the posted block, so only combo "0" entries
                    // reach the queue, and they do so on the main looper.
                    mHandler.post { if (giftLog.combo == "0") addGiftLog(giftLog) }
                }
            }
        }
    }

    private var mHandler = Handler(Looper.getMainLooper())
}
