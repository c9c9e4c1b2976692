package com.pelvonor.chat.modules.im.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.pelvonor.chat.modules.im.vo.MessageSendType
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageEntity
import com.pelvonor.chat.refactor.module.rongim.DataType
import com.pelvonor.chat.refactor.util.UploadFileUtil
import kotlin.Pair

internal class SendAudioCallback(
        private val duration: Long,
        private val path: String,
        private val uid: String,
        private val repository: MessageRepository,
        private val sendingMessageEntity: MessageEntity,
        private val sendingMessage: Message,
        private val updateMessage: MutableLiveData<Pair<Message, Message>>
): (UploadFileUtil.UploadTaskResult?) -> Unit {
    /**
     * A null upload result means the upload failed; the message is then marked failed and saved
     * without any request.
     */
    override fun invoke(result: UploadFileUtil.UploadTaskResult?) {
        if (result != null) {
            val jsonObject = JsonObject()
            jsonObject.addProperty("type", DataType.AUDIO.value)
            // Falls back to an empty url when the upload returned no entries, so the post still
            // goes out.
            jsonObject.addProperty("url", if (result.data.isNotEmpty()) result.data[0] else "")
            jsonObject.addProperty("duration", duration)
            jsonObject.addProperty("path", path)

            // Insertion order of the params is kept by the linked map.
            val params = linkedMapOf<String, String>()
            params["content"] = jsonObject.toString()
            params["to_uid"] = uid
            params["msg_type"] = MessageSendType.VOICE.value
            repository.requestPost(params, sendingMessageEntity, sendingMessage, updateMessage)
        } else {
            // Failure is posted before the entity is persisted, so observers update even if saving
            // lags.
            updateMessage.postValue(
                    repository.updateFailureMessage(sendingMessageEntity, sendingMessage)
            )
            repository.updateMessage(sendingMessageEntity)
        }
    }
}
