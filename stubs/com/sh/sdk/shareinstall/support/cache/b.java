// Stand-in for the ShareInstall SDK's obfuscated statistical cache (support.cache.b), which
// LocalCacheManager builds for type "1" and hands the SDK context with e(context). Statistics
// would go to the SDK's servers; nothing is recorded.
package com.sh.sdk.shareinstall.support.cache;

import android.content.Context;

public class b {
    private Context context;

    public void e(Context context) {
        this.context = context;
    }
}
