/*
 * Declares one callback that hands an implementer a Rong IM Message.
 */
package com.pelvonor.chat.refactor.module.rongim

import io.rong.imlib.model.Message

interface IChatEvent {
    fun receivedMessage(message: Message)
}
