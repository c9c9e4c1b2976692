/*
 * Records a voice sign clip of up to 30 seconds, plays it back with a progress bar, and uploads
 * it. One state value, changed through control(), moves between start, recording, stopped, playing
 * and paused. setState runs the side effects for each state and swaps the control icon. The
 * chronometer tick listener counts seconds in timeCount, which caps recording and detects the end
 * of playback. isCompletion decides whether playback restarts from the beginning or resumes the
 * paused player and animator.
 */
package com.pelvonor.chat.modules.homepage

import android.animation.ValueAnimator
import android.app.Activity
import android.os.SystemClock
import android.view.View
import android.view.animation.LinearInterpolator

import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.FragmentVoiceSignBinding
import com.pelvonor.chat.modules.im.utils.FileUtil
import com.pelvonor.chat.modules.im.utils.MediaUtil
import com.pelvonor.chat.modules.im.utils.RecorderUtil
import com.pelvonor.chat.refactor.base.BaseBindingFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.constants.ActivityPermissionRequest
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.PermissionUtil
import com.pelvonor.chat.refactor.util.UploadFileUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils

class VoiceSignFragment : BaseBindingFragment<FragmentVoiceSignBinding>() {

    companion object {
        const val START = 1 // 开始
        const val RECORDING = 2 // 录制中
        const val STOP = 3 // 停止录制
        const val PAUSE = 4  // 暂停
        const val PLAYING = 5 // 播放中
    }

    /**
     * Holds one of the companion constants. It is assigned only at the end of setState, so the
     * branches inside setState still see the previous state.
     */
    private var curState = START
    private val recorderUtil = RecorderUtil()
    private val animator = ValueAnimator.ofFloat(0F, 100F)
    /**
     * True when no playback is under way. It is false from a fresh play until the tick listener
     * sees the end, or until again() resets it.
     */
    private var isCompletion = true
    /**
     * Whole seconds counted by chronometer ticks, reset when recording starts and when playback
     * starts fresh.
     */
    private var timeCount = 0

    override fun initView() {

        binding?.ivControl?.onClick {
            // control() runs only when the audio permission is granted; a denial leaves the state
            // unchanged.
            PermissionUtil.requestPermissions(R.string.permission_audio, ActivityPermissionRequest.SEND_VOICE) {
                if (it)
                    control()
            }
        }

        binding?.ivAgain?.onClick {
            again()
        }

        binding?.ivConfirm?.onClick {
            publish(recorderUtil.getFilePath())
        }

        binding?.tvRefresh?.onClick {
            refreshText()
        }

        refreshText()

        recorderUtil.setAAC(false)
        // Setting the base to the current elapsed time makes the chronometer count from zero.
        binding?.tvTime?.base = SystemClock.elapsedRealtime()
        context?.let { context ->
            binding?.ivAnim?.let {
                ImageLoader.displayAnimatedWebp(context, R.drawable.webp_voice_sign, it)
            }
        }
        binding?.tvTime?.setOnChronometerTickListener {
            when (curState) {
                RECORDING -> {
                    timeCount++
                    if (timeCount >= 30)
                        setState(STOP)
                }
                PLAYING -> {
                    timeCount++
                    showProgressAnim()
                    // For example, a clip whose interval is 12 reaches PAUSE on the 12th tick.
                    // isCompletion is set first, so PAUSE stops the player instead of pausing it,
                    // and the next press replays from the start.
                    if (timeCount >= recorderUtil.getTimeInterval().toInt()) {
                        isCompletion = true
                        binding?.progress?.progress = 100F
                        animator.cancel()
                        setState(PAUSE)
                    }
                }
            }
            val time = if (timeCount > 0) {
                OtherUtils.getTimeStr2(timeCount)
            } else {
                "00:00"
            }
            binding?.tvTime?.text = time
        }

    }

    private fun showProgressAnim() {
        // This runs on every playback tick. The check configures and starts the animator once per
        // run, and a paused animator still counts as started, so it is left to resume.
        if (animator.isStarted)
            return

        animator?.cancel()
        // The clip length in seconds becomes milliseconds, so the 0 to 100 progress spans the
        // whole clip; 12 seconds gives 12000 ms.
        animator?.duration = recorderUtil.getTimeInterval() * 1000
        animator?.interpolator = LinearInterpolator()
        animator?.addUpdateListener {
            binding?.progress?.progress = it.animatedValue as Float
        }
        animator?.start()
    }

    fun control() {
        when (curState) {
            // Presses cycle START to RECORDING to STOP, then alternate between PLAYING and PAUSE.
            START -> setState(RECORDING)
            RECORDING -> setState(STOP)
            STOP -> setState(PLAYING)
            PAUSE -> setState(PLAYING)
            PLAYING -> setState(PAUSE)
        }
    }

