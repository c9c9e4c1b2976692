/*
 * Drives hold-to-talk voice recording from touches on a text panel, showing progress in a
 * VoiceSendingView. Pressing starts one recording per gesture, and moving updates the prompt and a
 * cancel highlight depending on whether the finger has left the panel. Lifting either discards the
 * recording or hands its file path and length to the registered listener. A chronometer tick
 * counter stops the recorder on its own at the limit, and the overtime flag tells the later
 * release not to stop it again.
 */
package com.pelvonor.chat.customview

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.pelvonor.chat.R
import com.pelvonor.chat.modules.im.ui.VoiceSendingView
import com.pelvonor.chat.modules.im.utils.FileUtil
import com.pelvonor.chat.modules.im.utils.RecorderUtil
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.utils.ToastUtils

class RecordVoiceControlView(
    val tvVoicePanel: TextView,
    private val voiceSendingView: VoiceSendingView
) {
    private var recordVoiceResultListener: ((filePath: String, seconds: Long) -> Unit)? = null
    /**
     * True between DOWN and UP or CANCEL; updateVoiceView uses it to choose between the recording
     * prompts and the idle prompt.
     */
    private var isHoldVoiceBtn = false
    /**
     * Counts chronometer ticks since the recording began; reset on every start and when the limit
     * fires.
     */
    private var elapsedTime = 0
    private val recorder = RecorderUtil()
    private var overtime = false
    /**
     * Keeps a continuing press from starting a second recording; cleared when the press ends in
     * cancelSendVoice(Boolean).
     */
    private var isVoice = false
    /**
     * Only changes the limit check: the first recording to reach the limit stops once elapsedTime
     * passes 59, and every later one once it passes 60.
     */
    private var firstTime = true

    init {
        // Returning true consumes every event so this view keeps receiving MOVE and UP after DOWN;
        // CANCEL discards the recording and other actions are ignored.
        tvVoicePanel.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isHoldVoiceBtn = true
                    updateVoiceView(isCancelled(v, event))
                }

                MotionEvent.ACTION_MOVE -> {
                    isHoldVoiceBtn = true
                    updateVoiceView(isCancelled(v, event))
                    selectedBG(isCancelled(v, event))
                }

                MotionEvent.ACTION_UP -> {
                    isHoldVoiceBtn = false
                    updateVoiceView(isCancelled(v, event))
                    cancelSendVoice(isCancelled(v, event))
                }

                MotionEvent.ACTION_CANCEL -> {
                    isHoldVoiceBtn = false
                    updateVoiceView(true)
                    cancelSendVoice(true)
                }
            }
            true
        }
    }

    fun setRecordVoiceResultListener(listener: ((filePath: String, seconds: Long) -> Unit)?) {
        recordVoiceResultListener = listener
    }

    private fun updateVoiceView(isCancel: Boolean) {
        if (isHoldVoiceBtn) {
            if (isCancel) {
                tvVoicePanel.setText(R.string.release_cancel)
            } else {
                tvVoicePanel.setText(R.string.please_say)
            }
            if (!isVoice) {
                isVoice = true
                startRecordVoice()
            }
        } else {
            tvVoicePanel.setText(R.string.longclick_record)
        }
    }

    fun startRecordVoice() {
        overtime = false
        elapsedTime = 0
        voiceSendingView.visibility = View.VISIBLE
        voiceSendingView.setBase()
        voiceSendingView.setOnChronometerTickListener {
            // Each tick below the limit adds one. On the first recording, the tick that finds
            // elapsedTime at 60 (60 > 59) stops the recorder, while later recordings need 61.
            if (elapsedTime > (if (firstTime) 59 else 60)) {
//                录制音频最长时间是60s
                firstTime = false
                overtime = true
                voiceSendingView.release()
                recorder.stopRecording()
                elapsedTime = 0
                ToastUtils.getInstance()
                    .showToast(RefactorLibrary.application.getString(R.string.chat_max_voice_time))
            } else {
                elapsedTime++
            }
        }
        voiceSendingView.showRecording()
        recorder.startRecording()
    }

    /**
     * 手指抬起，判断是否要结束录音
     */
    private fun cancelSendVoice(isCancelled: Boolean) {
        isVoice = false
        if (isCancelled) {
            cancelSendVoice()
        } else {
            endSendVoice()
        }
    }

    /**
     * 取消录音
     */
    fun cancelSendVoice() {
        voiceSendingView.release()
        voiceSendingView.visibility = View.GONE
        recorder.stopRecording()
        voiceSendingView.setBase()
        voiceSendingView.isSelected = false
    }

    /**
     * 结束录音
     */
    fun endSendVoice() {
        // When the tick handler already stopped the recorder and released the view, only the
        // visibility is reset here.
        if (overtime) {
            voiceSendingView.visibility = View.GONE
        } else {
            voiceSendingView.release()
            voiceSendingView.visibility = View.GONE
            recorder.stopRecording()
        }
        voiceSendingView.setBase()
        voiceSendingView.isSelected = false

        // Recordings with a timeInterval below 1 have their file deleted and never reach the
        // listener.
        if (recorder.timeInterval < 1) {
//            录制音频时间过短
            ToastUtils.getInstance().showToast(RefactorLibrary.application.getString(R.string.chat_audio_too_short))
            FileUtil.deleteCacheFile(recorder.filePath)
            return
        }
        recordVoiceResultListener?.invoke(recorder.filePath, recorder.timeInterval)
    }

    fun selectedBG(selected: Boolean) {
        voiceSendingView.isSelected = selected
        voiceSendingView.setVoiceContent(selected, false)
    }

    private fun isCancelled(view: View, event: MotionEvent): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Cancel means the finger is left or right of the view, or more than 40px above its top
        // edge; moving below the view does not cancel. For a view at screen x 100 with width 200
        // and top 1500, rawX 320 or rawY 1450 cancels, while rawY 1470 does not.
        return event.rawX < location[0] || event.rawX > location[0] + view.width || event.rawY < location[1] - 40
    }
}
