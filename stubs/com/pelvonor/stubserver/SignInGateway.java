// Stand-in for the server side of the outside sign-in services (they can't be had here): the
// carriers' number check and QQ's and WeChat's open platforms. Each issues tokens to the device's
// SDK for the subject it vouches for (the SIM's number, the QQ or WeChat user's openid); the app's
// backend asks it which subject a token stands for.
package com.pelvonor.stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SignInGateway {

    /** The carriers' one-tap tokens (good for one redemption). */
    public static final String CARRIER = "carrier";
    /** QQ's access tokens (good until the session ends). */
    public static final String QQ = "qq";
    /** WeChat's authorization codes, which WeChat hands the app for its user's openid (good for one redemption). */
    public static final String WECHAT = "wx";

    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    private SignInGateway() {
    }

    /** A fresh token of service for subject (what the SDK on the device receives). */
    public static String issue(String service, String subject) {
        String token = Store.randomHex(16);
        TOKENS.put(service + "|" + token, subject);
        return token;
    }

    static void register(String service, String token, String subject) {
        TOKENS.put(service + "|" + token, subject);
    }

    /** The subject a token of service stands for, or null. */
    static String check(String service, String token) {
        return token == null ? null : TOKENS.get(service + "|" + token);
    }

    /** As check, and the token is used up. */
    static String redeem(String service, String token) {
        return token == null ? null : TOKENS.remove(service + "|" + token);
    }
}
