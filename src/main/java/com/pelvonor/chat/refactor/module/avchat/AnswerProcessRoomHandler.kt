/*
 * After the dating room is entered, starts the chat with the uid carried in the incoming chat-to
 * model.
 */
package com.pelvonor.chat.refactor.module.avchat

import com.pelvonor.chat.refactor.model.MqttChatToModel
import com.pelvonor.chat.refactor.model.RoomDatingIn

internal class AnswerProcessRoomHandler(
    private val controller: AVChatController,
    private val model: MqttChatToModel
) : (RoomDatingIn) -> Unit {
    override fun invoke(it: RoomDatingIn) {
        // The RoomDatingIn result is unused; only model.uid picks the chat partner.
        controller.chatStart(model.uid, AnswerProcessResponseHandler)
    }
}
