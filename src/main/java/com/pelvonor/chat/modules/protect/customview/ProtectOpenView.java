/*
 * Creates a ward for another user over the network, then reports the result. It builds a GET URL
 * from the app version, channel, stored user token, target uid, level and number, and shows a
 * loading popup while the Volley request is in flight. On success it shows a popup with the
 * level's icon and name and the target's nickname. The error path only hides the loading popup.
 */
package com.pelvonor.chat.modules.protect.customview;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.protect.ProtectOpenSuccessPopView;

import org.json.JSONObject;

public class ProtectOpenView {

    /**
     * level goes into the query string and, as a string, selects the success icon and title;
     * nickname is used only in the popup text.
     */
    public void updateProtectForNet(final Context context, String touid, final int level, int number, final String nickname) {
        PopLoading.getInstance().show(context);
        String url = String.format("https://app.example/ward/create?p=android&v=%d&c=%s&token=%s&to_uid=%s&level=%d&number=%d",
                MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), touid, level, number);
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            PopLoading.getInstance().hide(context);
                            // The loading popup is already hidden here. When showErrorCode returns
                            // true the response is treated as an error and no success popup
                            // appears.
                            if (MySingleton.showErrorCode(context, response))
                                return;
                            int icon = ImageRes.getWardLevel(String.valueOf(level));
                            String title = "您已成功开通" + ImageRes.getWardName(String.valueOf(level), context);
                            String des = "守护：" + nickname;
                            ProtectOpenSuccessPopView pop = new ProtectOpenSuccessPopView();
                            pop.show(context, icon, title, des);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        PopLoading.getInstance().hide(context);
                    }
                });
        // 5000 ms timeout, zero retries, backoff multiplier 1.0: a slow server gets one attempt,
        // which ends in onErrorResponse.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
}
