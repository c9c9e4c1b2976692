package com.pelvonor.chat.modules.im.repository

import com.pelvonor.chat.refactor.im.MessageCompat

/**
 * Same forwarding as InsertToRongCallback1, with identical parameters and behaviour.
 */
internal class InsertToRongCallback2(
        private val callBack: ((Boolean) -> Unit)?,
        private val messageCompat: MessageCompat,
        private val uid: String
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        insertToRongCallBackFun(callBack, messageCompat, uid, success)
    }
}
