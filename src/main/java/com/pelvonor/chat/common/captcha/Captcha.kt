/*
 * Sends a request with no body through the shared Volley queue. When the server answers
 * need_captcha, it shows a captcha dialog and resends the same request with the solved captcha
 * fields appended. needCaptcha builds the URL and parses the reply, then hands it to the listener,
 * opens the dialog or shows the server error. showTCaptchaDialog keeps a single dialog in the
 * shared dialog field and dismisses any earlier one first. A passed result goes to the given
 * CaptchaListener, or to UserHelper when none is given.
 */
package com.pelvonor.chat.common.captcha

import android.content.Context
import android.text.TextUtils
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.UserHelper
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.captcha.CaptchaListener
import com.pelvonor.chat.utils.ToastUtils
import com.tencent.captchasdk.TCaptchaDialog
import org.json.JSONObject

object Captcha {
    var dialog: TCaptchaDialog? = null

    fun needCaptcha(
        context: Context,
        url: String,
        params: String,
        listener: Response.Listener<JSONObject>
    ) {
        // Empty captcha fields make the first attempt carry only the caller's params.
        needCaptcha(context, url, params, "", "", "", "", "", listener)
    }

    /**
     * 验证码
     *
     * @param context
     * @param url     接口地址
     * @param params  接口参数
     */
    private fun needCaptcha(
        context: Context,
        url: String,
        params: String,
        appId: String,
        ticket: String,
        randStr: String,
        route: String,
        key: String,
        listener: Response.Listener<JSONObject>
    ) {
        // params is joined onto url unchanged, with no separator added.
        var extraParams = params
        if (!TextUtils.isEmpty(appId)) {
            // Captcha fields are added only when appId is non-empty, which happens on a resend
            // after the dialog passed.
            extraParams += "&c_id=$appId&c_ticket=$ticket&c_rand=$randStr&c_route=$route&c_key=$key"
        }
        val stringRequest = JsonObjectRequest(
            url + extraParams,
            null,
            { response ->
                if (!response.has("status") || "ok" == response.optString("status") || !response.has("err_code")) {
                    // A reply with no status, with status ok, or with no err_code counts as
                    // success. Only a non-ok status that has an err_code reaches the branches
                    // below.
                    listener.onResponse(response)
                } else if ("need_captcha" == response.optString("err_code")) {
                    val captcha = response.optJSONObject("err_msg_detail")
                    // Without an err_msg_detail object nothing further happens, and the listener
                    // is never called.
                    if (captcha != null) {
                            val id = captcha.optString("id")
                            val route = captcha.optString("route")
                            val key = captcha.optString("key")
                            // The resend uses the original params, not extraParams, so captcha
                            // fields never stack up across repeated challenges. The same listener
                            // receives the final reply.
                            showTCaptchaDialog(
                                context,
                                id,
                                route,
                                key,
                                { appId: String, ticket: String, randStr: String ->
                                    needCaptcha(
                                        context,
                                        url,
                                        params,
                                        appId,
                                        ticket,
                                        randStr,
                                        route,
                                        key,
                                        listener
                                    )
                                })
                    }
                } else {
                    MySingleton.showErrorCode(context, response)
                }
            }) { error -> MySingleton.showVolleyError(context, error) }
        // Each try times out after 5000 ms, with up to 3 retries, and the multiplier of 1.0 keeps
        // the timeout the same between them.
        stringRequest.retryPolicy =
            DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().addToRequestQueue(stringRequest)
    }

    /**
     * 图形验证码
     */
    fun showTCaptchaDialog(
        context: Context,
        id: String,
        route: String,
        key: String
    ) {
        showTCaptchaDialog(context, id, route, key, null)
    }

    fun showTCaptchaDialog(context: Context, id:String, route:String, key:String, listener:CaptchaListener?){
        try {
            // Only one dialog lives at a time, and the previous one is dismissed before the field
            // is replaced.
            if (dialog != null) {
                dialog?.dismiss()
            }
            dialog = TCaptchaDialog(
                context, true,
                { _ -> ToastUtils.getInstance().showToast(context.getString(R.string.captcha_check_not_pass)) },
                id,
                { result ->
                    try {
                        // getInt throws when ret is missing, and the catch below swallows it, so
                        // such a result shows no message.
                        val ret = result.getInt("ret")
                        when (ret) {
                            0 -> {
                                val idStr = result.optString("appid")
                                val ticketStr = result.optString("ticket")
                                val randStr = result.optString("randstr")
                                // The listener, when given, receives the appid, ticket and
                                // randstr. Without one, these values go to UserHelper together
                                // with route and key.
                                if (listener != null) {
                                    listener.onSuccess(idStr, ticketStr, randStr)
                                } else {
                                    UserHelper.getInstance()
                                        .needCaptcha(
                                            context,
                                            idStr,
                                            route,
                                            key,
                                            ticketStr,
                                            randStr
                                        )
                                }
                            }

                            -1001 -> ToastUtils.getInstance().showToast(context.getString(R.string.captcha_check_wrong_try_again))
                            else -> ToastUtils.getInstance().showToast(context.getString(R.string.captcha_check_not_pass_try_again))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                null
            )
            dialog?.show()
        } catch (e: Exception) {
            // Failures while building or showing the dialog are only printed.
            e.printStackTrace()
        }

    }
}
