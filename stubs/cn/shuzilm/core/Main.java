// Stand-in for the Shuzilm device-id SDK (cn.shuzilm.core.Main): queries nothing remote; the
// query id is derived from this device (ANDROID_ID) and handed back at once and to the listener.
package cn.shuzilm.core;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;

public class Main {
    private static volatile Context appContext;

    private Main() {
    }

    public static void initService(Context context, String apiKey) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Returns "" before initService, as the SDK has no id then; the listener is not called. */
    public static String getQueryID(String channel, String scene, DUListener listener) {
        Context context = appContext;
        if (context == null) {
            return "";
        }
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException ignored) {
        }
        String id = "DU" + md5("shuzilm:" + (androidId != null ? androidId : context.getPackageName()));
        if (listener != null) {
            listener.handle(id);
        }
        return id;
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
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
