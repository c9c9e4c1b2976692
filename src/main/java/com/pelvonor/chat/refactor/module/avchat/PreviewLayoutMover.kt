/*
 * Lets a view be dragged by touch inside its parent and then slide to the nearer horizontal edge
 * when the finger lifts. On ACTION_DOWN it stores the view's starting translation and finger
 * position. ACTION_MOVE uses that record to move the view, held inside the parent minus the
 * margins. ACTION_UP or ACTION_CANCEL removes the record, clicks if the finger barely moved, and
 * animates the snap. The shared map and location buffer tie the three phases to one gesture per
 * view.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup

object PreviewLayoutMover {

    /**
     * Keyed by view from ACTION_DOWN until ACTION_UP or ACTION_CANCEL removes it; a move with no
     * entry is ignored.
     */
    private val viewParams = HashMap<View, Params>()
    /**
     * One scratch buffer for getLocationInWindow, shared by every view this object handles.
     */
    private val location = IntArray(2)

    /**
     * Returns true for every event, so the view keeps the whole gesture; marginX and marginY are
     * the gaps kept from the parent's edges.
     */
    fun onTouchEvent(v: View, event: MotionEvent, marginX: Float, marginY: Float): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                viewParams[v] = Params(v.translationX, v.translationY, event.rawX, event.rawY)
            }
            MotionEvent.ACTION_MOVE -> {
                val params = viewParams[v] ?: return true
                if (!params.moved) {
                    // The drag starts at half the system touch slop, for example 8 px for a 16 px
                    // slop; once moved is true it stays true for the gesture.
                    val threshold = ViewConfiguration.get(v.context).scaledTouchSlop / 2
                    params.moved = (Math.abs(event.rawX - params.downX) >= threshold
                            || Math.abs(event.rawY - params.downY) >= threshold)
                }
                if (params.moved) {
                    // The target is the starting translation plus the finger's raw displacement,
                    // so the view does not drift as it moves.
                    var moveX = params.initTx + (event.rawX - params.downX)
                    var moveY = params.initTy + (event.rawY - params.downY)
                    val dx = moveX - v.translationX
                    val dy = moveY - v.translationY
                    v.getLocationInWindow(location)
                    // Keep the view inside the parent, respecting the margins
                    if (location[0] + dx < marginX) {
                        // Example: left edge at x=5, marginX=10, dx=-20 gives moveX = translationX
                        // + 5, which puts the left edge at 10.
                        moveX = v.translationX + marginX - location[0]
                    } else if (location[0] + v.width * v.scaleX + dx > (v.parent as ViewGroup).width - marginX) {
                        // The right-side check uses the scaled width, so a scaled-up preview still
                        // stops at the margin.
                        moveX = v.translationX + (v.parent as ViewGroup).width - marginX - (location[0] + v.width * v.scaleX)
                    }
                    if (location[1] + dy < marginY) {
                        moveY = v.translationY + marginY - location[1]
                    } else if (location[1] + v.height * v.scaleY + dy > (v.parent as ViewGroup).height - marginY) {
                        moveY = v.translationY + (v.parent as ViewGroup).height - marginY - (location[1] + v.height * v.scaleY)
                    }
                    v.translationX = moveX
                    v.translationY = moveY
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val params = viewParams.remove(v)
                params?.let {
                    // A gesture that never passed the threshold counts as a tap; a real drag
                    // cancels any running animation before the snap starts.
                    if (!params.moved) {
                        v.performClick()
                    } else {
                        v.animate().cancel()
                    }
                    // Snap the view to the nearer horizontal edge
                    v.getLocationInWindow(location)
                    val parentWidth = (v.parent as ViewGroup).width
                    // swipeDist is the gap between the view's scaled right edge and the parent's
                    // right side.
                    val swipeDist = parentWidth - (location[0] + v.width * v.scaleX)
                    var moveX: Float
                    var duration: Long
                    if (location[0] < swipeDist) {
                        moveX = v.translationX - (location[0] - marginX)
                        // Time grows with distance and reaches 200 ms at half the parent width;
                        // for a 1000 px parent, margin 20 and left gap 260: 240/480*200+0.5 gives
                        // 100 ms.
                        duration = ((location[0] - marginX) / (parentWidth / 2f - marginX) * 200 + 0.5f).toLong()
                    } else {
                        moveX = v.translationX + (swipeDist - marginX)
                        duration = ((swipeDist - marginX) / (parentWidth / 2f - marginX) * 200 + 0.5f).toLong()
                    }
                    // A view already past the margin line gives a negative distance and duration,
                    // so no snap runs.
                    if (duration >= 0) {
                        v.animate().setDuration(duration).translationX(moveX).start()
                    }
                }
            }
        }
        return true
    }

    /**
     * moved is the only mutable field and is set during ACTION_MOVE.
     */
    private data class Params(val initTx: Float, val initTy: Float,
                              val downX: Float, val downY: Float, var moved: Boolean = false)
}
