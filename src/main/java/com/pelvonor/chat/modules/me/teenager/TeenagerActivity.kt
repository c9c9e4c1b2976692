package com.pelvonor.chat.modules.me.teenager

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.common.H5

/**
 * 青少年模式页面
 *
 * While teen mode is on (PreferenceManager.getOpenTeenageModel for the logged-in user),
 * MainActivity and the guardian-password screen send the user here instead of the app. The only
 * way back into the app is the guardian password: the exit button opens TeenagerPwdActivity with
 * EXIT_TEENAGER_MODEL, whose ExitTeenagerState turns the mode off and starts MainActivity. Back
 * does not leave the lock: it sends the task to the background.
 */
class TeenagerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(buildContent())
    }

    override fun onResume() {
        super.onResume()
        // The mode was turned off (guardian password entered): this screen has nothing left to guard.
        if (!PreferenceManager.getInstance().getOpenTeenageModel()) {
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    private fun buildContent(): LinearLayout {
        val dp = { v: Int -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), resources.displayMetrics).toInt() }
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        root.setBackgroundColor(Color.WHITE)
        root.setPadding(dp(24), dp(80), dp(24), dp(24))

        val title = TextView(this)
        title.text = "青少年模式已开启"
        title.setTextColor(Color.BLACK)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        title.gravity = Gravity.CENTER
        root.addView(title)

        val desc = TextView(this)
        desc.text = "在青少年模式中，我们精选了适合青少年的内容，部分功能无法使用。如需关闭，请输入监护密码。"
        desc.setTextColor(Color.DKGRAY)
        desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        desc.gravity = Gravity.CENTER
        desc.setPadding(0, dp(16), 0, dp(40))
        root.addView(desc)

        val exit = Button(this)
        exit.text = "关闭青少年模式"
        exit.setOnClickListener {
            val intent = Intent(this, TeenagerPwdActivity::class.java)
            intent.putExtra(TeenagerPwdActivity.TYPE, TeenagerPwdActivity.EXIT_TEENAGER_MODEL)
            startActivity(intent)
        }
        root.addView(exit, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)))

        val service = TextView(this)
        service.text = "联系客服"
        service.setTextColor(Color.rgb(0x33, 0x66, 0xCC))
        service.gravity = Gravity.CENTER
        service.setPadding(0, dp(20), 0, dp(20))
        service.setOnClickListener { H5.customer(this) }
        root.addView(service)
        return root
    }
}
