/*
 * Central setup object for the app's networking, message center, rich-text images and
 * beauty-effect settings. init must run first from the Application: it stores identity fields,
 * starts the preference stores and DNS, picks API hosts, configures Requester with global headers
 * and params, a signing hook and a response checker, installs an image provider for HTMLTextView,
 * and restores saved effect settings. Later calls such as updateUserInfo, updateDomains and the
 * sign, heartbeat and message-listener setters change that shared state. init does not start
 * MsgCenter, so startMsgCenter must be called separately. The effect properties write every
 * assignment to UserData, so application must already be set.
 */
package com.pelvonor.chat.refactor

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.NinePatch
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.os.Build
import android.util.SparseArray

import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bytedance.labcv.demo.model.ComposerNode
import com.bytedance.labcv.demo.presenter.EffectDataProvider
import com.bytedance.labcv.demo.utils.UserData
import com.selrolix.htmltextview.HTMLTextView
import com.selrolix.htmltextview.ResourcesProvider
import com.selrolix.requester.DNS
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.HttpStackCreator
import com.selrolix.requester.Requester
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.pelvonor.chat.base.ActivityList
import com.pelvonor.chat.refactor.base.PageMappingManager
import com.pelvonor.chat.refactor.intface.IRefactorBridge
import com.pelvonor.chat.refactor.intface.OnHandleOriginalHeartBeat
import com.pelvonor.chat.refactor.intface.OnHttpSign
import com.pelvonor.chat.refactor.intface.OnMsgServiceMsgArrivedListener
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.manager.PreferenceManager2
import com.pelvonor.chat.refactor.module.avchat.AvChatWaitingActivity
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.net.NewHttpDNS
import com.pelvonor.chat.refactor.net.OKHttpStack
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.net.uploadlog.HttpRequestLogHelper
import com.pelvonor.chat.refactor.troll.util.ParamInjectHelper
import com.pelvonor.chat.refactor.util.AsyncTaskUtil
import com.pelvonor.chat.refactor.util.ConnectivityUtil
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.Log
import com.pelvonor.chat.refactor.util.PermissionUtil
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.TypefaceUtil
import com.pelvonor.chat.refactor.util.UploadActionUtils

import java.io.File
import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.net.URL
import java.util.Calendar
import java.util.Objects
import java.util.TimeZone

import javax.net.ssl.SSLSocketFactory

import kotlinx.coroutines.delay

import org.json.JSONException
import org.json.JSONObject

object RefactorLibrary {

    /**
     * Sent with every request as the global param c, and also registered as an extra param under
     * the same key.
     */
    var channel = ""

    /**
     * Set only by init and sent as real_v.
     */
    private var realVersion = ""

    /**
     * Sent as vs.
     */
    var versionName = ""

    /**
     * Sent as device_id in the global params.
     */
    var oaid = ""

    /**
     * Both sm ids go out as the x-sm-id and x-smei-id headers, but only when a user token is
     * stored at the time initRequester runs.
     */
    private var smId = ""

    private var smeiId = ""

    /**
     * Stored by setConstantConfig; nothing in this object reads it.
     */
    var tencentAppId = ""

    var wechatAppId = ""

    // 美颜
    var bytedEffectEnabled = false

    /**
     * Each assignment, including the one from initEffectValue, updates memory at once and writes
     * to UserData on an IO task, so the saved copy briefly lags behind.
     */
    var effectValue = SparseArray<ComposerNode>()
        set(value) {
            field = value
            AsyncTaskUtil.executeIOIntensiveTask {
                UserData.getInstance(application).effectValue = value
            }
        }

    // Function forms of effectValue, for the callers that call them.
    @JvmName("setEffectValueOf")
    fun setEffectValue(value: SparseArray<ComposerNode>) {
        effectValue = value
    }

    /**
     * JvmName gives both functions their own JVM names, because the property's accessors already
     * use getEffectValue and setEffectValue.
     */
    @JvmName("getEffectValueOf")
    fun getEffectValue(): SparseArray<ComposerNode> = effectValue

    /**
     * Unlike effectValue, these three setters write to UserData synchronously on the caller's
     * thread, and they read the lateinit application, so using them before it is set throws.
     */
    var effectSticker: String? = null
        set(value) {
            field = value
            UserData.getInstance(application).effectSticker = value
        }