    private fun again() {
        timeCount = 0
        // The player and animator are stopped only when playback was left part way.
        if (!isCompletion) {
            isCompletion = true
            animator.cancel()
            MediaUtil.getInstance().stop()
        }
        binding?.progress?.progress = 0F
        binding?.tvTime?.base = SystemClock.elapsedRealtime()
        setState(START)
    }

    override fun onDestroy() {
        if (curState == RECORDING)
            recorderUtil.stopRecording()
        animator.cancel()
        if (!isCompletion)
            MediaUtil.getInstance().stop()
        super.onDestroy()
    }

    private fun setState(state: Int) {

        // The end buttons are hidden first; only a long enough STOP and every PAUSE show them
        // again.
        binding?.groupEnd?.visibility = View.GONE
        when (state) {
            START -> {

            }
            RECORDING -> {
                binding?.ivAnim?.visibility = View.VISIBLE
                recorderUtil.startRecording()
                timeCount = 0
                binding?.tvTime?.base = SystemClock.elapsedRealtime()
                binding?.tvTime?.start()
            }
            STOP -> {
                recorderUtil.stopRecording()
                binding?.tvTime?.stop()
                binding?.ivAnim?.visibility = View.INVISIBLE
                // Clips under 5 seconds are deleted and reset through again(). The return skips
                // the assignment below, so the state stays START as set by again().
                if (recorderUtil.getTimeInterval() < 5) {
                    ToastUtils.getInstance().showToast(resources.getString(R.string.voice_sign_too_short))
                    FileUtil.deleteCacheFile(recorderUtil.getFilePath())
                    again()
                    return
                }
                binding?.groupEnd?.visibility = View.VISIBLE
            }
            PAUSE -> {
                binding?.tvTime?.stop()
                binding?.ivAnim?.visibility = View.INVISIBLE
                binding?.groupEnd?.visibility = View.VISIBLE
                // Here isCompletion means playback has reached its end, so the player is stopped.
                // Otherwise the player and animator are paused so they can resume.
                if (isCompletion) {
                    MediaUtil.getInstance().stop()
                } else {
                    animator?.pause()
                    MediaUtil.getInstance().getPlayer()?.pause()
                }
            }
            PLAYING -> {
                // A fresh run resets progress, the count and the chronometer before playing. A
                // resumed run continues the paused player and animator.
                if (isCompletion) {
                    isCompletion = false
                    binding?.progress?.progress = 0F
                    timeCount = 0
                    binding?.tvTime?.base = SystemClock.elapsedRealtime()
                    play()
                } else {
                    animator?.resume()
                    MediaUtil.getInstance().getPlayer()?.start()
                }

                binding?.ivAnim?.visibility = View.VISIBLE
                binding?.tvTime?.start()
            }
        }
        curState = state
        val resId = when (state) {
            START -> R.drawable.icon_voice_sign_start
            RECORDING -> R.drawable.icon_voice_sign_stop
            STOP, PAUSE -> R.drawable.icon_voice_sign_play
            PLAYING -> R.drawable.icon_voice_sign_pause
            else -> R.drawable.icon_voice_sign_start
        }
        binding?.ivControl?.setImageResource(resId)
    }

    private fun play() {
        try {
            // A failure is only printed; the state still becomes PLAYING.
            MediaUtil.getInstance().play(recorderUtil.getFilePath())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun refreshText() {
        // Loads an example text to read aloud. On an error code the text already shown is kept.
        post("user/voice-text").start(VoiceTextData::class.java) {
            if (it.requestErrorCode == ErrorCode.NO_ERROR)
                binding?.tvExample?.text = it.parsedData.data.text
        }
    }

    private fun publish(path: String) {
        PopLoading
            .setText(getString(R.string.is_saving))
            .isColours(false)
            .show(activity)

        // The callback gives null if the upload fails. In that case nothing is posted, the
        // loading popup is hidden and an error is shown.
        UploadFileUtil.newUploadTask().addFile(path).start {
            if (it == null) {
                PopLoading.hide()
                ToastUtils.getInstance().showToast(getString(R.string.upload_file_failure))
            }
            it?.let {
                // The first returned path is posted, with the duration converted to milliseconds.
                post("user/edit-voice-sign").addParam("path", it.data[0]).addParam("duration", recorderUtil.getTimeInterval() * 1000).start {
                    PopLoading.hide()
                    if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                        ToastUtils.getInstance().showToast(getString(R.string.upload_success))
                        // Marks the result OK for the calling activity, then closes the screen.
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.onBackPressed()
                    } else
                        ToastUtils.getInstance().showToast(getString(R.string.upload_file_failure))
                }
            }
        }
    }
}
