/*
 * Shows a full-screen dialog whose button sends a phone login request through the shared Volley
 * queue and puts the JSON reply in a text field. onCreateDialog inflates the binding, styles the
 * window and calls initView, so binding is set before any click handler uses it. The login URL
 * joins a fixed path, the common query from apiCommonBeforeLogin and the login parameters. A
 * public_key in the reply is stored in the preference manager.
 */
package com.pelvonor.chat.modules.main

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.ishumei.smantifraud.SmAntiFraud
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.databinding.DialogTestApiBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.utils.ApiUtils

class TestApiDialog : DialogFragment() {
    private lateinit var binding: DialogTestApiBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        binding = DialogTestApiBinding.inflate(layoutInflater, null, false)
        dialog.window?.apply {
            setWindowAnimations(R.style.UniversalDialogAnimationStyle)
            // An empty ColorDrawable is transparent, so no default window background shows around
            // the content.
            setBackgroundDrawable(ColorDrawable())
        }
        dialog.setContentView(binding.root)
        initView()
        return dialog
    }

    /**
     * 获取接口请求in参数，基础参数
     */
    private val apiCommonBeforeLogin: String
        get() = String.format(
            "?p=%s&v=%s&c=%s&vs=%s",
            "android", MyApplication.VERSION_CODE,
            MyApplication.CHANNEL_NAME, MyApplication.VERSION_NAME
        )

    fun initView() {
        binding.clContent.layoutParams.width = ScreenUtil.screenWidth
        binding.clContent.layoutParams.height = ScreenUtil.screenHeight
        binding.btnLogin.setOnClickListener { login() }
    }

    /**
     * 用户手机登录
     */
    fun getApiUserPhoneLogin(params: String): String {
        // apiCommonBeforeLogin opens the query with ?, so params must begin with & to extend it.
        return "https://api.chat.example/user/login-phone" + apiCommonBeforeLogin + params
    }

    fun login() {
        val params = String.format(
            "&phone=%s&code=%s&smei_id=%s&sm_id=%s", "10000000000", "111111",
            SmAntiFraud.getDeviceId(), ApiUtils.getSMID("")
        )
        val url_login = getApiUserPhoneLogin(params)
        // A null body makes this constructor send a GET, so every login parameter travels in the
        // URL.
        val jsonRequest = JsonObjectRequest(url_login, null, Response.Listener { response ->
            binding.etResponseUrl.setText("${response}")
            if (response.has("public_key")) {
                PreferenceManager.getInstance().servicePublicKey = response.optString("public_key")
            }
            response.has("uid")
        }, Response.ErrorListener { error -> MySingleton.showVolleyError(context, error) })
        // The timeout starts at 5000 ms and grows by its own size on each of up to 3 retries:
        // 5000, 10000, 20000, then 40000 ms.
        jsonRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().addToRequestQueue(jsonRequest)
    }


    /**
     * Sends a GET to any given url and writes the reply into etRequest, using the same retry
     * policy as login.
     */
    fun request(url: String) {
        val jsonRequest = JsonObjectRequest(url, null, Response.Listener { response ->
            binding.etRequest.setText("${response}")
            if (response.has("_sign")) {
                response.has("_random")
            }
        }, Response.ErrorListener { error -> MySingleton.showVolleyError(context, error) })
        jsonRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().addToRequestQueue(jsonRequest)
    }
}
