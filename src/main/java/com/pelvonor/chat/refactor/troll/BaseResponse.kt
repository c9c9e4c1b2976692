package com.pelvonor.chat.refactor.troll

import com.google.gson.annotations.SerializedName
import com.selrolix.requester.ParsedData

/**
 * 通用的响应数据结构
 * {"code": 200, "message": "ok", "data":{}}
 */
open class BaseResponse<T> : ParsedData {

    // 请求状态
    @SerializedName("status")
    open val status: String = "ok"

    // 错误码
    @SerializedName("err_code")
    val errCode: String = ""

    // 错误信息
    @SerializedName("err_msg")
    val errMsg: String = ""

    // 服务器当前时间，单位为毫秒
    @SerializedName("s_t_ms")
    var s_t_ms: Long = 0

    /**
     * Only code decides isSuccess; status and err_code are not consulted, so a body with a non-200
     * code counts as a failure whatever status says.
     */
    @SerializedName("code")
    var code: Int = CODE_SUCCESS

    @SerializedName("message")
    var message: String = "ok"

    @SerializedName("data")
    var data: T? = null

    companion object {
        const val CODE_SUCCESS = 200
    }

    /**
     * A response whose JSON has no code field keeps the default 200 and therefore reports success.
     */
    val isSuccess: Boolean
        get() = code == CODE_SUCCESS

    // Function forms of data and isSuccess, for the callers that call them.
    @JvmName("dataOf")
    fun getData(): T? = data

    @JvmName("isSuccessOf")
    fun isSuccess(): Boolean = isSuccess
}
