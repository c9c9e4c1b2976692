/*
 * Base class for the response models, implementing ParsedData and carrying status, error code,
 * error message, code and message.
 */
package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName
import com.selrolix.requester.ParsedData

open class BaseResponseMode: ParsedData {

    @SerializedName("status")
    open val status = "ok"

    @SerializedName("err_code")
    val errCode = ""

    @SerializedName("err_msg")
    val errMsg = ""

    /**
     * Starts as CODE_SUCCESS (200) and is var, so it can be changed after parsing.
     */
    @SerializedName("code")
    var code = CODE_SUCCESS

    @SerializedName("message")
    var message = "ok"

    companion object {
        const val CODE_SUCCESS = 200
    }
}
