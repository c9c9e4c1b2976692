/*
 * Routes the best-friend dialog's result code to the chat screen: 1 starts a video call, 2 a voice
 * call, 3 opens help.
 */
package com.pelvonor.chat.modules.im.ui.chat

import com.pelvonor.chat.common.H5
import com.pelvonor.chat.modules.popWindows.bestFriend.BestFriendDialog

class ChatActivityBestFriendListener(private val activity: ChatActivity) :
    BestFriendDialog.OnResultInterface {
    override fun onResult(type: Int) {
        // Any other code is ignored.
        when (type) {
            1 -> activity.callVideo()
            2 -> activity.callSound()
            3 -> H5.help()
        }
    }
}
