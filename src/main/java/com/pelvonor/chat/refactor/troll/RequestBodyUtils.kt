/*
 * Builds OkHttp request bodies: a JSON body from a string or an object serialized by Gson, and a
 * wrapper that gzips another body while it writes, if asked to.
 */
package com.pelvonor.chat.refactor.troll

import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink
import okio.GzipSink
import okio.Okio

/**
 * 构建http请求的body
 */
object RequestBodyUtils {

    /**
     * 根据对象创建JSON格式的RequestBody
     * @param obj String类型的JSON数据，或者要转换成JSON的对象
     * @return RequestBody对象
     */
    fun buildJSONRequestBody(obj: Any): RequestBody {
        var strJson = ""
        try {
            // A String is sent unchanged without being checked as JSON; if Gson throws, the body
            // is the empty string.
            strJson = if (obj is String) {
                obj
            } else {
                Gson().toJson(obj)
            }
        } catch (e: Exception) {
        }
        // MediaType只需要在此处指定，不用在addHeader("Content-Type", "application/json; charset=utf-8")
        return RequestBody.create(BodyMediaType.JSON, strJson)
    }

    /**
     * 获取按需gzip压缩的RequestBody
     * @param body 真实业务需要请求的RequestBody
     * @param gzip 是否进行gzip压缩
     * @return 包装后的RequestBody
     */
    fun buildGzipBody(body: RequestBody, gzip: Boolean): RequestBody {
        val type: MediaType? = body.contentType()
        // The wrapper reports the inner body's content type and writes the inner body only when
        // OkHttp calls writeTo.
        return object : RequestBody() {
            override fun contentType(): MediaType? {
                return type
            }

            /**
             * Okio封装了一个类似缓冲区，作为请求数据的流
             */
            override fun writeTo(sink: BufferedSink) {
                val bufferedSinkNew: BufferedSink
                // GzipSink compresses the bytes into the real sink, and Okio.buffer gives the
                // inner body the BufferedSink it needs.
                if (gzip) {
                    val gzipSink = GzipSink(sink)
                    bufferedSinkNew = Okio.buffer(gzipSink)
                } else {
                    bufferedSinkNew = sink
                }
                body.writeTo(bufferedSinkNew)
                // Closing the buffered GzipSink flushes it and writes the gzip trailer, and
                // without this the compressed stream is cut short; in both branches the sink
                // OkHttp passed in is closed too.
                bufferedSinkNew.close()
            }

            // The compressed size is not known before writing, so -1 makes OkHttp send the body
            // with chunked transfer encoding.
            override fun contentLength(): Long {
                // 内容长度无法预先确定，返回-1
                return -1
            }
        }
    }
}
