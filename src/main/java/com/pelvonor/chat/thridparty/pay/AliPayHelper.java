/*
 * Starts an Alipay payment for the current user in three steps. startPay builds an order id and
 * registers it through BasePay.doPayStart. Once the server accepts it, doPay asks the pay type's
 * own URL for an order string. doAliPay hands that string to the Alipay SDK on a worker thread and
 * reports the result with a toast on the UI thread. The activity field is set before any request
 * because every callback, PayTask and the toasts read it. vipPay skips registration because
 * BasePay.startVipPay has already registered the order.
 */
package com.pelvonor.chat.thridparty.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.PayTypeListBean;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;

import java.util.Map;

import org.json.JSONObject;

/**
 * Alipay支付
 */
public class AliPayHelper extends BasePay {

    /**
     * Overload without a recipient: a null to_uid makes doPay leave out the to_uid parameter.
     */
    public void startPay(Activity activity, int price, int pay_config_id, int number, PayTypeListBean payTypeListBean) {
        startPay(activity, price, pay_config_id, number, payTypeListBean, null);
    }

    public void startPay(Activity activity, int price, int pay_config_id, int number, PayTypeListBean payTypeListBean, String to_uid) {
        // Stored in the field because BasePay's doPayStart callbacks read the field, not a
        // parameter.
        this.activity = activity;
        long userid = PreferenceManager.getInstance().getUserId();
        // Order id is the current millisecond time, an underscore and the stored user id, e.g.
        // time 12345 and user 42 give "12345_42".
        String cporderid = System.currentTimeMillis() + "_" + userid;
        doPayStart(cporderid, pay_config_id, payTypeListBean, price, number, to_uid);
    }

    private void doAliPay(final String payinfo) {
        // payV2 blocks until the Alipay flow ends, so the whole call runs on the thread started
        // below, and the toasts have to be posted back with runOnUiThread.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(payinfo, true);
            Log.i("msp", result.toString());

            // PayResult wraps the SDK's result map; only its status string decides which toast
            // appears.
            PayResult payResult = new PayResult(result);
            String resultStatus = payResult.getResultStatus();

            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.getInstance().showToast(activity,"支付成功");
                    }
                });
            } else {
                // Every status other than the success code ends here, so a cancelled payment also
                // shows the failure toast.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.getInstance().showToast(activity,"支付失败");
                    }
                });
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void doPay(final Activity activity, int price, PayTypeListBean payTypeListBean, String to_uid) {
        // The query is ApiUtils' common part plus rmb, then optional to_uid and action_from; at
        // the end the pay type's URL is put in front of it.
        String url = ApiUtils.getApiPayCommon(
                "&rmb=" + price) +
                "&rmb=" + price;
        if (!TextUtils.isEmpty(to_uid)) {
            url += "&to_uid=" + to_uid;
        }
        // createdFrom is the static field shared by all helpers; when it is empty, no action_from
        // is sent from here.
        if (!TextUtils.isEmpty(createdFrom)) {
            url += "&action_from=" + createdFrom;
        }
        url = payTypeListBean.getUrl() + url;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // showErrorCode returning false means no error was shown, and "data" is then
                    // taken as the order string for the SDK.
                    if (!MySingleton.showErrorCode(activity, response)) {
                        String payinfo = response.getString("data");
                        doAliPay(payinfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MySingleton.showVolleyError(activity, error);
            }
        });
        // 5000 ms timeout, up to 3 retries, backoff multiplier 1.0, so every retry keeps the 5000
        // ms timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void vipPay(Activity activity, int price, String cporderid, PayTypeListBean payTypeListBean) {
        // Reached from startVipPay's callback without startPay, so the field is set here for
        // doAliPay's PayTask and toasts.
        this.activity = activity;
        doPay(activity, price, payTypeListBean, null);
    }
}
