// Stand-in for the OpenInstall SDK: no install-attribution service is reached. A wake-up is
// reported only when the launching intent carries a link; its query holds the bound data.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    private OpenInstall() {
    }

    public static void init(Context context) {
    }

    public static boolean getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Uri uri = intent != null ? intent.getData() : null;
        if (uri == null || adapter == null) {
            return false;
        }
        String channel = null;
        try {
            channel = uri.getQueryParameter("channelCode");
        } catch (UnsupportedOperationException ignored) {
            // an opaque link has no query parameters
        }
        String query = uri.getEncodedQuery();
        adapter.onWakeUp(new AppData(channel != null ? channel : "", query != null ? query : ""));
        return true;
    }
}
