package com.pelvonor.chat.modules.im.vo

import com.pelvonor.chat.model.Coin_log
import com.pelvonor.chat.model.GiftList
import com.pelvonor.chat.modules.popWindows.bestFriend.NewRequireBestFriendGiftBean
import com.pelvonor.chat.refactor.im.Message

/**
 * One-off event posted by MessageRepository to the open chat screen: the peer is typing
 * (typingUid), a send was refused (err_code / err_msg), a gift arrived with the new friend level
 * (giftItem, coinLog, resultMsg, filed = level percent), or a best-friend gift was chosen in the
 * invitation pop (friendGiftBean; consumed once a screen has acted on it).
 * All fields are optional; an empty string or null means that part of the action carries nothing.
 */
data class MessageAction(
    var typingUid: String = "",
    var noDBMessage: Message? = null,
    var err_code: String? = "",
    var err_msg: String? = "",
    var giftItem: GiftList.GiftItem? = null,
    var coinLog: Coin_log? = null,
    var resultMsg: String? = null,
    var filed: String? = null,
    var friendGiftBean: NewRequireBestFriendGiftBean? = null,
    var consumed: Boolean = false
) {
    // 亲密度分数，通话页据此更新五颗心
    var relationScore: Int? = null
}
