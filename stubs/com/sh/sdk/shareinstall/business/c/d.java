// Stand-in for the ShareInstall SDK's obfuscated local store (business.c.d): a(context, key,
// value) keeps the value under the key in the SDK's SharedPreferences.
package com.sh.sdk.shareinstall.business.c;

import android.content.Context;

public class d {
    public static void a(Context context, String key, String value) {
        context.getSharedPreferences("shareinstall", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
