/*
 * Shows a long-press action menu in a PopupWindow built from a bitmask of flags. The constructor
 * shows one option per set flag, sizes the popup from the flag combination and wires each option
 * to pass its flag to block and then dismiss. show then places the popup and its arrow (ivBottom)
 * above the pressed view, using the widthValue chosen in init.
 */
package com.pelvonor.chat.modules.im.ui.chat

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow

import androidx.constraintlayout.widget.ConstraintLayout

import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ChatTextLongClickPopMenuBinding
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.utils.clickWithTrigger

class LongClickPopWindow(val mode: Int, val binding: ChatTextLongClickPopMenuBinding, block: (Int) -> Unit) : PopupWindow(
    binding.root
) {
    /**
     * The flags are distinct powers of two, so a mode combines them with or; for example, mode 9
     * is DELETE plus REPEAT.
     */
    companion object{
        const val DELETE = 1
        const val COPY = 2
        const val FORWARD = 4
        const val REPEAT = 8
        const val ADD_PHRASE = 16
    }
    var widthValue = OtherUtils.dpToPx(204)
    var heightValue = 40
    init {
        binding.textView2.visibility = if (mode and DELETE > 0) View.VISIBLE else View.GONE
        binding.textView.visibility = if (mode and COPY > 0) View.VISIBLE else View.GONE
        binding.textView1.visibility = if (mode and FORWARD > 0) View.VISIBLE else View.GONE
        binding.textView3.visibility = if (mode and REPEAT > 0) View.VISIBLE else View.GONE
        // ADD_PHRASE never shows an option here; it only enters the width checks below.
        binding.textView4.visibility = View.GONE
        // Any mode with DELETE, COPY and FORWARD gets 146dp. Otherwise DELETE with REPEAT gets
        // 108dp, and any other mode with DELETE gets 74dp (for example, mode 3). A mode without
        // DELETE keeps 204dp.
        if (mode and DELETE > 0 && mode and COPY > 0 && mode and FORWARD > 0 && mode and REPEAT > 0 && mode and ADD_PHRASE > 0) {
            widthValue = OtherUtils.dpToPx(146)
        } else if (mode and DELETE > 0 && mode and COPY > 0 && mode and FORWARD > 0 && mode and ADD_PHRASE > 0) {
            widthValue = OtherUtils.dpToPx(146)
        }else  if (mode and DELETE > 0 && mode and COPY > 0 && mode and FORWARD > 0 && mode and REPEAT > 0) {
            widthValue = OtherUtils.dpToPx(146)
        }else  if (mode and DELETE > 0 && mode and COPY > 0 && mode and FORWARD > 0) {
            widthValue = OtherUtils.dpToPx(146)
        }else if (mode and DELETE > 0&& mode and REPEAT > 0) {
            widthValue = OtherUtils.dpToPx(108)
        }else if (mode and DELETE > 0) {
            widthValue = OtherUtils.dpToPx(74)
        }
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
        binding.textView4.clickWithTrigger {
            block(ADD_PHRASE)
            dismiss()
        }
        width = widthValue
        height = OtherUtils.dpToPx(heightValue)
        animationStyle = R.style.UniversalDialogAnimationStyle
        isOutsideTouchable = true
    }

    fun show(view: View){
        // Posted so the view's size and position are read after pending layout.
        view.post {
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            val ivMarginStart = OtherUtils.dpToPx(12)
            val onePartWidth = OtherUtils.dpToPx(60)
            val bottomWidth = OtherUtils.dpToPx(15)
            // Horizontal offset of the arrow so it points at the pressed view
            var value = if (view.width < widthValue) {
                if (rect.left+view.width/2<ScreenUtil.getScreenWidth()/2){
                    // For a view centered left of the screen middle, the arrow offset is the view
                    // center minus the 12dp margin and half the 15dp arrow, which matches a popup
                    // at x 0. Unless the popup's half-width exceeds the view's by more than 60dp,
                    // the arrow is centered instead.
                    if (widthValue/2>view.width/2+onePartWidth){
                        rect.left-ivMarginStart-bottomWidth/2+view.width/2
                    }else{
                        widthValue/2-bottomWidth/2-ivMarginStart
                    }
                }else{
                    if (widthValue/2>view.width/2+onePartWidth){
                        // Measures the view center from the right screen edge, as if the popup's
                        // right end met that edge.
                        widthValue - (ScreenUtil.getScreenWidth()-rect.right)-ivMarginStart-view.width/2-bottomWidth/2
                    }else{
                        widthValue/2-bottomWidth/2-ivMarginStart
                    }

                }
            } else {
                // Centers the arrow; with widthValue 146 at density 1, this gives 73 - 7 - 12 =
                // 54.
                widthValue/2-bottomWidth/2-ivMarginStart
            }
            val bottomParams = binding.ivBottom.layoutParams as ConstraintLayout.LayoutParams
            bottomParams.marginStart = value
            binding.ivBottom.layoutParams = bottomParams
            // The popup goes to x 0 only when a narrow view centered left of the middle still
            // reaches the middle. Otherwise it is centered on the view; for example, left 100,
            // width 40 and popup 146 give 47.
            val marginStart = if (view.width < widthValue && rect.left+view.width/2<ScreenUtil.getScreenWidth()/2){
                if (rect.right >= ScreenUtil.getScreenWidth()/2){
                    0
                }else{
                    rect.left+(view.width-widthValue)/2
                }
            }else{
                rect.left+(view.width-widthValue)/2
            }
            // Subtracting the popup height from the view's top puts the popup just above the view.
            showAtLocation(view, Gravity.NO_GRAVITY, marginStart, rect.top - OtherUtils.dpToPx(heightValue))
        }
    }
}
