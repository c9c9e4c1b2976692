/*
 * Sends a request through Volley and turns the JSON answer into one LKCallBack outcome. The main
 * sendLKMessage checks, in order: two err_code cases that open a confirm dialog, the verdict of
 * MySingleton.showErrorCode with its operate variants, and finally status equal to ok. The other
 * overloads fill in an empty created_from or hand the call to common.im.LkMessageUtil through
 * toCommon.
 */
package com.pelvonor.chat.common.im.other;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.IInterface.LKCallBack;
import com.pelvonor.chat.common.im.model.LKConversationPresenter;
import com.pelvonor.chat.common.im.model.LKMessage;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.chat.chatupword.ChatUpWordsHouseActivity;
import com.pelvonor.chat.modules.me.AuthNameActivity;

import java.util.Map;

import org.json.JSONObject;

public class LkMessageUtil {

    public static final String TAG = "LkMessageUtil";


    public static String getDraft(String msg) {

        // Prefixes msg with the localised draft label.
        return MyApplication.getInstance().getString(R.string.text_draft) + msg;
    }

    public static void sendLKMessage(final Context context, String created_from, final String url,
                                     final LKCallBack<JSONObject> callBack) {
        // With a null body, Volley's JsonObjectRequest uses GET.
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Both keys must be present for the dialog cases to be checked.
                    if (response.has("err_code") && response.has("err_msg")) {
                        String error = response.getString("err_code");
                        String err_msg = response.getString("err_msg");

                        // no_auth shows a dialog leading to AuthNameActivity and returns without
                        // calling back, so the caller hears neither success nor error.
                        if (error.equals("no_auth")) {
                            PopConfirmView.getInstance().setText(err_msg).setYesClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    context.startActivity(new Intent(context, AuthNameActivity.class));
                                }
                            }).setYesText(context.getString(R.string.go_to_certification)).show(context);
                            return;
                        }

                        // no_set_accost also reports code 2 with the text no_set_accost after
                        // showing its dialog; any other err_code goes on to showErrorCode.
                        if (error.equals("no_set_accost")) {
                            PopConfirmView.getInstance().setText(context.getString(R.string.please_setting_greeting_word)).setYesClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    context.startActivity(new Intent(context, ChatUpWordsHouseActivity.class));
                                }
                            }).setYesText(context.getString(R.string.go_to_setting)).show(context);
                            callBack.onError(LKCallBack.CallBack_ERROR_STATUS, "no_set_accost");
                            return;
                        }
                    }

                    // showErrorCode gets the response and created_from; a true result means an
                    // error, handled below.
                    boolean isError = MySingleton.showErrorCode(context, response, created_from, true);

                    if (isError) {
                        if (response.has("operate")) {
                            String operate = response.optString("operate");
                            // With operate ad_video_chat_text or vip, the operate_data object
                            // comes back as the message under code 7 or 8; if that object is
                            // missing, no callback is made at all.
                            if ("ad_video_chat_text".equals(operate)) {
                                if (response.has("operate_data")) {
                                    JSONObject jsonObject = response.optJSONObject("operate_data");
                                    if (jsonObject != null) {
                                        callBack.onError(LKCallBack.CallBack_AD_STATUS, jsonObject.toString());
                                    }
                                }
                            } else if ("vip".equals(operate)) {
                                if (response.has("operate_data")) {
                                    JSONObject jsonObject = response.optJSONObject("operate_data");
                                    if (jsonObject != null) {
                                        callBack.onError(LKCallBack.CallBack_VIP_STATUS, jsonObject.toString());//vip
                                    }
                                }
                            } else {
                                // Any other operate, or none, reports code 2.
                                callBack.onError(LKCallBack.CallBack_ERROR_STATUS, "status:error");//status错误返回
                            }
                        } else {
                            callBack.onError(LKCallBack.CallBack_ERROR_STATUS, "status:error");//status错误返回
                        }
                        return;
                    }

                    // Only the exact string ok succeeds; a missing status gives code 2.
                    if (response.has("status") && response.getString("status").equals("ok")) {
                        callBack.onSuccess(response);//status正常
                    } else {
                        callBack.onError(LKCallBack.CallBack_ERROR_STATUS, "status:error");//status错误返回
                    }
                } catch (Exception e) {
                    // The try also wraps callBack.onSuccess, so an exception thrown by the
                    // caller's handler is reported here as code 3 after success.
                    e.printStackTrace();
                    callBack.onError(LKCallBack.CallBack_ERROR_JSON, "Exception:" + e);//解释json错误
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Network or HTTP failures that remain after retries give code 4.
                callBack.onError(LKCallBack.CALLBACK_ERROR_ERRORRESPONSE, "Response:error:" + error);//网络错误回调
            }
        });

        // 5000 ms first timeout, 3 retries, multiplier 1: each retry adds the current timeout
        // times 1, so waits go 5, 10, 20 and 40 s over up to four attempts.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /** The form without created_from: no entrance goes with an error code. */
    public static void sendLKMessage(final Context context, String url, final LKCallBack<JSONObject> callBack) {
        sendLKMessage(context, "", url, callBack);
    }

    /** The form without a context: common.im.LkMessageUtil's, which hands on every answer. */
    public static void sendLKMessage(String url, final LKCallBack<JSONObject> callBack) {
        com.pelvonor.chat.common.im.LkMessageUtil.sendLKMessage(url, toCommon(callBack));
    }

    /** The POST form with form parameters: common.im.LkMessageUtil's. */
    public static void sendLKMessage(final Context context, String url, Map<String, String> params, final LKCallBack<JSONObject> callBack) {
        com.pelvonor.chat.common.im.LkMessageUtil.sendLKMessage(context, url, params, toCommon(callBack));
    }

    /**
     * Wraps a callback of this package's LKCallBack type as common.im's, passing codes and
     * messages through unchanged.
     */
    private static com.pelvonor.chat.common.im.LKCallBack<JSONObject> toCommon(final LKCallBack<JSONObject> callBack) {
        return new com.pelvonor.chat.common.im.LKCallBack<JSONObject>() {
            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }

            @Override
            public void onSuccess(JSONObject result) {
                callBack.onSuccess(result);
            }
        };
    }

    /** The conversation list's one-line summary of a message. */
    public static String getLastMessageSummary(LKMessage message) {
        return LKConversationPresenter.getLastMessageSummary(message);
    }
}
