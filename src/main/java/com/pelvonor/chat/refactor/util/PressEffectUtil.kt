/*
 * Gives views a press effect. The view shrinks on touch down, grows back on release, and click and
 * long click are dispatched from here. addPressEffect installs one shared touch listener while the
 * view is attached and takes it away on detach. That listener consumes every event and then
 * forwards it to any listener registered through setOnTouchListener. Per-view state sits in
 * pressEffects from press until the restore animation ends. The pressed and playing flags let a
 * release that comes mid-shrink wait until the shrink finishes.
 */
package com.pelvonor.chat.refactor.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.LinearInterpolator
import com.pelvonor.chat.refactor.base.launchWithMainDispatcher
import kotlinx.coroutines.delay

object PressEffectUtil {

    private const val ANIMATION_DURATION = 64L//动画时长
    private const val DEFAULT_PRESSED_SCALE = 0.8f//默认按下的缩放比例
    private val interpolator = LinearInterpolator()
    internal val pressEffects = HashMap<View, PressEffect>()
    private val onTouchListeners = HashMap<View, View.OnTouchListener>()
    /**
     * Views whose larger side is at most 64dp use the default scale; larger ones shrink by a fixed
     * 12.8dp instead.
     */
    private val minScaleThresholdPx = ScreenUtil.dp2px(64)
    private val maxScalePx = ScreenUtil.dp2px(12.8f)

    /*
     *  按下后的效果抽象
     */
    class PressEffect(
        val v: View,
        var animator: Animator? = null,
        var playing: Boolean = false,
        var pressed: Boolean = false,
        var pressedScale: Float = DEFAULT_PRESSED_SCALE,
        var onLongClick: Boolean = false,
    )

    /**
     * The listener returns true for every event, so the view's own touch handling never runs; that
     * is why click and long click are triggered here.
     */
    private val onTouchListener = View.OnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                handViewPressed(view)
            }
            MotionEvent.ACTION_UP -> {
                // A click fires only when the finger lifts inside the view's bounds; lifting
                // outside just restores the scale.
                if (!(event.x < 0
                            || event.x > view.width
                            || event.y < 0
                            || event.y > view.height)
                ) {
                    val pressEffect = pressEffects[view]
                    // The click is skipped when the long click was handled (performLongClick
                    // returned true).
                    if (pressEffect == null || !pressEffect.onLongClick) {
                        view.performClick()
                    }
                }
                handleViewUnpressed(view)
            }
            MotionEvent.ACTION_CANCEL -> {
                handleViewUnpressed(view)
            }
        }
        // The extra listener runs after the built-in handling, and its return value is ignored.
        onTouchListeners[view]?.onTouch(view, event)
        //要拦截事件
        true
    }

    private val onAttachStateChangeListener = object : View.OnAttachStateChangeListener {

        // Reinstalls the touch listener on each attach.
        override fun onViewAttachedToWindow(v: View) {
            v.setOnTouchListener(onTouchListener)
        }

        // removePressEffect also removes this attach listener, so after one detach the effect
        // stays off until addPressEffect is called again.
        override fun onViewDetachedFromWindow(v: View) {
            removePressEffect(v)
        }
    }

    internal val longPressTimeout = ViewConfiguration.getLongPressTimeout().toLong()

    fun addPressEffect(view: View) {
        view.addOnAttachStateChangeListener(onAttachStateChangeListener)
        if (view.isAttachedToWindow) view.setOnTouchListener(onTouchListener)
    }

    fun addPressEffect(vararg views: View) {
        for (v in views) addPressEffect(v)
    }

    /**
     * Entries in onTouchListeners and pressEffects are left as they are.
     */
    fun removePressEffect(view: View) {
        view.removeOnAttachStateChangeListener(onAttachStateChangeListener)
        view.setOnTouchListener(null)
    }

    fun removePressEffect(vararg views: View) {
        for (v in views) removePressEffect(v)
    }

    /**
     * 如果需要使用setOnTouchListener，用setOnTouchListener
     */
    fun setOnTouchListener(view: View, listener: View.OnTouchListener) {
        onTouchListeners[view] = listener
    }

    fun removeOnTouchListener(view: View) = onTouchListeners.remove(view)

    private fun handViewPressed(v: View) {
        // The entry is taken out before the old animator is cancelled. The cancel runs that
        // animator's end listener, and with no entry in pressEffects, its removal or restore call
        // has no effect on this new press.
        val view = pressEffects.remove(v) ?: PressEffect(v)
        //计算缩放比例
        val side = maxOf(v.width, v.height)
        if (side <= minScaleThresholdPx) {
            view.pressedScale = DEFAULT_PRESSED_SCALE
        } else {
            // Example: density 2.5 makes maxScalePx 32 and the threshold 160. A 200px side then
            // gives (200 - 32) / 200 = 0.84.
            view.pressedScale = (side - maxScalePx).toFloat() / side
        }
        //取消动画
        view.animator?.cancel()
        //标记动画播放状态
        view.playing = true
        //标记按下状态
        view.pressed = true
        //标记没有长按过
        view.onLongClick = false
        //启动子协程延时执行长按事件
        v.launchWithMainDispatcher {
            delay(longPressTimeout)
            if (view.pressed && view.v == v) {
                try {
                    view.onLongClick = v.performLongClick()
                } catch (ignore: Throwable) { }
            }
        }
        //按下动画
        val animator = ValueAnimator.ofFloat(1f, view.pressedScale)
        animator.duration = ANIMATION_DURATION
        animator.interpolator = interpolator
        //动画播放状态监听器
        animator.addUpdateListener {
            val scale = it.animatedValue as Float
            view.v.scaleX = scale
            view.v.scaleY = scale
        }
        //动画播放结束监听器
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                //标记动画播放状态
                view.playing = false
                //处理带有缩放效果的动画过程中的抬起事件
                if (!view.pressed) handleViewUnpressed(view.v)
            }
        })
        //保存动画
        view.animator = animator
        //缓存
        pressEffects[v] = view
        //启动动画
        animator.start()
    }

    internal fun handleViewUnpressed(v: View) {
        val view = pressEffects[v] ?: return
        //标记按下状态
        view.pressed = false
        //正在播放中的动画监听器将在动画播放结束后继续处理
        if (view.playing) return
        //标记动画播放状态
        view.playing = true
        //恢复动画
        val animator = ValueAnimator.ofFloat(view.pressedScale, 1f)
        animator.duration = ANIMATION_DURATION
        animator.interpolator = interpolator
        //动画播放状态监听器
        animator.addUpdateListener {
            val scale = it.animatedValue as Float
            view.v.scaleX = scale
            view.v.scaleY = scale
        }
        //动画播放结束监听器
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.playing = false
                // The entry leaves the map only when the restore has finished.
                pressEffects.remove(v)
            }
        })
        //保存动画
        view.animator = animator
        //启动动画
        animator.start()
    }
}
