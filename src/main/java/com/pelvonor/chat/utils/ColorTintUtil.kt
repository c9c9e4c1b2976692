/*
 * Builds ColorStateList tints and caches the one-empty-state, one-color case, keyed by the color
 * int, so repeated requests for the same plain color share one instance. The context and both
 * theme colors are read from the application instance when the object first initializes. The
 * accent helpers check the cache first; otherwise they go through getColorTintFromColor, which
 * builds the single empty state array that qualifies for caching.
 */
package com.pelvonor.chat.utils

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R

object ColorTintUtil {
    private val context = MyApplication.getInstance()
    /**
     * Entries are never removed, so the map grows with each distinct plain color requested.
     */
    private val tintCache = HashMap<Int, ColorStateList>()

    private val accentColor = ContextCompat.getColor(context, R.color.colorAccent)
    private val accentColorPink = ContextCompat.getColor(context, R.color.colorPrimaryDark)

    fun getColorTint(states: Array<IntArray>, colors: IntArray): ColorStateList {
        //如果数组只有一个,尝试从缓存中取值
        return if (states.size == 1 && states[0].isEmpty() && colors.size == 1) {
            // An empty state set matches every state. For example, asking twice for the same
            // single color returns the same ColorStateList.
            var colorTint = tintCache[colors[0]]
            if (colorTint == null) {
                colorTint = ColorStateList(states, colors)
            }
            tintCache[colors[0]] = colorTint
            colorTint
        } else {
            // Lists with several states or colors are built fresh on each call and are not cached.
            ColorStateList(states, colors)
        }
    }


    fun getColorTintFromResId(colorResId: Int): Int {
        return ContextCompat.getColor(context, colorResId)

    }

    fun getColorTintFromColor(color: Int): ColorStateList {
        val states = arrayOf(IntArray(0))
        return getColorTint(states, intArrayOf(color))
    }

    fun getColorAccentTint(): ColorStateList {
        val colorTint = tintCache[accentColor]
        return colorTint ?: let {
            getColorTintFromColor(accentColor)
        }
    }

    fun getColorAccentPinkTint(): ColorStateList {
        val colorTint = tintCache[accentColorPink]
        return colorTint ?: let {
            getColorTintFromColor(accentColorPink)
        }

    }
}
