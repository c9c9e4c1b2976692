/*
 * Starts a QQ Wallet payment and checks first that mobile QQ is installed and supports the "pay"
 * API. When a check fails, a toast is shown and nothing is sent. Otherwise startPay registers the
 * order through BasePay.doPayStart; doPay then fetches JSON from the pay type's URL and opens
 * data.code_url in MyWebActivity titled "跳转". vipPay repeats the same checks because startVipPay
 * reaches it without passing through startPay.
 */
package com.pelvonor.chat.thridparty.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.refactor.constants.Constants;
import com.pelvonor.chat.customview.webview.MyWebActivity;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.PayTypeListBean;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;

import org.json.JSONObject;

/**
 * qq钱包支付
 */
public class QWalletPayHelper extends BasePay {
    /**
     * App id passed to OpenApiFactory for both QQ checks.
     */
    final String APP_ID = Constants._TENCENT_APP_ID_;

    public void startPay(Activity activity, int price, int pay_config_id, int number, PayTypeListBean payTypeListBean) {
        startPay(activity, price, pay_config_id, number, payTypeListBean, null);
    }

    public void startPay(Activity activity, int price, int pay_config_id, int number, PayTypeListBean payTypeListBean, String to_uid) {
        // The installed check runs before the pay-support check; either failure returns before the
        // order is registered, so the server never sees it.
        IOpenApi api = OpenApiFactory.getInstance(activity, APP_ID);
        if (!api.isMobileQQInstalled()) {
            ToastUtils.getInstance().showToast(activity, "请先安装手机QQ", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!api.isMobileQQSupportApi("pay")) {
            ToastUtils.getInstance().showToast(activity, "请先更新手机QQ", Toast.LENGTH_SHORT).show();
            return;
        }
        // Assigned only after both checks pass, because the base class callbacks read it.
        this.activity = activity;
        long userid = PreferenceManager.getInstance().getUserId();
        String cporderid = System.currentTimeMillis() + "_" + userid;
        doPayStart(cporderid, pay_config_id, payTypeListBean, price, number, to_uid);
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
        url = payTypeListBean.getUrl() + url;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Each level is checked in turn; a response without "data" or without
                    // "code_url" ends silently, with no page and no message.
                    if (!MySingleton.showErrorCode(activity, response)) {
                        if (response.has("data")) {
                            JSONObject data = response.getJSONObject("data");
                            if (data.has("code_url")) {
                                // The code_url value is opened as a web page inside the app.
                                MyWebActivity.toWebView(activity, "跳转", data.getString("code_url"), null, true);
                            }
                        }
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
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void vipPay(final Activity activity, int price, String cporderid, PayTypeListBean payTypeListBean) {
        // Here the order was already registered by startVipPay, so a failed check stops only the
        // payment page.
        IOpenApi api = OpenApiFactory.getInstance(activity, APP_ID);
        if (!api.isMobileQQInstalled()) {
            ToastUtils.getInstance().showToast(activity, "请先安装手机QQ", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!api.isMobileQQSupportApi("pay")) {
            ToastUtils.getInstance().showToast(activity, "请先更新手机QQ", Toast.LENGTH_SHORT).show();
            return;
        }
        // The activity field is not set on this path; doPay uses its own parameter.
        doPay(activity, price, payTypeListBean, null);
    }
}
