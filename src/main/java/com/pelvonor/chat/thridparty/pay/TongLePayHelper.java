/*
 * Starts a payment by requesting the built pay URL and opening the data.pay_info value of the JSON
 * reply in the web view. startPay first checks the WeChat app through the open SDK and, after a
 * toast, returns if the app is missing or below API level 0x22000001. It then records the order
 * with doPayStart. vipPay skips both the app check and the order record.
 */
package com.pelvonor.chat.thridparty.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.refactor.constants.Constants;
import com.pelvonor.chat.customview.webview.MyWebView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.PayTypeListBean;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class TongLePayHelper extends BasePay{

    public void startPay(Activity activity, int fen, int rmb, int paytype, final PayTypeListBean payTypeListBean, String toUid) {
        // A true result means the check failed and a toast has already been shown.
        if (isWXAppInstalled(activity))
            return;

        this.activity = activity;
        long uid = PreferenceManager.getInstance().getUserId();
        // The order number joins the current millis and the user id with an underscore.
        String out_trade_no = System.currentTimeMillis() + "_" + uid;

        doPayStart(out_trade_no, fen, payTypeListBean.getCode(), rmb, paytype);

        // fen is handed to doPay as its rmb argument.
        doPay(activity, fen, payTypeListBean, toUid);
    }

    private boolean isWXAppInstalled(final Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, Constants._WE_CHAT_APP_ID_, true);
        if (!api.isWXAppInstalled()) {
            ToastUtils.getInstance().showToast(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
            return true;
        } else if (api.getWXAppSupportAPI() < 0x22000001) {
            ToastUtils.getInstance().showToast(activity, "请先更新微信", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    public void doPay(final Activity activity, int rmb, final PayTypeListBean payTypeListBean, String toUid) {
        // With rmb 600 the request URL is the bean's URL + getApiPayCommon("&rmb=600") +
        // "&rmb=600", plus "&to_uid=…" for a non-empty toUid.
        String url = ApiUtils.getApiPayCommon("&rmb=" + rmb) + "&rmb=" + rmb;
        if (!TextUtils.isEmpty(toUid)){
            url = url + "&to_uid=" + toUid;
        }
        url = payTypeListBean.getUrl() + url;

        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, response -> {
            try {
                // Only replies for which showErrorCode returns false are read. A reply without
                // data or data.pay_info opens nothing and shows nothing.
                if (!MySingleton.showErrorCode(activity, response)) {
                    if (response.has("data")) {
                        JSONObject dataObject = response.getJSONObject("data");

                        if (dataObject.has("pay_info")) {
                            String url1 = dataObject.getString("pay_info");
                            // The pay_info string is passed both as the page URL and as the
                            // setAdditionalHttpHeaders argument.
                            MyWebView.getInstance().setTitle("跳转").setUrl(url1).setAdditionalHttpHeaders(url1).show(activity);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> MySingleton.showVolleyError(activity, error));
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
