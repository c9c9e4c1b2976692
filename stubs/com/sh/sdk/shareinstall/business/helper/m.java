// Stand-in for the ShareInstall SDK's obfuscated parser of the WebGL probe page's answer
// (business.helper.m): a JSON object whose gv and gr (the names GetWebGLInfo stores them under,
// less "webgl_") are the GL version and renderer. Text that is not JSON throws.
package com.sh.sdk.shareinstall.business.helper;

import org.json.JSONException;
import org.json.JSONObject;

public class m {
    private static final m INSTANCE = new m();

    public static m a() {
        return INSTANCE;
    }

    public com.sh.sdk.shareinstall.a.b a(String str) throws JSONException {
        JSONObject o = new JSONObject(str);
        return new com.sh.sdk.shareinstall.a.b(o.optString("gv"), o.optString("gr"));
    }
}
