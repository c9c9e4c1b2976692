package com.selrolix.requester

import com.pelvonor.chat.http.ErrorCode
import org.json.JSONObject

/**
 * The outcome of one request: what was sent (url, params, headers), when, the raw body, the
 * body parsed into T when the request succeeded, and the error otherwise.
 */
class Response<T : ParsedData>(
    val url: String,
    val method: Int,
    val params: Map<String, String>,
    val headers: Map<String, String>,
    val requestTime: Long
) {

    var requestErrorCode: ErrorCode = ErrorCode.NO_ERROR
        internal set

    /** Response time in the same clock as [requestTime] (ms). */
    var responseTime: Long = 0
        internal set

    var responseData: String = ""
        internal set

    var error: Throwable? = null
        internal set

    internal var parsed: T? = null

    /** The body's numeric "code" (or "err_code"); 0 when the body has none. */
    val responseCode: Int
        get() = try { JSONObject(responseData).let { it.optInt("code", it.optInt("err_code")) } } catch (e: Exception) { 0 }

    /** The body's "err_msg"; "" when the body has none. */
    val responseMessage: String
        get() = try { JSONObject(responseData).optString("err_msg") } catch (e: Exception) { "" }

    /** The body parsed into T; only set when [requestErrorCode] is NO_ERROR. */
    @Suppress("UNCHECKED_CAST")
    val parsedData: T
        get() = parsed as T

    /** The body as received, so callers can read it with JSONObject(response.toString()). */
    override fun toString(): String = responseData
}
