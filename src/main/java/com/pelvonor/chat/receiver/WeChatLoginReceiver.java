/*
 * Hides the shared loading popup and unregisters this receiver from the application-context
 * LocalBroadcastManager on the first broadcast it gets. It then passes the "code" extra to
 * UserHelper.loginByWX only when "errCode" is present and equals 0.
 */
package com.pelvonor.chat.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.refactor.pub.PopLoading;

public class WeChatLoginReceiver extends BroadcastReceiver {

    private Activity activity;

    public WeChatLoginReceiver(Activity context, boolean isShowGender) {
        this.activity = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PopLoading.INSTANCE.hide();
        LocalBroadcastManager.getInstance(MyApplication.applicationContext).unregisterReceiver(this);
        // hasExtra is checked first, so a missing errCode counts as failure even though
        // getIntExtra would default to 0.
        if (intent.hasExtra("errCode") && (intent.getIntExtra("errCode", 0) == 0)) {
            if (intent.hasExtra("code")) {
                String code = intent.getStringExtra("code");
                UserHelper.getInstance().loginByWX(context, code);
            }
        }
    }

}
