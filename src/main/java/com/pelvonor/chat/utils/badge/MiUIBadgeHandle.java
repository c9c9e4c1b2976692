/*
 * Shows the count as an app icon badge by posting a notification that carries it. On Android O and
 * later it first registers a "badge" channel with badges enabled. It then builds the notification,
 * tries to set the count again through a reflective extraNotification field, and posts it with id
 * 0.
 */
package com.pelvonor.chat.utils.badge;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.pelvonor.chat.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MiUIBadgeHandle implements IBadgeHandler {
    private Context context;

    public MiUIBadgeHandle(Context context) {
        this.context = context;
    }

    @Override
    public void updateBadgeCount(int count) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null == notificationManager) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "badge";
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    channelId, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Notification notification = new NotificationCompat.Builder(context, "badge")
                .setSmallIcon(R.mipmap.ic_logo)
                .setNumber(count)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL).build();
        try {
            // Reflection fails where the notification class lacks this field or method; the error
            // is printed and the notification is still posted.
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a fixed id, each call replaces the previous badge notification instead of adding
        // another.
        notificationManager.notify(0, notification);
    }
}
