/*
 * Builds a small action popup for a long-pressed chat item. The mode bit mask of DELETE, COPY,
 * FORWARD and REPEAT decides, in init, which entries are visible and how wide the popup is.
 * Clicking an entry passes its flag to block and dismisses the popup. show then places the popup
 * above the anchor view.
 */
package com.pelvonor.chat.im.ui.chat

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ChatTextLongClickPopMenuBinding
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.utils.clickWithTrigger

class LongClickPopWindow(
    val mode: Int,
    binding: ChatTextLongClickPopMenuBinding,
    block: (Int) -> Unit
) : PopupWindow(binding.root) {
    /**
     * Sizes in dp. init replaces widthValue from the mode and sets the window size from both
     * values, and show reads them again for placement, so changing them after construction moves
     * the popup without resizing it.
     */
    var widthValue: Int = 105
    var heightValue: Int = 40

    init {
        binding.textView2.visibility = if (mode and DELETE != 0) View.VISIBLE else View.GONE
        binding.textView.visibility = if (mode and COPY != 0) View.VISIBLE else View.GONE
        binding.textView1.visibility = if (mode and FORWARD != 0) View.VISIBLE else View.GONE
        binding.textView3.visibility = if (mode and REPEAT != 0) View.VISIBLE else View.GONE

        // Only these four combinations are checked, in this order. For example, DELETE or COPY
        // (0x003) fails the first three tests and falls to the DELETE-only width 55, and any mode
        // without DELETE gets 105.
        widthValue = if (mode and DELETE != 0 && mode and COPY != 0 && mode and FORWARD != 0 && mode and REPEAT != 0) {
            145
        } else if (mode and DELETE != 0 && mode and COPY != 0 && mode and FORWARD != 0) {
            105
        } else if (mode and DELETE != 0 && mode and REPEAT != 0) {
            75
        } else if (mode and DELETE != 0) {
            55
        } else {
            105
        }

        // Each entry reports its own flag to block, then closes the popup.
        binding.textView.clickWithTrigger {
            block(COPY)
            dismiss()
        }

        binding.textView1.clickWithTrigger {
            block(FORWARD)
            dismiss()
        }

        binding.textView2.clickWithTrigger {
            block(DELETE)
            dismiss()
        }

        binding.textView3.clickWithTrigger {
            block(REPEAT)
            dismiss()
        }

        width = OtherUtils.dpToPx(widthValue)
        height = OtherUtils.dpToPx(heightValue)
        animationStyle = R.style.UniversalDialogAnimationStyle
        setOutsideTouchable(true)
    }

    fun show(view: View) {
        // Posted so the anchor has been laid out. The popup is centred horizontally over the
        // anchor's visible rectangle and placed its own height above it; for example, left 100,
        // anchor width 300 and popup width 200 px give x = 150.
        view.post {
            val location = Rect()
            view.getGlobalVisibleRect(location)
            showAtLocation(view, Gravity.NO_GRAVITY,
                location.left + (view.width - OtherUtils.dpToPx(widthValue)) / 2,
                location.top - OtherUtils.dpToPx(heightValue)
            )
        }
    }

    companion object {
        /**
         * Distinct bits, so a mode can combine several with or.
         */
        const val DELETE: Int = 0x001
        const val COPY: Int = 0X002
        const val FORWARD: Int = 0X004
        const val REPEAT: Int = 0X008
    }
}
