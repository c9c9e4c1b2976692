/*
 * Smooth scroller that finishes a vertical scroll with the target item aligned to the list's top
 * edge.
 */
package com.pelvonor.chat.utils

import android.content.Context

import androidx.recyclerview.widget.LinearSmoothScroller

class TopLinearSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START // SNAP_TO_START 设置为对齐方式
    }
}
