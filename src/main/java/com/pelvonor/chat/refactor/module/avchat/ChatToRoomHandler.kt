/*
 * After the dating room is entered, starts a chat with the target uid held at construction,
 * ignoring the room result.
 */
package com.pelvonor.chat.refactor.module.avchat

import com.pelvonor.chat.refactor.model.RoomDatingIn

internal class ChatToRoomHandler(
    private val controller: AVChatController,
    private val toUid: Int
) : (RoomDatingIn) -> Unit {
    override fun invoke(it: RoomDatingIn) {
        controller.chatStart(toUid, ChatToResponseHandler)
    }
}