    /**
     * Only the absolute path is saved, and null clears it.
     */
    var filterFile: File? = null
        set(value) {
            field = value
            UserData.getInstance(application).effectFilter = value?.absolutePath
        }

    var filterValue = 0f
        set(value) {
            field = value
            UserData.getInstance(application).effectFilterValue = value
        }

    var uploadVersionCallback: ((Context) -> Unit)? = null

    /**
     * Internal so that other library code can read it directly; outside callers use the getter and
     * setter below.
     */
    internal var handleOriginalHeartBeat: OnHandleOriginalHeartBeat? = null

    private var msgServiceMsgArrivedListener: OnMsgServiceMsgArrivedListener? = null

    /** The app's bridge (MyApplication sets it); Kotlin reads it as iBridgeListener. */
    var iBridgeListener: IRefactorBridge? = null

    /**
     * Read on every request by the pre-request callback; while it is null the sign header is an
     * empty string.
     */
    private var httpSign: OnHttpSign? = null

    /**
     * Set by init or setApplication; getApplication checks isInitialized before reading it.
     */
    internal lateinit var application: Application

    /**
     * A request whose params map this key to NOT_SHOW_TOAST_VALUE gets no error toasts; any other
     * value, or no key at all, leaves toasts on.
     */
    const val PARAM_SHOW_TOAST = "param_show_toast"

    const val NOT_SHOW_TOAST_VALUE = "not_show"

    /**
     * Consulted only for failed responses that have no code field and are not one of the tolerated
     * err_code cases. It returns whether it handled the error, and the listener returns the
     * opposite, so true from the handler gives false. When it is set, the default err_msg toast is
     * skipped.
     */
    var errorCodeHandle: ((json: JSONObject, showToast: Boolean, createFrom: String) -> Boolean)? = null

    // 通过反射调用 VMRuntime.setHiddenApiExemptions，放开隐藏 API 限制
    @SuppressLint("DiscouragedPrivateApi")
    private fun exemptionAllHiddenApis() {
        // Hidden API restrictions start at API 28, so older releases need nothing here.
        if (Build.VERSION.SDK_INT < 28) return
        try {
            // The VMRuntime methods are found through reflected forName and getDeclaredMethod
            // rather than by calling them directly.
            val forName = Class::class.java.getDeclaredMethod("forName", String::class.java)
            val getDeclaredMethod: Method = Class::class.java.getDeclaredMethod(
                "getDeclaredMethod", String::class.java, arrayOf<Class<*>>()::class.java
            )
            val vmRuntimeClass = forName.invoke(null, "dalvik.system.VMRuntime")
            val setHiddenApiExemptions = getDeclaredMethod.invoke(
                vmRuntimeClass, "setHiddenApiExemptions", arrayOf(
                    arrayOf<String>()::class.java
                )
            ) as Method
            val getRuntime = getDeclaredMethod.invoke(vmRuntimeClass, "getRuntime", null) as Method
            val vmRuntime = getRuntime.invoke(null)
            // Exemptions are matched as signature prefixes, and every class type descriptor begins
            // with L, so this one entry covers all classes.
            setHiddenApiExemptions.invoke(vmRuntime, arrayOf("L"))
        } catch (t: Throwable) {
            // A failure is only printed, so init carries on with the restrictions still in place.
            t.printStackTrace()
        }
    }

    fun setApplication(application: Application) {
        this.application = application
    }

    fun getApplication(): Application {
        // check throws IllegalStateException with this message when neither init nor
        // setApplication has run.
        check(::application.isInitialized) { "you must call RefactorLibrary.init() in your Application first!" }
        return application!!
    }

