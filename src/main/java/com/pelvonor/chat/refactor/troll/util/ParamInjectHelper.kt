/*
 * Holds one shared map of extra parameters and adds its entries to outgoing requests. A GET gets
 * them as query parameters, a POST with a FormBody gets them as extra form fields, and any other
 * POST gets them as query parameters. Requests with any other method are returned unchanged.
 * Entries with an empty key or value are skipped at injection time.
 */
package com.pelvonor.chat.refactor.troll.util

import android.text.TextUtils
import okhttp3.FormBody
import okhttp3.Request

object ParamInjectHelper {
    /**
     * Shared by every caller; parameters are appended in HashMap iteration order, not insertion
     * order.
     */
    private val mExtraParams = hashMapOf<String, String>()

    /**
     * Returns the live map, so changes made through it affect later injections.
     */
    fun getExtraParams() = mExtraParams

    /**
     * Ignores an empty key or value and overwrites an existing key; returns this for chaining.
     */
    fun addExtraParam(key: String, value: String): ParamInjectHelper {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            mExtraParams[key] = value
        }
        return this
    }

    /**
     * Copies entries without checking for empty keys or values; those are filtered out during
     * injection instead.
     */
    fun addExtraParams(params: Map<String, String>?): ParamInjectHelper {
        if (params != null && params.isNotEmpty()) {
            mExtraParams.putAll(params)
        }
        return this
    }

    /**
     * The cast lets a nullable key be passed to remove; null or empty keys are ignored.
     */
    fun removeExtraParams(key: String?): ParamInjectHelper {
        if (!TextUtils.isEmpty(key)) {
            (mExtraParams as MutableMap<String?, String>).remove(key)
        }
        return this
    }

    fun injectParams(request: Request): Request {
        val method = request.method()

        // addQueryParameter appends, so a key already in the URL appears twice; for example, ?a=1
        // with extra a=2 becomes ?a=1&a=2.
        if ("GET" == method) {//GET方式添加参数
            val httpUrlBuilder = request.url().newBuilder()
            var entry: Map.Entry<String, String>
            var k: String
            var v: String
            for (s in mExtraParams) {
                entry = s
                k = entry.key
                v = entry.value
                if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                    httpUrlBuilder.addQueryParameter(k, v)
                }
            }
            return request.newBuilder()
                .url(httpUrlBuilder.build())
                .build()
        }
        if ("POST" == method) {//POST方式添加参数

            if (request.body() is FormBody) {
                val body = request.body() as FormBody?
                val formBodyBuilder = FormBody.Builder()

                // 给原请求体添加已有参数
                if (body == null) {
                    // 空body只需要处理自定义参数
                    var entry: Map.Entry<String, String>
                    var k: String
                    var v: String
                    for (s in mExtraParams) {
                        entry = s
                        k = entry.key
                        v = entry.value
                        if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                            formBodyBuilder.add(k, v)
                        }
                    }
                    return request.newBuilder()
                        .post(formBodyBuilder.build())
                        .build()
                }

                // Copies existing form fields first, in order, then appends the extras. name and
                // value return decoded text and add encodes it again, so copied fields keep their
                // values.
                var i = 0
                val size = body.size()
                while (i < size) {
                    formBodyBuilder.add(body.name(i), body.value(i))
                    i++
                }

                // 添加自定义参数
                var entry: Map.Entry<String, String>
                var k: String
                var v: String
                for (s in mExtraParams) {
                    entry = s
                    k = entry.key
                    v = entry.value
                    if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                        formBodyBuilder.add(k, v)
                    }
                }
                return request.newBuilder()
                    .post(formBodyBuilder.build())
                    .build()

            }

        // A POST whose body is not a FormBody, such as a JSON body, keeps its body and gets the
        // extras as query parameters.
        val httpUrlBuilder = request.url().newBuilder()
            var entry: Map.Entry<String, String>
            var k: String
            var v: String
            for (s in mExtraParams) {
                entry = s
                k = entry.key
                v = entry.value
                if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                    httpUrlBuilder.addQueryParameter(k, v)
                }
            }
        return request.newBuilder().url(httpUrlBuilder.build()).build()
        }
        // Reached for methods other than GET and POST, for example PUT, which are returned as they
        // are.
        return request
    }
}
