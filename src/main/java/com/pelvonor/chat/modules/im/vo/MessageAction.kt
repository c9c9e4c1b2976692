package com.pelvonor.chat.modules.im.vo

import com.pelvonor.chat.model.Coin_log
import com.pelvonor.chat.model.GiftList
import com.pelvonor.chat.modules.popWindows.bestFriend.NewRequireBestFriendGiftBean
import com.pelvonor.chat.refactor.im.Message

/**
 * One event for the open chat screen, handed on through MessageRepository.messageAction: the peer
 * is typing, a message that is not stored, a refused send (err_code/err_msg), a gift to play, the
 * coins spent, the friend level reached (resultMsg, with its percent in filed), a best-friend gift
 * to send, or a new relation score. Empty strings and nulls mean that part carries nothing.
 */
data class MessageAction @JvmOverloads constructor(
    var typingUid: String = "",
    var noDBMessage: Message? = null,
    var err_code: String? = "",
    var err_msg: String? = "",
    var giftItem: GiftList.GiftItem? = null,
    var coinLog: Coin_log? = null,
    var resultMsg: String? = null,
    var filed: String? = null,
    var friendGiftBean: NewRequireBestFriendGiftBean? = null,
    var showGiftDialog: Boolean = false,
    var relationScore: Int? = null
)
