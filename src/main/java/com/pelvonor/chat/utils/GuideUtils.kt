/*
 * Positions guide overlay views relative to an anchor view. Each function hides the overlay, then
 * posts a 100 ms task on the anchor so its window location and size can be read. The task writes
 * margins (and, for the cover, a size) into the overlay's ConstraintLayout or FrameLayout params,
 * reassigns them and shows the overlay. The status bar height is subtracted, so positions line up
 * only if the overlay's parent starts just below the status bar.
 */
package com.pelvonor.chat.utils

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvonor.chat.MyApplication

object GuideUtils {
    /**
     * Centers topView horizontally under localView, marginTop pixels below its bottom edge; for
     * example, an anchor at x=100 and 200 wide with an 80-wide topView gives leftMargin 100 + 60 =
     * 160.
     */
    fun bottomCenter(localView: View, topView: View, marginTop: Int) {
        // Hidden first so it does not show at its old position during the delay.
        topView.visibility = View.INVISIBLE
        localView.postDelayed({
            val location = IntArray(2)
            localView.getLocationInWindow(location)
            // Params of any other type make the cast throw a ClassCastException.
            val layoutParams: ViewGroup.LayoutParams = if (topView.layoutParams is ConstraintLayout.LayoutParams) {
                topView.layoutParams as (ConstraintLayout.LayoutParams)
            } else {
                topView.layoutParams as FrameLayout.LayoutParams
            }
            if (layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams.leftMargin = location[0] + (localView.width - topView.width) / 2
                // Example: anchor y=300, height 50, status bar 24, marginTop 10 gives topMargin
                // 336.
                layoutParams.topMargin = (location[1] + localView.height
                        - OtherUtils.getStatusBarHeight(MyApplication.getInstance())
                        + marginTop)
            } else if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.leftMargin = location[0] + (localView.width - topView.width) / 2
                layoutParams.topMargin = (location[1] + localView.height
                        - OtherUtils.getStatusBarHeight(MyApplication.getInstance())
                        + marginTop)
            }
            topView.layoutParams = layoutParams
            topView.visibility = View.VISIBLE
        }, 100)
    }

    // Places coverView over localView, enlarged by extraWidth/extraHeight around its center.
    @JvmOverloads
    fun coverGuide(localView: View, coverView: View, clickCallBack: (() -> Unit)? = null, extraWidth: Int = 0, extraHeight: Int = 0) {
        coverView.visibility = View.INVISIBLE
        localView.postDelayed({
            val location = IntArray(2)
            localView.getLocationInWindow(location)
            val layoutParams: ViewGroup.LayoutParams = if (coverView.layoutParams is ConstraintLayout.LayoutParams) {
                coverView.layoutParams as (ConstraintLayout.LayoutParams)
            } else {
                coverView.layoutParams as FrameLayout.LayoutParams
            }
            if (layoutParams is ConstraintLayout.LayoutParams) {
                // Half the extra goes on each side. extraWidth 20 shifts left by 10 and widens by
                // 20, but integer division makes 21 shift by 10 and widen by 21.
                layoutParams.leftMargin = location[0] - extraWidth / 2
                layoutParams.topMargin = (location[1] - OtherUtils.getStatusBarHeight(MyApplication.getInstance())) - extraHeight / 2
                layoutParams.width = localView.width + extraWidth
                layoutParams.height = localView.height + extraHeight
            } else if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.leftMargin = location[0] - extraWidth / 2
                layoutParams.topMargin = (location[1] - OtherUtils.getStatusBarHeight(MyApplication.getInstance())) - extraHeight / 2
                layoutParams.width = localView.width + extraWidth
                layoutParams.height = localView.height + extraHeight
            }
            // With no callback, the cover takes taps without passing them to the anchor.
            coverView.setOnClickListener {
                if (clickCallBack != null) {
                    localView.performClick()
                    clickCallBack()
                }
            }
            // Reassigning the params makes the view apply the changed margins and size.
            coverView.layoutParams = layoutParams
            coverView.visibility = View.VISIBLE
        }, 100)
    }
}
