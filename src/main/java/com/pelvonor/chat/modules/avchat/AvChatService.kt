/*
 * Shows an ongoing call notification and returns an in-process binder whenever a client binds.
 * onBind picks the notification title from the optional nickname extra, then shows the
 * notification. On Android O and later it first creates a high-importance channel. The
 * notification is posted through startForeground, and tapping it opens AVChatActivity.
 */
package com.pelvonor.chat.modules.avchat

import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.pelvonor.chat.R
import com.pelvonor.chat.modules.avchat.activity.AVChatActivity

class AvChatService : Service() {
    private val binder: LocalBinder = LocalBinder()
    /**
     * This one string is both the channel id and the channel name users see.
     */
    private val channelId: String = "视频通话通知"

    private companion object {
        /**
         * Every call reuses this id, so a later bind replaces the shown notification instead of
         * adding another.
         */
        const val ONGOING_NOTIFICATION_ID = 2
    }

    inner class LocalBinder : Binder() {
        fun getService(): AvChatService {
            return this@AvChatService
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        val nickname = intent?.getStringExtra("nickname")
        // A missing or empty nickname falls back to the generic title.
        val notificationText = if (nickname.isNullOrEmpty()) "正在视频通话中..." else "正在和${nickname}视频通话中..."
        showNotification(notificationText, "点击可回到当前通话")
        return binder
    }

    private fun showNotification(notificationTitle: String, notificationMessage: String) {
        // Notification channels exist only from API 26, so older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManagerCompat.IMPORTANCE_HIGH
            // 用户可以看到的通知渠道的名字.
            val mChannel = NotificationChannel(channelId, channelId, importance)

            // 创建通知渠道
            NotificationManagerCompat.from(this).createNotificationChannel(mChannel)
        }
        val intent = Intent(this, AVChatActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(this, 0,
                intent, 0)

        val notification: Notification = NotificationCompat.Builder(this, channelId)
                .setContentTitle(notificationTitle)
                .setContentText(notificationMessage)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .build()

        startForeground(ONGOING_NOTIFICATION_ID, notification)
    }
}
