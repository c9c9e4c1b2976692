/*
 * A Volley request that sends the merged headers and params and answers with the body as text.
 * getHeaders adds a gzip Accept-Encoding when enabled. A GET puts the params in the URL query, and
 * other methods send them through getParams in the given charset. parseNetworkResponse inflates
 * gzip bodies and decodes them, and deliverResponse hands the text to the listener.
 */
package com.selrolix.requester

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URLEncoder
import java.util.zip.GZIPInputStream

/**
 * A Volley request whose answer is the body as text. Params go in the query of a GET and as a
 * form body otherwise; with gzip on, the server may compress the answer.
 */
open class StringRequest(
    private val charset: String,
    method: Int,
    private val enableGZIP: Boolean,
    url: String,
    private val headers: Map<String, String>,
    private val params: Map<String, String>,
    private val listener: Response.Listener<String>?,
    errorListener: Response.ErrorListener
) : Request<String>(method, url, errorListener) {

    override fun getHeaders(): MutableMap<String, String> {
        val all = HashMap(headers)
        if (enableGZIP) all["Accept-Encoding"] = "gzip"
        return all
    }

    override fun getParams(): MutableMap<String, String> = HashMap(params)

    override fun getParamsEncoding(): String = charset

    override fun getUrl(): String {
        val base = super.getUrl()
        // Only a GET with params changes the URL. Other methods get their params sent as the form
        // body that Volley builds from getParams.
        if (method != Request.Method.GET || params.isEmpty()) return base
        val query = params.entries.joinToString("&") {
            URLEncoder.encode(it.key, charset) + "=" + URLEncoder.encode(it.value, charset)
        }
        return base + (if (base.contains('?')) "&" else "?") + query
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
        return try {
            var data = response.data ?: ByteArray(0)
            // Header names are matched ignoring case. A missing header leaves encoding null, so
            // nothing is inflated.
            val encoding = response.headers?.entries?.firstOrNull { it.key.equals("Content-Encoding", true) }?.value
            if ("gzip".equals(encoding, true)) {
                data = gunzip(data)
            }
            // Uses the charset from the Content-Type header, or the configured one when it names
            // none.
            val text = String(data, charset(HttpHeaderParser.parseCharset(response.headers, charset)))
            Response.success(text, HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: Exception) {
            // Any failure, such as a corrupt gzip stream or an unknown charset, reaches the error
            // listener as a ParseError.
            Response.error(ParseError(e))
        }
    }

    override fun deliverResponse(response: String) {
        listener?.onResponse(response)
    }

    private fun gunzip(data: ByteArray): ByteArray {
        // use closes the gzip stream even if copying throws.
        GZIPInputStream(ByteArrayInputStream(data)).use { input ->
            val output = ByteArrayOutputStream()
            input.copyTo(output)
            return output.toByteArray()
        }
    }
}
