// Stand-in for the ShareInstall SDK's obfuscated checks (business.c.p): a(x) x is null, b(s) s is
// null or blank.
package com.sh.sdk.shareinstall.business.c;

public class p {
    public static boolean a(Object o) {
        return o == null;
    }

    public static boolean b(String s) {
        return s == null || s.trim().isEmpty();
    }
}