    /**
     * Must run once from the Application before any other member is used. A null smId becomes an
     * empty string.
     */
    fun init(
        application: Application,
        channel: String,
        versionName: String,
        realV: String,
        smId: String?,
        smeiId: String,
        bytedEffectEnabled: Boolean,
        oaid: String
    ) {
        exemptionAllHiddenApis()
        this.application = application
        // The fields are assigned before the init calls because initRequester, through
        // updateRequesterGlobalHeadersAndParams, reads channel, versionName, realVersion, smId,
        // smeiId and oaid.
        this.channel = channel
        this.realVersion = realV
        this.versionName = versionName
        this.smId = smId ?: ""
        this.smeiId = smeiId
        this.oaid = oaid
        this.bytedEffectEnabled = bytedEffectEnabled

        // The preference stores must be ready before updateDomains and initRequester run, since
        // both read PreferenceManager.getInstance().
        PreferenceManager.init(application)
        PreferenceManager2.init(application)
        NewHttpDNS.init(application)
        UploadActionUtils.init()
        updateDomains()
        initRequester()
        initHTMLTextView()
        // On each background or foreground change: when the app returns to the foreground with a
        // logged-in user (userId above 0), and the top activity's class name does not contain
        // SplashActivity, the float-window permission is requested after a 500 ms delay. A null
        // top activity counts as not the splash screen. Every change is then sent through
        // MsgCenter as an appBackgroundStatusChanged intent with a background extra.
        ActivityList.registerAppBackgroundStatusChangedCallback { background ->
            if (!background && PreferenceManager.getInstance().userId > 0) {
                // 启动页在前台时不请求悬浮窗权限
                if (ActivityList.topActivity?.localClassName?.contains("SplashActivity") != true) {
                    AsyncTaskUtil.executeMainIntensiveTask {
                        delay(500)
                        PermissionUtil.requestEnableFloatWindow {}
                    }
                }
            }
            val intent = Intent("appBackgroundStatusChanged").putExtra("background", background)
            MsgCenter.sendIntent(intent)
        }
        // Saved effect settings are restored only when effects are enabled; otherwise the
        // properties keep their defaults.
        if (bytedEffectEnabled) {
            initEffectValue()
        }
    }

    private fun initEffectValue() {
        // When nothing is saved (null or size 0), the current in-memory array is passed to
        // generateDefaultBeautyNodes. Otherwise the saved array is read on an IO task and
        // assigned, and its setter writes it back to UserData.
        if (UserData.getInstance(RefactorLibrary.application).effectValue == null ||
            UserData.getInstance(RefactorLibrary.application).effectValue.size() == 0
        ) {
            EffectDataProvider().generateDefaultBeautyNodes(effectValue)
        } else {
            AsyncTaskUtil.executeIOIntensiveTask {
                effectValue = UserData.getInstance(application).effectValue
            }
        }

        // Assigning through the setter writes the same value back to UserData.
        effectSticker = UserData.getInstance(application).effectSticker

        // The filter file and value are restored only when a filter path was saved; otherwise
        // filterFile stays null and filterValue stays 0.
        if (UserData.getInstance(application).effectFilter != null) {
            filterFile = File(UserData.getInstance(application).effectFilter)
            filterValue = UserData.getInstance(application).effectFilterValue
        }
    }

    fun setConstantConfig(tencentAppId: String, wechatAppId: String) {
        this.tencentAppId = tencentAppId
        this.wechatAppId = wechatAppId
    }

    /**
     * Can be set after init, because the hook is looked up on each request.
     */
    fun setOnRequesterSign(httpSign: OnHttpSign) {
        this.httpSign = httpSign
    }

    fun setOnHandleOriginalHeartBeat(handleOriginalHeartBeat: OnHandleOriginalHeartBeat) {
        this.handleOriginalHeartBeat = handleOriginalHeartBeat
    }

    fun getHandleOriginalHeartBeat(): OnHandleOriginalHeartBeat? {
        return handleOriginalHeartBeat
    }

    /**
     * init does not call this, so callers must start the message center themselves.
     */
    fun startMsgCenter() {
        initMsgCenter()
    }

    internal val onMsgServiceArrivedListener: OnMsgServiceMsgArrivedListener?
        get() = msgServiceMsgArrivedListener

    fun setOnMsgServiceArrivedListener(listener: OnMsgServiceMsgArrivedListener) {
        msgServiceMsgArrivedListener = listener
    }

    fun getOnMsgServiceArrivedListener(): OnMsgServiceMsgArrivedListener? {
        return msgServiceMsgArrivedListener
    }

    /**
     * Call after login or logout. uid and token depend on whether userToken is non-empty, and
     * Authorization depends on accessToken; each header is passed as null when its condition
     * fails. MsgCenter is told the user is logged in exactly when userId is above 0.
     */
    fun updateUserInfo() {
        Requester.updateGlobalHeader(
            "uid", if (PreferenceManager.getInstance().userToken.isNotEmpty())
                PreferenceManager.getInstance().userId.toString() else null
        )
        Requester.updateGlobalHeader(
            "token", if (PreferenceManager.getInstance().userToken.isNotEmpty())
                PreferenceManager.getInstance().userToken else null
        )
        Requester.updateGlobalHeader(
            "Authorization", if (PreferenceManager.getInstance().accessToken.isNotEmpty())
                "Bearer ${PreferenceManager.getInstance().accessToken}" else null
        )
        MsgCenter.onUserLoginStatusChanged(PreferenceManager.getInstance().userId > 0)
    }

