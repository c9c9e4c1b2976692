/*
 * Times each OkHttp call, logs it through HttpRequestLogHelper and converts failures into
 * exceptions. The whole response body is read into memory, decoded and parsed as JSON, and any
 * request body is decoded for the log. Transport errors, non-200 statuses and bodies flagged by
 * ResponseUtil are logged and thrown; otherwise a new response is rebuilt from the buffered bytes.
 */
package com.pelvonor.chat.refactor.troll.intercepter

import com.pelvonor.chat.refactor.net.uploadlog.HttpRequestLogHelper
import com.pelvonor.chat.refactor.troll.DtMonitorUtil
import com.pelvonor.chat.refactor.troll.NetExceptionCodeUtil
import com.pelvonor.chat.refactor.troll.exception.ApiException
import com.pelvonor.chat.refactor.troll.exception.BlockedServerException
import com.pelvonor.chat.refactor.troll.util.ResponseUtil
import com.pelvonor.chat.refactor.util.AsyncTaskUtil
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

class OkMonitorInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return MonitorHandle(chain)
    }

    fun MonitorHandle(chain: Interceptor.Chain)  : Response{
        val request = chain.request()
        val url = request.url()
        val urlStr = url.host() + url.encodedPath()
        val postParamsStr: String?
        val requestBody = request.body()
        // The wall-clock millis serve only as an id correlating this call's log entries, while
        // nanoTime measures the duration.
        val requestId = System.currentTimeMillis()
        val requestTimeNs = System.nanoTime()
        val response: Response
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            AsyncTaskUtil.executeMainIntensiveTask {
                NetExceptionCodeUtil.getExceptionCode(e)
                HttpRequestLogHelper.onError(requestId, url.toString(), TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - requestTimeNs), e)
            }
            // Rethrown after scheduling the log, so the caller still sees the original failure.
            throw e
        }
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - requestTimeNs)
        val httpCode = response.code()
        // Only exactly 200 counts as success; any other code reaching here, such as 201 or 204,
        // raises BlockedServerException.
        val isHttpError = httpCode != 200

        val responseBody = response.body()
        // bytes() drains the body, which is why the return rebuilds it; despite its name,
        // requestBodyStringStr holds the decoded response text.
        val bodyBytes = responseBody?.bytes()
        val requestBodyStringStr: String?
        if (bodyBytes != null) {
            // Falls back to UTF-8 when the body has no Content-Type.
            val mediaType = responseBody!!.contentType()
            requestBodyStringStr = DtMonitorUtil.getBodyStr(bodyBytes, mediaType?.charset(Charset.forName("UTF-8")) ?: Charset.forName("UTF-8"), response.header("Content-Encoding"))
        } else {
            requestBodyStringStr = null
        }
        if (requestBody != null) {
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            // The charset is null only when the request body has no content type, since a type
            // lacking a charset parameter yields the UTF-8 default.
            val charset =
                requestBody.contentType()?.charset(Charset.forName("UTF-8"))
            if (charset != null) {
                postParamsStr =
                    runCatching {
                        buffer.readString(charset)
                    }.onFailure {
                        it.printStackTrace()
                    }.getOrNull()
            } else {
                postParamsStr = null
            }
        } else {
            postParamsStr = null
        }
        val jsonElement = DtMonitorUtil.parseJson(requestBodyStringStr)
        if (isHttpError) {
            val e = BlockedServerException("Server error:${httpCode}")
            HttpRequestLogHelper.onError(requestId, "$url \nPOST params:: $postParamsStr", tookMs, e)
            throw e
        }
        HttpRequestLogHelper.onResponse(requestId, "$url \nPOST params: $postParamsStr", tookMs, requestBodyStringStr ?: "")

        // This check runs after the success log, so a flagged body is logged both as a response
        // and as an error.
        if (ResponseUtil.shouldBlockResponse(jsonElement)) {
            // Missing or non-primitive err_msg and err_code fields become empty strings.
            val element = jsonElement.asJsonObject.get("err_msg")
            val errMsg =
                if (element != null && element.isJsonPrimitive) {
                    element.asString
                } else ""
            val element1 = jsonElement.asJsonObject.get("err_code")
            val errCode = if (element1 != null && element1.isJsonPrimitive) {
                element1.asString
            } else ""
            val e = ApiException(errCode, errMsg, requestBodyStringStr)
            HttpRequestLogHelper.onError(requestId, "$url \nPOST params: $postParamsStr", tookMs, e)
            throw e
        }
        // The original body was consumed above, so rebuild it from the bytes read
        return response.newBuilder().body(ResponseBody.create(responseBody?.contentType(), bodyBytes!!)).build()
    }
}
