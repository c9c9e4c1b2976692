/*
 * Shows the call time and price strip for audio calls, with the same low-coin notice popup
 * anchored above its recharge text. On attach it observes AVChatManager's status and no-coin
 * LiveData against the hosting activity. Here status changes only toggle visibility. The popup is
 * opened, refreshed or closed by the no-coin observer and by its own close button. canShowTips
 * keeps a notice the user closed hidden until an empty notice or a non-audio call resets it.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.CycleInterpolator
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.databinding.AvchatNoCoinNoticePopBinding
import com.pelvonor.chat.refactor.databinding.LayoutAvchatTimePriceVoiceBinding
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.RefactorLibrary

class TimeAndPriceViewAudio@JvmOverloads constructor(
    val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttr) {

    private var popupWindow: PopupWindow? = null
    private var textView: TextView? = null

    /**
     * Inflated with attachToRoot set to true, so the voice layout's views are added directly to
     * this LinearLayout.
     */
    private val binding = LayoutAvchatTimePriceVoiceBinding.inflate(LayoutInflater.from(mContext), this, true)

    /**
     * Set to false by the close button and back to true only in showNoCoinNotice's reset branch.
     */
    private var canShowTips = true

    private val noCoinObserver = Observer<String> {
        showNoCoinNotice(it)
    }
    /**
     * VISIBLE only while CHATTING in an audio call; unlike the video strip, a status change leaves
     * any open notice in place.
     */
    private val statusObserver = Observer<AVChatManager.Status> { status ->
        visibility = if (status == AVChatManager.Status.CHATTING && AVChatManager.isAudioChat()) VISIBLE else GONE

    }

    init {
        // Does nothing when no current activity instance is set.
        binding.tvRecharge.onClick {
            AVChatManager.currentActivityInstance?.let {
                RefactorLibrary.iBridgeListener?.showRechargeDialog(it)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Must run before the cast below; without an AppCompatActivity context, neither observer
        // is registered.
        OtherUtil.replaceViewContext(this, AVChatManager.currentActivityInstance)
        (context as? AppCompatActivity)?.let {
            AVChatManager.noCoinLiveData.observe(it, noCoinObserver)
            AVChatManager.avChatStatusLiveData.observe(it, statusObserver)
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removal lets a later attach register the same observer instances, possibly with a
        // different activity as owner.
        AVChatManager.avChatStatusLiveData.removeObserver(statusObserver)
        AVChatManager.noCoinLiveData.removeObserver(noCoinObserver)
    }

    /**
     * Only a non-empty notice during an audio call shows the popup; an empty string or a non-audio
     * call clears the user's close and hides it.
     */
    private fun showNoCoinNotice(s: String) {
        if (!TextUtils.isEmpty(s) && AVChatManager.isAudioChat()) {
            if (canShowTips) {
                showPop(s)
            }
        } else {
            canShowTips = true
            hidePop()
        }
    }

    private fun showPop(s: String) {
        if (popupWindow == null) {
            try {
                val popBinding = AvchatNoCoinNoticePopBinding.inflate(LayoutInflater.from(mContext))
                val view: View = popBinding.root
                textView = popBinding.textView
                textView!!.text = s
                popBinding.close.onClick {
                    // closed by the user: stay hidden until the notice is cleared
                    canShowTips = false
                    hidePop()
                }
                popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                popupWindow!!.animationStyle = R.style.UniversalDialogAnimationStyle
                popupWindow!!.setOnDismissListener { popupWindow = null }
                // Zero specs are UNSPECIFIED, giving the popup's natural height for placement
                // above the button.
                view.measure(0, 0)
                val measuredHeight = view.measuredHeight
                val location = IntArray(2)
                // Screen position of the recharge text; the x offset is measured from the screen's
                // right edge, and the popup's bottom overlaps the text's top by 7 dp.
                binding.tvRecharge.getLocationOnScreen(location)
                // anchor the popup just above the recharge button, aligned from the right edge
                popupWindow!!.showAtLocation(
                    binding.tvRecharge, Gravity.TOP or Gravity.END,
                    (ScreenUtil.getScreenWidth() - location[0] - binding.tvRecharge.width * 1.3f).toInt(),
                    location[1] - measuredHeight + ScreenUtil.dp2px(7)
                )
                // Starts at 0.9; the 45-cycle interpolator over 45 s pulses the scale between 0.8
                // and 1.0 once per second.
                view.scaleX = 0.9f
                view.scaleY = 0.9f
                view.animate().scaleX(1.0f).scaleY(1.0f)
                    .setInterpolator(CycleInterpolator(45.0f)).setDuration(45000L).start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Still null if building the popup threw, in which case nothing is updated.
        if (popupWindow != null) {
            textView?.text = s
        }
    }

    /**
     * The dismiss listener sets popupWindow to null, so the next notice builds a new popup.
     */
    private fun hidePop() {
        if (popupWindow != null) {
            try {
                popupWindow!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
