package com.selrolix.requester

import android.content.Context
import android.net.Uri
import android.util.Log
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import java.io.File
import javax.net.ssl.SSLContext

/**
 * The app's HTTP client for API calls: one Volley queue, a base URL ("routing") that relative
 * paths are joined to, headers and params sent with every request, a hook that may change them
 * just before sending, and a hook that judges each answer.
 */
object Requester {

    private var queue: RequestQueue? = null
    private var defaultRouting = ""
    private var showLog = false
    internal var gzip = false

    internal val globalHeaders = HashMap<String, String>()
    internal val globalParams = HashMap<String, String>()

    /** (request, method, headers, params): may add to or change the headers and params. */
    internal var preRequestCallback: ((Request, Int, MutableMap<String, String>, MutableMap<String, String>) -> Unit)? = null

    /** Returns false when a delivered answer is a failure (the request ends with CUSTOM_ERROR). */
    internal var responseListener: ((Response<*>) -> Boolean)? = null

    fun init(context: Context, threadPoolSize: Int, stackCreator: HttpStackCreator, dns: DNS?) {
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, null, null)
        val network = BasicNetwork(stackCreator.create(sslContext.socketFactory, dns))
        val cache = DiskBasedCache(File(context.cacheDir, "requester"))
        queue = RequestQueue(cache, network, threadPoolSize).also { it.start() }
    }

    fun showLog(show: Boolean) {
        showLog = show
    }

    fun enableGZIP(enable: Boolean) {
        gzip = enable
    }

    /** Base URL that relative request paths are joined to. */
    fun setDefaultRouting(url: String) {
        defaultRouting = url
    }

    fun setGlobalHeaders(headers: Map<String, String>) {
        synchronized(globalHeaders) {
            globalHeaders.clear()
            globalHeaders.putAll(headers)
        }
    }

    fun setGlobalParams(params: Map<String, String>) {
        synchronized(globalParams) {
            globalParams.clear()
            globalParams.putAll(params)
        }
    }

    /** A null value removes the header. */
    fun updateGlobalHeader(key: String, value: String?) {
        synchronized(globalHeaders) {
            if (value == null) globalHeaders.remove(key) else globalHeaders[key] = value
        }
    }

    /** A null value removes the param. */
    fun updateGlobalParam(key: String, value: String?) {
        synchronized(globalParams) {
            if (value == null) globalParams.remove(key) else globalParams[key] = value
        }
    }

    fun setOnPreRequestCallback(callback: (Request, Int, MutableMap<String, String>, MutableMap<String, String>) -> Unit) {
        preRequestCallback = callback
    }

    fun setOnResponseListener(listener: (Response<*>) -> Boolean) {
        responseListener = listener
    }

    /** A POST request; tag groups requests for [cancelAll]. */
    fun post(url: String, tag: Any?): Request = Request(url, com.android.volley.Request.Method.POST, tag)

    fun get(url: String, tag: Any?): Request = Request(url, com.android.volley.Request.Method.GET, tag)

    /** Drops every request started with this tag that has not answered yet. */
    fun cancelAll(tag: Any) {
        queue?.cancelAll(tag)
    }

    internal fun enqueue(request: com.android.volley.Request<*>) {
        val requestQueue = queue ?: throw IllegalStateException("Requester.init has not run")
        requestQueue.add(request)
    }

    internal fun fullUrl(url: String): String {
        if (Uri.parse(url).scheme != null) return url
        return if (defaultRouting.endsWith("/") || url.startsWith("/") || defaultRouting.isEmpty()) {
            defaultRouting + url
        } else {
            "$defaultRouting/$url"
        }
    }

    internal fun log(message: String) {
        if (showLog) Log.d("Requester", message)
    }
}
