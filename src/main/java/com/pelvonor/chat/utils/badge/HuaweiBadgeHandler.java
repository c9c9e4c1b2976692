/*
 * Sets the app icon badge through the Huawei launcher's content provider. The constructor resolves
 * the app package and its launcher activity class. Each update first checks that a launch class
 * was found and that the launcher package has version code 63025 or newer, then queues a provider
 * call on a single background thread. Failures at every step are printed and swallowed.
 */
package com.pelvonor.chat.utils.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import com.pelvonor.chat.refactor.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HuaweiBadgeHandler implements IBadgeHandler {
    private final static String TAG = "HuaweiBadgeHandler";

    private Context context;
    private String packageName;
    private String launchClassName;

    /**
     * Once it is set to true, it goes back to false only when launchClassName is null.
     */
    private boolean isSupportedBade = false;

    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * If the package has no launch intent, the null dereference is caught and launchClassName
     * stays null, which later disables badges.
     */
    HuaweiBadgeHandler(Context context) {
        this.context = context;
        try {
            packageName = context.getPackageName();
            ComponentName intentComp = context.getPackageManager().getLaunchIntentForPackage(packageName).getComponent();
            launchClassName = intentComp.getClassName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateBadgeCount(int count) {
        checkIsSupportedByVersion();
        if (isSupportedBade) {
            ChangeBadgeRunnable changeBadgeRunnable = new ChangeBadgeRunnable(count);
            executorService.submit(changeBadgeRunnable);
        }
    }


    private void checkIsSupportedByVersion() {
        if (launchClassName == null) {
            isSupportedBade = false;
            return;
        }
        try {
            PackageInfo sysLauncherPackageInfo = context.getPackageManager().getPackageInfo("com.huawei.android.launcher", 0);
            // An older launcher version, or a missing launcher package (caught below), leaves the
            // flag as it was.
            if (sysLauncherPackageInfo.versionCode >= 63025) {
                isSupportedBade = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private class ChangeBadgeRunnable implements Runnable {
        private int count = 0;

        ChangeBadgeRunnable(int count) {
            this.count = count;
        }

        @Override
        public void run() {
            try {
                Log.e("badge","ChangeBadgeRunnable "+ count);
                Bundle bundle = new Bundle();
                bundle.putString("package", packageName);
                bundle.putString("class", launchClassName);
                bundle.putInt("badgenumber", count);
                // Runs on the executor thread rather than the caller's thread; any exception is
                // printed and dropped.
                context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                        "change_badge", null, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
