package com.pelvonor.chat.refactor.troll

import android.net.Uri
import android.text.TextUtils

import okhttp3.HttpUrl

/**
 * Builds OkHttp HttpUrl values by adding query parameters, and checks whether a URL string
 * contains a named query parameter. Both string overloads parse first and throw RuntimeException
 * when the URL cannot be parsed, then use the HttpUrl overload.
 */
object UrlUtils {

    /**
     * 构建url地址
     * @param baseUrl 根地址，域名或者IP
     * @param path 根地址下的相对路径，每个url开头需要用斜杠/开头
     * @param map 参数
     * @return 带有域名，地址和参数的url
     */
    fun buildUrl(baseUrl: String,
                 path: String,
                 map: Map<String, String>):HttpUrl {
        val httpUrlBuilder = HttpUrl.parse(baseUrl)?.newBuilder()
            ?: throw RuntimeException("Illegal url")
        // encodedPath replaces any path already in baseUrl and must start with "/", or OkHttp
        // throws IllegalArgumentException; the base URL's query is kept.
        val httpUrl = httpUrlBuilder.encodedPath(path)
            .build()
        return buildUrl(httpUrl, map)
    }

    /**
     * 构建url地址
     * @param url 正常的url地址(可能是完整字符串带有参数，也可能是不带参的字符串)
     * @param map 参数
     * @return 带有域名，地址和参数的url
     */
    fun buildUrl(url: String,
                 map: Map<String, String>): HttpUrl {
        val httpUrl = HttpUrl.parse(url) ?: throw RuntimeException("Illegal url")
        return buildUrl(httpUrl, map)
    }

    /**
     * 添加查询参数，已有的同名参数不会被覆盖
     * @param url HttpUrl对象，OkHttp中处理URL经常使用到的对象
     * @param map 要添加的查询参数
     * @return 新的HttpUrl对象
     */
    fun buildUrl(url: HttpUrl, map: Map<String, String>):HttpUrl {
        val newUrlBuild = url.newBuilder()
        if (map.isNotEmpty()) {
            for ((key, value) in map) {
                // addQueryParameter appends and never replaces, so ?a=1 with map a=2 gives
                // ?a=1&a=2.
                newUrlBuild.addQueryParameter(key, value)
            }
        }
        return newUrlBuild.build()
    }

    /**
     * url中是否存在名为key的查询参数
     */
    fun hasQuery(url: String, key: String): Boolean {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) return false
        val uri = Uri.parse(url)
        // Opaque URIs such as mailto: have no parsed query, and queryParameterNames would throw on
        // them, so they return false.
        if (uri.isOpaque) return false
        val names = uri.queryParameterNames
        return names.contains(key)
    }

}
