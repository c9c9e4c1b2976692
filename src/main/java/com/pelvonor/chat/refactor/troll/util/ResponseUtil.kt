/*
 * Decides whether a parsed JSON response should be intercepted. Only an object whose status field
 * passes ServiceErrorController.isApiErrorStatus yields true. Every other shape, including arrays,
 * primitives and objects without such a status, yields false.
 */
package com.pelvonor.chat.refactor.troll.util

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.pelvonor.chat.refactor.troll.ServiceErrorController

/** 响应工具类：判断是否应该拦截或处理 */
object ResponseUtil {
    /** 判断是否应该拦截或处理响应 返回 true 表示应该拦截响应 */
    fun shouldBlockResponse(element: JsonElement): Boolean {
        if (!element.isJsonObject) {
            return false
        }

        val jsonObject = element.asJsonObject

        // 获取 status 字段
        val statusElement = jsonObject["status"]
        // A missing or non-primitive status falls back to an empty string, and a missing or
        // non-primitive code falls back to -1, so the status check below still runs.
        val status = if (statusElement != null && statusElement.isJsonPrimitive)
            statusElement.asString else ""

        // 获取 code 字段
        val codeElement = jsonObject["code"]
        val code = if (codeElement != null && codeElement.isJsonPrimitive)
            codeElement.asInt else -1

        // 判断是否是 API 错误
        if (ServiceErrorController.isApiErrorStatus(status)) {
            // 获取错误消息和错误码
            val errMsgElement = jsonObject["err_msg"]
            // The error message and error code are read with the same empty-string fallback, but
            // the value returned depends only on status.
            val errMsg = if (errMsgElement != null && errMsgElement.isJsonPrimitive) errMsgElement.asString else ""

            val errCodeElement = jsonObject["err_code"]
            val errCode = if (errCodeElement != null && errCodeElement.isJsonPrimitive) errCodeElement.asString else ""

            if (code == 9) {
                val urlElement = jsonObject["url"]
                val url = if (urlElement != null && urlElement.isJsonPrimitive) urlElement.asString else ""
            }

            // 返回 true，表示应该拦截响应
            return true
        }

        // 如果不是错误，返回 false
        return false
    }
}
