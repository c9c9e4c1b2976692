/*
 * Places guide overlays relative to an anchor view. Each overlay is hidden first and then measured
 * and placed 100 ms later. bottomCenter centers topView horizontally just under the anchor.
 * coverGuide sizes coverView over the anchor plus extra padding and forwards taps to it. Both
 * subtract the status bar height from window or screen coordinates. Both cast the overlay's layout
 * params to ConstraintLayout or FrameLayout params, so any other parent type throws in the delayed
 * block.
 */
package com.pelvonor.chat.utils.guide

import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.utils.OtherUtils

object GuideUtils {
    fun bottomCenter(localView: View, topView: View, marginTop: Int) {
        topView.visibility = View.INVISIBLE
        localView.postDelayed({
            val location = IntArray(2)
            localView.getLocationInWindow(location)

            val layoutParams = if (topView.layoutParams is ConstraintLayout.LayoutParams) {
                topView.layoutParams as ConstraintLayout.LayoutParams
            } else {
                topView.layoutParams as FrameLayout.LayoutParams
            }

            // An anchor at x 100 and 200 wide, with a topView 80 wide, gives 100 + 60 = 160.
            layoutParams.leftMargin = location[0] + (localView.width - topView.width) / 2
            // The anchor's bottom edge in window coordinates, less the status bar height, plus the
            // caller's gap.
            layoutParams.topMargin = location[1] + localView.height - OtherUtils.getStatusBarHeight(
                MyApplication.getInstance()
            ) + marginTop
            topView.layoutParams = layoutParams
            topView.visibility = View.VISIBLE
        }, 100)
    }

    @JvmOverloads
    fun coverGuide(localView: View, coverView: View, clickCallBack: (() -> Unit)? = null, extraWidth: Int = 0, extraHeight: Int = 0) {
        coverView.visibility = View.INVISIBLE
        localView.postDelayed({
            val rect = Rect()
            localView.getGlobalVisibleRect(rect)
            val layoutParams = if (coverView.layoutParams is ConstraintLayout.LayoutParams) {
                coverView.layoutParams as ConstraintLayout.LayoutParams
            } else {
                coverView.layoutParams as FrameLayout.LayoutParams
            }

            // extraWidth 20 shifts the cover left by 10 while the width grows by 20, so the
            // padding splits evenly on both sides.
            layoutParams.leftMargin = rect.left - extraWidth / 2
            layoutParams.topMargin = rect.top - OtherUtils.getStatusBarHeight(MyApplication.getInstance()) - extraHeight / 2

            layoutParams.width = localView.width + extraWidth
            layoutParams.height = localView.height + extraHeight
            coverView.setOnClickListener {
                // With a null clickCallBack a tap on the cover does nothing, not even clicking the
                // anchor.
                clickCallBack?.apply {
                    localView.performClick()
                    clickCallBack.invoke()
                }
            }
            coverView.layoutParams = layoutParams
            coverView.visibility = View.VISIBLE
        }, 100)
    }
}
