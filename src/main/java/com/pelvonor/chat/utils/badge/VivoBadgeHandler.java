package com.pelvonor.chat.utils.badge;

import android.content.ComponentName;
import android.content.Context;

import me.leolin.shortcutbadger.impl.VivoHomeBadger;

/**
 * Sets the badge on the vivo launcher, through ShortcutBadger's VivoHomeBadger.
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
            new VivoHomeBadger().executeBadge(context, launcher, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
