package com.pelvonor.chat.customview.webview

import android.app.Activity
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.UploadFileUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * Ends an upload started from the web page: hides the loading popup MyWebActivity.uploadFile showed
 * and hands the page the uploaded file urls under the click action (e.g. "upload/image") through
 * onAppPageCallback; a failed upload is reported with success 0 and no urls.
 */
class UploadFileCallback(private val action: String, private val activity: Activity) :
    (UploadFileUtil.UploadTaskResult?) -> Unit {

    override fun invoke(result: UploadFileUtil.UploadTaskResult?) {
        PopLoading.hide()
        val json = JSONObject()
            .put("action", action)
            .put("success", if (result != null) 1 else 0)
            .put("data", JSONArray(result?.data ?: emptyList<String>()))
        WebViewUtils.onAppPageCallback(activity, json.toString())
    }
}
