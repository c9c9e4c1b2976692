/*
 * Chooses a vendor-specific badge handler on each call by comparing Build.MANUFACTURER,
 * case-insensitively, with six vendor names, then passes the count to it. Each match builds a new
 * handler, so one is created per update. On devices that match none of the names, nothing is
 * shown.
 */
package com.pelvonor.chat.utils.badge;

import android.content.Context;
import android.os.Build;

public class BadgeHandle implements IBadgeHandler {
    private Context context;
    private IBadgeHandler badgeHandler;

    public BadgeHandle(Context context) {
        this.context = context;
    }

    @Override
    public void updateBadgeCount(int count) {
        if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
            badgeHandler = new HuaweiBadgeHandler(context);
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
            badgeHandler = new VivoBadgeHandler(context);
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            badgeHandler = new SamsungBadgeHandler(context);
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("HTC")) {
            badgeHandler = new HtcBadgeHandler(context);
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            badgeHandler = new MiUIBadgeHandle(context);
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("sony")) {
            badgeHandler = new SonyBadgeHandle(context);
        }
        // Stays null on unmatched manufacturers, so the count is dropped.
        if (badgeHandler != null) {
            badgeHandler.updateBadgeCount(count);
        }
    }
}
