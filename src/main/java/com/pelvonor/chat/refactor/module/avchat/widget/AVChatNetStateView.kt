/*
 * A collapsible panel that is shown only while AVChatManager reports CHATTING and hidden for any
 * other status. On attach it swaps its context for the current call activity and observes the chat
 * status. Entering CHATTING subscribes it to the local statistics and to the pair of quality
 * readings; leaving CHATTING unsubscribes both. Each local sample refreshes the delay, speed, CPU,
 * free memory and message-service lines, and can raise a PopLoading warning when the remote video
 * bitrate is zero. The quality pair switches the title between good and worse and shows or hides
 * PopLoading. Detaching removes all three observers.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.app.ActivityManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.databinding.LayoutAvchatNetStateBinding
import com.pelvonor.chat.refactor.model.OppositeSideTRTCNetStatistics
import com.pelvonor.chat.refactor.model.TRTCNetStatistics
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.ColorTintUtil
import com.pelvonor.chat.refactor.util.OtherUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AVChatNetStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToParent set to true makes the layout's views direct children of this
     * ConstraintLayout.
     */
    private val binding = LayoutAvchatNetStateBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // isFold starts as true, so the first tap shows the details and turns the arrow up.
        binding.titleLayout.setOnClickListener {
            fold()
        }
    }

    /**
     * Showing the view arms isStartOnly after a delay, while hiding it clears the flag at once and
     * dismisses any PopLoading.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            // The missing-remote-video warning is only allowed 5 s after the view is shown
            GlobalScope.launch {
                // This runs on GlobalScope, so a later hide or detach does not cancel it, and the
                // flag is still set when the 5000 ms are up.
                delay(5000)
                isStartOnly = true
            }
        } else {
            isStartOnly = false
            PopLoading.hide(context)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The context is replaced first, so the activity lookup below works on the replaced
        // context.
        OtherUtil.replaceViewContext(this, AVChatManager.currentActivityInstance)
        (OtherUtil.findContextTargetActivity(getContext()) as? AppCompatActivity)?.apply {
            // The status observer is registered only if the context resolves to an
            // AppCompatActivity. Otherwise the panel never reacts to the call status.
            AVChatManager.avChatStatusLiveData.observe(this, avChatStatusObserver)
        }
    }

    /**
     * Properties initialize in declaration order during construction, so this observer exists
     * before onAttachedToWindow uses it.
     */
    private val avChatStatusObserver = Observer<AVChatManager.Status?> {
        if (it == AVChatManager.Status.CHATTING) {
            // Assigning visibility goes through the override above, so it also starts the 5 s
            // timer.
            visibility = View.VISIBLE
            (OtherUtil.findContextTargetActivity(context) as? AppCompatActivity)?.apply {
                // Observing again with the same observer and owner has no effect in LiveData, so
                // repeated CHATTING emissions do not add duplicate subscriptions.
                AVChatManager.trtcStatisticsLiveData.observe(this, observer)
                AVChatManager.oppositeSideTrtcStatisticsLiveData.observe(this, oppositeSideObserver)
            }
        } else {
            // GONE also clears isStartOnly and hides PopLoading through setVisibility.
            visibility = View.GONE
            AVChatManager.trtcStatisticsLiveData.removeObserver(observer)
            AVChatManager.oppositeSideTrtcStatisticsLiveData.removeObserver(oppositeSideObserver)
        }
    }

    /**
     * Removing the observers here stops all updates even while the owning activity is still alive.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AVChatManager.trtcStatisticsLiveData.removeObserver(observer)
        AVChatManager.oppositeSideTrtcStatisticsLiveData.removeObserver(oppositeSideObserver)
        AVChatManager.avChatStatusLiveData.removeObserver(avChatStatusObserver)
    }

    /**
     * When true, the details section is hidden and the arrow points down.
     */
    private var isFold = true

    /**
     * Holds the previous cumulative sent count. It starts at 0, so the first sample's speed is
     * computed from the full cumulative totals.
     */
    private var oldSendBytes = 0L

    private var oldReceiveBytes = 0L

    /**
     * Holds the first remote stream's latest bitrate. It starts at 1, so showNetError can hide
     * PopLoading before any statistics arrive.
     */
    private var mVideoBitrate = 1

    /**
     * Becomes true only 5 s after the view is shown, and gates the zero-bitrate warning in
     * onStatistics.
     */
    private var isStartOnly = false

    private fun fold() {
        isFold = !isFold
        binding.infoLayout.visibility = if (isFold) View.GONE else View.VISIBLE
        binding.foldArrow.setImageResource(if (isFold) R.drawable.icon_net_arrow_down else R.drawable.icon_net_arrow_up)
    }

    /**
     * A quality of 4 or above counts as bad, and the local value is checked first. For example,
     * local 2 and remote 5 gives a green "good" title and shows the other-side warning, which
     * stays up.
     */
    private fun showNetError(localQuality: Int, remoteQuality: Int) {
        if (localQuality >= 4) {
            binding.ivIcon.backgroundTintList = ColorTintUtil.getColorTintFromColor(0xFFFCEA09.toInt())
            binding.tvTitle.text = context.getString(R.string.text_net_state_net_worse)
            PopLoading.setText(context.getString(R.string.text_net_state_net_worse_tips)).isColours(true)
                .showReuse(context)
        } else {
            binding.tvTitle.text = context.getString(R.string.text_net_state_net_good)
            binding.ivIcon.backgroundTintList = ColorTintUtil.getColorTintFromColor(0xFF01DBBB.toInt())
            if (remoteQuality >= 4) {
                PopLoading.setText(context.getString(R.string.text_other_net_state_net_worse_tips))
                    .isColours(true).showReuse(context)
            }
            // The positive bitrate check keeps a zero-bitrate warning raised by onStatistics from
            // being cleared by good quality readings.
            if (mVideoBitrate > 0 && remoteQuality < 4 && localQuality < 4) {
                PopLoading.hide(context)
            }
        }
    }

    private fun onStatistics(statics: TRTCNetStatistics) {
        binding.tvDelay.text = context.getString(R.string.text_net_state_delay) + statics.rtt + "ms"
        // The byte counts are cumulative, so the change is the sum of received and sent bytes
        // since the last sample. For example, received going from 300000 to 402400 with sent
        // unchanged gives 102400, which becomes 50 KB/s after the Long divisions below.
        val change = statics.run {
            receiveBytes - oldReceiveBytes + sendBytes - oldSendBytes
        }
        // The totals are stored only after the change has been computed from the old values.
        oldReceiveBytes = statics.receiveBytes
        oldSendBytes = statics.sendBytes
        binding.tvSpeed.text = context.getString(R.string.text_net_state_speed) + change / 1024 / 2 + "KB/s"
        binding.tvCpu.text = "CPU:" + statics.appCpu + "%"
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // Shows free memory as a truncated percentage. For example, 1.5 GB free out of 6 GB gives
        // 25%.
        binding.tvMemory.text = context.getString(R.string.text_net_state_memory) +
                (memoryInfo.availMem * 100f / memoryInfo.totalMem).toInt() + "%"

        binding.tvMsgServer.text = context.getString(R.string.text_net_state_msg_service) + if (MsgCenter.isMsgProviderConnected) {
            context.getString(R.string.text_net_state_normal)
        } else {
            context.getString(R.string.text_net_state_reconnect)
        }
        // Only the first remote entry's bitrate is considered.
        if (!statics.remoteArray.isNullOrEmpty()) {
            mVideoBitrate = statics.remoteArray!![0].videoBitrate
            if (isStartOnly) {
                // The warning is shown when the remote bitrate is 0 or less while this side is
                // still sending bytes during a call. Once the call is over, PopLoading is hidden
                // instead.
                if (mVideoBitrate <= 0 && statics.sendBytes > 0 && AVChatManager.isChatting()) {
                    PopLoading.setText(context.getString(R.string.text_other_net_state_net_worse_tips))
                        .isColours(true)
                        .showReuse(context)
                } else if (!AVChatManager.isChatting()) {
                    PopLoading.hide(context)
                }
            }
        }
    }

    private val observer = Observer<TRTCNetStatistics> {
        onStatistics(it)
    }

    /**
     * Only lists of exactly two entries are used: index 0 becomes the local quality and index 1
     * the remote quality. Any other size is ignored.
     */
    private val oppositeSideObserver = Observer<List<OppositeSideTRTCNetStatistics>?> {
        it?.let {
            if (it.size == 2) {
                showNetError(it[0].quality, it[1].quality)
            }
        }
    }
}
