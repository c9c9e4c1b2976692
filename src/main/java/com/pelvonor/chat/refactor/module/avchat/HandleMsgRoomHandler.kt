/*
 * After the dating room is entered, starts a chat with the uid held at construction; the room
 * result is ignored.
 */
package com.pelvonor.chat.refactor.module.avchat

import com.pelvonor.chat.refactor.model.RoomDatingIn

internal class HandleMsgRoomHandler(
    private val controller: AVChatController,
    private val uid: Int
) : (RoomDatingIn) -> Unit {
    override fun invoke(it: RoomDatingIn) {
        controller.chatStart(uid, HandleMsgResponseHandler)
    }
}
