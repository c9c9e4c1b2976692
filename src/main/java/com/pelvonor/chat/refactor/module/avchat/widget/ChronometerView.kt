/*
 * Shows an hh:mm:ss call timer that runs while AVChatManager.avChatStatusLiveData reports CHATTING
 * and hides the view on any other status. It subscribes on attach, with the host AppCompatActivity
 * as lifecycle owner, and unsubscribes on detach. The chatting flag is shared between the status
 * observer and startChronometer, so a repeated CHATTING does not reset the base time.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Chronometer
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.pelvonor.chat.refactor.databinding.LayoutAvchatChatChronometerBinding
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.util.OtherUtil

/**
 * 计时器视图
 */
class ChronometerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutAvchatChatChronometerBinding.inflate(
        LayoutInflater.from(context),
        this,
    )

    /**
     * True from the first CHATTING event until the next other status; guards startChronometer
     * against restarting from zero.
     */
    private var chatting = false

    /**
     * Any status other than CHATTING stops the clock and hides the view; the next CHATTING event
     * restarts it from zero, while CHATTING delivered again on a reattach keeps it running.
     */
    private val chatStatusObserve = Observer<AVChatManager.Status> { status ->
        if (status == AVChatManager.Status.CHATTING) {
            if (!chatting) startChronometer()
            chatting = true
            visibility = VISIBLE
        } else {
            binding.chronometer.stop()
            chatting = false
            visibility = GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        OtherUtil.replaceViewContext(this, AVChatManager.currentActivityInstance)
        val activity = (OtherUtil.findContextTargetActivity(context) as? AppCompatActivity)
        activity?.run {
            AVChatManager.avChatStatusLiveData.observe(this, chatStatusObserve)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AVChatManager.avChatStatusLiveData.removeObserver(chatStatusObserve)
    }

    /**
     * 开始计时
     */
    private fun startChronometer() {
        // The listener replaces Chronometer's own text on every tick, so hours always show.
        binding.chronometer.onChronometerTickListener =
            Chronometer.OnChronometerTickListener { chronometer ->
                val useTime = SystemClock.elapsedRealtime() - chronometer.base
                // Example: useTime 3725000 ms gives hour 1, minute (3725000 - 3600000) / 60000 =
                // 2, seconds (3725000 - 3600000 - 120000) / 1000 = 5, shown as "01:02:05".
                var hour = (useTime / (1000 * 60 * 60)).toInt()
                var minute = ((useTime - hour * 3600000) / (1000 * 60)).toInt()
                var seconds = ((useTime - hour * 3600000 - minute * 60000) / 1000).toInt()
                // Only values under 10 get a leading zero, so 100 hours or more print with three
                // digits.
                val hourStr = if (hour < 10) "0${hour}" else "$hour"
                val minuteStr = if (minute < 10) "0$minute" else "$minute"
                val secondsStr = if (seconds < 10) "0$seconds" else "$seconds"
                binding.chronometer.text = "$hourStr:$minuteStr:$secondsStr"
            }
        // Setting base to now makes the clock start at 00:00:00, and the listener is set first so
        // the first tick already uses this format.
        binding.chronometer.base = SystemClock.elapsedRealtime()
        binding.chronometer.start()
    }
}
