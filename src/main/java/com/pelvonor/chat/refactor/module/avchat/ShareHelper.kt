/*
 * Shares a ShareInfo link, with its title, summary and image, to QQ, Qzone, a WeChat chat or the
 * WeChat timeline through the Tencent SDKs. Each share method first records the chosen target in
 * type, then builds the request. The QQ path packs the fields into a Bundle and runs the share
 * through AsyncTaskUtil. The WeChat path checks that WeChat is installed and new enough, then
 * builds a webpage message. It downloads the thumbnail on a new thread and sends from there.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.model.ShareInfo
import com.pelvonor.chat.refactor.util.AsyncTaskUtil
import com.pelvonor.chat.refactor.util.ToastUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import java.io.ByteArrayOutputStream
import java.net.URL

object ShareHelper {

    /**
     * Label of the last share target: "qq", "qqzone", "wx" or "moment"; a flag that matches no
     * case leaves it unchanged.
     */
    var type = ""

    /**
     * flag both picks type (0 to "qq", 1 to "qqzone") and is passed on unchanged as cflag.
     */
    fun shareToQQ(flag: Int, appName: String?, shareInfo: ShareInfo.ShareInfoBean, context: Activity?) {
        when (flag) {
            0 -> type = "qq"
            1 -> type = "qqzone"
        }
        val bundle = Bundle()
        bundle.putString("targetUrl", shareInfo.link)
        bundle.putString("title", shareInfo.title)
        bundle.putString("imageUrl", shareInfo.image)
        bundle.putString("summary", shareInfo.intro)
        bundle.putString("appName", appName)
        bundle.putInt("cflag", flag)
        // Creating the Tencent instance and sharing both run inside
        // AsyncTaskUtil.executeMainIntensiveTask; the nullable context is passed as is.
        AsyncTaskUtil.executeMainIntensiveTask {
            val tencent = Tencent.createInstance(RefactorLibrary.tencentAppId, context)
            // Every callback is empty, so success, error and cancel give no feedback here.
            tencent.shareToQQ(context, bundle, object : IUiListener {
                override fun onComplete(o: Any) {}
                override fun onError(uiError: UiError) {}
                override fun onCancel() {}
                override fun onWarning(code: Int) {}
            })
        }
    }

    /**
     * flag selects both the type label and the WeChat scene.
     */
    fun shareToWechat(context: Context, flag: Int, shareInfo: ShareInfo.ShareInfoBean) {
        when (flag) {
            SendMessageToWX.Req.WXSceneSession -> type = "wx"
            SendMessageToWX.Req.WXSceneTimeline -> type = "moment"
        }
        val api = WXAPIFactory.createWXAPI(context, RefactorLibrary.wechatAppId, true)
        //判断是否安装微信
        if (!api.isWXAppInstalled) {
            val tipMsg = context.getString(R.string.pls_install_wechat_first)
            ToastUtils.showToast(tipMsg)
            return
        }
        //判断微信版本是否支持分享
        if (api.wxAppSupportAPI < 570425345) {
            val tipMsg = context.getString(R.string.pls_update_wechat_first)
            ToastUtils.showToast(tipMsg)
            return
        }
        val req = SendMessageToWX.Req()
        // "webpage" plus the current milliseconds, which tells this request apart from others made
        // in a different millisecond.
        req.transaction = buildTransaction("webpage")
        // Any flag other than WXSceneSession goes to the timeline.
        req.scene = if (flag == SendMessageToWX.Req.WXSceneSession) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
        val webPage = WXWebpageObject()
        webPage.webpageUrl = shareInfo.link
        val msg = WXMediaMessage(webPage)
        msg.title = shareInfo.title
        msg.description = shareInfo.intro
        // The image download runs on this worker thread, and the request is sent from here once a
        // thumbnail is set either way.
        Thread(Runnable {
            val imgUrl = shareInfo.image
            try {
                val url = URL(imgUrl)
                val conn = url.openConnection()
                conn.connect()
                val inputStream = conn.getInputStream()
                val data = ByteArray(1024)
                var count = 0
                val output = ByteArrayOutputStream()
                // Reads 1 KB chunks until read returns -1, adding each chunk's count of bytes to
                // the buffer.
                while (inputStream.read(data).also { count = it } != -1) {
                    output.write(data, 0, count)
                }
                msg.thumbData = output.toByteArray()
            } catch (e: Exception) {
                e.printStackTrace()
                msg.setThumbImage(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
            }
            req.message = msg
            api.sendReq(req)
        }).start()
    }

    /**
     * A null type gives only the milliseconds; "webpage" at 123 ms gives "webpage123".
     */
    private fun buildTransaction(type: String?): String {
        val millis = System.currentTimeMillis()
        return if (type == null) millis.toString() else type + millis
    }
}
