package com.pelvonor.chat.refactor.module.avchat

import android.view.View

/**
 * A view callback that ignores the view it receives.
 */
internal object GlobalMaskViewNoOp : (View) -> Unit {
    override fun invoke(it: View) {
    }
}
