/*
 * Cycles three avatar views through rotating positions. A repeating 2000 ms ValueAnimator carries
 * no useful value and works only as a timer whose repeat callback replays the step. Each step
 * animates the views at slots 0, 1 and 2, then rotates the list. The returned animator repeats
 * until the caller cancels it.
 */
package com.pelvonor.chat.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View

class AvatarAnimatorUtils {
    private val avatarList = mutableListOf<View>()

    fun initAvatarTimerAnim(avatars: List<View>): ValueAnimator {
        avatarList.clear()
        avatarList.addAll(avatars)
        // The first step runs at once, before the timer's first repeat 2000 ms later.
        playAvatarAnim()

        val timerAnim = ValueAnimator.ofInt(0).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationRepeat(animation: Animator) {
                    playAvatarAnim()
                }
            })
        }
        timerAnim.start()
        return timerAnim
    }

    private fun playAvatarAnim() {
        // With any list size other than exactly three, each step does nothing, while the timer
        // keeps ticking.
        if (avatarList.size != 3) {
            return
        }
        avatarList[0].animate()
                .translationX(OtherUtils.dpToPx(-12).toFloat())
                .scaleX(1.2f).scaleY(1.2f).translationZ(1f).setDuration(500).start()

        avatarList[1].animate().scaleX(0.8f).scaleY(0.8f)
                .alpha(0f)
                .translationX(OtherUtils.dpToPx(-16).toFloat())
                .translationZ(0f)
                .setDuration(500).start()

        // No duration is set here, so this view uses the animator's default duration rather than
        // 500 ms.
        avatarList[2].animate()
                .scaleX(0.8f).scaleY(0.8f)
                .translationX(0f).translationZ(0f).alpha(1f)
                .start()

        //刷新list
        val first = avatarList[2]
        // Rotates right by one. With views A, B, C the list becomes C, A, B, so on the next tick C
        // gets the slot-0 animation.
        avatarList[2] = avatarList[1]
        avatarList[1] = avatarList[0]
        avatarList[0] = first
    }
}
