/*
 * Copies an OkHttp request and adds headers for content type, WebView user agent, stored token,
 * Bearer access token, user id and a signature. Token, access token and user id are read from
 * PreferenceManager on every call. The signature comes from the OnHttpSign given to setHttpSign,
 * computed over ParamInjectHelper's extra params. init must receive a Context before the first
 * request, because the user agent lookup needs it.
 */
package com.pelvonor.chat.refactor.troll.util

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.ArrayMap
import android.webkit.WebSettings
import com.google.gson.Gson
import com.pelvonor.chat.refactor.intface.OnHttpSign
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.troll.BodyMediaType
import okhttp3.Request

object HeaderInjectHelper {
    var context: Context? = null
    private var mHttpSign: OnHttpSign? = null
    private var headerInfoMap = ArrayMap<String, String?>()
    private var mWebViewUA = ""

    fun init(context: Context) {
        this.context = context
    }

    fun setHttpSign(httpSign: OnHttpSign) {
        mHttpSign = httpSign
    }

    /**
     * Returns null for a null request. addHeader appends rather than replaces, so a header the
     * request already carries gets a second value.
     */
    fun injectHeaderParams(request: Request?): Request? {
        if (request == null) return null

        val requestBuilder = request.newBuilder()
        val url = Uri.parse(request.url().toString())
        val paths = url?.pathSegments

        if (!paths.isNullOrEmpty() && headerInfoMap.isEmpty()) {
            initMap()
        }
        toJson(headerInfoMap)

        // The uid header carries the stored user id only when a user token is present; otherwise
        // it is an empty string.
        val uid = if (PreferenceManager.getInstance().userToken.isNotEmpty()) {
            "${PreferenceManager.getInstance().userId}"
        } else {
            ""
        }
        //设置header
        requestBuilder.addHeader("Content-Type", "${BodyMediaType.JSON}")
        // context!! throws NullPointerException if init has not been called.
        requestBuilder.addHeader("User-Agent", getWebViewUserAgent(context!!))
        requestBuilder.addHeader("token", "${PreferenceManager.getInstance().userToken}")
        requestBuilder.addHeader(
            "Authorization",
            "Bearer " + "${PreferenceManager.getInstance().accessToken}"
        )
        requestBuilder.addHeader("uid", uid)

        var signStr = ""
        mHttpSign?.let {
            // With no signer set, the sign header is an empty string. The POST flag is true only
            // for the exact method name "POST".
            signStr = it.getSign(ParamInjectHelper.getExtraParams(), uid ?: "0", request.method() == "POST")
        }

        //setting header
        requestBuilder.addHeader("sign", signStr)
        return requestBuilder.build()

    }


    /**
     * Returns whether the map changed. A null or blank value removes an existing key, and any
     * other value is stored only if it differs; for example, writing "a" over "a" returns false.
     */
    private fun addNotNullParamIntoHeaderInfoMap(k: String, v: String?): Boolean {
        var changed = false
        if (v.isNullOrBlank()) {
            if (headerInfoMap.containsKey(k)) {
                headerInfoMap.remove(k)
                changed = true
            }
        } else {
            val oldValue = headerInfoMap[k]
            if (oldValue != v) {
                headerInfoMap[k] = v
                changed = true
            }
        }
        return changed
    }

    /**
     * Uses a new Gson on each call and returns an empty string if serialization throws.
     */
    fun toJson(obj: Any?): String = try {
        Gson().toJson(obj)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

    private fun initMap() {

    }

    /**
     * Caches the system default user agent after the first non-empty result. If the lookup throws,
     * an empty string is stored and the lookup runs again on the next call.
     */
    fun getWebViewUserAgent(context: Context): String {
        if (TextUtils.isEmpty(mWebViewUA)) {
            mWebViewUA = try {
                WebSettings.getDefaultUserAgent(context)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
        return mWebViewUA
    }

}
