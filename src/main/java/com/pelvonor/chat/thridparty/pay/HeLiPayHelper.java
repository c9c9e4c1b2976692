/*
 * Runs a payment that finishes on a web page inside the app. startPay registers the order through
 * BasePay.doPayStart, and on success doPay builds the query and prefixes the pay type's URL. payTo
 * then fetches JSON whose data.url is opened in MyWebActivity titled "充值". A loading popup covers
 * the time from the start of payTo until the page opens or a network error arrives.
 */
package com.pelvonor.chat.thridparty.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.webview.MyWebActivity;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.PayTypeListBean;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;

import org.json.JSONObject;

/**
 * HeLi支付
 */
public class HeLiPayHelper extends BasePay {

    public void startPay(final Activity activity, int price, int pay_config_id, int number, PayTypeListBean payTypeListBean) {
        startPay(activity, price, pay_config_id, number, payTypeListBean, null);
    }

    public void startPay(final Activity activity, int price, int pay_config_id, int number, PayTypeListBean payTypeListBean, String to_uid) {
        // Set before doPayStart because the base class callbacks read this field.
        this.activity = activity;
        long userid = PreferenceManager.getInstance().getUserId();
        String cporderid = System.currentTimeMillis() + "_" + userid;
        doPayStart(cporderid, pay_config_id, payTypeListBean, price, number, to_uid);
    }

    private void payTo(final Activity activity, String url) {
        // The popup is hidden only in the branch that opens the page or in the error listener.
        PopLoading.INSTANCE.setText(activity.getString(R.string.pop_loading)).show(activity);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // This response is not passed to showErrorCode; only the presence of "data"
                    // decides whether the page opens.
                    if (response.has("data")) {
                        // data must be an object with a "url" string; anything else throws, and
                        // the exception is only printed.
                        MyWebActivity.toWebView(activity, "充值", response.getJSONObject("data").getString("url"), null, true);
                        PopLoading.INSTANCE.hide();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PopLoading.INSTANCE.hide();
                MySingleton.showVolleyError(activity, error);
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void doPay(final Activity activity, int price, PayTypeListBean payTypeListBean, String to_uid) {
        String url = ApiUtils.getApiPayCommon(
                "&rmb=" + price) +
                "&rmb=" + price;
        if (!TextUtils.isEmpty(to_uid)) {
            url += "&to_uid=" + to_uid;
        }
        if (!TextUtils.isEmpty(createdFrom)) {
            url += "&action_from=" + createdFrom;
        }
        // The final request URL is the pay type's URL followed by the query built above.
        payTo(activity, payTypeListBean.getUrl() + url);
    }

    @Override
    public void vipPay(Activity activity, int price, String cporderid, PayTypeListBean payTypeListBean) {
        // This does not set the activity field; doPay and payTo use the activity passed in as a
        // parameter.
        doPay(activity, price, payTypeListBean, null);
    }
}
