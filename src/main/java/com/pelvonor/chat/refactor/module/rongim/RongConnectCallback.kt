/*
 * Handles the connection lifecycle for RongCloudHelper. On success it resets the retry counter,
 * initializes tags, loads name and avatar, and posts true on rong_state. Token and timeout errors
 * schedule a reconnect through connectHandler, up to a retry limit. Other errors and every
 * database-open status invoke the pending loginCallback and then release it. A successful login is
 * reported only from onDatabaseOpened, never from onSuccess.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.base.event.LiveDataBus
import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import com.pelvonor.chat.refactor.util.AsyncTaskUtil
import io.rong.imlib.RongIMClient
import kotlinx.coroutines.delay

class RongConnectCallback : RongIMClient.ConnectCallback() {
    override fun onSuccess(s: String?) {
        RongCloudHelper.retryCount = 0
        RongCloudHelper.initTag()
        AsyncTaskUtil.executeIOIntensiveTask({
            // delay suspends inside the task instead of blocking onSuccess.
            delay(500)
            RongCloudHelper.initNameAndAvatar()
        })
        LiveDataBus.get().with("rong_state").postValue(true)
        EaseLogHelper.writerLog("融云消息服务登录成功", 1)
    }

    override fun onError(errorCode: RongIMClient.ConnectionErrorCode?) {
        if (errorCode == RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT || errorCode == RongIMClient.ConnectionErrorCode.RC_CONNECT_TIMEOUT) {
            LiveDataBus.get().with("rong_state").postValue(false)

            // Pending reconnect messages are cleared first, so repeated errors queue at most one
            // delayed attempt.
            RongCloudHelper.connectHandler.removeMessages(RongCloudHelper.HANDLER_CONNECT_WHAT)
            // The count is checked before it is incremented. Counts 0 to 4 each schedule a retry 2
            // s later, giving five retries. The sixth such error, at count 5, gives up.
            if (RongCloudHelper.retryCount < 5) {
                EaseLogHelper.writerLog("融云消息服务登录异常，2秒后尝试重新连接，原因如下：code = $errorCode,", 1)
                RongCloudHelper.connectHandler.sendEmptyMessageDelayed(
                    RongCloudHelper.HANDLER_CONNECT_WHAT,
                    2000L
                )
            } else {
                RongCloudHelper.loginCallback?.invoke(false)
                RongCloudHelper.releaseLoginCallback()
                EaseLogHelper.writerLog("融云消息服务登录异常，重试已达到上限，停止重试，原因如下：code = $errorCode", 1)
            }
            // This runs even after giving up; only onSuccess resets the count to 0.
            RongCloudHelper.retryCount++
        } else {
            EaseLogHelper.writerLog("融云消息服务登录异常，原因如下：code = $errorCode,", 1)
            RongCloudHelper.loginCallback?.invoke(false)
            RongCloudHelper.releaseLoginCallback()
        }
    }

    override fun onDatabaseOpened(code: RongIMClient.DatabaseOpenStatus?) {
        EaseLogHelper.writerLog("融云数据库打开状态：code = $code,", 1)
        // Only a successful open reports login success and starts loading conversations. Any other
        // status reports failure.
        if (code == RongIMClient.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS) {
            RongCloudHelper.loginCallback?.invoke(true)
            RongCloudHelper.releaseLoginCallback()
            RongCloudHelper.loadConversations(false)
        } else {
            RongCloudHelper.loginCallback?.invoke(false)
            RongCloudHelper.releaseLoginCallback()
        }
    }
}
