package com.pelvonor.chat.modules.im.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.pelvonor.chat.modules.im.vo.MessageSendType
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageEntity
import com.pelvonor.chat.refactor.module.rongim.DataType
import com.pelvonor.chat.refactor.util.UploadFileUtil
import kotlin.Pair

internal class SendLocalPhotoCallback(
        private val path: String,
        private val width: Int,
        private val height: Int,
        private val uid: String,
        private val repository: MessageRepository,
        private val sendingMessageEntity: MessageEntity,
        private val sendingMessage: Message,
        private val updateMessage: MutableLiveData<Pair<Message, Message>>
): (UploadFileUtil.UploadTaskResult?) -> Unit {
    /**
     * A null result or an empty data list marks the message failed; otherwise the first uploaded
     * name becomes the filename.
     */
    override fun invoke(result: UploadFileUtil.UploadTaskResult?) {
        if (result != null && result.data.isNotEmpty()) {
            val jsonObject = JsonObject()
            jsonObject.addProperty("type", DataType.PICTURE.value)
            // The data list is known to be non-empty here.
            jsonObject.addProperty("filename", result.data[0])
            jsonObject.addProperty("path", path)
            // Width and height travel with the content so the receiver can size the image before
            // loading it.
            jsonObject.addProperty("width", width)
            jsonObject.addProperty("height", height)

            val params = linkedMapOf<String, String>()
            params["content"] = jsonObject.toString()
            params["to_uid"] = uid
            params["msg_type"] = MessageSendType.IMAGE.value
            repository.requestPost(params, sendingMessageEntity, sendingMessage, updateMessage)
        } else {
            // Same failure handling as the other senders: post the failed state, then save the
            // entity.
            updateMessage.postValue(
                    repository.updateFailureMessage(sendingMessageEntity, sendingMessage)
            )
            repository.updateMessage(sendingMessageEntity)
        }
    }
}
