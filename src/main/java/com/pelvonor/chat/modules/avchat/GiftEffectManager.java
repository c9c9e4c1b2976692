package com.pelvonor.chat.modules.avchat;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Lazily created singleton through the holder idiom. setActivity must be called before show.
 */
public class GiftEffectManager {
    public static final GiftEffectManager getInstance() {
        return GiftEffectManager.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final GiftEffectManager INSTANCE = new GiftEffectManager();
    }

    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private GiftEffectManager() {
    }

    public void show() {
        // Builder.show needs a live Activity; a null or finished one fails.
        new AlertDialog.Builder(activity).show();
    }


}
