/*
 * Shows the call time and price strip for video calls, plus a low-coin notice popup above its
 * recharge button that the user can close. When the view is attached, it registers two
 * AVChatManager LiveData observers against the hosting activity. The status observer toggles the
 * view's visibility and closes any notice. The no-coin observer opens, updates or closes the
 * popup. A non-null popupWindow marks an open popup, and its dismiss listener sets it back to
 * null, so the next non-empty notice builds a new popup.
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
import com.pelvonor.chat.refactor.databinding.LayoutAvchatTimePriceBinding
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.RefactorLibrary

class TimeAndPriceView @JvmOverloads constructor(
    val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttr) {

    private var popupWindow: PopupWindow? = null
    private var textView: TextView? = null

    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this
     * LinearLayout itself.
     */
    private val binding = LayoutAvchatTimePriceBinding.inflate(LayoutInflater.from(mContext), this, true)

    /**
     * Held in a field so onDetachedFromWindow can remove this same instance.
     */
    private val noCoinObserver = Observer<String> { showNoCoinNotice(it) }

    /**
     * Any status change dismisses any open notice. Every status other than CHATTING hides the
     * whole view, including CHATTING during an audio call.
     */
    private val statusObserver = Observer<AVChatManager.Status> { status ->
        hidePop()
        visibility = if (status == AVChatManager.Status.CHATTING && AVChatManager.isVideoChat()) VISIBLE else GONE
    }

    init {
        // The recharge dialog opens only when an activity instance is set; otherwise the tap does
        // nothing.
        binding.ivRecharge.onClick {
            AVChatManager.currentActivityInstance?.let {
                RefactorLibrary.iBridgeListener?.showRechargeDialog(it)
            }
        }

    }

    /**
     * Cleared by the popup's close button; only showNoCoinNotice sets it back to true, when the
     * notice is empty or the call is not video.
     */
    private var canShowTips = true

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs before the cast below, which reads context after this call; if context is not an
        // AppCompatActivity, no observer is registered, so neither visibility nor the notice ever
        // updates.
        OtherUtil.replaceViewContext(this, AVChatManager.currentActivityInstance)
        (context as? AppCompatActivity)?.let {
            // LiveData delivers its current value on registration once the activity is started, so
            // a pending notice or status applies at once.
            AVChatManager.noCoinLiveData.observe(it, noCoinObserver)
            AVChatManager.avChatStatusLiveData.observe(it, statusObserver)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing here lets a later attach register the same observers again; LiveData rejects
        // one observer instance bound to two different lifecycle owners.
        AVChatManager.noCoinLiveData.removeObserver(noCoinObserver)
        AVChatManager.avChatStatusLiveData.removeObserver(statusObserver)
        hidePop()
    }

    /**
     * A non-empty string during a video call means show or refresh the notice; anything else
     * resets the user's close and hides the popup.
     */
    private fun showNoCoinNotice(s: String) {
        if (!TextUtils.isEmpty(s) && AVChatManager.isVideoChat()) {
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
                // Zero specs mean UNSPECIFIED, so the popup reports its natural height before it
                // is placed.
                view.measure(0, 0)
                val measuredHeight = view.measuredHeight
                val location = IntArray(2)
                // Example: with screen width 1080, button x 900 and width 100, the x offset is
                // 1080 - 900 - 130 = 50 from the right edge. The popup then ends 30 px past the
                // button's right side, and its bottom overlaps the button's top by 7 dp.
                binding.ivRecharge.getLocationOnScreen(location)
                // anchor the popup just above the recharge button, aligned from the right edge
                popupWindow!!.showAtLocation(
                    binding.ivRecharge, Gravity.TOP or Gravity.END,
                    (ScreenUtil.getScreenWidth() - location[0] - binding.ivRecharge.width * 1.3f).toInt(),
                    location[1] - measuredHeight + ScreenUtil.dp2px(7)
                )
                // CycleInterpolator(45) over 45000 ms gives one sine cycle per second, with scale
                // = 0.9 + 0.1 × sin, so the popup pulses between 0.8 and 1.0 for 45 seconds.
                view.scaleX = 0.9f
                view.scaleY = 0.9f
                view.animate().scaleX(1.0f).scaleY(1.0f)
                    .setInterpolator(CycleInterpolator(45.0f)).setDuration(45000L).start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // False when building the popup threw; for a popup that is already open, this only swaps
        // the text.
        if (popupWindow != null) {
            textView?.text = s
        }
    }

    /**
     * dismiss() fires the listener set in showPop, which sets popupWindow to null.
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
