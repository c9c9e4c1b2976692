/*
 * Reports a click event to the server as a fire-and-forget GET request. doBuriedPoint reuses a
 * per-install uuid kept in PreferenceManager, adds a device id and a timestamp in seconds, signs
 * them with an MD5 key and queues the request on the shared Volley queue. Responses and errors are
 * only logged.
 */
package com.pelvonor.chat.utils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.refactor.util.Log;

import java.util.UUID;

import org.json.JSONObject;

// 埋点
public class BuriedPointHelper {

    public static final String TAG = "BuriedPointHelper";

    public static void doBuriedPoint(String click_id) {
        String p_uuid = PreferenceManager.getInstance().getBuriedPointUuid();
        // An empty stored value means no id has been saved yet. The new id is a random UUID
        // followed by the current millisecond count, and it is saved so that later calls send the
        // same uuid.
        if (p_uuid.isEmpty()) {
            p_uuid = UUID.randomUUID().toString() + System.currentTimeMillis();
            PreferenceManager.getInstance().setBuriedPointUuid(p_uuid);
        }

        String did = OtherUtils.getPsuedoUniqueID();
        String time = String.valueOf(System.currentTimeMillis() / 1000);

        // The signed string is the prefix followed by click_id, uuid, did and time in that order,
        // so changing the order or the prefix changes the key that is sent.
        String key = click_id + p_uuid + did + time;
        key = "YOUR_CLICK_SALT" + key; // 请勿修改此加密规则
        String md5_key = OtherUtils.md5_code(key);

        String params = "&click_id=" + click_id + "&uuid=" + p_uuid + "&did=" + did + "&time=" + time + "&key=" + md5_key;
        String url = ApiUtils.getApiUserClick(params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.w(TAG, "onResponse: " + response.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        // 5-second initial timeout and up to 3 retries. A backoff multiplier of 1 doubles the
        // timeout on each retry: 5s, 10s, 20s, 40s.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);

        Log.w(TAG, "click_id:" + click_id + "  uuid:" + p_uuid + "  did:" + did + "  time:" + time + "  key:" + md5_key);
    }
}
