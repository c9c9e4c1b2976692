// Stand-in for the China Mobile one-tap login SDK's "auth page shown" listener.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface LoginPageInListener {
    void onLoginPageInComplete(String resultCode, JSONObject result);
}
