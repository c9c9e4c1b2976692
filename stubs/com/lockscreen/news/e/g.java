// Stand-in for com.lockscreen.news.e.g, an obfuscated helper the ShareInstall SDK's
// LocalCacheManager and NetManager call: g.a(x) tells whether x is null.
package com.lockscreen.news.e;

public class g {
    public static boolean a(Object o) {
        return o == null;
    }
}
