package com.pelvonor.chat.customview.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.net.Uri
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.pelvonor.chat.utils.ApiUtils
import java.lang.ref.WeakReference
import java.net.URLDecoder
import java.util.WeakHashMap

/**
 * Sets up the WebView of an in-app page (MyWebActivity, MyWebTransparentActivity) and the bridge
 * between page and app.
 *
 * The app's own pages carry their page settings in their query: show_title_bar (default 1),
 * title, show_progress (default 1), enable_pull_to_refresh, error_close_page, timeout (ms before
 * a page that has not loaded counts as failed) and transparent; they are handed to the host with
 * onConfig, and get the app's common fields (user, token, sign) added to the query so the page
 * knows who opens it. External pages (isExternalUrl) are loaded as given with the default
 * settings. The page reaches the app through window.APPJs (LKJSObject) and hears of the host's
 * resume / pause through onAppPageCallback.
 */
object WebViewUtils {

    /** Host activity -> its WebView, for onAppPageCallback. */
    private val webViews = WeakHashMap<Activity, WeakReference<WebView>>()

    /**
     * @param onExternalOpened called after a link that is no web page (weixin://, alipays://,
     * tel:...) was handed to the app that opens it
     * @param onConfig (isTitleBarVisible, title, isShowLoading, enableRefresh, closeOnError,
     * errorVisibleTime, isTransparent)
     */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    @JvmStatic
    fun initWebViewSet(
        url: String,
        webView: WebView,
        activity: Activity,
        isExternalUrl: Boolean,
        page: IWebViewPage,
        httpHeader: String?,
        onExternalOpened: () -> Unit,
        onProgress: ((Int) -> Unit)? = null,
        onError: (() -> Unit)? = null,
        onTitle: (() -> Unit)? = null,
        onConfig: (Boolean, String, Boolean, Boolean, Boolean, Long, Boolean) -> Unit
    ) {
        webViews[activity] = WeakReference(webView)
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            useWideViewPort = true
            loadWithOverviewMode = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webView.removeJavascriptInterface("APPJs")
        webView.addJavascriptInterface(LKJSObject(activity), "APPJs")

        var failed = false
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return openOutside(activity, request.url, onExternalOpened)
            }

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return openOutside(activity, Uri.parse(url), onExternalOpened)
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                failed = false
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                if (!failed) page.onPageLoaded()
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                if (request.isForMainFrame) {
                    failed = true
                    page.hideProgress()
                    onError?.invoke()
                }
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                handler.cancel()
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                onProgress?.invoke(newProgress)
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                super.onReceivedTitle(view, title)
                onTitle?.invoke()
            }
        }

        if (isExternalUrl) {
            onConfig(true, "", true, false, false, 0L, false)
        } else {
            val params = ApiUtils.getMapParams(url)
            val title = params["title"]?.let { runCatching { URLDecoder.decode(it, "UTF-8") }.getOrDefault(it) } ?: ""
            onConfig(
                flag(params["show_title_bar"], true),
                title,
                flag(params["show_progress"], true),
                flag(params["enable_pull_to_refresh"], false),
                flag(params["error_close_page"], false),
                params["timeout"]?.toLongOrNull() ?: 0L,
                flag(params["transparent"], false)
            )
        }

        val loadUrl = if (isExternalUrl) url else withCommonParams(url)
        if (httpHeader.isNullOrEmpty()) {
            webView.loadUrl(loadUrl)
        } else {
            webView.loadUrl(loadUrl, mapOf("Referer" to httpHeader))
        }
    }

    /** Tells the page of the host's state, e.g. "{action:'resume'}", through its onAppPageCallback. */
    @JvmStatic
    fun onAppPageCallback(activity: Activity, json: String) {
        val webView = webViews[activity]?.get() ?: return
        webView.post {
            webView.evaluateJavascript("javascript:window.onAppPageCallback && window.onAppPageCallback($json)", null)
        }
    }

    private fun flag(value: String?, default: Boolean): Boolean = value?.let { it == "1" } ?: default

    private fun withCommonParams(url: String): String {
        if (!url.startsWith("http")) return url
        return url + if (url.contains("?")) ApiUtils.getApiCommonNoQuestionMark("") else ApiUtils.getApiCommon("")
    }

    /** Web links stay in the page; any other scheme is handed to the app that opens it. */
    private fun openOutside(activity: Activity, uri: Uri, onExternalOpened: () -> Unit): Boolean {
        val scheme = uri.scheme ?: return false
        if (scheme == "http" || scheme == "https" || scheme == "about" || scheme == "javascript") return false
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            onExternalOpened()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }
}
