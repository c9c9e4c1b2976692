/*
 * Sends a user-visit request on any broadcast it receives, then runs two UserHelper setup calls
 * and logs. The visit request needs an SMID first. If ApiUtils.getSMID returns a non-empty value
 * for the current user id, the request is sent at once. Otherwise it is sent from the DUListener
 * callback.
 */
package com.pelvonor.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.shuzilm.core.DUListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.Log;

public class GetIPReceiver extends BroadcastReceiver {
    public static final String TAG = "GetIPReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // visitSMID may only queue the request, so the UserHelper calls below can run before the
        // visit is sent.
        visitSMID();
        UserHelper.initSettingInfo();
        UserHelper.sys_config();
        Log.w(TAG, "onReceive: ok");
    }

    public void visitSMID() {
        if (!TextUtils.isEmpty(ApiUtils.getSMID(String.valueOf(PreferenceManager.getInstance().getUserId())))) {
            getVisitSMID();
        } else {
            ApiUtils.getSMID(String.valueOf(PreferenceManager.getInstance().getUserId()), new DUListener.Stub() {
                @Override
                public void handle(String smid) {
                    // The smid argument is not read, so the request goes out whatever value
                    // arrives.
                    getVisitSMID();
                }
            });
        }
    }

    private void getVisitSMID() {
        // With a null body Volley issues a GET. The application context is used because the
        // receiver keeps no context of its own.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(ApiUtils.getApiUserVisit(), null, response -> MySingleton.showErrorCode(MyApplication.applicationContext, response), error -> MySingleton.showVolleyError(MyApplication.applicationContext, error));
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }
}
