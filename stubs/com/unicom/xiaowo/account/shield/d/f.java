// Stand-in for the Unicom one-tap login SDK's digest (obfuscated d.f): the MD5 of a string, in hex.
package com.unicom.xiaowo.account.shield.d;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class f {
    public static String a(String s) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5));
    }
}
