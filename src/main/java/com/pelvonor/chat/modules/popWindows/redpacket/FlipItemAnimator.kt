package com.pelvonor.chat.modules.popWindows.redpacket

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Turns a changed item over instead of cross-fading it: the rebound item swings in about its
 * vertical axis, from edge-on to facing the user, in changeDuration. RedPacketDialog uses it to
 * reveal its prizes one by one. Other animations are DefaultItemAnimator's.
 */
class FlipItemAnimator : DefaultItemAnimator() {

    /** The changed item is rebound in place, so the flip runs on the same holder. */
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>): Boolean = true

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preInfo: ItemHolderInfo,
        postInfo: ItemHolderInfo
    ): Boolean {
        if (oldHolder !== newHolder) return super.animateChange(oldHolder, newHolder, preInfo, postInfo)
        val view = newHolder.itemView
        view.animate().cancel()
        view.rotationY = -90f
        view.animate()
            .rotationY(0f)
            .setDuration(changeDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.animate().setListener(null)
                    view.rotationY = 0f
                    dispatchAnimationFinished(newHolder)
                }
            })
            .start()
        return false
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        item.itemView.animate().cancel()
        super.endAnimation(item)
    }
}
