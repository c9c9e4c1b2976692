// Stand-in for the Unicom one-tap login SDK's logger (obfuscated d.c): errors go to the log.
package com.unicom.xiaowo.account.shield.d;

import android.util.Log;

public class c {
    public static void b(String msg) {
        Log.e("UniAccount", String.valueOf(msg));
    }
}
