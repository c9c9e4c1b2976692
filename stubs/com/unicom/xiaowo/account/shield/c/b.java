// Stand-in for the Unicom one-tap login SDK's resource helper (obfuscated c.b): UnicomLoadingView
// looks its loading animation up by name.
package com.unicom.xiaowo.account.shield.c;

import android.content.Context;

public class b {
    /** The id of the anim resource of that name in the app's package, 0 if there is none. */
    public static int a(Context context, String name) {
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }
}
