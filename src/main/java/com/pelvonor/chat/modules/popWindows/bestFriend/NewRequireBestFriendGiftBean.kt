/*
 * Holds one gift's id, image path, name, price and owner uid.
 */
package com.pelvonor.chat.modules.popWindows.bestFriend

data class NewRequireBestFriendGiftBean(
    var id: Int = 0,
    var filename: String = "",
    var name: String = "",
    var price: String = "",
    var uid : String = "",
)
