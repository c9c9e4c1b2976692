package com.pelvonor.chat.utils

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * Makes the view react to taps up to extraDp beyond each of its edges (a small close or back
 * icon), through a TouchDelegate on its parent once the view is laid out.
 */
fun View.setTouchDelegate(extraDp: Int) {
    val parentView = parent as? View ?: return
    parentView.post {
        val bounds = Rect()
        getHitRect(bounds)
        val extra = OtherUtils.dpToPx(extraDp)
        bounds.inset(-extra, -extra)
        parentView.touchDelegate = TouchDelegate(bounds, this)
    }
}
