/*
 * Holds one process-wide Volley RequestQueue that runs over OkHttp3Stack. It also offers static
 * helpers that build image-loader options and react to server error replies. The instance is built
 * when its holder class is first loaded, and the queue is created on the first getRequestQueue or
 * addToRequestQueue call. All showErrorCode overloads lead to the four-argument version. That
 * version reads status and err_code from a JSON reply and, per code, logs out, redirects, or shows
 * toasts, dialogs, a recharge sheet, a captcha or an update check. It returns true only when the
 * reply was recognised as an error.
 */
package com.pelvonor.chat.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelvonor.chat.BaseKeyBoardDialogActivity;
import com.pelvonor.chat.CheckUpdateVersionHelper;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.base.router.NAURLRouter;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.common.captcha.Captcha;
import com.pelvonor.chat.customview.OneKeyRechargeDialog;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.modules.SplashActivity;
import com.pelvonor.chat.modules.im.utils.AppExecutors;
import com.pelvonor.chat.modules.login.LoginActivity;
import com.pelvonor.chat.modules.login.PhoneLoginActivity;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.me.AuthNameActivity;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.activities.BaseRoomActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.widgets.AuthDialog;
import com.pelvonor.chat.modules.widgets.SelectDialog;
import com.pelvonor.chat.base.ActivityList;
import com.pelvonor.chat.refactor.base.BaseDialogFragment;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class MySingleton {

    /**
     * The JVM loads SingletonHolder, and so builds the instance, on the first call here.
     */
    public static final MySingleton getInstance() {
        return SingletonHolder.INSTANCE;
    }

    //单例模式 初始化的时机变味了当他第一次被加载的时候
    private static class SingletonHolder {
        private static final MySingleton INSTANCE = new MySingleton();
    }

    //将构造函数私有化
    private MySingleton() {

    }

    /**
     * Null until first requested; it is built from the application context, so it is not tied to
     * any activity's lifetime.
     */
    private RequestQueue mRequestQueue;

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(MyApplication.applicationContext, new OkHttp3Stack(MyApplication.applicationContext,new OkHttpClient()));
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Creates the queue first if no request has been queued yet.
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // Before any queue exists nothing can be pending, so this is a no-op.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * Display options for universal-image-loader: imageRes stands while loading, for an empty url
     * and on failure; cache keeps the image in memory and on disk; a cornerRadius above 0 rounds
     * the corners by that many pixels.
     */
    public static DisplayImageOptions getOptions(boolean cache, int imageRes, int cornerRadius) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(imageRes)
                .showImageForEmptyUri(imageRes)
                .showImageOnFail(imageRes)
                .cacheInMemory(cache)
                .cacheOnDisk(cache);
        // Zero or negative keeps the default displayer, so corners stay square.
        if (cornerRadius > 0) {
            builder.displayer(new RoundedBitmapDisplayer(cornerRadius));
        }
        return builder.build();
    }

    public static void showVolleyError(VolleyError error) {
        // Delegates with a null context.
        showVolleyError(null, error);
    }

    public static void showVolleyError(Context context, VolleyError error) {
        error.printStackTrace();
        NetworkResponse response = error.networkResponse;
    }

    public static boolean showErrorCode(JSONObject response) {
        // Uses an empty entrance, which matches no call-pop entry type, so a no_coin reply gets no
        // default delay.
        return showErrorCode(response, "");
    }

    public static boolean showErrorCode(JSONObject response, String entrance) {
        // With no activity on screen the reply is not inspected at all and false is returned.
        Activity currentShowingActivity = ActivityList.INSTANCE.getCurrentShowingActivity();
        if (currentShowingActivity == null) return false;
        return showErrorCode(currentShowingActivity, response, entrance);
    }

    public static boolean showErrorCode(Context context, JSONObject response) {
        return showErrorCode(context, response, "");
    }

    public static boolean showErrorCode(Context context, JSONObject response, String entrance) {
        // Toasts are shown by default.
        return showErrorCode(context, response, entrance, true);
    }

    /**
     * Any exception inside, such as a JSONException from a missing err_msg in the inviter_error
     * branch, is caught and makes this return false even if part of the reaction already ran.
     */
    public static boolean showErrorCode(Context context, JSONObject response, String entrance, boolean showToast) {
        try {
            // A reply with status "ok", no status, or no err_code counts as no error: no UI is
            // shown and false is returned.
            if (response.has("status") && !response.getString("status").equals("ok") && response.has("err_code")) {
                String err_code = response.getString("err_code"); //导致失败原因的解释
                String err_msg = "";
                if (response.has("err_msg")) {
                    err_msg = response.getString("err_msg"); //失败原因
                }
                // From MainActivity the user is logged out; from any other Activity except the
                // login, splash and phone-login screens, MainActivity is opened; a non-Activity
                // context gets no reaction.
                if (err_code.equalsIgnoreCase("uid_or_token_err")) {
                    if (context instanceof MainActivity) {
                        UserHelper.getInstance().logout(context);
                    } else {
                        if (context instanceof Activity && !(context instanceof LoginActivity)
                                && !(context instanceof SplashActivity) && !(context instanceof PhoneLoginActivity)) {
                            context.startActivity(new Intent(context, MainActivity.class));
                        }
                    }
                } else if(err_code.equalsIgnoreCase("no_coin")){
                    // The no_coin work is posted to the main thread; it first closes a
                    // BaseKeyBoardDialogActivity on top, then shows the recharge dialog after a
                    // delay.
                    AppExecutors.INSTANCE.mainThread().execute(()->{
                        Activity topActivityStance = MyApplication.getInstance().getTopActivityStance();
                        if(topActivityStance instanceof BaseKeyBoardDialogActivity){
                            topActivityStance.finish();
                        }
                        int needDelay = 0;
                        // Call-pop entrances get a default delay when the server sends none.
                        if (CreateInType.CALL_POP_CHAT.getValue().equals(entrance) || CreateInType.CALL_POP_VOICE_CHAT.getValue().equals(entrance)) {
                            needDelay = 1;
                        }
                        long interval = 0;
                        JSONObject errMsgDetail = response.optJSONObject("err_msg_detail");
                        if (errMsgDetail != null && errMsgDetail.has("interval")) {
                            interval = errMsgDetail.optLong("interval", 0);
                        }

                        // Examples: with no interval and entrance CALL_POP_CHAT the delay is 1000
                        // ms; with interval 300 it is 300 ms for any entrance; with interval 0 and
                        // another entrance it is 0.
                        interval = interval <= 0 ? (needDelay == 1 ? 1000 : 0) : interval;
                        AppExecutors.INSTANCE.mainThread().executeDelay(interval,()-> {
                            // The top activity is read again after the delay, because the finish
                            // above or the wait may have changed it.
                            Activity topActivity = MyApplication.getInstance().getTopActivityStance();
                            if (topActivity != null) {
                                if(topActivity instanceof AppCompatActivity){
                                    AppCompatActivity activity =(AppCompatActivity)topActivity;
                                    try {
                                        // A null result skips the dialog; a missing err_msg throws
                                        // here and is caught locally.
                                        OneKeyRechargeDialog rechargeDialog = OneKeyRechargeDialog.Companion.get(response.getString("err_msg"), entrance);
                                        if (rechargeDialog != null) {
                                            rechargeDialog.setOnDismissListener(dialog -> {
                                                // The host is told only when it implements
                                                // IDialogCancelable and the fragment is actually
                                                // being removed.
                                                if ((activity instanceof BaseDialogFragment.IDialogCancelable) && rechargeDialog.isRemoving()) {
                                                    ((BaseDialogFragment.IDialogCancelable) activity).onDialogDismiss();
                                                }
                                            });
                                            if(topActivity instanceof AVChatNewActivity){
                                                // During a call screen the recharge dialog cannot be
                                                // dismissed by back or outside touch.
                                                rechargeDialog.setCancelable(false);
                                            }
                                            rechargeDialog.show(activity.getSupportFragmentManager(), "OneKeyRechargeDialog");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }


                            }


                        });
                    });
                }  else if ("stop".equalsIgnoreCase(err_code)) {
                    // Only turns off a stored preference; no UI is shown, but true is still
                    // returned.
                    PreferenceManager.getInstance().setNeedQueryAvchatInfo(false);
                    Log.w("MySingleton", "showErrorCode: setNeedQueryAvchatInfo(false)");
                } else if ("inviter_error".equalsIgnoreCase(err_code)) {
                    // A missing err_msg throws in getString, which the outer catch turns into
                    // false.
                    if (showToast)
                        ToastUtils.getInstance().showToast(context, response.getString("err_msg"));
                } else if ("user_block".equalsIgnoreCase(err_code)) {
                    if (showToast)
                        ToastUtils.getInstance().showToast(context, response.getString("err_msg"));
                    // Inside a room screen, the current user's mic is also closed through the room
                    // helper when one exists.
                    if (context instanceof BaseRoomActivity) {
                        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
                        if (baseRoomHelper != null)
                            baseRoomHelper.closeUserMic(PreferenceManager.getInstance().getUserId());
                    }
                } else if (err_code.equalsIgnoreCase("need_vip")) {
                    // Confirmation showing err_msg; its yes button opens the vip store page.
                    PopConfirmView.getInstance().setText(err_msg).
                            setYesClickListener(v -> {
                                H5.INSTANCE.store("vip");
                            }).setYesText(context.getString(R.string.update_vip)).show(context);
                } else if (err_code.equalsIgnoreCase("no_auth")) {
                    AuthDialog authDialog = new AuthDialog(context);
                    // show_phone 1 calls show(true); a missing key reads as 0 and calls
                    // show(false).
                    int showPhone = response.optInt("show_phone", 0);
                    authDialog.show(showPhone == 1);
                } else if ("no_full_auth".equalsIgnoreCase(err_code)) {
                    SelectDialog.Builder(context).setTitle(context.getString(R.string.real_name_certification)).setMessage(context.getString(R.string.real_name_certification_need)).setPositiveButtonText(context.getString(R.string.go_to_auth)).setNegativeButtonText(context.getString(R.string.give_up_earn_money)).setOnSelectedListener((selectId, noLonger) -> {
                        // Only selectId 1 opens the real-name screen; the other choice just closes
                        // the dialog.
                        if (selectId == 1) {
                            Intent intent = new Intent(context, AuthNameActivity.class);
                            context.startActivity(intent);
                        }
                    }).build().show();
                } else if ("need_captcha".equalsIgnoreCase(err_code)) {
                    if (context instanceof Activity) {
                        // err_msg_detail with id, route and key is required; if any is missing,
                        // getJSONObject or getString throws, no captcha is shown and false is
                        // returned.
                        JSONObject errMsgDetail = response.getJSONObject("err_msg_detail");
                        String id = errMsgDetail.getString("id");
                        String route = errMsgDetail.getString("route");
                        String key = errMsgDetail.getString("key");
                        Captcha.INSTANCE.showTCaptchaDialog(context, id, route, key);
                    }
                } else if ("update".equalsIgnoreCase(err_code)) {
                    if (context instanceof Activity) {
                        CheckUpdateVersionHelper.checkUpdateByNet((Activity) context);
                    }
                } else if (TextUtils.equals(err_code, "dialog")) {
                    if (context instanceof Activity) {
                        // optString yields "" for absent keys, so empty texts keep the dialog's
                        // own labels.
                        String err_title = response.optString("err_title");
                        String action = response.optString("action");
                        String left_action = response.optString("left_action");
                        String right_action = response.optString("right_action");
                        String button_text = response.optString("button_text");
                        String left_text = response.optString("left_text");
                        String right_text = response.optString("right_text");
                        SelectDialog.Builder builder = SelectDialog.Builder(context)
                                .setTitle(err_title).setMessage(err_msg);
                        if (!TextUtils.isEmpty(button_text)) {
                            builder.setPositiveButtonText(button_text);
                        }
                        if (!TextUtils.isEmpty(left_text)) {
                            builder.setNegativeButtonText(left_text);
                        }
                        // Set after button_text, so when both are present right_text becomes the
                        // positive label.
                        if (!TextUtils.isEmpty(right_text)) {
                            builder.setPositiveButtonText(right_text);
                        }
                        builder.setOnSelectedListener((selectId, noLonger) -> {
                            // selectId 0 routes to left_action; otherwise "live" starts a live
                            // room, "vip" opens the store, and anything else routes to action, or
                            // to right_action when action is empty.
                            if (selectId == 0) {
                                NAURLRouter.INSTANCE.routeUrl(context, left_action);
                            } else {
                                if (TextUtils.equals(action, "live")) {
                                    RoomController.getInstance().startLiveRoom(context);
                                } else if (TextUtils.equals(action, "vip")) {
                                    H5.INSTANCE.store("vip");
                                } else {
                                    NAURLRouter.INSTANCE.routeUrl(context, TextUtils.isEmpty(action) ? right_action : action);
                                }
                            }
                        }).build().show();
                    } else {
                        // A non-Activity context falls back to a toast of err_msg.
                        if (!TextUtils.isEmpty(err_msg) && showToast)
                            ToastUtils.getInstance().showToast(context, err_msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any unrecognised code shows err_msg as a toast when it is non-empty and
                    // toasts are allowed.
                    if (!TextUtils.isEmpty(err_msg) && showToast)
                        ToastUtils.getInstance().showToast(context, err_msg, Toast.LENGTH_SHORT).show();
                }
                // Reached after every handled branch, including ones that showed nothing because
                // the context was not an Activity.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
