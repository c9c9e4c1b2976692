/*
 * Hosts the login screen built by LoginViewHelper and gives callers one static entry point,
 * toLogin, for sending the user to login. Unless the isShengYue flag is set, toLogin first hands
 * control to checkLogin, which may start a QuickLoginHelper flow. LoginActivity is opened directly
 * only when checkLogin declines. The agreement state travels as the "isCheckedAgreement" extra and
 * is read back in onCreate into the helper's checkbox. finishCallBack lets the caller close itself
 * once a login screen takes over.
 */
package com.pelvonor.chat.modules

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.modules.login.LoginActivity
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.utils.resToString

open class BaseLoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper's back action goes through onBackPressed, so it follows the activity's normal
        // back handling.
        val helper = LoginViewHelper(this, true) {
            onBackPressed()
        }
        setSwipeBackEnable(false)
        setContentView(helper.init())
        helper.onCreate()
        // A missing extra reads as false, leaving the agreement box unchecked.
        helper.setCheckBoxValue(intent.getBooleanExtra("isCheckedAgreement", false))
        hideStatusBar()
    }

    companion object {
        /**
         * Generates Java overloads, so Java callers can omit any trailing defaulted arguments.
         */
        @JvmOverloads
        fun toLogin(
            context: Context,
            isCheckedAgreement: Boolean = false,
            isNewTask: Boolean = false,
            finishCallBack: (() -> Unit)? = null
        ) {
            // 判断一键登录
            if (!MyApplication.getInstance().isShengYue && checkLogin(context, isCheckedAgreement, finishCallBack)) return
            val intent = Intent(context, LoginActivity::class.java)
                .putExtra("isCheckedAgreement", isCheckedAgreement)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so
            // the caller must pass true in that case.
            if (isNewTask) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The caller's callback runs before the new screen is started.
            finishCallBack?.invoke()
            context.startActivity(intent)
        }

        /**
         * Returns true when it has taken over the login flow, so toLogin must not also start
         * LoginActivity. It returns false for any network code other than 1 or 3, or any operator
         * code outside 1 to 3.
         */
        private fun checkLogin(context: Context, isCheckedAgreement: Boolean, finishCallBack: (() -> Unit)?): Boolean {
            val networkType = QuickLoginHelper.getNetworkType()
            if (networkType == 1
                || networkType == 3
            ) {
                val operatorType = QuickLoginHelper.getOperatorType()
                if (operatorType == 1 || operatorType == 2 || operatorType == 3) {
                    PopLoading.setText(resToString(R.string.data_loading)).isColours(false).show(context)
                    // When the auth helper calls back, the loading popup is hidden and the
                    // caller's finish callback runs.
                    QuickLoginHelper.initAuthHelper(context, false, isCheckedAgreement, true) {
                        PopLoading.hide()
                        finishCallBack?.invoke()
                    }
                    QuickLoginHelper.loginAuthCM(object : QuickLoginHelper.CallBack() {
                        // A non-zero result falls back to the regular LoginActivity. A result of 0
                        // starts nothing here.
                        override fun onCallBack(result: Int, token: String) {
                            super.onCallBack(result, token)
                            val intent = Intent(context, LoginActivity::class.java)
                                .putExtra("isCheckedAgreement", isCheckedAgreement)
                            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            if (result != 0) {
                                finishCallBack?.invoke()
                                context.startActivity(intent)
                            }
                        }
                    })
                    // Returns true as soon as the request is issued, even though the result
                    // arrives later in the callback.
                    return true
                }
            }
            return false
        }
    }
}
