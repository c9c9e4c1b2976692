/*
 * A scroll-state callback that does nothing when invoked.
 */
package com.pelvonor.chat.modules.im.ui.chat

object ChatActivityOnScrollStateChangedCallback : () -> Unit {
    override fun invoke() {

    }
}
