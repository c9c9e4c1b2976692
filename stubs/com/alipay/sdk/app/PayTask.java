// Stand-in for the Alipay payment SDK (a billing service, not rebuilt here): every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's payment call as AliPayHelper uses it: payV2(orderInfo, showLoading) blocks its caller's
 * thread and answers resultStatus, result and memo. Nothing is paid: the answer is always "4000"
 * (order not paid), whatever the order string says.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "订单支付失败");
        return result;
    }
}
