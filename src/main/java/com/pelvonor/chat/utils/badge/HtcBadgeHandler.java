package com.pelvonor.chat.utils.badge;

import android.content.ComponentName;
import android.content.Context;

import me.leolin.shortcutbadger.impl.NewHtcHomeBadger;

/**
 * Sets the badge on the HTC launcher, through ShortcutBadger's NewHtcHomeBadger.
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
            new NewHtcHomeBadger().executeBadge(context, launcher, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
