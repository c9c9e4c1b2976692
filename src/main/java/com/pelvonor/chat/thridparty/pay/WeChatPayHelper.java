/*
 * Starts a WeChat payment in three steps. startPay builds a client order id and passes it to the
 * inherited doPayStart. doPay asks the pay type's server URL for signed order parameters.
 * doWeChatPay copies those parameters into a PayReq and sends it through the WeChat SDK.
 * doWeChatPay uses the activity field, not a parameter, so startPay or vipPay must set that field
 * before the server's response arrives.
 */
package com.pelvonor.chat.thridparty.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.PayTypeListBean;
import com.pelvonor.chat.refactor.constants.Constants;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 微信支付
 *
 * The same flow as AliPayHelper: pay/start records the order, then the pay type's url
 * (PayTypeListBean.url) answers the WeChat order under "data" (appid, partnerid, prepayid,
 * package, noncestr, timestamp, sign), which is handed to the WeChat app. The result comes back
 * to WXPayEntryActivity; nothing here marks anything paid.
 */
public class WeChatPayHelper extends BasePay {

    public void startPay(Activity activity, int price, int pay_config_id, int number, PayTypeListBean payTypeListBean) {
        startPay(activity, price, pay_config_id, number, payTypeListBean, null);
    }

    public void startPay(Activity activity, int price, int pay_config_id, int number, PayTypeListBean payTypeListBean, String to_uid) {
        // The field is set first because the response callback's doWeChatPay builds the WeChat API
        // with this activity.
        this.activity = activity;
        long userid = PreferenceManager.getInstance().getUserId();
        // The order id joins the current time in ms and the user id, so user 42 at time t gives
        // "t_42". Two starts in the same millisecond by the same user give the same id.
        String cporderid = System.currentTimeMillis() + "_" + userid;
        doPayStart(cporderid, pay_config_id, payTypeListBean, price, number, to_uid);
    }

    private void doWeChatPay(JSONObject data) {
        // The appid sent by the server wins. The constant is used only when the key is absent.
        String appId = data.optString("appid", Constants._WE_CHAT_PAY_APP_ID_);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        // The app id is registered with the SDK before a request carrying the same id is sent.
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = data.optString("partnerid");
        req.prepayId = data.optString("prepayid");
        req.packageValue = data.optString("package", "Sign=WXPay");
        req.nonceStr = data.optString("noncestr");
        req.timeStamp = data.optString("timestamp");
        req.sign = data.optString("sign");
        // sendReq returning false means the request was not handed to WeChat, and only that case
        // shows the toast here.
        if (!api.sendReq(req)) {
            ToastUtils.getInstance().showToast(activity, "支付失败");
        }
    }

    @Override
    public void doPay(final Activity activity, int price, PayTypeListBean payTypeListBean, String to_uid) {
        String url = ApiUtils.getApiPayCommon("&rmb=" + price) + "&rmb=" + price;
        // to_uid and createdFrom are appended only when they are non-empty. The pay type's URL is
        // prefixed last, so the final URL is getUrl() followed directly by these parameters.
        if (!TextUtils.isEmpty(to_uid)) {
            url += "&to_uid=" + to_uid;
        }
        if (!TextUtils.isEmpty(createdFrom)) {
            url += "&action_from=" + createdFrom;
        }
        url = payTypeListBean.getUrl() + url;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            try {
                // data is read only when showErrorCode returns false. A response without a "data"
                // object throws into the catch, where the exception is only printed and no payment
                // starts.
                if (!MySingleton.showErrorCode(activity, response)) {
                    doWeChatPay(response.getJSONObject("data"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> MySingleton.showVolleyError(activity, error));
        // This uses Volley's retry policy with a 5000 ms timeout, 3 retries and a multiplier of
        // 1.0. The multiplier keeps every attempt at 5000 ms, so there are up to 4 attempts of 5 s
        // each.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void vipPay(Activity activity, int price, String cporderid, PayTypeListBean payTypeListBean) {
        // This sets the field doWeChatPay reads, then requests the order with no to_uid.
        this.activity = activity;
        doPay(activity, price, payTypeListBean, null);
    }
}
