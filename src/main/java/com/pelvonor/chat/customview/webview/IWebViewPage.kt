package com.pelvonor.chat.customview.webview

/**
 * Operations a web page host exposes; this activity passes itself as one to
 * WebViewUtils.initWebViewSet.
 */
interface IWebViewPage {

    /**
     * 页面隐藏loading
     */
    fun hideProgress()

    /**
     * 页面加载完成
     */
    fun onPageLoaded()

    /**
     * 加载新的url
     * @param url
     */
    fun loadUrl(url: String)

    /**
     * 关闭页面
     */
    fun close()
}
