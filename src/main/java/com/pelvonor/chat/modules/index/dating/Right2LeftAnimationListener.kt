/*
 * Hides the animated view once its animation ends, using INVISIBLE so the view keeps its layout
 * space.
 */
package com.pelvonor.chat.modules.index.dating

import android.view.View
import android.view.animation.Animation

private class Right2LeftAnimationListener(private val view: View) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        view.visibility = View.INVISIBLE
    }

    override fun onAnimationRepeat(animation: Animation) {

    }
}
