/*
 * Runs a withdrawal screen that loads the user's balance and withdrawal rules, and separately the
 * list of payout methods, then sends a withdraw-create request for the selected method. onCreate
 * starts both loads at once, and whichever answers first hides the shared loading popup.
 * getWithdrawList fills alipayItem and bankCardItem and may preselect chooseItem. The user can
 * then change the choice through the two rows, which act like radio buttons. A create response
 * whose status is not "ok" goes to handleWithdraw, which may open a confirm dialog, an
 * account-binding screen or real-name authentication. onActivityResult resends the withdrawal
 * after authentication, using isConfirm to decide whether the confirm flag is sent.
 */
package com.pelvonor.chat.modules.me

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.customview.PopConfirmView
import com.pelvonor.chat.customview.PopInfoView
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.model.User
import com.pelvonor.chat.model.WithdrawItem
import com.pelvonor.chat.model.WithdrawListInfo
import com.pelvonor.chat.modules.me.withdraw.AddAndEditAlipayActivity
import com.pelvonor.chat.modules.me.withdraw.AddAndEditBankCardActivity
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.FontsUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils

import org.json.JSONObject

class WithdrawalActivity : BaseActivity() {

    /**
     * alipayItem and bankCardItem hold the entries from the last list load. chooseItem is the
     * entry a withdrawal is sent for, and withdraw returns at once while it is null.
     */
    private var alipayItem: WithdrawItem? = null
    private var bankCardItem: WithdrawItem? = null
    private var chooseItem: WithdrawItem? = null

    /**
     * Set to true the first time withdraw runs with a confirm value, and never cleared in this
     * class. After that, a successful real-name check resends the withdrawal with confirm=1.
     */
    private var isConfirm = false

    /**
     * Only the first initData call shows the loading popup. Reloads after a successful withdrawal
     * or coin exchange refresh the views without it.
     */
    private var isFirstLoad = true



