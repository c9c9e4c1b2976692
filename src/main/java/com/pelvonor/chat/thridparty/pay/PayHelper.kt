/*
 * Starts a VIP purchase by copying payment-channel fields from a JSON object into a
 * PayTypeListBean. It passes that bean, with the parsed price, number and config id, to the helper
 * that matches the pay-type key. The WeChat branch first checks the installed WeChat app and shows
 * a toast instead of paying when the app is missing or too old.
 */
package com.pelvonor.chat.thridparty.pay

import android.app.Activity

import com.alibaba.fastjson.JSONObject
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.constants.Constants
import com.pelvonor.chat.model.PayTypeListBean
import com.pelvonor.chat.utils.ToastUtils
import com.pelvonor.chat.refactor.util.Log
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class PayHelper {

    /**
     * 开通VIP会员
     */
    fun vipPay(activity: Activity, sys_pay_type: String, type_id: String, price: String, number: String, pay_config_id: String, params: JSONObject) {
        Log.d("PayHelper", "vipPay: $params")
        val payTypeListBean = PayTypeListBean()
        // The same bean goes to whichever helper is chosen, so all six fields are filled before
        // the branch.
        payTypeListBean.code = params.getString("code")
        payTypeListBean.client = params.getString("client")
        payTypeListBean.url = params.getString("url")
        payTypeListBean.system = params.getString("system")
        payTypeListBean.app_id = params.getString("app_id")
        payTypeListBean.channel_id = params.getString("channel_id")
        // A pay-type key that matches no branch falls through silently, with no payment and no
        // message.
        when (sys_pay_type) {
            "wx" -> if (!isWXAppInstalled(activity)) {
                // price, number and pay_config_id must parse as whole numbers; a value such as
                // "9.9" throws NumberFormatException before startVipPay is called.
                WeChatPayHelper().startVipPay(activity, price.toInt(), type_id, number.toInt(), pay_config_id.toInt(), payTypeListBean)
            }
            "alipay" -> AliPayHelper().startVipPay(activity, price.toInt(), type_id, number.toInt(), pay_config_id.toInt(), payTypeListBean)
            "heli_ali" -> {
                HeLiPayHelper().startVipPay(activity, price.toInt(), type_id, number.toInt(), pay_config_id.toInt(), payTypeListBean)
            }
            "qpay" -> {
                QWalletPayHelper().startVipPay(activity, price.toInt(), type_id, number.toInt(), pay_config_id.toInt(), payTypeListBean)
            }
        }
    }

    /**
     * 微信未安装或版本过低时提示并返回 true
     */
    private fun isWXAppInstalled(activity: Activity): Boolean {
        val wxApi = WXAPIFactory.createWXAPI(activity, Constants._WE_CHAT_APP_ID_, true)
        // A true result means payment must not start, so the caller pays only when this returns
        // false.
        if (!wxApi.isWXAppInstalled) {
            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.pls_install_wechat_first), 0).show()
            return true
        }
        if (wxApi.wxAppSupportAPI < 570425345) {
            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.pls_update_wechat_first), 0).show()
            return true
        }
        return false
    }
}
