/*
 * Starts a payment only after checking the WeChat app through the WeChat open SDK. If the app is
 * missing or its supported API level is below 0x22000001, a toast is shown and nothing else
 * happens. Otherwise startPay records the order with doPayStart and opens the built pay URL in the
 * web view. vipPay runs the same check but opens the URL without recording an order.
 */
package com.pelvonor.chat.thridparty.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.refactor.constants.Constants;
import com.pelvonor.chat.customview.webview.MyWebView;
import com.pelvonor.chat.model.PayTypeListBean;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShengWxPayHelper extends BasePay {
    public void startPay(final Activity activity, int fen, int rmb, int paytype, final PayTypeListBean payTypeListBean, String toUid) {
        // A true result means payment must stop, so the method returns before activity is stored
        // or an order is recorded.
        if (isWXAppInstalled(activity)) return;
        this.activity = activity;
        long uid = PreferenceManager.getInstance().getUserId();
        String out_trade_no = System.currentTimeMillis() + "_" + uid;

        doPayStart(out_trade_no, fen, payTypeListBean.getCode(), rmb, paytype);

        doPay(activity, fen, payTypeListBean, toUid);
    }

    public void doPay(Activity activity, int rmb, final PayTypeListBean payTypeListBean, String toUid) {
        // Amount 600 gives getApiPayCommon("&rmb=600") + "&rmb=600", then "&to_uid=…" if toUid is
        // non-empty, with the bean's URL prefixed.
        String url = ApiUtils.getApiPayCommon("&rmb=" + rmb) + "&rmb=" + rmb;
        if (!TextUtils.isEmpty(toUid)){
            url = url + "&to_uid=" + toUid;
        }
        url = payTypeListBean.getUrl() + url;

        MyWebView.getInstance().setTitle("充值").setUrl(url).show(activity);
    }

    private boolean isWXAppInstalled(final Activity activity) {
        // Each check builds a fresh IWXAPI for the configured app id.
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

    @Override
    public void vipPay(Activity activity, int rmb, String payWay, PayTypeListBean payTypeListBean) {
        if (isWXAppInstalled(activity)) {
            return;
        }

        doPay(activity, rmb, payTypeListBean, null);
    }
}
