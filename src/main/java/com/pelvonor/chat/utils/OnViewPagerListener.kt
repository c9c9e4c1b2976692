/*
 * Callback pair reporting a page being released or selected, with its position, its direction and
 * a view that may be null.
 */
package com.pelvonor.chat.utils

import android.view.View

interface OnViewPagerListener {
    fun onPageRelease(position: Int, isNext: Boolean,view:View?)
    fun onPageSelected(position: Int, isNext: Boolean,view:View?)
}
