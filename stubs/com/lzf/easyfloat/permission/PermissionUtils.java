// Stand-in for EasyFloat's (com.lzf.easyfloat) PermissionUtils, written from its callers.
package com.lzf.easyfloat.permission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class PermissionUtils {
    /** Whether the app may draw windows over other apps. */
    public static boolean checkPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
