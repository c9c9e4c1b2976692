/*
 * A call-screen overlay visible only while the call manager's status is CHATTING. For users whose
 * stored gender is 1 it also shows a speed-dating button over a pulsing animated background, whose
 * visibility then follows the manager's show-change-button LiveData. Attach registers the
 * observers and starts the animation; detach removes them and stops it.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.databinding.LayoutAvchatChattingBinding
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity
import com.pelvonor.chat.refactor.module.avchat.AvChatWaitingActivity
import com.pelvonor.chat.refactor.util.OtherUtil

class AVChatChattingView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {
    private val binding = LayoutAvchatChattingBinding.inflate(LayoutInflater.from(context), this)
    /**
     * False hides both views and stops the animation; true only makes them visible again, since
     * the animation is started solely in onAttachedToWindow.
     */
    private val observerChangeBtn = Observer<Boolean>{
        val vis = if(it) VISIBLE else GONE
        binding.speedDating.visibility = vis
        binding.speedDatingBg.visibility = vis
        if (!it) binding.speedDatingBg.stopAnimation()
    }
    private val observer = Observer<AVChatManager.Status> {
        visibility =
            if (it == AVChatManager.Status.CHATTING) {
                VISIBLE
            } else {
                GONE
            }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        OtherUtil.replaceViewContext(this, AVChatManager.currentActivityInstance)
        (OtherUtil.findContextTargetActivity(context) as? AppCompatActivity)?.let {
            AVChatManager.avChatStatusLiveData.observe(it, observer)
            // Registered under the same gender check that guards its removal in
            // onDetachedFromWindow.
            if (PreferenceManager.getInstance().userGender == 1) {
                AVChatManager.isShowChangeBtnLiveData.observe(it, observerChangeBtn)
            }
        }
        // Shown by default; two ARGB colours, a 1600 ms cycle and three circles configure the
        // background before it starts.
        if (PreferenceManager.getInstance().userGender == 1) {
            binding.speedDating.visibility = VISIBLE
            binding.speedDatingBg.visibility = VISIBLE
            binding.speedDatingBg.setColors(intArrayOf(0xFF6D65FF.toInt(),0xFFAA46FC.toInt()))
            binding.speedDatingBg.setDuration(1600L)
            binding.speedDatingBg.setCircleCount(3)
            binding.speedDatingBg.startAnimation()
            // Applies the current value at once, so a stored false hides the button immediately; a
            // null value leaves it visible.
            AVChatManager.isShowChangeBtnLiveData.value?.let { observerChangeBtn.onChanged(it) }

            // The context is cast directly here, so when it is not an AVChatNewActivity only the
            // waiting screen opens and nothing is closed.
            binding.speedDating.onClick {
                AvChatWaitingActivity.start(context)
                (context as? AVChatNewActivity)?.actionCloseClick()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AVChatManager.avChatStatusLiveData.removeObserver(observer)
        if (PreferenceManager.getInstance().userGender == 1) {
            AVChatManager.isShowChangeBtnLiveData.removeObserver(observerChangeBtn)
        }
        // Stops the animation started on attach for the same gender.
        if (PreferenceManager.getInstance().userGender == 1) {
            binding.speedDatingBg.stopAnimation()
        }
    }
}
