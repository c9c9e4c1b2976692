// Stand-in for the China Mobile one-tap login SDK's privacy check-box listener.
package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONObject;

public interface CheckBoxListener {
    void onLoginClick(Context context, JSONObject data);
}
