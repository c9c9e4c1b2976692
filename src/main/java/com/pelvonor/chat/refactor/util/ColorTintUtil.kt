/*
 * Builds ColorStateList tints and caches single-color ones keyed by their color int. The context
 * and both accent colors are resolved when the object first initialises, so
 * RefactorLibrary.application must be set before any member is used. The accent getters look in
 * the cache and otherwise go through getColorTintFromColor, whose one empty state set is the only
 * shape getColorTint stores.
 */
package com.pelvonor.chat.refactor.util

import android.app.Application
import android.content.res.ColorStateList

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.RefactorLibrary

object ColorTintUtil {
    private val context: Application = RefactorLibrary.application
    private val tintCache = HashMap<Int, ColorStateList>()
    private val accentColor = ContextCompat.getColor(context, R.color.colorAccent)
    private val accentColorPink = ContextCompat.getColor(context, R.color.colorAccentPink)

    fun getColorTint(states: Array<IntArray>, colors: IntArray): ColorStateList {
        // An empty state set matches every state; any other shape or color count skips the cache.
        return if (states.size == 1 && states[0].isEmpty() && colors.size == 1) {
            val result = tintCache.getOrElse(colors[0]) {
                ColorStateList(states, colors)
            }
            tintCache[colors[0]] = result
            result
        } else {
            ColorStateList(states, colors)
        }
    }

    fun getColorTintFromResId(@ColorRes colorResId: Int): Int {
        return ContextCompat.getColor(context, colorResId)
    }

    fun getColorTintFromColor(@ColorInt color: Int): ColorStateList {
        val states = arrayOf(IntArray(0))
        val colors = intArrayOf(color)

        return getColorTint(states, colors)
    }

    fun getColorAccentTint(): ColorStateList {
        return tintCache.getOrElse(accentColor) { getColorTintFromColor(accentColor) }
    }

    fun getColorAccentPinkTint(): ColorStateList {
        return tintCache.getOrElse(accentColorPink) { getColorTintFromColor(accentColorPink) }
    }

}
