/*
 * Inflates its views once, at construction, and then wires them up each time the bar attaches to a
 * window: press effects, the beauty label and the two click handlers, then a dating/start-info
 * request whose reply shows or hides the price text. Detaching removes the press effects that
 * attaching added, so the two calls stay paired. The bar keeps no state of its own; the clicks
 * read and write shared state on AVChatManager.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.databinding.LayoutBeforeSpeedDatingBottomBinding
import com.pelvonor.chat.refactor.model.TRTCSDKConfig
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.util.PressEffectUtil

/**
 * The bottom bar of the speed-dating prepare screen (layout_avchat_prepare): beauty settings, the
 * price label from dating/start-info, and the start button, which moves the dating status on to
 * SPEED_DATING (the call controller then starts matching).
 */
class BeforeSpeedDatingBottomLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {
    /**
     * Inflated with this as the parent, so the layout's views become direct children of this
     * ConstraintLayout.
     */
    private val binding = LayoutBeforeSpeedDatingBottomBinding.inflate(LayoutInflater.from(context), this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Added on every attach and removed in onDetachedFromWindow, so a view that attaches again
        // gets them once more.
        PressEffectUtil.addPressEffect(binding.actionBeforeSpeedBeauty, binding.actionBeforeSpeedStart)
        binding.beforeSpeedBeautyText.text = context.getString(
            if (RefactorLibrary.bytedEffectEnabled) R.string.text_beauty else R.string.beauty_not_active
        )
        binding.actionBeforeSpeedBeauty.onClick {
            // While magiskStateIsOpen is true, the beauty button ignores clicks entirely.
            if (AVChatManager.magiskStateIsOpen) return@onClick
            if (RefactorLibrary.bytedEffectEnabled) {
                AVChatManager.beautySettingsDialog?.show()
            } else {
                // When the effect library is off, the click's context goes to
                // uploadVersionCallback; a null callback means the click does nothing.
                RefactorLibrary.uploadVersionCallback?.invoke(it.context)
            }
        }
        binding.actionBeforeSpeedStart.onClick {
            AVChatManager.datingStatusLiveData.value = AVChatManager.SpeedDatingStatus.SPEED_DATING
        }
        // Sent again on every attach, so the price label is refreshed each time the bar comes back
        // on screen.
        post("dating/start-info").start(TRTCSDKConfig::class.java) {
            // The label shows only on a successful reply with the flag exactly 1; an error, or any
            // other flag value, hides it.
            if (it.requestErrorCode == ErrorCode.NO_ERROR && it.parsedData.data.videoChatJiaIsShow == 1) {
                binding.videoChatJia.visibility = VISIBLE
                binding.videoChatJia.text = context.getString(R.string.text_price) + it.parsedData.data.videoChatJiaText
            } else {
                binding.videoChatJia.visibility = GONE
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        PressEffectUtil.removePressEffect(binding.actionBeforeSpeedBeauty, binding.actionBeforeSpeedStart)
    }
}
