package com.pelvonor.chat.modules.im.repository

import com.pelvonor.chat.refactor.im.MessageCompat

/**
 * Forwards the result to insertToRongCallBackFun with the captured callback, message and uid; the
 * callback may be null.
 */
internal class InsertToRongCallback1(
        private val callBack: ((Boolean) -> Unit)?,
        private val messageCompat: MessageCompat,
        private val uid: String
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        insertToRongCallBackFun(callBack, messageCompat, uid, success)
    }
}
