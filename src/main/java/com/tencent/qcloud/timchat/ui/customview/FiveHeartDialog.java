/*
 * Requests one user's text, voice and video chat prices by uid and, on success, shows them in a
 * full-screen notice dialog. The three price fields hold the last values read by the response
 * listener, and doShowDialog formats them into the dialog. The dialog is built lazily on the first
 * successful response and reused while it exists. closeDialog dismisses it and drops the
 * reference, so the next show builds a new one.
 */
package com.tencent.qcloud.timchat.ui.customview;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.utils.ApiUtils;

import org.json.JSONObject;

/**
 * 展示用户调整后的私聊、语音聊、视频聊价格的弹窗
 */
public class FiveHeartDialog {

    /**
     * Null until the first successful response, and null again after closeDialog.
     */
    private Dialog win;
    private Activity activity;
    long video_chat_price;
    /**
     * Filled from the "voice_chat_price" key of the response.
     */
    long voice_chat_money;
    long text_chat_price;

    public FiveHeartDialog(Activity activity) {
        this.activity = activity;
    }

    public void showFiveHeartDialog(String uid) {
        // The field list is joined with "|" and the uid is appended as an extra query parameter;
        // for uid "42" this gives
        // "gender|text_chat_price|video_chat_price|voice_chat_price&uid=42".
        String params = "gender|text_chat_price|video_chat_price|voice_chat_price&uid=" + uid;
        String url = ApiUtils.getApiUserInfo(params);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getLong throws if a key is missing or not numeric, which skips doShowDialog.
                    // Fields assigned before the failing key keep their new values; for example,
                    // if voice_chat_price is missing, video_chat_price is updated but no dialog
                    // appears.
                    video_chat_price = response.getLong("video_chat_price");
                    voice_chat_money = response.getLong("voice_chat_price");
                    text_chat_price = response.getLong("text_chat_price");
                    doShowDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored, so a failed request shows nothing.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private void doShowDialog() {
        // A repeated call while the dialog exists only refreshes the three texts on the existing
        // dialog.
        if (win == null) {
            ViewGroup layout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_five_heart_notify, null);
            win = new Dialog(activity, R.style.dialog);
            // The window fills the screen with a translucent status bar. Touches outside do not
            // cancel it, so the OK button is the on-screen way to close it.
            win.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.setContentView(layout);
            win.setCanceledOnTouchOutside(false);
            win.getWindow().setGravity(Gravity.CENTER);
            win.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            layout.findViewById(R.id.textView_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeDialog();
                }
            });
        }

        ((TextView) win.findViewById(R.id.textView_price_msg)).setText("私聊调整为" + text_chat_price + "金币/条");

        ((TextView) win.findViewById(R.id.textView_price_voice_chat)).setText("语音聊调整为" + voice_chat_money + "金币/分钟");

        ((TextView) win.findViewById(R.id.textView_price_video_chat)).setText("视频聊调整为" + video_chat_price + "金币/分钟");

        // The dialog is not shown over an activity that is finishing.
        if (!activity.isFinishing()) {
            win.show();
        }
    }

    public void closeDialog() {
        // When the activity is finishing, nothing is dismissed and win keeps its reference.
        if (win != null && !activity.isFinishing()) {
            win.dismiss();
            win = null;
        }
    }
}
