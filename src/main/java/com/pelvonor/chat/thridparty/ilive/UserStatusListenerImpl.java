/*
 * Reacts to IM account status events. A forced offline marks the user as kicked and shows the kick
 * window, and an expired signature opens the login screen.
 */
package com.pelvonor.chat.thridparty.ilive;

import android.content.Intent;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.modules.LoginActivity;
import com.pelvonor.chat.utils.ToastUtils;
import com.tencent.TIMUserStatusListener;

final class UserStatusListenerImpl implements TIMUserStatusListener {

    @Override
    public void onForceOffline()
    {
        ToastUtils.getInstance().showToast(MyApplication.applicationContext, MyApplication.applicationContext.getString(R.string.tips_publish_failed));
        // The kicked flag is set before the window is shown, so UserHelper already holds it when
        // showKickWindow runs.
        UserHelper.getInstance().setKicked(true);
        UserHelper.getInstance().showKickWindow(null);

    }

    @Override
    public void onUserSigExpired()
    {
        ToastUtils.getInstance().showToast(MyApplication.applicationContext, MyApplication.applicationContext.getString(R.string.umeng_socialize_back));
        Intent intent = new Intent(MyApplication.applicationContext, LoginActivity.class);
        // The activity is started from the application context, not from an Activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK in that case.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.applicationContext.startActivity(intent);
    }
}
