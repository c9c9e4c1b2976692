/*
 * Runs the waiting screen for a random video-chat match. It plays background and matching video
 * effects, asks the server to start dating, polls for a partner, then places a call and finishes
 * once chatting begins or the match request fails. Control moves through messages on one
 * main-thread Handler: STARTDATING after the match animation, RUSHCODE after the server's
 * interval, and CALLDELAY two seconds after a partner uid arrives. The flags datingSuccess and
 * startCall are shared by the handler, the network callbacks and the status observer.
 * revertEffectAndStatus clears all pending messages before finishing, so no late message restarts
 * the flow.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.BaseBindingActivity
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.base.withMainDispatcher
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.constants.FileDirs
import com.pelvonor.chat.refactor.databinding.ActivityWaitingChatingBinding
import com.pelvonor.chat.refactor.util.AssetsPreLoader
import com.pelvonor.chat.refactor.util.AsyncTaskUtil
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.widget.VideoEffectView
import org.json.JSONObject
import java.io.File
import kotlin.random.Random

/**
 * Opened through start(). A placed call reaching chatting, cancellation and failed match requests
 * all end in revertEffectAndStatus, which finishes it.
 */
class AvChatWaitingActivity : BaseBindingActivity<ActivityWaitingChatingBinding>() {
    /**
     * Set once a partner uid arrives or chatting starts; while it is true, a pending RUSHCODE no
     * longer asks the server for a match.
     */
    private var datingSuccess = false
    /**
     * Non-null once the match effect files are on disk; startMatch then plays the video ball
     * instead of going straight to the local path.
     */
    internal var videoEffect: AssetsPreLoader.Asset? = null
    /**
     * Becomes true in onResume; until then, a background video that reaches PLAYING is suspended
     * at once.
     */
    internal var resume = false
    /**
     * True only between call() and revertEffectAndStatus, so the observer reacts to CHATTING only
     * for the call this screen placed.
     */
    private var startCall = false
    companion object {
        /**
         * Message what codes handled by handle below.
         */
        const val RUSHCODE = 1001
        const val AUTOMATCHCODE = 1002
        const val SHOWCANCELMATCH = 1003
        const val STARTDATING = 1004
        const val CALLDELAY = 1006
        const val RESETCLOUD = 1007
        const val RESETSTATUS = 1008

        fun start(context: Context) {
            AVChatManager.boyChanging = true
            context.startActivity(Intent(context, AvChatWaitingActivity::class.java))
        }
    }

    /**
     * Once the call placed here reaches CHATTING, marks the match done and finishes this screen,
     * which also drops all queued messages.
     */
    private val observer = Observer<AVChatManager.Status?> {
        if (it == AVChatManager.Status.CHATTING && startCall) {
            datingSuccess = true
            revertEffectAndStatus()
        }
    }

    internal val effectDir = FileDirs.matchEffectPath
    /**
     * One MediaPlayer is reused for every matching sound and is reset before each new data source.
     */
    internal val mediaPlayer = MediaPlayer()

    override fun initView() {
        // Offsets the back icon by the status bar height so it sits below the bar.
        binding.ivBackIcon.layoutParams = (binding.ivBackIcon.layoutParams as ConstraintLayout.LayoutParams).apply { topMargin = ScreenUtil.getStatusBarHeight() }
        hideTitle()
        binding.ivBackIcon.onClick {
            onBackPressed()
        }
        ImageLoader.displayAnimatedWebp(this, R.drawable.matching, binding.matchingFlag)
    }

    override fun initData() {
        AVChatManager.avChatStatusLiveData.observe(this, observer)
        // If unpacked 1080p background files already exist, the effect folder is used directly;
        // otherwise the match_effect asset is unzipped on an IO thread and playback starts back on
        // the main thread.
        val files = File(effectDir, "bg_1080p").listFiles()
        if (!files.isNullOrEmpty()) {
            videoEffect = AssetsPreLoader.Asset("bg_1080p", "", effectDir.absolutePath)
            playBgEffect(false)
        } else {
            AssetsPreLoader.getAsset("match_effect") {asset ->
                asset?.let { videoZip ->
                    AsyncTaskUtil.executeIOIntensiveTask {
                        OtherUtil.unzipFile(File(videoZip.localPath), effectDir.absolutePath)
                        withMainDispatcher {
                            videoEffect = videoZip
                            playBgEffect(false)
                        }
                    }
                }
            }
        }
        // Runs before any async unzip ends, so on a first run videoEffect is still null and the
        // match takes the local path.
        startMatch()
    }

