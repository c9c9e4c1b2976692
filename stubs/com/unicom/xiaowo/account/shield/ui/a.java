// Stand-in for the Unicom one-tap login SDK's back listener (obfuscated a) of its agreement screen: a tap
// on the back button closes the screen.
package com.unicom.xiaowo.account.shield.ui;

import android.view.View;

class a implements View.OnClickListener {
    private final AgreeMentActivity activity;

    a(AgreeMentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
