/*
 * Callback that ignores its JSON argument and, on the diskIO executor, deletes every stored
 * message found for the uid, then clears that uid's chat content.
 */
package com.pelvonor.chat.im.repository

import com.pelvonor.chat.im.util.AppExecutors
import org.json.JSONObject

internal class DelAllTextHandler(private val repository: MessageRepository, private val uid: String) : (JSONObject) -> Unit {

    override fun invoke(it: JSONObject) {
        AppExecutors.diskIO().execute {
            val messages = repository.messageDao.findListByUid(uid)
            repository.messageDao.deleteMessages(*messages.toTypedArray())
            repository.clearChatContent(uid)
        }
    }

}
