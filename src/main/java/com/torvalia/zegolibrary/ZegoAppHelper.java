package com.torvalia.zegolibrary;

/**
 * Sign keys of the Zego app ids this build knows. None ship with the code, so an unknown id gets
 * an empty key and the SDK is left to refuse it.
 */
public class ZegoAppHelper {

    public static byte[] requestSignKey(long appId) {
        return new byte[0];
    }
}
