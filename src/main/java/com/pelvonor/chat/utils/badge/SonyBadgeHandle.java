package com.pelvonor.chat.utils.badge;

import android.content.ComponentName;
import android.content.Context;

import me.leolin.shortcutbadger.impl.SonyHomeBadger;

/**
 * Sets the badge on the Sony launcher, through ShortcutBadger's SonyHomeBadger.
 */
public class SonyBadgeHandle implements IBadgeHandler {
    private Context context;

    public SonyBadgeHandle(Context context) {
        this.context = context;
    }

    @Override
    public void updateBadgeCount(int count) {
        // Without a launch intent there is no launcher icon to badge, and the count is dropped.
        try {
            ComponentName launcher = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName()).getComponent();
            new SonyHomeBadger().executeBadge(context, launcher, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
