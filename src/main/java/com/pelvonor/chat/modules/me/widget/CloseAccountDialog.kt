package com.pelvonor.chat.modules.me.widget

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.UserHelper
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils

/**
 * 注销账号确认弹窗
 *
 * Opened by LogoutAccountActivity. Cancel only closes it; confirm asks the server to close the
 * account (user/close) and, once the server accepts, logs the user out of the app. A refusal is
 * shown through MySingleton's error handling and the account stays as it was.
 */
class CloseAccountDialog(private val activity: Activity) : AppCompatDialog(activity) {

    private var requesting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(buildContent())
        window?.attributes?.apply {
            width = (OtherUtils.getScreenWidth(activity) * 0.8).toInt()
            height = WindowManager.LayoutParams.WRAP_CONTENT
            window?.attributes = this
        }
    }

    private fun buildContent(): LinearLayout {
        val dp = { v: Int -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), context.resources.displayMetrics).toInt() }
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)
        root.setPadding(dp(20), dp(20), dp(20), dp(8))

        val title = TextView(context)
        title.text = "注销账号"
        title.setTextColor(Color.BLACK)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        title.gravity = Gravity.CENTER
        root.addView(title)

        val message = TextView(context)
        message.text = "注销后，账号的资料、好友、聊天记录和账户余额将无法找回，确定要注销吗？"
        message.setTextColor(Color.DKGRAY)
        message.setPadding(0, dp(16), 0, dp(16))
        root.addView(message)

        val buttons = LinearLayout(context)
        buttons.orientation = LinearLayout.HORIZONTAL
        val cancel = TextView(context)
        cancel.text = "取消"
        cancel.gravity = Gravity.CENTER
        cancel.setTextColor(Color.DKGRAY)
        cancel.setPadding(0, dp(12), 0, dp(12))
        cancel.setOnClickListener { dismiss() }
        val confirm = TextView(context)
        confirm.text = "确认注销"
        confirm.gravity = Gravity.CENTER
        confirm.setTextColor(Color.RED)
        confirm.setPadding(0, dp(12), 0, dp(12))
        confirm.setOnClickListener { closeAccount() }
        buttons.addView(cancel, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        buttons.addView(confirm, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        root.addView(buttons)
        return root
    }

    private fun closeAccount() {
        if (requesting) return
        requesting = true
        val request = JsonObjectRequest(ApiUtils.getApiUserClose(""), null,
            {
                requesting = false
                if (!MySingleton.showErrorCode(activity, it)) {
                    ToastUtils.getInstance().showToast(activity, "账号已注销")
                    dismiss()
                    UserHelper.getInstance().logout(activity)
                }
            },
            {
                requesting = false
                MySingleton.showVolleyError(activity, it)
            })
        request.retryPolicy = DefaultRetryPolicy(5000, 1, 1F)
        MySingleton.getInstance().addToRequestQueue(request)
    }
}
