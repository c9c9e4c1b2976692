/*
 * Starts a payment by recording the order with doPayStart and then opening the channel's pay URL
 * in the web view under its own title. vipPay opens the URL without recording an order.
 */
package com.pelvonor.chat.thridparty.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.customview.webview.MyWebView;
import com.pelvonor.chat.model.PayTypeListBean;
import com.pelvonor.chat.utils.ApiUtils;

public class QfWxPayHelper extends BasePay {
    public void startPay(final Activity activity, int fen, int rmb, int paytype, final PayTypeListBean payTypeListBean, String toUid) {
        long uid = PreferenceManager.getInstance().getUserId();
        // The order number joins the current millis and the user id, e.g. uid 42 gives
        // "<millis>_42".
        String out_trade_no = System.currentTimeMillis() + "_" + uid;

        doPayStart(out_trade_no, fen, payTypeListBean.getCode(), rmb, paytype);

        doPay(activity, fen, payTypeListBean, toUid);
    }

    public void doPay(Activity activity, int rmb, final PayTypeListBean payTypeListBean, String toUid) {
        // Amount 600 yields getApiPayCommon("&rmb=600") + "&rmb=600", plus "&to_uid=…" when toUid
        // is non-empty, with the bean's URL prefixed.
        String url = ApiUtils.getApiPayCommon("&rmb=" + rmb) + "&rmb=" + rmb;
        if (!TextUtils.isEmpty(toUid)){
            url = url + "&to_uid=" + toUid;
        }
        url = payTypeListBean.getUrl() + url;

        MyWebView.getInstance().setTitle("扫码支付").setUrl(url).show(activity);
    }

    @Override
    public void vipPay(Activity activity, int rmb, String payWay, PayTypeListBean payTypeListBean) {
        doPay(activity, rmb, payTypeListBean, null);
    }
}
