/*
 * Starts a payment by requesting the built pay URL under a loading popup and opening the reply's
 * data field as a page URL in the web view. Here data is read as a plain string rather than an
 * object, and every code takes the same request path. startPay records the order with doPayStart
 * first. The short overload passes a null recipient, and vipPay skips the order record.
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

public class XzPayHelper extends BasePay {

    public void startPay(Activity activity, int fen, int rmb, int paytype, final PayTypeListBean payTypeListBean) {
        startPay(activity, fen, rmb, paytype, payTypeListBean,null);
    }

    public void startPay(Activity activity, int fen, int rmb, int paytype, final PayTypeListBean payTypeListBean,String toUid) {
        this.activity = activity;
        long uid = PreferenceManager.getInstance().getUserId();
        // The order number joins the current millis and the user id with an underscore.
        String out_trade_no = System.currentTimeMillis() + "_" + uid;

        doPayStart(out_trade_no, fen, payTypeListBean.getCode(), rmb, paytype);

        // fen is handed to doPay as its rmb argument.
        doPay(activity, fen, payTypeListBean, toUid);
    }

    public void doPay(Activity activity, int rmb, final PayTypeListBean payTypeListBean, String toUid) {
        // Amount 600 yields getApiPayCommon("&rmb=600") + "&rmb=600", plus "&to_uid=…" for a
        // non-empty toUid, with the bean's URL prefixed.
        String url = ApiUtils.getApiPayCommon("&rmb=" + rmb) + "&rmb=" + rmb;
        if (!TextUtils.isEmpty(toUid)){
            url = url + "&to_uid=" + toUid;
        }
        url = payTypeListBean.getUrl() + url;
        payToWx(activity, url);
    }

    /**
     * The popup is hidden when the reply has data or when the request fails.
     */
    private void payToWx(final Activity activity, final String url) {
        PopLoading.getInstance().setText(activity.getString(R.string.pop_loading)).show(activity);
        final JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, response -> {
            try {
                // A reply for which showErrorCode returns true, or one that lacks data, leaves the
                // popup shown.
                if (!MySingleton.showErrorCode(activity, response)) {
                    if (response.has("data")) {
                        String wx = response.getString("data");
                        MyWebView.getInstance().setTitle("充值").setUrl(wx).show(activity);
                        PopLoading.getInstance().hide(activity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            PopLoading.getInstance().hide(activity);
            MySingleton.showVolleyError(activity, error);
        });
        // With multiplier 1 Volley doubles the timeout per retry, so up to four attempts wait
        // 5000, 10000, 20000 and 40000 ms.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().getRequestQueue().add(jsonRequest);
    }


    @Override
    public void vipPay(Activity activity, int rmb, String payWay, PayTypeListBean payTypeListBean) {
        doPay(activity, rmb, payTypeListBean, null);
    }
}
