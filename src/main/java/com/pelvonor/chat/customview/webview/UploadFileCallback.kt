package com.pelvonor.chat.customview.webview

import com.pelvonor.chat.refactor.util.UploadFileUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * Ends an upload that a web page asked for (MyWebActivity.uploadFile): hides the loading popup
 * and hands the page the uploaded urls through its onAppPageCallback, as
 * {action, status (1 uploaded, 0 failed), data: [urls]}.
 */
internal class UploadFileCallback(private val action: String, private val page: IWebViewPage) :
    (UploadFileUtil.UploadTaskResult?) -> Unit {
    override fun invoke(result: UploadFileUtil.UploadTaskResult?) {
        page.hideProgress()
        val json = JSONObject().put("action", action).put("status", if (result != null) 1 else 0)
            .put("data", JSONArray(result?.data ?: emptyList<String>()))
        page.loadUrl("javascript:window.onAppPageCallback && window.onAppPageCallback($json)")
    }
}
