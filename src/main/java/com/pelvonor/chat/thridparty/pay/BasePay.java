/*
 * Registers a payment order with the server before a subclass opens its payment channel. Each
 * entry point builds a pay-start URL with the order fields in its query and queues a
 * JsonObjectRequest with no body on the shared Volley queue. When showErrorCode reports no error,
 * the first doPayStart calls the subclass's doPay, and startVipPay calls vipPay. Errors are shown
 * through MySingleton in both cases. The protected activity field has to be set by the subclass
 * before doPayStart because its callbacks read it, while createdFrom is static and so shared by
 * every helper.
 */
package com.pelvonor.chat.thridparty.pay;

import android.app.Activity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.PayTypeListBean;
import com.pelvonor.chat.utils.ApiUtils;

import org.json.JSONObject;

public abstract class BasePay {
    /**
     * Set by the subclasses' startPay; startVipPay's callback uses its own activity parameter
     * instead, which shadows this field.
     */
    protected Activity activity;
    /**
     * An empty value is still sent as "&action_from=" by doPayStart, while the subclasses' doPay
     * leave the parameter out when it is empty.
     */
    public static String createdFrom = "";

    /**
     * 支付接口请求参数
     * sys_pay_type 平台支付方式
     * oid 订单号
     * type 支付类型
     * type_id 套餐ID
     * price 价格
     * number 数量
     * pay_config_id 支付配置ID
     **/
    public void doPayStart(final String cporderid, int pay_config_id, final PayTypeListBean payTypeListBean, final int price, int number, final String to_uid) {
        // With code "x", oid "1_42", price 6, number 2 and config 3 the query is
        // "&sys_pay_type=x&oid=1_42&price=6&number=2&pay_config_id=3&action_from=" followed by
        // createdFrom.
        String url = ApiUtils.getApiPayStart("&sys_pay_type=" + payTypeListBean.getCode() + "&oid=" + cporderid + "&price=" + price + "&number=" + number + "&pay_config_id=" + pay_config_id + "&action_from=" + createdFrom);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Only an accepted registration continues to the subclass; doPay receives the
                    // unit price alone, not price times number.
                    if (!MySingleton.showErrorCode(activity, response)) {
                        doPay(activity, price, payTypeListBean, to_uid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MySingleton.showVolleyError(activity, error);
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * The order registration of the helpers that start their payment page themselves right after
     * (startPay(activity, price, pay_config_id, number, bean)): the pay type goes as its code, and
     * a success calls no doPay; an error is shown.
     */
    public void doPayStart(final String cporderid, int price, String sys_pay_type, int pay_config_id, int number) {
        // Same query as the first overload, but the pay type arrives as a ready string instead of
        // a PayTypeListBean.
        String url = ApiUtils.getApiPayStart("&sys_pay_type=" + sys_pay_type + "&oid=" + cporderid + "&price=" + price + "&number=" + number + "&pay_config_id=" + pay_config_id + "&action_from=" + createdFrom);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The return value is ignored; the only visible result is whatever showErrorCode
                // shows.
                MySingleton.showErrorCode(activity, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MySingleton.showVolleyError(activity, error);
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * 开始支付
     *
     * @param price
     * @param type_id        套餐ID
     * @param pay_config_id  支付方式ID
     * @param payTypeListBean
     */
    public void startVipPay(final Activity activity, final int price, String type_id, final int number, int pay_config_id, final PayTypeListBean payTypeListBean) {
        long userid = PreferenceManager.getInstance().getUserId();
        // Same id format as the subclasses' startPay: current milliseconds, underscore, user id.
        final String cporderid = System.currentTimeMillis() + "_" + userid;
        // Unlike doPayStart this adds type=vip and type_id, and sends no action_from.
        String url = ApiUtils.getApiPayStart("&type=vip&oid=" + cporderid + "&sys_pay_type=" + payTypeListBean.getCode() + "&type_id=" + type_id + "&price=" + price + "&number=" + number + "&pay_config_id=" + pay_config_id);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Here activity is the final parameter, not the field, so this path works even
                    // if no startPay ever set the field.
                    if (!MySingleton.showErrorCode(activity, response)) {
                        // vipPay gets the total, e.g. price 30 and number 3 give 90.
                        vipPay(activity, price * number, cporderid, payTypeListBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MySingleton.showVolleyError(activity, error);
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Implementations receive the amount and a recipient id that may be null or empty.
     */
    public abstract void doPay(final Activity activity, int price, PayTypeListBean payTypeListBean, String to_uid);

    /**
     * Called after a VIP order is registered, with the total amount and the order id built in
     * startVipPay.
     */
    public abstract void vipPay(final Activity activity, int price, String cporderid, PayTypeListBean payTypeListBean);
}
