/*
 * Drops clicks that come within the given interval of the last accepted one and passes the rest to
 * onNoDoubleClick.
 */
package com.pelvonor.chat.refactor.widget

import android.view.View

import com.pelvonor.chat.refactor.util.Log

import java.util.Calendar

abstract class NoDoubleClickListener(interval: Int) : View.OnClickListener {
    private var lastClickTime: Long = 0
    private var MIN_CLICK_DELAY_TIME = 1000

    init {
        MIN_CLICK_DELAY_TIME = interval
    }

    override fun onClick(v: View) {
        val currentTime = Calendar.getInstance().timeInMillis
        // The check is strictly greater: with an interval of 1000, a click 1000 ms after the last
        // one is dropped, while one at 1001 ms passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime
            Log.e("NoDoubleClickListener", "response")
            onNoDoubleClick(v)
        }
    }

    abstract fun onNoDoubleClick(v: View)
}
