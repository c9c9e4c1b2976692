/*
 * Groups the optional fields of one chat event (typing user, message, error, gift, coin log,
 * relation score), each defaulting to empty or null.
 */
package com.pelvonor.chat.im.vo

import com.pelvonor.chat.model.Coin_log
import com.pelvonor.chat.model.GiftList

data class MessageAction(
    var typingUid: String = "",
    var noDBMessage: Message? = null,
    var errorMsg: String = "",
    var errorCode: String = "",
    var giftItem: GiftList.GiftItem?=null,
    var coinLog: Coin_log?=null,
    var relationScore: Int?=null
)