    internal fun playBgEffect(lowResolution: Boolean) {
        // Picks one random file from the chosen resolution folder and loops it; an over-size or
        // unknown error at 1080p retries once at 540p.
        File(effectDir, if (lowResolution) "bg_540p" else "bg_1080p").listFiles()?.run {
            if (isNotEmpty()) {
                val path = this[Random.nextInt(size)].absolutePath
                binding.bgEffectView.playVideoEffect(path, true) {
                    if (!lowResolution && (it == VideoEffectView.PlayState.PLAY_ERROR_OVER_SIZED || it == VideoEffectView.PlayState.PLAY_ERROR_UNKNOWN))
                        playBgEffect(true)

                    if (it == VideoEffectView.PlayState.PLAYING && !resume) {
                        binding.bgEffectView.suspend()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        resume = true
    }

    internal val handle = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == RUSHCODE)
            // Polls for a partner only if this screen is alive, no match is in hand, no chat is
            // running and no incoming call is pending.
            if (!isDestroyed && !datingSuccess && !AVChatManager.isChatting() && AVChatManager.avChatStatusLiveData.value != AVChatManager.Status.INCOMING) {
                getMatchDataFromServer()
            }
        if (msg.what == AUTOMATCHCODE) startMatch()
        if (msg.what == STARTDATING) startDating(false)
        // A uid above zero places the call; zero or less, which optInt gives for a non-numeric
        // uid, clears datingSuccess and starts dating again.
        if (msg.what == CALLDELAY && msg.obj is Int) {
            if (msg.obj as Int > 0) call(msg.obj.toString()) else {
                datingSuccess = false
                startDating(false)
            }
        }
        if (msg.what == RESETCLOUD && !isDestroyed) {
            binding.matchBallView.visibility = View.GONE
            binding.clMatchBallView.visibility = View.GONE
        }
        if (msg.what == RESETSTATUS) revertEffectAndStatus()
        // Returns true so every message counts as handled.
        true
    }

    /**
     * 开始匹配
     */
    private fun startMatch() {
        binding.matchingHintView.setText(R.string.connecting)
        // With no effect files, playMatchLocalEffect skips the animation and starts dating at
        // once.
        if (videoEffect != null) playMatchVideoEffect(false) else playMatchLocalEffect()
        handle.removeMessages(SHOWCANCELMATCH)
        handle.sendEmptyMessageDelayed(SHOWCANCELMATCH, 800L)
    }

    internal fun playMatchVideoEffect(lowResolution: Boolean) {
        val audio = File(effectDir, "audio").listFiles()
        // Picks a random match video and, if audio files exist, a random sound to go with it.
        File(effectDir, if (lowResolution) "video_540p" else "video_1080p").listFiles()?.run {
            if (isNotEmpty()) {
                val videoPath = this[Random.nextInt(size)].absolutePath
                val audioPath = if (!audio.isNullOrEmpty()) audio[Random.nextInt(audio.size)].absolutePath else null
                binding.matchBallView.visibility = View.VISIBLE
                binding.clMatchBallView.visibility = View.VISIBLE
                // Guards the start logic so repeated PLAYING states from the looping video run it
                // only once.
                var looping = false
                binding.matchBallView.playVideoEffect(videoPath, true) {state ->
                    when {
                        state == VideoEffectView.PlayState.PLAYING -> if (!looping) {
                            looping = true
                            binding.matchBallView.animate()
                                .alpha(1F)
                                .scaleX(1F)
                                .scaleY(1F)
                                .setDuration(800)
                                .setInterpolator(DecelerateInterpolator())
                                .start()
                            // Dating starts 1.5 s after the ball first plays, after the 800 ms
                            // grow-in animation has ended.
                            handle.removeMessages(STARTDATING)
                            handle.sendEmptyMessageDelayed(STARTDATING, 1500L)
                            // reset returns the shared player to idle, which setDataSource needs
                            // after any earlier sound.
                            mediaPlayer.reset()
                            audioPath?.run {
                                mediaPlayer.setDataSource(audioPath)
                                mediaPlayer.setOnPreparedListener { mediaPlayer.start() }
                                mediaPlayer.prepareAsync()
                            }
                        }
                        state == VideoEffectView.PlayState.PLAY_ERROR_OVER_SIZED || state == VideoEffectView.PlayState.PLAY_ERROR_UNKNOWN -> {
                            // A failed 1080p video retries at 540p; a failed 540p video falls back
                            // to starting dating without the effect.
                            if (!lowResolution) playMatchVideoEffect(true) else playMatchLocalEffect()
                        }
                    }
                }
                // Returns here so the fallback below runs only when the folder has no video files
                // or cannot be listed.
                return
            }
        }
        playMatchLocalEffect()
    }

    internal fun playMatchLocalEffect() {
        startDating(true)
    }

    private fun startDating(localEffect: Boolean) {
        if (!isDestroyed) post("dating/start-dating").addParam("type", "video").start {
            if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                // Poll delay in ms defaults to 10000. Any data object replaces it with interval:
                // interval 5000 polls after 5 s, while a data object without interval polls at
                // once.
                var delayed = 1000 * 10
                JSONObject(it.responseData).optJSONObject("data")?.run {
                    delayed = optInt("interval")
                }
                handle.removeMessages(RUSHCODE)
                handle.sendMessageDelayed(handle.obtainMessage().apply {
                    what = RUSHCODE
                    obj = localEffect
                }, delayed.toLong())
            } else {
                // A no_coin error with err_msg_detail finishes the screen without a toast; every
                // other failure only shows a toast and leaves the screen open.
                if (it.requestErrorCode == ErrorCode.CUSTOM_ERROR) {
                    JSONObject(it.responseData).run {
                        if (optString("err_code") == "no_coin") {
                            if (optJSONObject("err_msg_detail") != null) {
                                revertEffectAndStatus()
                                return@start
                            }
                        }
                    }
                }
                ToastUtils.showToast(R.string.match_failed_hint)
            }
        }
    }

    private fun getMatchDataFromServer() {
        if (!isDestroyed) post("room/join-dating-rand").start {
            if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                JSONObject(it.responseData).run {
                    // Any uid key counts as a match; optInt turns a non-numeric uid into 0, which
                    // later restarts dating through CALLDELAY.
                    if (has("uid")) {
                        matchSuccess(optInt("uid"))
                    } else {
                        ToastUtils.showToast(R.string.match_failed_hint)
                        revertEffectAndStatus()
                    }
                }
            } else {
                ToastUtils.showToast(R.string.match_failed_hint)
                revertEffectAndStatus()
            }
        }
    }

