/*
 * Collects one call's params, headers and files, then start merges them over the Requester's
 * global headers and params and lets the pre-request hook edit the merged maps. It then hands a
 * Volley request to the shared queue. The Volley listeners fill a single Response with timing,
 * body, error code and parsed value, log it, and pass it to the callback. A form request is sent
 * when no file was added, a multipart one otherwise.
 */
package com.selrolix.requester

import android.os.SystemClock
import com.google.gson.Gson
import com.pelvonor.chat.http.ErrorCode

/**
 * One call to the API, built by [Requester.post] / [Requester.get]: params and files are added,
 * then [start] sends it with the requester's global headers and params. The callback runs on the
 * main thread.
 */
class Request internal constructor(
    private val url: String,
    private val method: Int,
    private val tag: Any?
) {

    private val params = LinkedHashMap<String, String>()
    private val files = ArrayList<MultipartStringRequest.FileParam>()
    private val headers = LinkedHashMap<String, String>()

    /** A null value is left out. */
    fun addParam(key: String, value: Any?): Request {
        if (value != null) params[key] = value.toString()
        return this
    }

    /** A header for this request only, set over the global ones. */
    fun addHeader(key: String, value: String): Request {
        headers[key] = value
        return this
    }

    /** Sends the request as multipart, the file under this field name. */
    fun addFile(name: String, path: String): Request {
        files.add(MultipartStringRequest.FileParam(name, path))
        return this
    }

    fun start() {
        start(BaseParsedData::class.java) {}
    }

    fun start(callback: (Response<BaseParsedData>) -> Unit) {
        start(BaseParsedData::class.java, callback)
    }

    fun <T : ParsedData> start(clazz: Class<T>, callback: (Response<T>) -> Unit) {
        // Globals go in first so this request's own entries win on the same key: global token=a
        // with addParam("token", "b") sends b.
        val allParams = LinkedHashMap(Requester.globalParams)
        allParams.putAll(params)
        val allHeaders = HashMap(Requester.globalHeaders)
        allHeaders.putAll(headers)
        // The hook gets the same map objects that the Response and the Volley request are built
        // from, so its edits are what is sent and recorded.
        Requester.preRequestCallback?.invoke(this, method, allHeaders, allParams)
        val fullUrl = Requester.fullUrl(url)
        // elapsedRealtime is not moved by wall-clock changes, so responseTime minus requestTime is
        // the round trip in ms.
        val response = Response<T>(fullUrl, method, allParams, allHeaders, SystemClock.elapsedRealtime())

        val onSuccess = com.android.volley.Response.Listener<String> { body ->
            response.responseTime = SystemClock.elapsedRealtime()
            response.responseData = body ?: ""
            // The checks run in order. An empty body skips the response listener. A listener
            // returning false skips parsing. With no listener set, null == false is false, so the
            // body is parsed.
            if (response.responseData.isEmpty()) {
                response.requestErrorCode = ErrorCode.NO_RESPONSE_DATA
            } else if (Requester.responseListener?.invoke(response) == false) {
                response.requestErrorCode = ErrorCode.CUSTOM_ERROR
            } else {
                try {
                    // A body that Gson maps to null still yields an instance built by the class's
                    // no-arg constructor. A thrown exception leaves parsed null.
                    response.parsed = gson.fromJson(response.responseData, clazz) ?: clazz.newInstance()
                } catch (e: Exception) {
                    response.error = e
                    response.requestErrorCode = ErrorCode.PARSE_DATA_ERROR
                }
            }
            Requester.log("$fullUrl $allParams -> ${response.requestErrorCode} ${response.responseData}")
            callback(response)
        }
        val onError = com.android.volley.Response.ErrorListener { error ->
            response.responseTime = SystemClock.elapsedRealtime()
            response.error = error
            response.requestErrorCode = ErrorCode.REQUEST_FAILED
            // On failure the listener's answer is ignored; the code stays REQUEST_FAILED.
            Requester.responseListener?.invoke(response)
            Requester.log("$fullUrl $allParams -> failed ${error.message}")
            callback(response)
        }
        val request = if (files.isEmpty()) {
            StringRequest(CHARSET, method, Requester.gzip, fullUrl, allHeaders, allParams, onSuccess, onError)
        } else {
            // The multipart request is not given the method.
            MultipartStringRequest(CHARSET, Requester.gzip, fullUrl, allHeaders, allParams, files, onSuccess, onError)
        }
        // Every answer comes from the network, never from the disk cache set up in Requester.init.
        request.setShouldCache(false)
        // The tag is what Requester.cancelAll matches.
        request.setTag(tag)
        Requester.enqueue(request)
    }

    private companion object {
        const val CHARSET = "UTF-8"
        val gson = Gson()
    }
}
