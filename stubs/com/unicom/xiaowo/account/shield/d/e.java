// Stand-in for the Unicom one-tap login SDK's loader (obfuscated d.e) of the carrier's downloaded helper
// (UniAuthHelper): that dex can't be had, so the loader holds no helper and the screen's catch reports it.
package com.unicom.xiaowo.account.shield.d;

import dalvik.system.DexClassLoader;

public class e {
    public static DexClassLoader a() {
        return new DexClassLoader("", null, null, e.class.getClassLoader());
    }
}
