// Stand-in for the Unicom one-tap login SDK's manual login screen, which its login screen opens with the
// one-tap result or for "other login"; the SDK's screen can't be had, so this one shows nothing.
package com.unicom.xiaowo.account.shield.ui;

import android.app.Activity;

public class LoginManualActivity extends Activity {
}
