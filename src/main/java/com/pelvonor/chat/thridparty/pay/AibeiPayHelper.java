/*
 * Starts a payment by recording the order through doPayStart and then opening the channel's pay
 * URL in the in-app web view. The short startPay overload passes a null recipient, and vipPay
 * skips the order record.
 */
package com.pelvonor.chat.thridparty.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.customview.webview.MyWebView;
import com.pelvonor.chat.model.PayTypeListBean;
import com.pelvonor.chat.utils.ApiUtils;

public class AibeiPayHelper extends BasePay {
    public void startPay(Activity activity, int fen, int rmb, int paytype, final PayTypeListBean payTypeListBean) {
        startPay(activity, fen, rmb, paytype, payTypeListBean,null);
    }

    public void startPay(Activity activity, int fen, int rmb, int paytype, final PayTypeListBean payTypeListBean,String toUid) {
        this.activity = activity;
        long uid = PreferenceManager.getInstance().getUserId();
        // The order number joins the current millis and the user id, e.g. uid 42 gives
        // "<millis>_42".
        String out_trade_no = System.currentTimeMillis() + "_" + uid;

        doPayStart(out_trade_no, fen, payTypeListBean.getCode(), rmb, paytype);

        doPay(activity, fen, payTypeListBean, toUid);
    }

    public void doPay(Activity activity, int rmb, final PayTypeListBean payTypeListBean, String toUid) {
        // With rmb 600 the URL is getApiPayCommon("&rmb=600") followed by "&rmb=600". A non-empty
        // toUid adds "&to_uid=…", and the bean's URL goes in front.
        String url = ApiUtils.getApiPayCommon("&rmb=" + rmb) + "&rmb=" + rmb;
        if (!TextUtils.isEmpty(toUid)){
            url = url + "&to_uid=" + toUid;
        }
        url = payTypeListBean.getUrl() + url;
        MyWebView.getInstance().setTitle("充值").setUrl(url).show(activity);
    }

    @Override
    public void vipPay(Activity activity, int rmb, String payWay, PayTypeListBean payTypeListBean) {
        doPay(activity, rmb, payTypeListBean, null);
    }
}
