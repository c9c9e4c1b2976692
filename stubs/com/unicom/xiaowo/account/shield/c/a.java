// Stand-in for the Unicom one-tap login SDK's size helper (obfuscated c.a): the login screens give their
// theme's sizes in dp and set them as pixels.
package com.unicom.xiaowo.account.shield.c;

import android.content.res.Resources;

public class a {
    public static int a(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
