// Stand-in for the ShareInstall SDK's obfuscated core holder (b.a): the context the SDK was
// initialised with. Nothing here initialises the SDK, so c() gives null and CloudConfigRegister
// answers its listeners with onError.
package com.sh.sdk.shareinstall.b;

import android.content.Context;

public class a {
    private static final a INSTANCE = new a();
    private Context context;

    public static a a() {
        return INSTANCE;
    }

    public Context c() {
        return context;
    }
}
