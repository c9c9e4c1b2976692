/*
 * Creates a ward on the server for a chosen user and confirms it. updateProtectForNet rejects an
 * empty uid or nickname with a toast. It then shows a loading popup and sends the target uid,
 * level and number. If the response carries no error code, it opens ProtectOpenSuccessPopView with
 * that level's icon and name.
 */
package com.pelvonor.chat.modules.protect;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;

import org.json.JSONObject;

/*
 *开通守护
 */

public class ProtectOpenView {

    public static void updateProtectForNet(final Context context, final String uid, final String level, String num, final String nickName) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(nickName)) {
            ToastUtils.getInstance().showToast("请先选择您要守护的Ta");
            return;
        }
        // The loading popup is hidden in both the success and error callbacks.
        PopLoading.getInstance().setText("加载中").show(context);
        String url = ApiUtils.getApiWardCreate("&to_uid=" + uid + "&level=" + level + "&number=" + num);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    PopLoading.getInstance().hide(context);
                    // The success popup appears only when showErrorCode returns false for the
                    // response.
                    if (!MySingleton.showErrorCode(context, response)) {
                        int guardianShipDrawable = ImageRes.getWardLevel(String.valueOf(level));
                        String titleText = "您已成功开通" + ImageRes.getWardName(String.valueOf(level), context);
                        String contentText = "守护：" + nickName;
                        new ProtectOpenSuccessPopView().show(context, guardianShipDrawable, titleText, contentText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only hides the loading popup and shows no message of its own.
                PopLoading.getInstance().hide(context);
            }
        });
        // Zero retries, so a timed-out creation request is never sent a second time.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }
}
