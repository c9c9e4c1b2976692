/*
 * Process-wide singleton that keeps an id and a key byte array in fields and, once setContext has
 * supplied a context, in private shared preferences. Reads prefer the stored copy over the field,
 * so a value saved by an earlier process wins; before setContext, or when nothing is stored, the
 * field is returned. A setter called before setContext reaches memory only, because setContext
 * does not write the fields out.
 */
package com.torvalia.zegolibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * Keeps the Zego app id and sign key last used, so the next initSDK can reload them. Stored in
 * shared preferences once a context is known, in memory until then.
 */
public class PreferenceUtil {

    private static final String PREFS = "zego_preferences";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_APP_KEY = "app_key";

    private static final PreferenceUtil instance = new PreferenceUtil();

    private SharedPreferences preferences;
    private long appId;
    private byte[] appKey;

    public static PreferenceUtil getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        if (context != null) {
            preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    }

    public void setAppId(long appId) {
        this.appId = appId;
        if (preferences != null) preferences.edit().putLong(KEY_APP_ID, appId).apply();
    }

    public long getAppId() {
        return preferences != null ? preferences.getLong(KEY_APP_ID, appId) : appId;
    }

    public void setAppKey(byte[] appKey) {
        this.appKey = appKey;
        if (preferences != null) {
            // putString with null removes the entry, so a cleared key falls back to the field,
            // which is then also null.
            preferences.edit().putString(KEY_APP_KEY, appKey == null ? null : Base64.encodeToString(appKey, Base64.NO_WRAP)).apply();
        }
    }

    public byte[] getAppKey() {
        String stored = preferences != null ? preferences.getString(KEY_APP_KEY, null) : null;
        // The key is kept as Base64 text without line wraps, since shared preferences store no
        // byte arrays.
        return stored != null ? Base64.decode(stored, Base64.NO_WRAP) : appKey;
    }
}
