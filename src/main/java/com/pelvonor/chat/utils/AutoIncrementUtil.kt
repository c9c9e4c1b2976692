package com.pelvonor.chat.utils

import android.animation.ValueAnimator
import android.widget.TextView
import java.util.Locale

/**
 * Counts a number up in a TextView: from 0 (or, with fromCurrent, from the number the view shows)
 * to value over duration ms, followed by suffix. type "FloatType" shows two decimals, "IntType"
 * whole numbers.
 */
object AutoIncrementUtil {

    @JvmStatic
    fun startAnimation(type: String, textView: TextView, value: Number, fromCurrent: Boolean, suffix: String, duration: Int) {
        val isFloat = type == "FloatType"
        val start = if (fromCurrent) {
            textView.text.toString().takeWhile { it.isDigit() || it == '.' }.toFloatOrNull() ?: 0f
        } else 0f
        val animator = ValueAnimator.ofFloat(start, value.toFloat())
        animator.duration = duration.toLong()
        animator.addUpdateListener {
            val current = it.animatedValue as Float
            val number = if (isFloat) String.format(Locale.US, "%.2f", current) else current.toInt().toString()
            textView.text = number + suffix
        }
        animator.start()
    }
}
