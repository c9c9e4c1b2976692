/*
 * Declares callbacks for a top flag and for a possibly null conversation list with an aggregate
 * flag.
 */
package com.pelvonor.chat.refactor.module.rongim

import io.rong.imlib.model.Conversation

interface IConversionEvent {
    fun conversionTop(isTop: Boolean)
    fun conversionList(conversations: List<Conversation>?, isAggregate: Boolean)
}
