// Stand-in for the Unicom one-tap login SDK's login flow (obfuscated b.g): its login screen tells it the
// user went back. The SDK would report that to the app's listener; nothing in this app registers one.
package com.unicom.xiaowo.account.shield.b;

public class g {
    private static final g INSTANCE = new g();

    public static g b() { return INSTANCE; }
    public void c() {
    }
}
