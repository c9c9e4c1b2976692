package com.pelvonor.common.utils

import android.view.View

/**
 * Sets a click listener that ignores further taps for time ms after one is handled, so a quick
 * double tap runs the action once.
 */
fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) {
    var lastTime = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastTime >= time || now < lastTime) {
            lastTime = now
            @Suppress("UNCHECKED_CAST")
            block(it as T)
        }
    }
}
