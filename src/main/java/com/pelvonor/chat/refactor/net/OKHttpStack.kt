/*
 * Builds one OkHttpClient at construction. Each executeRequest call then derives a client from it
 * with that request's timeout, translates the Volley request's URL, headers, method and body into
 * an OkHttp request, and runs it synchronously. The status, headers and body stream come back as
 * Volley's HttpResponse. Derived clients share the base client's connection pool and dispatcher.
 */
package com.pelvonor.chat.refactor.net

import com.android.volley.AuthFailureError
import com.android.volley.Header
import com.android.volley.Request
import com.android.volley.toolbox.BaseHttpStack
import com.android.volley.toolbox.HttpResponse
import com.selrolix.requester.DNS
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory

/**
 * Volley's transport over OkHttp: each Volley request is sent as one OkHttp call, with host
 * names resolved by dns when one is given.
 */
class OKHttpStack(sslSocketFactory: SSLSocketFactory, dns: DNS?) : BaseHttpStack() {

    private val client: OkHttpClient = OkHttpClient.Builder().apply {
        if (dns != null) {
            // Adapts the given DNS to OkHttp's own Dns interface; an UnknownHostException from it
            // propagates to the call.
            dns(object : okhttp3.Dns {
                override fun lookup(hostname: String): List<InetAddress> = dns.lookup(hostname)
            })
        }
        try {
            @Suppress("DEPRECATION")
            sslSocketFactory(sslSocketFactory)
        } catch (e: Exception) {
            // The platform's trust manager could not be read from this factory: keep OkHttp's own.
        }
    }.build()

    @Throws(java.io.IOException::class, AuthFailureError::class)
    override fun executeRequest(request: Request<*>, additionalHeaders: Map<String, String>): HttpResponse {
        // The one Volley timeout applies to connect, read and write separately, so with 2500 ms
        // each phase may take up to 2500 ms.
        val timeout = request.timeoutMs.toLong()
        val callClient = client.newBuilder()
            .connectTimeout(timeout, TimeUnit.MILLISECONDS)
            .readTimeout(timeout, TimeUnit.MILLISECONDS)
            .writeTimeout(timeout, TimeUnit.MILLISECONDS)
            .build()
        val builder = okhttp3.Request.Builder().url(request.url)
        for ((key, value) in request.headers) builder.header(key, value)
        // header() replaces earlier values, so when a name appears in both maps, the
        // additionalHeaders value wins.
        for ((key, value) in additionalHeaders) builder.header(key, value)
        val body = request.body
        // Parsing returns null for an unparsable type, and the body is then sent without a
        // Content-Type.
        val contentType = MediaType.parse(request.bodyContentType)
        // Methods not listed here, such as OPTIONS, TRACE or Volley's deprecated GET-or-POST, are
        // all sent as POST.
        when (request.method) {
            Request.Method.GET -> builder.get()
            Request.Method.DELETE -> builder.delete()
            Request.Method.HEAD -> builder.head()
            // A null body becomes an empty one, because OkHttp requires a body for PUT, PATCH and
            // POST.
            Request.Method.PUT -> builder.put(RequestBody.create(contentType, body ?: ByteArray(0)))
            Request.Method.PATCH -> builder.patch(RequestBody.create(contentType, body ?: ByteArray(0)))
            else -> builder.post(RequestBody.create(contentType, body ?: ByteArray(0)))
        }
        // Blocks the calling thread until the response headers arrive; I/O failures propagate to
        // Volley as IOException.
        val response = callClient.newCall(builder.build()).execute()
        val headers = ArrayList<Header>()
        val names = response.headers()
        // Copied by index, so a repeated header such as Set-Cookie stays as separate entries.
        for (i in 0 until names.size()) {
            headers.add(Header(names.name(i), names.value(i)))
        }
        val responseBody = response.body()
        return if (responseBody == null) {
            HttpResponse(response.code(), headers)
        } else {
            // contentLength is -1 when the server sends no length; the stream is passed on unread,
            // so the body is not buffered here.
            HttpResponse(response.code(), headers, responseBody.contentLength().toInt(), responseBody.byteStream())
        }
    }
}
