// Stand-in for the Unicom one-tap login SDK's SMS login screen, which its login screen opens when it holds
// no number; the SDK's screen can't be had, so this one shows nothing.
package com.unicom.xiaowo.account.shield.ui;

import android.app.Activity;

public class LoginSMActivity extends Activity {
}
