/*
 * Drives a floating first-recharge gift button and its close button on a host activity. setView
 * binds the views and must run before initData, which asks the server for first_pay_status and
 * stores it. Status 1 shows a gift icon that opens FirstRechargeGiftDialog, status 2 shows a
 * success icon that claims the prize, and status 0 hides both buttons. For status 1 or 2, a
 * one-shot receiver is registered that queries the status again when "first_pay" or
 * "first_pay_prized" is broadcast. onDestroy unregisters any receiver still held and drops the
 * activity.
 */
package com.pelvonor.chat.modules.firstrecharge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.refactor.manager.PreferenceManager2;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;

public class FirstRechargeHelper {

    private Activity activity;
    private ImageView firstRechargeGiftView;
    private ImageView firstRechargeGiftClose;
    /**
     * Holds the last first_pay_status from the server and is 0 until a response arrives. Taps read
     * it: 1 opens the gift dialog, 2 claims the prize, and other values do nothing.
     */
    private int firstPayStatus;

    /**
     * Non-null while held; each receiver clears this field when it fires, so a refresh can
     * register a fresh one.
     */
    BroadcastReceiver firstPayReceiver;
    BroadcastReceiver firstPayPrizedReceiver;

    public FirstRechargeHelper() {

    }

    public void setView(Activity activity, ImageView firstRechargeGiftView, ImageView firstRechargeGiftClose) {
        this.activity = activity;
        this.firstRechargeGiftView = firstRechargeGiftView;
        this.firstRechargeGiftClose = firstRechargeGiftClose;
        initView();
    }

