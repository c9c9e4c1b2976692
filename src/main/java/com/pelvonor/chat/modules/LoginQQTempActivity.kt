/*
 * A transient screen that starts a QQ login as soon as it is created. It closes itself when
 * UserHelper reports a login or the QQ login is cancelled. A signing-in popup is shown on every
 * resume and hidden in onDestroy, so it covers the screen while the flow runs.
 */
package com.pelvonor.chat.modules

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelvonor.chat.R
import com.pelvonor.chat.UserHelper
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.utils.resToString

class LoginQQTempActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideStatusBar()
        openQQLogin(false)
        // Both listener arguments are ignored, so the screen closes on any reported login outcome.
        UserHelper.getInstance().setOnLoginListener { _, _ ->
            finish()
        }
    }

    override fun onQQLoginCancel() {
        super.onQQLoginCancel()
        finish()
    }

    override fun onResume() {
        super.onResume()
        PopLoading.setText(resToString(R.string.pop_signing_in)).show(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        PopLoading.hide()
    }

    companion object {
        fun open(context: Context) {
            context.startActivity(Intent(context, LoginQQTempActivity::class.java))
        }
    }
}
