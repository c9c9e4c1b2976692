/*
 * Holds an activity and an account string as public final fields set once.
 */
package com.pelvonor.chat.modules.chatroom.module;

import android.app.Activity;

public class TContainer {
    public final Activity activity;
    public final String account;

    public TContainer(Activity activity, String account) {
        this.activity = activity;
        this.account = account;
    }
}
