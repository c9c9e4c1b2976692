/*
 * Shared base for response models: status, err_code and err_msg come from the server JSON, while
 * requestErrorCode and value default to no error and empty-object text.
 */
package com.pelvonor.chat.http

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class BaseResponseEntity{

    @Expose
    var requestErrorCode = ErrorCode.NO_ERROR

    @Expose
    var value = "{}"

    @SerializedName("status")
    val status: String = ""

    @SerializedName("err_code")
    val errCode = ""

    @SerializedName("err_msg")
    val errMsg = ""
    override fun toString(): String {
        return "BaseResponseEntity(requestErrorCode=$requestErrorCode, value='$value', status='$status', errCode='$errCode', errMsg='$errMsg')"
    }

}
