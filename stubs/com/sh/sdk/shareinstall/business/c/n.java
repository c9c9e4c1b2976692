// Stand-in for the ShareInstall SDK's obfuscated text helper (business.c.n): a(x, y) the two are
// equal text.
package com.sh.sdk.shareinstall.business.c;

import android.text.TextUtils;

public class n {
    public static boolean a(CharSequence x, CharSequence y) {
        return TextUtils.equals(x, y);
    }
}
