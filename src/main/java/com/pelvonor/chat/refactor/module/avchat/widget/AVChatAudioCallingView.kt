/*
 * Shows a hang-up control while the shared call status is CALLING and hides itself for any other
 * status. The view subscribes to the manager's status LiveData when attached, using the activity
 * found from its context after that context is replaced with the current call activity, and
 * unsubscribes on detach. A tap on hang-up logs the click and asks the hosting AVChatNewActivity
 * to cancel, but only while the manager still reports an outgoing call.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.databinding.LayoutAvchatAudioCallingBinding
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.PressEffectUtil
import com.pelvonor.chat.refactor.util.UploadActionUtils

/**
 * 音视频通话中，主动去打别人
 */
class AVChatAudioCallingView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(context, attributeSet, defStyle) {

    private val binding: LayoutAvchatAudioCallingBinding
    private val observer: Observer<AVChatManager.Status>

    init {
        binding = LayoutAvchatAudioCallingBinding.inflate(LayoutInflater.from(context), this)

        observer = Observer<AVChatManager.Status> {
            // GONE rather than INVISIBLE, so the layout gives up its space in the parent whenever
            // the status is not CALLING.
            visibility = if (it == AVChatManager.Status.CALLING) VISIBLE else GONE
        }

        binding.hangUp.onClick {
            // Checked at tap time so a late tap after the call has moved on does nothing; if the
            // host is not an AVChatNewActivity, the cast yields null and only the log is recorded.
            if (AVChatManager.isCalling()) {
                UploadActionUtils.addAction("chat:voice_chat_waiting_off#${AVChatManager.beCalledId}", "音视频-主动呼叫界面-挂断",
                    action = "click")
                (OtherUtil.findContextTargetActivity(context) as? AVChatNewActivity)?.chatCancel()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        PressEffectUtil.addPressEffect(binding.hangUp)
        // Runs before the lookup below, which reads this view's context; if no AppCompatActivity
        // is found, the view never subscribes and keeps its inflated visibility.
        OtherUtil.replaceViewContext(this, AVChatManager.currentActivityInstance)
        (OtherUtil.findContextTargetActivity(context) as? AppCompatActivity)?.apply {
            AVChatManager.avChatStatusLiveData.observe(this, observer)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        PressEffectUtil.removePressEffect(binding.hangUp)
        // Removed here rather than left to the activity's lifecycle, so a detached view stops
        // reacting to status changes.
        AVChatManager.avChatStatusLiveData.removeObserver(observer)
    }
}
