package com.pelvonor.chat.modules.popWindows.bestFriend

/**
 * 新的，还需xx爱心可成为闺蜜
 */

data class NewRequireBestFriendBean(
    var friend_next_level: Int = 0,
    var friend_level: Int = 0,
    var friend_level_percent: String = "0",
    var friend_upgrade_coins: Int = 0,
    var uid: String = "",
    var gift: NewRequireBestFriendGiftBean
)