    private fun matchSuccess(matchUid: Int) {
        // Ignores a result that arrives while the screen is finishing.
        if (isFinishing) return
        // Blocks further RUSHCODE polls, then waits 2 s before calling the partner.
        datingSuccess = true
        handle.removeMessages(CALLDELAY)
        handle.sendMessageDelayed(handle.obtainMessage().apply {
            what = CALLDELAY
            obj = matchUid
        }, 2000)
    }

    private fun revertEffectAndStatus() {
        startCall = false
        // Drops all pending messages, so no queued poll, dating request or call runs after finish.
        handle.removeCallbacksAndMessages(null)
        stopMusic()
        finish()
    }

    override fun onStop() {
        super.onStop()
        stopMusic()
    }

    override fun onDestroy() {
        super.onDestroy()
        AVChatManager.avChatStatusLiveData.removeObserver(observer)
        stopMusic()
    }

    private fun stopMusic() {
        // Called on pause, stop, destroy and cancel; it acts only while a sound is playing and
        // clears the prepared listener first.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.setOnPreparedListener(null)
            mediaPlayer.stop()
        }
    }

    override fun onPause() {
        super.onPause()
        stopMusic()
    }

    private fun cancelMatch() {
        // Tells the server to end dating without waiting for its reply, then stops sound and the
        // ball video before finishing.
        AVChatManager.boyMatching = false
        post("dating/end-dating").addParam("type", "video").start()
        stopMusic()
        binding.matchBallView.stop()
        revertEffectAndStatus()
    }

    private fun call(matchUid: String, createdFrom: String = CreateInType.FAST_SWITCH.value) {
        startCall = true
        // matchUid came from an Int, so toInt succeeds here; the callback finishes this screen
        // whatever it receives.
        AVChatManager.call(this, matchUid.toInt(), "", "", "video", createdFrom) {_, _ ->
            revertEffectAndStatus()
        }
    }

    override fun onBackPressed() {
        // Back always cancels the match first, and cancelMatch already finishes the activity.
        cancelMatch()
        super.onBackPressed()
    }
}