    /**
     * setContentView must run before initView and before the requests, because every later step
     * and every callback looks up views by id in this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdrawal)
        initView()
        initData()
        getWithdrawList()
    }

    private fun initView() {
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener { onBackPressed() }
        findViewById<LinearLayout>(R.id.ll_customer_service).setOnClickListener { toCustomService() }
        // Tapping an unchecked row checks its box, unchecks the other box and points chooseItem at
        // that row's item. Tapping a row that is already checked changes nothing. Before the list
        // has loaded, the item is null, so withdraw stays a no-op.
        findViewById<LinearLayout>(R.id.ll_alipay).setOnClickListener {
            if (!findViewById<CheckBox>(R.id.cb_alipay).isChecked) {
                findViewById<CheckBox>(R.id.cb_alipay).isChecked = true
                findViewById<CheckBox>(R.id.cb_bank_card).isChecked = false
                chooseItem = alipayItem
            }
        }
        findViewById<LinearLayout>(R.id.ll_bank_card).setOnClickListener {
            if (!findViewById<CheckBox>(R.id.cb_bank_card).isChecked) {
                findViewById<CheckBox>(R.id.cb_bank_card).isChecked = true
                findViewById<CheckBox>(R.id.cb_alipay).isChecked = false
                chooseItem = bankCardItem
            }
        }
        // Both edit buttons start their screens for a result, but onActivityResult below takes no
        // action for REQUEST_CODE_ALIPAY or REQUEST_CODE_BANK_CARD.
        findViewById<TextView>(R.id.tv_btn_edit_aliPay).setOnClickListener {
            AddAndEditAlipayActivity.starEdit(this, REQUEST_CODE_ALIPAY)
        }
        findViewById<TextView>(R.id.tv_btn_edit_bank_card).setOnClickListener {
            AddAndEditBankCardActivity.starEdit(this, REQUEST_CODE_BANK_CARD)
        }
        findViewById<TextView>(R.id.tv_btn_withdrawal).setOnClickListener { withdraw() }
        findViewById<TextView>(R.id.tv_btn_exchange_gold).setOnClickListener { H5.scoreExchange() }
        findViewById<TextView>(R.id.tv_balance).typeface = FontsUtil.getDINCondensedBoldWoff()
    }

    /**
     * Fetches the named user fields and stores the parsed User in the inherited user property.
     * toCustomService later reads staff_uid from that property.
     */
    fun initData() {
        if (isFirstLoad) {
            PopLoading.getInstance().setText("加载中").show(this)
            isFirstLoad = false
        }

        var url = ApiUtils.getApiUserInfo("avatar|nickname|rmb|money|rmb_rate|withdraw_info|auth|staff_uid")
        MySingleton.getInstance().addToRequestQueue(JsonObjectRequest(url, null, Response.Listener { jsonObj ->
            try {
                PopLoading.getInstance().hide(this)
                // When showErrorCode reports an error, the views keep their old values. Parse or
                // view failures are caught and only printed, so the screen stays as it was.
                if (MySingleton.showErrorCode(this, jsonObj)) {
                    return@Listener
                }
                user = JSON.parseObject(jsonObj.toString(), User::class.java)
                findViewById<TextView>(R.id.tv_balance).text = OtherUtils.format3Num(user.rmb)
                findViewById<TextView>(R.id.tv_rules_value).text = user.withdraw_info.info
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }, Response.ErrorListener { volleyError ->
            MySingleton.showVolleyError(this, volleyError)
            PopLoading.getInstance().hide(this)
        }).apply {
            // Five-second timeout, up to three retries, and no backoff growth. The withdraw
            // create request uses its own policy without retries, so it is sent only once.
            retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        })
    }

    /**
     * Staff ids shorter than 9 characters open the in-app chat, and longer ones open QQ. For
     * example, "10001" (5 characters) opens the chat, while "123456789" (9 characters) opens QQ.
     * Nothing happens until initData has stored a user with a non-empty staff id.
     */
    private fun toCustomService() {
        val staffUid = user?.staff_uid
        if (staffUid.isNullOrEmpty()) {
            return
        }
        if (staffUid.length < 9) {
            ChatActivity.toChat(this, staffUid, "官方客服", "${ApiUtils.getAssetHost()}/assets/logo/512.png")
        } else {
            OtherUtils.openQQ(this, staffUid)
        }
    }

    /**
     * confirm is empty by default, and any non-empty value adds a confirm parameter. For type
     * "ali" with confirm "1", the suffix is "&type=ali&confirm=1". Without a confirm value it is
     * just "&type=ali".
     */
    private fun withdraw(confirm: String = "") {
        if (chooseItem == null) {
            return
        }
        if (confirm.isNotEmpty()) {
            isConfirm = true
        }
        var url = ApiUtils.getApiWithdrawCreate("&type=${chooseItem?.type}${if (confirm.isNotEmpty()) "&confirm=$confirm" else ""}")
        MySingleton.getInstance().addToRequestQueue(JsonObjectRequest(url, null, Response.Listener { jsonObj ->
            try {
                PopLoading.getInstance().hide(this)
                // A missing status or msg becomes an empty string, so a response without status is
                // passed to handleWithdraw.
                val status = if (jsonObj.has("status")) jsonObj.getString("status") else ""
                val msg = if (jsonObj.has("msg")) jsonObj.getString("msg") else ""
                if (status == "ok") {
                    // Only withdraw_times values "1" and "2" log analytics events; any other value
                    // logs nothing. Any chooseItem type other than "ali" is counted as a bank
                    // card.
                    if (jsonObj.has("withdraw_times")) {
                        // 1首次提现成功，2再次提现成功
                        if (TextUtils.equals(jsonObj.optString("withdraw_times"), "1")) {
                            OtherUtils.onEvent("首次提现成功", "withdraw_create_success_first")
                            if (chooseItem?.type == "ali") {
                                OtherUtils.onEvent("首次提现成功支付宝", "withdraw_create_success_first_ali")
                            } else {
                                OtherUtils.onEvent("首次提现成功银行卡", "withdraw_create_success_first_bank")
                            }
                        } else if (TextUtils.equals(jsonObj.optString("withdraw_times"), "2")) {
                            OtherUtils.onEvent("再次提现成功", "withdraw_create_success_secondary")
                            if (chooseItem?.type == "ali") {
                                OtherUtils.onEvent("再次提现成功支付宝", "withdraw_create_success_secondary_ali")
                            } else {
                                OtherUtils.onEvent("再次提现成功银行卡", "withdraw_create_success_secondary_bank")
                            }
                        }
                    }
                    // RESULT_OK tells the calling screen that the balance changed. initData then
                    // reloads the balance quietly, because isFirstLoad is already false.
                    setResult(Activity.RESULT_OK)
                    PopInfoView.getInstance()
                            .setText(msg)
                            .show(this)
                    initData()
                    return@Listener
                }
                handleWithdraw(jsonObj)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }, Response.ErrorListener { volleyError ->
            MySingleton.showVolleyError(this, volleyError)
            PopLoading.getInstance().hide(this)
        }).apply {
            retryPolicy = DefaultRetryPolicy(5000, 0, 1.0f)
        })
    }

    /**
     * Every optional field is read as an empty string when absent. The need_real_auth code is
     * checked before show_type. It shows err_msg as a toast and, only if err_msg_detail is an
     * object that has a token, starts RealAuthActivity for a result. Without a token, only the
     * toast appears.
     */
    private fun handleWithdraw(jsonObj: JSONObject) {
        val errCode = if (jsonObj.has("err_code")) jsonObj.getString("err_code") else ""
        val errMsg = if (jsonObj.has("err_msg")) jsonObj.getString("err_msg") else ""
        val errTitle = if (jsonObj.has("err_title")) jsonObj.getString("err_title") else ""
        val showType = if (jsonObj.has("show_type")) jsonObj.getString("show_type") else ""
        val leftText = if (jsonObj.has("left_text")) jsonObj.getString("left_text") else ""
        val leftAction = if (jsonObj.has("left_action")) jsonObj.getString("left_action") else ""
        val rightText = if (jsonObj.has("right_text")) jsonObj.getString("right_text") else ""
        val rightAction = if (jsonObj.has("right_action")) jsonObj.getString("right_action") else ""

        if (errCode == "need_real_auth") {
            if (!TextUtils.isEmpty(errMsg)) {
                ToastUtils.getInstance().showToast(errMsg)
            }

            if (jsonObj.has("err_msg_detail")) {
                val errMsgDetail = jsonObj.optJSONObject("err_msg_detail")
                if (errMsgDetail != null && errMsgDetail.has("token")) {
                    val token = errMsgDetail.optString("token")
                    startActivityForResult(Intent(this, RealAuthActivity::class.java).putExtra("token", token), REQUEST_CODE_REAL_AUTH)
                }
            }
            return
        }
        // With show_type "dialog", the right button runs handleToPage with right_action. The left
        // button closes the dialog here only when left_action is "cancel". Any other show_type
        // falls through to a plain info popup.
        when (showType) {
            "dialog" ->
                PopConfirmView.getInstance()
                        .setTitle(errTitle)
                        .setText(errMsg)
                        .setYesClickListener(View.OnClickListener { handleToPage(rightAction) })
                        .setYesText(rightText)
                        .setNoText(leftText)
                        .setOnNoClickListener(View.OnClickListener {
                            if (leftAction == "cancel") {
                                PopConfirmView.getInstance().close(this)
                            }
                        })
                        .show(this)

            else -> {
                // This branch compares err_msg, not err_code. The listener runs on dismiss, so
                // closing the popup in any way opens BindPhoneActivity.
                if (errMsg == "no_phone") {
                    PopInfoView.getInstance()
                            .setText(errMsg)
                            .setYesText("去绑定手机")
                            .setOnDismissListener(DialogInterface.OnDismissListener { dialog -> startActivity(Intent(this, BindPhoneActivity::class.java)) })
                            .show(this)
                } else {
                    PopInfoView.getInstance()
                            .setText(errMsg)
                            .show(this)
                }
            }
        }
    }

    /**
     * Maps a dialog's right-button action to a screen or a resend. "alipay_withdraw_confirm"
     * resends with confirm "1", which also sets isConfirm. Unknown actions do nothing.
     */
    private fun handleToPage(rightAction: String) {
        when (rightAction) {
            "bind_alipay" -> AddAndEditAlipayActivity.starAdd(this, REQUEST_CODE_ALIPAY)
            "alipay_withdraw_confirm" -> withdraw("1")
            "bind_bank" -> AddAndEditBankCardActivity.starAdd(this, REQUEST_CODE_BANK_CARD)
            "bind_card" -> startActivity(Intent(this, AuthNameActivity::class.java))
        }
    }

    /**
     * 获取提现列表
     */
    private fun getWithdrawList() {
        // Only entries of type "ali" or "bank" fill a row, and others are skipped. If both entries
        // have select "1", both boxes show as checked, and chooseItem ends up as whichever entry
        // comes later in the list.
        var url = ApiUtils.getApiUserInfo("withdraw_type_list")
        MySingleton.getInstance().addToRequestQueue(JsonObjectRequest(url, null, Response.Listener { jsonObj ->
            try {
                PopLoading.getInstance().hide(this)
                if (MySingleton.showErrorCode(this, jsonObj)) {
                    return@Listener
                }
                val info = JSON.parseObject(jsonObj.toString(), WithdrawListInfo::class.java)
                if (info != null) {
                    for (item in info.withdraw_type_list) {
                        when (item.type) {
                            "ali" -> setAliShow(item)
                            "bank" -> setBankCardShow(item)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { volleyError ->
            MySingleton.showVolleyError(this, volleyError)
            PopLoading.getInstance().hide(this)
        }).apply {
            retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        })
    }

    /**
     * The intro and recommend views are hidden first, so a reload with empty text clears older
     * values. When select is not "1", the box is unchecked, but chooseItem keeps whatever it held
     * before.
     */
    private fun setAliShow(item: WithdrawItem) {
        alipayItem = item
        findViewById<TextView>(R.id.tv_name_alipay).text = item.name

        findViewById<TextView>(R.id.tv_intro_alipay).visibility = View.GONE
        if (item.intro.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_intro_alipay).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_intro_alipay).text = item.intro
        }

        findViewById<TextView>(R.id.tv_recommend_alipay).visibility = View.GONE
        if (item.recommend.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_recommend_alipay).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_recommend_alipay).text = item.recommend
        }

        findViewById<CheckBox>(R.id.cb_alipay).isChecked = item.select == "1"
        if (item.select == "1") {
            chooseItem = alipayItem
        }
    }

    /**
     * Mirrors setAliShow for the bank-card row, using the bank-card views and bankCardItem.
     */
    private fun setBankCardShow(item: WithdrawItem) {
        bankCardItem = item
        findViewById<TextView>(R.id.tv_name_bank_card).text = item.name

        findViewById<TextView>(R.id.tv_intro_bank_card).visibility = View.GONE
        if (item.intro.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_intro_bank_card).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_intro_bank_card).text = item.intro
        }

        findViewById<TextView>(R.id.tv_recommend_bank_card).visibility = View.GONE
        if (item.recommend.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_recommend_bank_card).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_recommend_bank_card).text = item.recommend
        }

