/*
 * A lazily created singleton that holds an activity weakly and, on show, opens an empty
 * AlertDialog on it while it is still alive.
 */
package com.pelvonor.chat.modules.avchat;

import android.app.Activity;

import java.lang.ref.WeakReference;

import androidx.appcompat.app.AlertDialog;

public class GiftEffectManager {
    public static final GiftEffectManager getInstance() {
        return GiftEffectManager.SingletonHolder.INSTANCE;
    }

    /**
     * The holder class loads on the first getInstance call, and JVM class initialisation makes
     * that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final GiftEffectManager INSTANCE = new GiftEffectManager();
    }

    private WeakReference<Activity> activityRef;

    public void setActivity(Activity activity) {
        // Each call replaces the reference; the weak reference does not keep a finished activity
        // in memory.
        this.activityRef = new WeakReference<>(activity);
    }

    private GiftEffectManager() {
    }

    public void show() {
        // Builder.show needs a live Activity, so nothing is shown once it is gone or finishing.
        Activity current = activityRef != null ? activityRef.get() : null;
        if (current == null || current.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(current).show();
    }


}
