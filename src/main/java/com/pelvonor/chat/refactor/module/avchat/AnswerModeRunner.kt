package com.pelvonor.chat.refactor.module.avchat

import com.pelvonor.chat.refactor.model.MqttChatToModel

/**
 * Defers the answer flow so it can be passed where a no-argument callback is expected.
 */
internal class AnswerModeRunner(
    private val controller: AVChatController,
    private val model: MqttChatToModel
) : () -> Unit {
    override fun invoke() {
        AnswerMode.invokeAnswerProcess(controller, model)
    }
}

/**
 * The answer step of AVChatController.answerMode: enter the dating room, then start the chat with
 * the caller.
 */
internal object AnswerMode {
    fun invokeAnswerProcess(controller: AVChatController, model: MqttChatToModel) {
        controller.datingIn(model.data.chatRoomId, AnswerProcessRoomHandler(controller, model))
    }
}
