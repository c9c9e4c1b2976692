package com.pelvonor.chat.utils.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the badge through the vivo launcher's notification-number broadcast.
 */
public class VivoBadgeHandler implements IBadgeHandler {
    private Context context;

    public VivoBadgeHandler(Context context) {
        this.context = context;
    }

    @Override
    public void updateBadgeCount(int count) {
        // Without a launch intent there is no launcher icon to badge, and the count is dropped.
        try {
            ComponentName launcher = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName()).getComponent();
            Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
            intent.putExtra("packageName", launcher.getPackageName());
            intent.putExtra("className", launcher.getClassName());
            intent.putExtra("notificationNum", count);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
