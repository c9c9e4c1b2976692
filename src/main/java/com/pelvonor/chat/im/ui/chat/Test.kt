/*
 * Constructs a ColorStateList pairing one empty state set with a single color value of 0.
 */
package com.pelvonor.chat.im.ui.chat

import android.content.res.ColorStateList

class Test {
    fun a() {
        val statesSating = arrayOf(intArrayOf())
        val colors = intArrayOf(0)
        ColorStateList(statesSating, colors)
    }
}
