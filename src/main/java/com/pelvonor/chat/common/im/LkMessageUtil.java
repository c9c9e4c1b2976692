/*
 * Sends chat API requests through the shared Volley queue and reports each outcome to an
 * LKCallBack. All four overloads follow one pattern: build the request (a GET, or a POST with form
 * parameters in the last one), attach the same retry policy and enqueue it. The response listener
 * then maps the JSON reply to onSuccess or to error code 2, 3 or 4 from LKCallBack. The two
 * overloads that take a Context first look for a no_auth error; in that case they show a confirm
 * dialog that opens AuthNameActivity instead of calling back.
 */
package com.pelvonor.chat.common.im;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.common.im.model.LKMessage;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.common.im.model.LKMessage;
import com.pelvonor.chat.http.NormalPostRequest;
import com.pelvonor.chat.modules.me.AuthNameActivity;
import com.pelvonor.chat.refactor.util.Log;

import java.util.Map;

import org.json.JSONObject;

public class LkMessageUtil {
    public static final String TAG = LkMessageUtil.class.getSimpleName();

    /**
     * Sends one chat message. On success the callback gets back the same LKMessage object that was
     * passed in, not anything parsed from the reply.
     */
    public static void sendLKMessage(final LKMessage lkMessage, final LKCallBack<LKMessage> callBack) {
        // Only the content is URL-encoded, since to_uid and type are numbers. Example: content "a
        // b&c" is sent as "a%20b%26c", so it cannot split the query string. Each parameter starts
        // with "&" because the base URL already holds a "?".
        String params = "&to_uid=" + lkMessage.getTo_uid() + "&type=" + lkMessage.getMsg_type() + "&content=" + Uri.encode(lkMessage.getMsg_content());
        // Common query prefix made of platform, app version code, channel and the stored user
        // token; the message parameters are appended after it.
        String url = String.format("https://chat.app.example/user/send?p=android&v=%d&c=%s&token=%s", Integer.valueOf(MyApplication.VERSION_CODE), MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken()) + params;
        // With a null body, Volley's JsonObjectRequest sends a GET.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    Log.w(LkMessageUtil.TAG, jsonObject.toString());
                    // Success needs a status field equal to "ok". A missing status counts as
                    // failure and does not throw, because has() is checked first.
                    if (jsonObject.has("status") && jsonObject.getString("status").equals("ok")) {
                        callBack.onSuccess(lkMessage);
                    } else {
                        // 2 is LKCallBack.CallBack_ERROR_STATUS.
                        callBack.onError(2, "status:error");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Code 3 is CallBack_ERROR_JSON. Because onSuccess runs inside this try, an
                    // exception thrown by the caller's onSuccess also lands here, so that caller
                    // then gets onError as well.
                    callBack.onError(3, "Exception:" + e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                // Code 4 is CALLBACK_ERROR_ERRORRESPONSE. It covers what Volley reports as errors,
                // such as timeouts, network failures and non-2xx replies, once the retries are
                // used up.
                callBack.onError(4, "Response:error:" + volleyError);
            }
        });
        // 5000 ms first timeout, up to 3 retries, backoff multiplier 1.0. Volley grows the timeout
        // by itself times the multiplier on each retry, so the four attempts wait 5000, 10000,
        // 20000 and 40000 ms before onErrorResponse fires.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // The request runs asynchronously, so this method returns before either callback is
        // invoked.
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Raw variant: any parsed JSON reply goes to onSuccess unchanged, whatever its status says;
     * only transport failures reach onError.
     */
    public static void sendLKMessage(String url, final LKCallBack<JSONObject> lkCallBack) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                lkCallBack.onSuccess(jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                lkCallBack.onError(4, "Response:error:" + volleyError);
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Like the raw variant, but it checks the reply's error and status fields. The Context is held
     * by the listener until the response arrives, then used for the dialog and the activity start.
     */
    public static void sendLKMessage(final Context context, String url, final LKCallBack<JSONObject> lkCallBack) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // A no_auth error is handled here and returns without invoking lkCallBack at
                    // all, so a caller waiting on onSuccess or onError gets neither.
                    if (jsonObject.has("err_code") && jsonObject.has("err_msg")) {
                        String errorCode = jsonObject.getString("err_code");
                        String errorMsg = jsonObject.getString("err_msg");
                        if (errorCode.equals("no_auth")) {
                            PopConfirmView.getInstance().setText(errorMsg).setYesClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    context.startActivity(new Intent(context, AuthNameActivity.class));
                                }
                            }).setYesText("去认证").show(context);
                            return;
                        }
                    }
                    // When MySingleton.showErrorCode returns true, the reply is reported as a
                    // status error without looking at status.
                    if (!MySingleton.showErrorCode(context, jsonObject)) {
                        if (jsonObject.has("status") && jsonObject.getString("status").equals("ok")) {
                            lkCallBack.onSuccess(jsonObject);
                        } else {
                            lkCallBack.onError(2, "status:error");
                        }
                    } else {
                        lkCallBack.onError(2, "status:error");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    lkCallBack.onError(3, "Exception:" + e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                lkCallBack.onError(4, "Response:error:" + volleyError);
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * POST variant: params go to NormalPostRequest, and the reply is handled exactly like the
     * Context GET variant above.
     */
    public static void sendLKMessage(final Context context, String url, Map<String, String> params, final LKCallBack<JSONObject> lkCallBack) {
        NormalPostRequest jsonObjectRequest = new NormalPostRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.has("err_code") && jsonObject.has("err_msg")) {
                        String errorCode = jsonObject.getString("err_code");
                        String errorMsg = jsonObject.getString("err_msg");
                        // Same no_auth path as the GET variant: the dialog is shown and no
                        // callback is made.
                        if (errorCode.equals("no_auth")) {
                            PopConfirmView.getInstance().setText(errorMsg).setYesClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    context.startActivity(new Intent(context, AuthNameActivity.class));
                                }
                            }).setYesText("去认证").show(context);
                            return;
                        }
                    }
                    if (!MySingleton.showErrorCode(context, jsonObject)) {
                        if (jsonObject.has("status") && jsonObject.getString("status").equals("ok")) {
                            lkCallBack.onSuccess(jsonObject);
                        } else {
                            lkCallBack.onError(2, "status:error");
                        }
                    } else {
                        lkCallBack.onError(2, "status:error");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    lkCallBack.onError(3, "Exception:" + e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                lkCallBack.onError(4, "Response:error:" + volleyError);
            }
        }, params);
        // Same retry policy as the other overloads, so a timed-out POST can be sent again with the
        // same params.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
}
