package com.pelvonor.chat.modules.dynamic.adapter

import com.pelvonor.chat.model.GiftList
import com.pelvonor.chat.refactor.im.Message

/**
 * The answer to a hello sent from a feed row (MessageRepository.accost): with no error the author
 * counts as greeted and the row's button turns to chat, else it stays a hello.
 */
class AccostCallback(private val holder: DynamicViewHolder) : (Message?, GiftList.GiftItem?, String?) -> Unit {

    override fun invoke(message: Message?, gift: GiftList.GiftItem?, errorMsg: String?) {
        holder.dynamic.created_by_user.is_accost_city = if (errorMsg.isNullOrBlank()) "1" else "0"
        holder.setAccost()
    }
}
