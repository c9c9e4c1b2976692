/*
 * Maps animation time to a spring curve that swings past 1 and settles at 1.
 */
package com.pelvonor.chat.modules.chatroom.animation.interceplator

import android.view.animation.Interpolator
import kotlin.math.pow
import kotlin.math.sin

/**
 * 弹性缩放插值器
 */
class SpringScaleInterpolator(private val factor: Float) : Interpolator {

    override fun getInterpolation(input: Float): Float {
        // At input 0 the sine is sin(-π/2), so output starts at 0; factor is the oscillation
        // period.
        return (2.0.pow((-10 * input).toDouble()) * sin((((input - factor / 4) * (2 * Math.PI) / factor).toDouble())) + 1).toFloat()
    }
}
