// Stand-in for the Unicom one-tap login SDK's switches (obfuscated d.d): whether its screens use the app's
// own layouts from the page config, and whether the app registered views for the login screen.
package com.unicom.xiaowo.account.shield.d;

import com.unicom.xiaowo.account.shield.b.i;

public class d {
    public static boolean a() {
        return i.b().d() != null;
    }

    public static boolean b() {
        return i.b().g() != null && !i.b().g().isEmpty();
    }
}
