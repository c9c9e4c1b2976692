/*
 * Starts a payment through a channel that branches on the bean's code. The "ali" code opens the
 * built pay URL directly in the web view. Any other code first requests that URL and opens the url
 * the server returns, sending its referer through setAdditionalHttpHeaders. startPay records the
 * order through doPayStart before paying, while vipPay skips that step. The shared MyWebView and
 * PopLoading singletons carry the UI across the asynchronous request.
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

public class PullMiPayHelper extends BasePay {

    public void startPay(Activity activity, int fen, int rmb, int paytype, final PayTypeListBean payTypeListBean, String toUid) {
        this.activity = activity;
        long uid = PreferenceManager.getInstance().getUserId();
        // The order number joins the current millis and the user id with an underscore.
        String out_trade_no = System.currentTimeMillis() + "_" + uid;

        doPayStart(out_trade_no, fen, payTypeListBean.getCode(), rmb, paytype);

        // fen is passed as doPay's rmb argument, so the URL carries the fen amount.
        doPay(activity, fen, payTypeListBean, toUid);
    }

    public void doPay(Activity activity, int rmb, final PayTypeListBean payTypeListBean, String toUid) {
        // With rmb 600 this gives getApiPayCommon("&rmb=600") + "&rmb=600". A non-empty toUid
        // appends "&to_uid=…", and the bean's URL is prefixed afterwards.
        String url = ApiUtils.getApiPayCommon("&rmb=" + rmb) + "&rmb=" + rmb;
        if (!TextUtils.isEmpty(toUid)){
            url = url + "&to_uid=" + toUid;
        }
        url = payTypeListBean.getUrl() + url;

        // Matching ignores case, so "ALI" or "Ali" also take the direct web view path.
        if (payTypeListBean.getCode().equalsIgnoreCase("ali")){
            payToAli(activity, url);
        } else {
            payToWx(activity, url);
        }
    }

    private void payToAli(Activity activity, String url) {
        MyWebView.getInstance().setTitle("充值").setUrl(url).show(activity);
    }

    private void payToWx(final Activity activity, String url) {
        // The loading popup is hidden on errors or when the reply has data.url and data.referer;
        // other replies leave it shown.
        PopLoading.getInstance().setText(activity.getString(R.string.pop_loading)).show(activity);
        final JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, response -> {
            try {
                // The reply is read further only when showErrorCode returns false.
                if (!MySingleton.showErrorCode(activity, response)) {
                    if (response.has("data")) {
                        JSONObject dataObject = response.getJSONObject("data");
                        if (dataObject.has("url") && dataObject.has("referer")) {
                            String wx = dataObject.getString("url");
                            String referer = dataObject.getString("referer");
                            MyWebView.getInstance().setTitle("跳转").setUrl(wx).setAdditionalHttpHeaders(referer).show(activity);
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
