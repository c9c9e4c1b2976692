// Stand-in for the ShareInstall SDK's obfuscated cloud-config fetcher (business.b.i). The config
// lives on the SDK's own servers, which are not reached: each waiting callback is told the fetch
// failed (no data).
package com.sh.sdk.shareinstall.business.b;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class i {
    private static final i INSTANCE = new i();
    private final List<com.sh.sdk.shareinstall.business.b.a.b> callbacks = new CopyOnWriteArrayList<>();

    public static i a() {
        return INSTANCE;
    }

    public void a(Context context, com.sh.sdk.shareinstall.business.b.a.b callback) {
        callbacks.add(callback);
        for (com.sh.sdk.shareinstall.business.b.a.b c : callbacks) {
            c.a();
        }
    }

    public void a(com.sh.sdk.shareinstall.business.b.a.b callback) {
        callbacks.remove(callback);
    }
}
