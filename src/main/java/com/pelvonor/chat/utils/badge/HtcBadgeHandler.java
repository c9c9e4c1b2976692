package com.pelvonor.chat.utils.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the badge through the HTC launcher's notification and shortcut broadcasts.
 */
public class HtcBadgeHandler implements IBadgeHandler {
    private Context context;

    public HtcBadgeHandler(Context context) {
        this.context = context;
    }

    @Override
    public void updateBadgeCount(int count) {
        // Without a launch intent there is no launcher icon to badge, and the count is dropped.
        try {
            ComponentName launcher = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName()).getComponent();
            Intent notification = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
            notification.putExtra("com.htc.launcher.extra.COMPONENT", launcher.flattenToShortString());
            notification.putExtra("com.htc.launcher.extra.COUNT", count);
            context.sendBroadcast(notification);
            Intent shortcut = new Intent("com.htc.launcher.action.UPDATE_SHORTCUT");
            shortcut.putExtra("packagename", launcher.getPackageName());
            shortcut.putExtra("count", count);
            context.sendBroadcast(shortcut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
