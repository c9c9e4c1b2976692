/*
 * Handles the response to the token request for the messaging login. The token read from the
 * response's JSON data is stored and passed to RongIMClient.connect with a time limit argument of
 * 15. Missing data, a missing token and a request error each post false to "rong_state", log the
 * reason, pass false to the login callback and release it.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.base.event.LiveDataBus
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.util.NetSubscriber

import io.rong.imlib.RongIMClient

import org.json.JSONObject

/**
 * 融云登录
 */
class LoginSubscriber : NetSubscriber<Any?>() {

    override fun onNextEvent(t: Any?) {
        // The cast throws if the response is not a BaseResponse, so none of the failure steps
        // below run in that case.
        t as BaseResponse<*>
        if (t.data != null) {
            // The data must be a JSON object string, since JSONObject throws on malformed text.
            val json = JSONObject(t.data as String)
            val token = if (json.has("token")) json.getString("token") else null
            if (token != null) {
                // The token is saved before connecting, so it stays stored even if the connection
                // fails.
                PreferenceManager.getInstance().imToken = token
                RongIMClient.connect(token, 15, RongCloudHelper.connectCallback)
            } else {
                LiveDataBus.get().with("rong_state").postValue(false)
                EaseLogHelper.writerLog("融云消息服务登录异常，原因如下：getRtmToken接口异常，ErrorCode = token 为null", 1)
                // The callback is invoked before it is released, so the waiting caller receives
                // false first.
                RongCloudHelper.loginCallback?.invoke(false)
                RongCloudHelper.releaseLoginCallback()
            }
        } else {
            LiveDataBus.get().with("rong_state").postValue(false)
            EaseLogHelper.writerLog("融云消息服务登录异常，原因如下：getRtmToken接口异常，ErrorCode = data 为空", 1)
            RongCloudHelper.loginCallback?.invoke(false)
            RongCloudHelper.releaseLoginCallback()
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        LiveDataBus.get().with("rong_state").postValue(false)
        EaseLogHelper.writerLog("融云消息服务登录异常，原因如下：getRtmToken接口异常，ErrorCode = " + e.message, 1)
        RongCloudHelper.loginCallback?.invoke(false)
        RongCloudHelper.releaseLoginCallback()
    }
}