    private void initView() {
        // Starts the gift view shifted right by its own layout width, so the later slide to
        // translationX 0 animates it into view; a 120px width starts it at 120px.
        firstRechargeGiftView.setTranslationX(firstRechargeGiftView.getLayoutParams().width);
        firstRechargeGiftView.setOnClickListener((view) -> {
            if (firstPayStatus == 1) {
                showFirstRechargeGiftDialog();
            } else if (firstPayStatus == 2) {
                receiveFirstRechargeGift();
            }
        });

        // Uses the gift view's width rather than its own, so both buttons move the same distance.
        firstRechargeGiftClose.setTranslationX(firstRechargeGiftView.getLayoutParams().width);
        firstRechargeGiftClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the choice so later status-1 refreshes keep the gift view hidden.
                PreferenceManager2.getInstance().setFirstPayClose(true);
                firstRechargeGiftView.setVisibility(View.GONE);
                firstRechargeGiftClose.setVisibility(View.GONE);
            }
        });
    }

    private void showFirstRechargeGiftDialog() {
        if (activity == null) {
            return;
        }
        new FirstRechargeGiftDialog(activity).show();
    }

    private void receiveFirstRechargeGift() {
        if (activity == null) {
            return;
        }
        // Shows a loading overlay that both the success and the error callbacks hide.
        PopLoading.INSTANCE.show(activity);
        String url = ApiUtils.getApiGiftLogFirstPayPrize();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(activity, response)) {
                // onDestroy may have cleared the activity while the request was in flight.
                if (activity == null) {
                    return;
                }
                new GiftReceiveSuccessDialog(activity).show();
                // Setting status 0 makes further taps on the gift view do nothing.
                firstPayStatus = 0;
                firstRechargeGiftView.setVisibility(View.GONE);
                firstRechargeGiftClose.setVisibility(View.GONE);
            }
            PopLoading.INSTANCE.hide();
        }, error -> {
            MySingleton.showVolleyError(activity, error);
            PopLoading.INSTANCE.hide();
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    final void initFirstRechargeData() {
        String url = ApiUtils.getApiUserInfo("first_pay_status");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(activity, response)) {
                // A missing key gives 0, which hides both buttons below.
                firstPayStatus = response.optInt("first_pay_status", 0);
                if (firstPayStatus == 1) {
                    firstRechargeGiftView.setImageResource(R.drawable.sc_gift_icon);
                    // Keeps a single receiver per status, so a repeat refresh at the same status
                    // reuses the one already registered.
                    if (firstPayReceiver == null) {
                        BroadcastReceiver firstPayReceiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                // The receiver unregisters itself before querying again, so the
                                // refresh can register a receiver for whatever the new status is.
                                context.unregisterReceiver(FirstRechargeHelper.this.firstPayReceiver);
                                FirstRechargeHelper.this.firstPayReceiver = null;
                                initFirstRechargeData();
                            }
                        };
                        FirstRechargeHelper.this.firstPayReceiver = firstPayReceiver;
                        if (activity == null) {
                            return;
                        }
                        activity.registerReceiver(firstPayReceiver, new IntentFilter("first_pay"));
                    }
                } else if (firstPayStatus == 2) {
                    firstRechargeGiftView.setImageResource(R.drawable.sc_success_icon);
                    if (firstPayPrizedReceiver == null) {
                        BroadcastReceiver firstPayPrizedReceiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                context.unregisterReceiver(FirstRechargeHelper.this.firstPayPrizedReceiver);
                                FirstRechargeHelper.this.firstPayPrizedReceiver = null;
                                initFirstRechargeData();
                            }
                        };
                        FirstRechargeHelper.this.firstPayPrizedReceiver = firstPayPrizedReceiver;
                        if (activity == null) {
                            return;
                        }
                        activity.registerReceiver(firstPayPrizedReceiver, new IntentFilter("first_pay_prized"));
                    }
                } else {
                    firstRechargeGiftView.setImageBitmap(null);
                }
                // Status 0 cancels any running slide, puts both buttons back off-screen and hides
                // them.
                if (firstPayStatus == 0) {
                    firstRechargeGiftView.animate().cancel();
                    firstRechargeGiftView.setTranslationX(firstRechargeGiftView.getLayoutParams().width);
                    firstRechargeGiftView.setVisibility(View.GONE);
                    firstRechargeGiftClose.animate().cancel();
                    firstRechargeGiftClose.setTranslationX(firstRechargeGiftView.getLayoutParams().width);
                    firstRechargeGiftClose.setVisibility(View.GONE);
                } else {
                    // After 1s, both buttons slide to 0 over 200ms. Any earlier slide is cancelled
                    // first so repeated refreshes do not stack animations.
                    firstRechargeGiftView.postDelayed(() -> {
                        firstRechargeGiftView.animate().cancel();
                        firstRechargeGiftView.animate().translationX(0).setDuration(200).start();
                        firstRechargeGiftClose.animate().cancel();
                        firstRechargeGiftClose.animate().translationX(0).setDuration(200).start();
                    }, 1000);
                    if (firstPayStatus == 1) {
                        // At status 1 the gift view stays hidden if the user closed it; status 2
                        // shows it regardless.
                        firstRechargeGiftView.setVisibility(PreferenceManager2.getInstance().getFirstPayClose() ? View.GONE : View.VISIBLE);
                    } else {
                        firstRechargeGiftView.setVisibility(View.VISIBLE);
                    }
                }
                // The close button is hidden at status 2 and otherwise copies the gift view's
                // visibility, so it stays gone once the user has closed the gift.
                firstRechargeGiftClose.setVisibility(firstPayStatus == 2 ? View.GONE : firstRechargeGiftView.getVisibility());
            }
        }, error -> {
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    public void initData() {
        initFirstRechargeData();
    }

    /**
     * The host calls this during teardown. Afterwards activity is null, so the click handlers and
     * the prize callback return early.
     */
    public void onDestroy() {
        if (activity == null) {
            return;
        }
        if (firstPayReceiver != null) {
            activity.unregisterReceiver(firstPayReceiver);
            firstPayReceiver = null;
        }
        if (firstPayPrizedReceiver != null) {
            activity.unregisterReceiver(firstPayPrizedReceiver);
            firstPayPrizedReceiver = null;
        }
        activity = null;
    }
}