        findViewById<CheckBox>(R.id.cb_bank_card).isChecked = item.select == "1"
        if (item.select == "1") {
            chooseItem = bankCardItem
        }
    }

    /**
     * A successful coin exchange passes RESULT_OK up and reloads the balance. A successful
     * real-name check whose "result" extra is "1" resends the withdrawal, with confirm "1" if an
     * earlier attempt carried it. Any other result shows the "msg" extra as a toast, with 1 passed
     * as the second argument.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_EXCHANGE_COINS) {
            setResult(Activity.RESULT_OK)
            initData()
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_REAL_AUTH) {
            if (TextUtils.equals(data?.getStringExtra("result"), "1")) {
                if (isConfirm) {
                    withdraw("1")
                } else {
                    withdraw()
                }
            } else {
                if (data?.hasExtra("msg")!!) {
                    ToastUtils.getInstance().showToast(data.getStringExtra("msg"), 1)
                }
            }
        }
    }

    /**
     * The request codes let onActivityResult tell apart the screens this activity started for a
     * result.
     */
    companion object {
        const val REQUEST_CODE_EXCHANGE_COINS = 101
        const val REQUEST_CODE_ALIPAY = 102
        const val REQUEST_CODE_BANK_CARD = 103
        const val REQUEST_CODE_REAL_AUTH = 104

        const val ADD = 0
        const val EDIT = 1
        const val ACTION_KEY = "action_key"
    }
}
