/*
 * Dismisses the guide overlay it was given when invoked.
 */
package com.pelvonor.chat.modules.im.ui.chat

import com.qw.curtain.lib.IGuide

class ChatActivityShowGuideCallback(private val guide: IGuide) :
    () -> Unit {
    override fun invoke() {
        guide.dismissGuide()
    }

}
