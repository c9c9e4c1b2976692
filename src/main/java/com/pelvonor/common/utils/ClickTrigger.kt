package com.pelvonor.common.utils

import android.view.View

/** Last accepted click time (ms) of a view, kept on the view itself. */
private var View.triggerLastTime: Long
    get() = (getTag(TRIGGER_LAST_TIME_KEY) as? Long) ?: 0L
    set(value) = setTag(TRIGGER_LAST_TIME_KEY, value)

private val TRIGGER_LAST_TIME_KEY = "clickWithTrigger".hashCode()

/**
 * Sets a click listener that ignores further taps for time ms after one is handled, so a quick
 * double tap runs the action once.
 */
fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - triggerLastTime >= time || now < triggerLastTime) {
            triggerLastTime = now
            @Suppress("UNCHECKED_CAST")
            block(it as T)
        }
    }
}
