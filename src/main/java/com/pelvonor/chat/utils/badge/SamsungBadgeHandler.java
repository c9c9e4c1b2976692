package com.pelvonor.chat.utils.badge;

import android.content.ComponentName;
import android.content.Context;

import me.leolin.shortcutbadger.impl.SamsungHomeBadger;

/**
 * Sets the badge on the Samsung launcher, through ShortcutBadger's SamsungHomeBadger.
 */
public class SamsungBadgeHandler implements IBadgeHandler {
    private Context context;

    public SamsungBadgeHandler(Context context) {
        this.context = context;
    }

    @Override
    public void updateBadgeCount(int count) {
        // Without a launch intent there is no launcher icon to badge, and the count is dropped.
        try {
            ComponentName launcher = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName()).getComponent();
            new SamsungHomeBadger().executeBadge(context, launcher, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
