/*
 * A test screen with an app bar, opened through TestActivity.to. On creation it sets the
 * activity_test layout and its title, then posts a "user/info" request for the "voice_sign" info
 * and only checks the result's error code.
 */
package com.pelvonor.chat.refactor.test

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.base.AppBarActivity
import com.pelvonor.chat.refactor.net.Apis

class TestActivity : AppBarActivity() {

    companion object {
        fun to(context: Context) {
            context.startActivity(Intent(context, TestActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
        title = "测试页面"
        post(this, "user/info")
            .addParam("infos", Apis.getApiUserInfo("voice_sign"))
            .start {
                val code = it.requestErrorCode
                // This comparison is the lambda's last expression, so its Boolean result is
                // returned to start.
                code == ErrorCode.NO_ERROR
            }
    }
}
