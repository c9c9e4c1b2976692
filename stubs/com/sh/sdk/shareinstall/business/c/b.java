// Stand-in for the ShareInstall SDK's obfuscated app info helper (business.c.b): c(context) the
// app key from the manifest's meta-data com.shareinstall.APP_KEY, "" when there is none.
package com.sh.sdk.shareinstall.business.c;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class b {
    public static String c(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object key = info.metaData == null ? null : info.metaData.get("com.shareinstall.APP_KEY");
            return key == null ? "" : String.valueOf(key);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
