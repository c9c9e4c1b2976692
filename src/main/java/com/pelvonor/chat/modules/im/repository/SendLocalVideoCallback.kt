package com.pelvonor.chat.modules.im.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.pelvonor.chat.modules.im.vo.MessageSendType
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageEntity
import com.pelvonor.chat.refactor.module.rongim.DataType
import com.pelvonor.chat.refactor.util.UploadFileUtil
import kotlin.Pair

internal class SendLocalVideoCallback(
        private val duration: String?,
        private val coverPath: String,
        private val path: String?,
        private val width: Int,
        private val height: Int,
        private val repository: MessageRepository,
        private val updateMessage: MutableLiveData<Pair<Message, Message>>,
        private val sendingMessageEntity: MessageEntity,
        private val sendingMessage: Message,
        private val uid: String
): (UploadFileUtil.UploadTaskResult?) -> Unit {
    /**
     * Two steps: the video upload result arrives first, then the cover is uploaded; either failing
     * marks the message failed.
     */
    override fun invoke(result: UploadFileUtil.UploadTaskResult?) {
        if (result != null) {
            val jsonObject = JsonObject()
            jsonObject.addProperty("type", DataType.VIDEO.value)
            // The filename is left out entirely when the upload returned no entries.
            if (result.data.isNotEmpty()) {
                jsonObject.addProperty("filename", result.data[0])
            }
            jsonObject.addProperty("length", duration)
            jsonObject.addProperty("duration", duration)
            // This local cover path is a placeholder; it is overwritten by the uploaded cover name
            // once that upload succeeds.
            jsonObject.addProperty("cover", coverPath)
            jsonObject.addProperty("length", duration)
            jsonObject.addProperty("path", path)
            jsonObject.addProperty("width", width)
            jsonObject.addProperty("height", height)

            // The post is sent only from inside this callback, so the message goes out only after
            // the cover upload finishes.
            repository.uploadCover(coverPath) { cover, success ->
                if (success) {
                    // addProperty replaces the earlier "cover" value instead of adding a second
                    // entry.
                    jsonObject.addProperty("cover", cover)

                    val params = linkedMapOf<String, String>()
                    params["content"] = jsonObject.toString()
                    params["to_uid"] = uid
                    params["msg_type"] = MessageSendType.VIDEO.value

                    repository.requestPost(params, sendingMessageEntity, sendingMessage, updateMessage)
                } else {
                    updateMessage.postValue(
                            repository.updateFailureMessage(sendingMessageEntity, sendingMessage)
                    )
                    repository.updateMessage(sendingMessageEntity)
                }
            }
        } else {
            updateMessage.postValue(
                    repository.updateFailureMessage(sendingMessageEntity, sendingMessage)
            )
            repository.updateMessage(sendingMessageEntity)
        }
    }
}