    fun updateRequesterGlobalParam(key: String, value: String?) {
        Requester.updateGlobalParam(key, value)
    }

    private fun updateRequesterGlobalHeader(key: String, value: String) {
        Requester.updateGlobalHeader(key, value)
    }

    private fun initMsgCenter() {
        MsgCenter.init()
    }

    private fun initRequester() {
        val application = this.application!!
        // The creator lets Requester build its HTTP stack on OkHttp from the SSL factory and DNS
        // it supplies, with NewHttpDNS as the DNS.
        Requester.init(application, 4, object : HttpStackCreator {
            override fun create(sslSocketFactory: SSLSocketFactory, dns: DNS?): OKHttpStack {
                return OKHttpStack(sslSocketFactory, dns)
            }
        }, NewHttpDNS)
        Requester.showLog(false)
        Requester.enableGZIP(true)
        // Global headers and params are set once here, from the values stored during init.
        this.updateRequesterGlobalHeadersAndParams()
        val timeZone = TimeZone.getTimeZone("GMT+8")
        // Runs before each request and changes its params and headers in place. _mtime is the
        // current epoch milliseconds, and in_view and pop_view come from PageMappingManager. The
        // sign is computed last, so it sees these added params. Without a uid header the sign uses
        // 0, and the POST flag is passed along.
        Requester.setOnPreRequestCallback { _, method, headers, params ->
            params["_mtime"] = Calendar.getInstance(timeZone).timeInMillis.toString()
            params["in_view"] = PageMappingManager.currentPage
            params["pop_view"] = PageMappingManager.currentPop
            val sign = httpSign?.getSign(params, headers["uid"] ?: "0", method == Request.Method.POST) ?: ""
            headers["sign"] = sign
        }
        Requester.setOnResponseListener { response ->
            val showToast = response.params[PARAM_SHOW_TOAST] != NOT_SHOW_TOAST_VALUE
            // Only responses with no transport error are parsed, and the body is logged before
            // parsing.
            if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                try {
                    HttpRequestLogHelper.onResponse(
                        response.requestTime,
                        generateFullUrl(response.url, response.params),
                        response.responseTime - response.requestTime,
                        response.responseData
                    )
                    val json = JSONObject(response.responseData)
                    // There are two body formats. When a code field is present, only 200 counts as
                    // success; any other code toasts err_msg and returns false.
                    if (json.has("code")) {
                        if (json.optInt("code") == 200) {
                            return@setOnResponseListener true
                        } else {
                            if (showToast) {
                                ToastUtils.showToast(json.optString("err_msg", ""))
                            }
                            return@setOnResponseListener false
                        }
                    } else {
                        // Without a code field, status ok is success. err_code no_bottle is always
                        // tolerated, and exists_chat_end is tolerated only while
                        // AvChatWaitingActivity is on top.
                        if (json.optString("status") == "ok") return@setOnResponseListener true
                        else {
                            if ("no_bottle" == json.optString("err_code")) {
                                return@setOnResponseListener true
                            }
                            if ("exists_chat_end" == json.optString("err_code")) {
                                val topActivity = ActivityList.topActivity
                                if (topActivity is AvChatWaitingActivity) {
                                    return@setOnResponseListener true
                                }
                            }

                            // Example: a handler that returns true for an error makes the listener
                            // return false, and the toast below is never reached.
                            errorCodeHandle?.let { return@setOnResponseListener !it(json, showToast, response.params["dot_create_from"] ?: "") }

                            if (showToast && json.has("err_msg")) {
                                ToastUtils.showToast(json.optString("err_msg", ""))
                            }
                            return@setOnResponseListener false
                        }
                    }
                } catch (e: UnsupportedEncodingException) {
                    // A body that cannot be read as JSON is logged as an error, with its full URL
                    // and round-trip time.
                    HttpRequestLogHelper.onError(
                        response.requestTime,
                        generateFullUrl(response.url, response.params),
                        response.responseTime - response.requestTime,
                        e
                    )
                } catch (e: JSONException) {
                    HttpRequestLogHelper.onError(
                        response.requestTime,
                        generateFullUrl(response.url, response.params),
                        response.responseTime - response.requestTime,
                        e
                    )
                }
            } else {
                // Transport failures carry no body. The error is logged, and when it is a
                // NoConnectionError while the device reports connectivity, the DNS cache is
                // refreshed and a second error entry records that refresh.
                response.error?.let {
                    Log.e("zlj", "网络异常 ${it.message} ${response.url}")
                    HttpRequestLogHelper.onError(
                        response.requestTime,
                        generateFullUrl(response.url, response.params),
                        response.responseTime - response.requestTime,
                        it
                    )
                    if (it is NoConnectionError && ConnectivityUtil.isAvailable()) {
                        NewHttpDNS.refreshDNSCache()
                        HttpRequestLogHelper.onError(
                            response.requestTime,
                            generateFullUrl(response.url, response.params),
                            response.responseTime - response.requestTime,
                            Throwable("当前触发NoConnectionError,NewHttpDNS调用refreshDNSCache刷新dns")
                        )
                    }
                }
            }
            return@setOnResponseListener true
        }
    }

    fun updateHeartBeatInfo(heartBeatMillis: Long, timeoutMillis: Long) {
        MsgCenter.updateHeartBeatInfo(heartBeatMillis, timeoutMillis)
    }

    /**
     * Picks the API host from the online and pro preferences. When not online, the dev host is
     * used, replaced by the pre host when pro is set; when online, the production host is used.
     * The asset host is the same in all three cases.
     */
    fun updateDomains() {
        if (!PreferenceManager.getInstance().online) {
            Apis.setHosts(
                "https://dev-api.backend.example/", "https://asset.backend.example/"
            )
            Requester.setDefaultRouting("https://dev-api.backend.example/")
            if (PreferenceManager.getInstance().pro) {
                Apis.setHosts(
                    "https://pre-api.backend.example/", "https://asset.backend.example/"
                )
                Requester.setDefaultRouting("https://pre-api.backend.example/")
            }
        } else {
            // For a user with a non-zero userId, the saved API and file domains are only
            // registered with NewHttpDNS by host name; they do not replace the hosts set below. A
            // malformed saved URL is ignored.
            if (PreferenceManager.getInstance().userId != 0) {
                // 将已保存的域名加入 DNS 解析
                val domain: String? = PreferenceManager.getInstance().domain
                if (!domain.isNullOrEmpty()) {
                    try {
                        NewHttpDNS.addApiDomain(URL(domain).host)
                    } catch (tr: Throwable) {

                    }
                }
                val fileDomain: String? = PreferenceManager.getInstance().fileDomain
                if (!fileDomain.isNullOrEmpty()) {
                    try {
                        NewHttpDNS.addAssetDomain(URL(fileDomain).host)
                    } catch (tr: Throwable) {
                    }
                }
            }
            Apis.setHosts("https://api.backend.example/", "https://asset.backend.example/")
            Requester.setDefaultRouting("https://api.backend.example/")
        }
        // The DNS cache is refreshed in every branch, after the hosts change.
        NewHttpDNS.refreshDNSCache()
    }

    private fun updateRequesterGlobalHeadersAndParams() {
        val headers = HashMap<String, String>()
        // All five headers are set together only when a user token is stored; otherwise the global
        // headers are an empty map.
        if (PreferenceManager.getInstance().userToken.toString().isNotEmpty()) {
            headers["uid"] = PreferenceManager.getInstance().userId.toString()
            headers["token"] = PreferenceManager.getInstance().userToken.toString()
            headers["Authorization"] =
                "Bearer ${PreferenceManager.getInstance().accessToken}"
            headers["x-sm-id"] = smId
            headers["x-smei-id"] = smeiId
        }
        Requester.setGlobalHeaders(headers)
        val application = this.application!!
        // versionCode is read from the installed package info and sent as v.
        val info = application.packageManager.getPackageInfo(
            application.packageName, PackageManager.GET_META_DATA
        )
        val params = HashMap<String, String>()
        params["p"] = "android"
        params["v"] = info.versionCode.toString()
        params["c"] = channel
        params["vs"] = versionName
        params["real_v"] = realVersion
        val packageName = application.packageName
        // n is the text after the last dot of the package name: a.b.app gives app. A name with no
        // dot is kept whole, because lastIndexOf returns -1.
        params["n"] = packageName.substring(packageName.lastIndexOf(".") + 1)
        params["x"] = PreferenceManager.getInstance().latitude
        params["y"] = PreferenceManager.getInstance().longitude
        params["device_id"] = oaid
        Requester.setGlobalParams(params)

        // The same nine values are registered with ParamInjectHelper as well, so both hold
        // identical base params.
        ParamInjectHelper.addExtraParam("p", "android")
        ParamInjectHelper.addExtraParam("v", info.versionCode.toString())
        ParamInjectHelper.addExtraParam("c", channel)
        ParamInjectHelper.addExtraParam("vs", versionName)
        ParamInjectHelper.addExtraParam("real_v", realVersion)
        ParamInjectHelper.addExtraParam("n", packageName.substring(packageName.lastIndexOf(".") + 1))
        ParamInjectHelper.addExtraParam("x", PreferenceManager.getInstance().latitude)
        ParamInjectHelper.addExtraParam("y", PreferenceManager.getInstance().longitude)
        ParamInjectHelper.addExtraParam("device_id", oaid)
    }

    /**
     * Builds a URL for logging by appending each param as key=value& and then cutting the last
     * character. Example: /feed?x=1 with {a=1} becomes /feed?x=1&a=1. With no params, a lone & is
     * appended and then cut, so the URL comes back unchanged. Values are not encoded.
     */
    private fun generateFullUrl(url: String?, params: Map<String, String>): String {
        val builder = StringBuilder()
        builder.append(url)
        if (params.isNotEmpty()) {
            builder.append(if (builder.contains("?")) "&" else "?")
            for ((key, value) in params) {
                builder.append(key)
                builder.append("=")
                builder.append(value)
                builder.append("&")
            }
        } else {
            builder.append("&")
        }
        return builder.substring(0, builder.length - 1)
    }

    private fun initHTMLTextView() {
        // Both patterns match a source that ends in the given extension, in any letter case,
        // optionally followed by ? or a backslash and anything after it. For example,
        // a/b.9.PNG?w=1 counts as nine-patch and a/c.webp counts as WebP.
        val ninePatchSrcRegex = Regex("^[\\S\\s]*\\.9\\.[Pp][Nn][Gg]($|([\\\\?][\\S\\s]*\$))")
        val webpSrcRegex = Regex("^[\\S\\s]*\\.[Ww][Ee][Bb][Pp]($|([\\\\?][\\S\\s]*\$))")
        HTMLTextView.setResourcesProvider(object : ResourcesProvider {
            override fun getTypeface(name: String): Typeface? {
                return TypefaceUtil.get(name)
            }

            // Emotion images are turned off: no text is treated as an emotion, and every request
            // gets null.
            override fun isEmotionDrawable(text: String): Boolean {
                return false
            }

            override fun getEmotionDrawable(text: String, callback: (Drawable?) -> Unit) {
                callback(null)
            }

            override fun getImageDrawable(target: HTMLTextView, src: String, callback: (Drawable?) -> Unit) {
                // WebP is checked first, then the .9.png suffix. Any other source loads as a
                // bitmap. It becomes a NinePatchDrawable only if the decoded bitmap carries a
                // valid nine-patch chunk, and a plain BitmapDrawable otherwise; a failed load
                // yields null.
                if (webpSrcRegex.matches(src)) {
                    ImageLoader.loadAnimatedWebp(getApplication(), src) { drawable: WebpDrawable ->
                        callback(drawable)
                    }
                } else {
                    if (ninePatchSrcRegex.matches(src)) {
                        ImageLoader.loadNinePatchDrawable(getApplication(), src) { drawable: Drawable ->
                            callback(drawable)
                        }
                    } else {
                        ImageLoader.loadImage(getApplication(), src) { bitmap: Bitmap? ->
                            if (bitmap == null) {
                                callback(null)
                            } else {
                                val ninePatchChunk = bitmap.ninePatchChunk
                                if (NinePatch.isNinePatchChunk(ninePatchChunk)) {
                                    // The empty Rect gives the nine-patch zero padding.
                                    callback(NinePatchDrawable(getApplication().resources, bitmap, ninePatchChunk, Rect(), null))
                                } else {
                                    callback(BitmapDrawable(getApplication().resources, bitmap))
                                }
                            }
                        }
                    }
                }
            }
        })
    }

}
