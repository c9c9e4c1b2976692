/*
 * Starts a payment by requesting the built pay URL under a loading popup and opening the data.url
 * of the JSON reply in the web view. startPay records the order with doPayStart first, while
 * vipPay goes straight to doPay. When the bean's code is "ali" in any case, doPay makes no request
 * and opens no page. The order recorded by startPay still stands in that case.
 */
package com.pelvonor.chat.thridparty.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.customview.webview.MyWebView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.PayTypeListBean;
import com.pelvonor.chat.utils.ApiUtils;

import org.json.JSONObject;

public class Xqt2PayHelper extends BasePay {

    public void startPay(Activity activity, int fen, int rmb, int paytype, final PayTypeListBean payTypeListBean, String toUid) {
        this.activity = activity;
        long uid = PreferenceManager.getInstance().getUserId();
        // The order number joins the current millis and the user id, e.g. uid 42 gives
        // "<millis>_42".
        String out_trade_no = System.currentTimeMillis() + "_" + uid;

        doPayStart(out_trade_no, fen, payTypeListBean.getCode(), rmb, paytype);

        // fen is passed as doPay's rmb argument, so the URL carries the fen amount.
        doPay(activity, fen, payTypeListBean, toUid);
    }

    public void doPay(Activity activity, int rmb, final PayTypeListBean payTypeListBean, String toUid) {
        // With rmb 600 this gives getApiPayCommon("&rmb=600") + "&rmb=600", plus "&to_uid=…" when
        // toUid is non-empty, and the bean's URL is prefixed next.
        String url = ApiUtils.getApiPayCommon("&rmb=" + rmb) + "&rmb=" + rmb;
        if (!TextUtils.isEmpty(toUid)){
            url = url + "&to_uid=" + toUid;
        }
        url = payTypeListBean.getUrl() + url;

        // Alipay is not handled by this channel
        if (!payTypeListBean.getCode().equalsIgnoreCase("ali")) {
            payToWx(activity, url);
        }
    }

    private void payToWx(final Activity activity, String url) {
        // The popup is hidden when the reply has data.url or when the request fails; other
        // replies leave it shown.
        PopLoading.getInstance().setText(activity.getString(R.string.pop_loading)).show(activity);
        final JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, response -> {
            try {
                // The reply is read further only when showErrorCode returns false.
                if (!MySingleton.showErrorCode(activity, response)) {
                    if (response.has("data")) {
                        JSONObject dataObject = response.getJSONObject("data");
                        if (dataObject.has("url")) {
                            String wx = dataObject.getString("url");
                            MyWebView.getInstance().setTitle("充值").setUrl(wx).show(activity);
                            PopLoading.getInstance().hide(activity);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            PopLoading.getInstance().hide(activity);
            MySingleton.showVolleyError(activity, error);
        });
        // With multiplier 1 Volley doubles the timeout on each retry, so up to four attempts wait
        // 5000, 10000, 20000 and 40000 ms.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().getRequestQueue().add(jsonRequest);
    }


    @Override
    public void vipPay(Activity activity, int rmb, String payWay, PayTypeListBean payTypeListBean) {
        doPay(activity, rmb, payTypeListBean, null);
    }
}
