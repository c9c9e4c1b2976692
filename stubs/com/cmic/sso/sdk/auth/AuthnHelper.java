// Stand-in for the China Mobile one-tap login SDK (AuthnHelper). No carrier network exists here:
// the network type comes from this device's connectivity and SIM operator; the number pre-fetch
// answers success (103000); loginAuth shows no page, tells the page-in listener, then hands the
// app the token the carrier's gateway (com.pelvonor.stubserver.SignInGateway) issues for the SIM's
// number, with resultCode 103000, as the carrier would after the user confirms; a SIM without a
// number gets no token. Redeeming the token for the number is the backend's job.
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.pelvonor.stubserver.SignInGateway;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    public static final String RESULT_SUCCESS = "103000";
    private static final String RESULT_NO_NUMBER = "103111";
    private static final int REQUEST_PHONE_INFO = 3000;
    private static final int REQUEST_LOGIN_AUTH = 3001;
    private static AuthnHelper instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AuthThemeConfig themeConfig;
    private LoginPageInListener pageInListener;

    private AuthnHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper(context);
        }
        return instance;
    }

    public static void setDebugMode(boolean debug) {
    }

    /** {"networkType": 0 none, 1 mobile data, 2 wifi, 3 both; "operatorType": 1 CMCC, 2 Unicom, 3 Telecom, 0 other}. */
    public JSONObject getNetworkType(Context ctx) {
        JSONObject json = new JSONObject();
        int networkType = 0;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities caps = cm != null ? cm.getNetworkCapabilities(cm.getActiveNetwork()) : null;
            if (caps != null) {
                boolean cell = caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                boolean wifi = caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                networkType = cell && wifi ? 3 : wifi ? 2 : cell ? 1 : 0;
            }
        } catch (RuntimeException ignored) {
            // no permission to read the network state
        }
        int operatorType = 0;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm != null ? tm.getSimOperator() : null;
            if (op != null) {
                if (op.matches("460(00|02|04|07|08)")) {
                    operatorType = 1;
                } else if (op.matches("460(01|06|09)")) {
                    operatorType = 2;
                } else if (op.matches("460(03|05|11)")) {
                    operatorType = 3;
                }
            }
        } catch (RuntimeException ignored) {
        }
        try {
            json.put("networkType", networkType);
            json.put("operatorType", operatorType);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public void setAuthThemeConfig(AuthThemeConfig config) {
        this.themeConfig = config;
    }

    public void setPageInListener(LoginPageInListener listener) {
        this.pageInListener = listener;
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", RESULT_SUCCESS);
            result.put("desc", "success");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (listener != null) {
            main.post(() -> listener.onGetTokenComplete(REQUEST_PHONE_INFO, result));
        }
    }

    public void loginAuth(String appId, String appKey, TokenListener listener) {
        JSONObject result = new JSONObject();
        String number = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            number = tm != null ? tm.getLine1Number() : null;
        } catch (RuntimeException ignored) {
            // no permission to read the phone state
        }
        try {
            if (number == null || number.isEmpty()) {
                result.put("resultCode", RESULT_NO_NUMBER);
                result.put("desc", "no number for this SIM");
            } else {
                result.put("resultCode", RESULT_SUCCESS);
                result.put("desc", "success");
                result.put("token", SignInGateway.issue(SignInGateway.CARRIER, number.replaceFirst("^\\+?86", "")));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> {
            if (pageInListener != null) {
                pageInListener.onLoginPageInComplete(RESULT_SUCCESS, new JSONObject());
            }
            if (listener != null) {
                listener.onGetTokenComplete(REQUEST_LOGIN_AUTH, result);
            }
        });
    }

    public void quitAuthActivity() {
    }
}
