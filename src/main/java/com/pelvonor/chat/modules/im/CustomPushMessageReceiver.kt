/*
 * Handles Rong push notifications: arrival and click both log the payload and open SplashActivity,
 * passing the notification's targetId as the "identify" extra. Both callbacks return true.
 * Failures while starting the activity are caught and sent to CrashReportHelper. Third-party push
 * state changes are passed to the base class and logged.
 */
package com.pelvonor.chat.modules.im

import android.content.Context
import android.content.Intent
import com.pelvonor.chat.modules.SplashActivity
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import com.pelvonor.chat.refactor.util.CrashReportHelper
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.Log
import io.rong.push.PushType
import io.rong.push.notification.PushMessageReceiver
import io.rong.push.notification.PushNotificationMessage

class CustomPushMessageReceiver : PushMessageReceiver() {

    override fun onNotificationMessageArrived(
        context: Context,
        pushType: PushType,
        notificationMessage: PushNotificationMessage?
    ): Boolean {
        // Arrival is also written through EaseLogHelper; the click path only logs at debug level.
        EaseLogHelper.writerLog("收到-自定义消息-$pushType-${notificationMessage?.pushContent}")
        LoggUtil.logDebug("PushMessageReceiver->onNotificationMessageArrived pushType=$pushType, message=${notificationMessage?.let { JSONUtil.toJSON(it) }}")
        turnToSplashActivity(context, notificationMessage)
        return true
    }

    override fun onNotificationMessageClicked(
        context: Context,
        pushType: PushType,
        notificationMessage: PushNotificationMessage?
    ): Boolean {
        //集成第三方 SDK 时。用户点击第三方通知
        LoggUtil.logDebug("PushMessageReceiver->onNotificationMessageClicked pushType=$pushType,message=${notificationMessage?.let { JSONUtil.toJSON(it) }}")
        turnToSplashActivity(context, notificationMessage)
        return true
    }

    private fun turnToSplashActivity(context: Context?, message: PushNotificationMessage?) {
        try {
            // With a null context nothing is started.
            if (context != null) {
                Log.e("pushlog",message?.let { JSONUtil.toJSON(it) }.toString())
                val intent = Intent(context, SplashActivity::class.java)
                // Starting an activity from a non-Activity context, such as a receiver's, requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val targetId = message?.targetId
                // The extra is null when the message or its targetId is null.
                intent.putExtra("identify", targetId)
                context.startActivity(intent)
            }
        } catch (e: Throwable) {
            // Catching Throwable means errors, not only exceptions, are reported at ERROR level
            // instead of propagating.
            e.printStackTrace()
            CrashReportHelper.report(e, CrashReportHelper.CrashLevel.ERROR)
        }
    }

    override fun onThirdPartyPushState(pushType: PushType, action: String?, resultCode: Long) {
        super.onThirdPartyPushState(pushType, action, resultCode)
        LoggUtil.logDebug("PushMessageReceiver->onThirdPartyPushState pushType=$pushType,resultCode=$resultCode,action=$action")
    }
}
