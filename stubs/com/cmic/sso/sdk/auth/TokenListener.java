// Stand-in for the China Mobile one-tap login SDK's result listener.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(int sdkRequestCode, JSONObject result);
}
