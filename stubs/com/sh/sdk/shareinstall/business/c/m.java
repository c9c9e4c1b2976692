// Stand-in for the ShareInstall SDK's obfuscated logger (business.c.m): a(msg) logs an error.
package com.sh.sdk.shareinstall.business.c;

import android.util.Log;

public class m {
    public static void a(String msg) {
        Log.e("ShareInstall", String.valueOf(msg));
    }
}
