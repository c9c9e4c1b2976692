// Stand-in for the ShareInstall SDK's obfuscated holder of the web-info callback (business.b.a;
// a_2 in this tree): b() the listener told when GetWebGLInfo cannot set up, c() releases it once
// GetWebGLInfo has been built. Nothing here registers a listener.
package com.sh.sdk.shareinstall.business.b;

import com.sh.sdk.shareinstall.listener.WebInfoCallBackListener;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private WebInfoCallBackListener listener;

    public static a_2 a() {
        return INSTANCE;
    }

    public WebInfoCallBackListener b() {
        return listener;
    }

    public void c() {
        listener = null;
    }
}
