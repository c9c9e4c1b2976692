/*
 * Replaces the layout manager's smooth scroll with a TopLinearSmoothScroller aimed at the
 * requested position. The state argument is not used.
 */
package com.pelvonor.chat.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearLayoutManagerSmooth(context: Context) : LinearLayoutManager(context) {
    override fun smoothScrollToPosition(view: RecyclerView, state: RecyclerView.State, position: Int) {
        // A new scroller is made for each call, with its target set before it starts.
        val topSmoothScroller = TopLinearSmoothScroller(view.context)
        topSmoothScroller.targetPosition = position
        startSmoothScroll(topSmoothScroller)
    }
}
