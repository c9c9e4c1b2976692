/*
 * Passes the require-best-friend dialog's result, the chosen gift bean (which may be null) and the
 * type code, unchanged to the chat activity's miYouCallbacck.
 */
package com.pelvonor.chat.modules.im.ui.chat

import com.pelvonor.chat.modules.popWindows.bestFriend.NewRequireBestFriendDialog
import com.pelvonor.chat.modules.popWindows.bestFriend.NewRequireBestFriendGiftBean

class ChatActivityRequireBestFriendListener(private val activity: ChatActivity) :
    NewRequireBestFriendDialog.OnResultInterface {
    override fun onResult(friendGiftBean: NewRequireBestFriendGiftBean?, type: Int) {
        activity.miYouCallbacck(friendGiftBean, type)
    }
}
