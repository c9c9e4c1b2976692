// Stand-in for the Shumei anti-fraud SDK (SmAntiFraud): keeps the options, sends nothing, and
// gives a device id derived from this device (ANDROID_ID), stable across runs.
package com.ishumei.smantifraud;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.Set;

public class SmAntiFraud {
    private static volatile String deviceId = "";

    private SmAntiFraud() {
    }

    public static class SmOption {
        private String organization;
        private String appId;
        private String publicKey;
        private String ainfoKey;
        private Set<String> notCollect;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setAinfoKey(String ainfoKey) {
            this.ainfoKey = ainfoKey;
        }

        public void setNotCollect(Set<String> notCollect) {
            this.notCollect = notCollect;
        }
    }

    /**
     * Reads only the option's organization, and appId, publicKey, ainfoKey and notCollect are
     * never used, while the SDK uses them to set up its device data collection and reporting.
     */
    public static synchronized void create(Context context, SmOption option) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException ignored) {
        }
        String seed = "smantifraud:" + (androidId != null ? androidId : context.getPackageName())
                + ":" + (option != null ? option.organization : "");
        deviceId = "SM" + sha1(seed);
    }

    /** Empty until create() has run, as callers expect before the SDK is set up. */
    public static String getDeviceId() {
        return deviceId;
    }

    private static String sha1(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(s.hashCode());
        }
    }
}
