/*
 * Shows a form for adding or editing the user's Alipay withdrawal account, with a name, an ID card
 * number and an Alipay account field. onCreate wires the form in initView, then initData fetches
 * auth page data from the server through the shared Volley queue. That response sets three fields
 * that alipaySubmit later reads: authPage, isRealName (which locks the name and ID fields) and
 * actionType (add versus edit). alipaySubmit validates the name and ID unless isRealName is set,
 * sends them as URL query parameters, and finishes the screen once the server accepts them.
 */
package com.pelvonor.chat.modules.me.withdraw

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.AuthPage
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.IdcardValidator
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils
import org.json.JSONObject
import java.net.URLEncoder

class AddAndEditAlipayActivity : BaseEditWithdrawWayActivity() {
    /**
     * 0 means add and 1 means edit. It comes from the "action_key" extra and is read by setTitle
     * and by the success toast. initData switches it to 1 when the server already holds an
     * alipay_id.
     */
    private var actionType = 0
    /**
     * True only after the auth page reports a non-empty card_name_text. In that case alipaySubmit
     * skips its local name and ID checks and sends the stored card_id instead of the typed values.
     */
    private var isRealName = false
    /**
     * Stays null until the auth page response parses, and keeps its last value for the activity's
     * lifetime.
     */
    private var authPage: AuthPage? = null

    companion object {
        @JvmStatic
        fun starEdit(context: Context) {
            val intent = Intent(context, AddAndEditAlipayActivity::class.java)
            intent.putExtra("action_key", 1)
            context.startActivity(intent)
        }

        /**
         * Same edit mode as above, but the caller gets onActivityResult with the given request
         * code.
         */
        fun starEdit(activity: Activity, code: Int) {
            val intent = Intent(activity, AddAndEditAlipayActivity::class.java)
            intent.putExtra("action_key", 1)
            activity.startActivityForResult(intent, code)
        }

        /**
         * Add mode. A later auth page response can still switch the screen to edit mode.
         */
        fun starAdd(activity: Activity, code: Int) {
            val intent = Intent(activity, AddAndEditAlipayActivity::class.java)
            intent.putExtra("action_key", 0)
            activity.startActivityForResult(intent, code)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_and_edit_alipay)
        // A missing extra defaults to 0, so the screen opens in add mode.
        actionType = intent.getIntExtra("action_key", 0)
        initView()
        initData()
        OtherUtils.onEvent("设置支付宝界面", "set_alipay_page")
    }

    private fun initView() {
        findViewById<View>(R.id.ll_back).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.ll_customer_service).setOnClickListener { toCustomService() }
        findViewById<View>(R.id.tv_btn_submit).setOnClickListener { alipaySubmit() }
        findViewById<MyEditView>(R.id.met_name).setOnTextChange { text: String?, start: Int, lengthBefore: Int, lengthAfter: Int ->
            setSubmitBtnEnabled()
        }
        findViewById<MyEditView>(R.id.met_idcard).setOnTextChange { text: String?, start: Int, lengthBefore: Int, lengthAfter: Int ->
            setSubmitBtnEnabled()
            // Runs autoBlank only when characters were added, so deleting text never re-triggers
            // it.
            if (lengthAfter > lengthBefore) {
                autoBlank(findViewById<MyEditView>(R.id.met_idcard).input)
            }
        }
        findViewById<MyEditView>(R.id.met_alipay).setOnTextChange { text: String?, start: Int, lengthBefore: Int, lengthAfter: Int ->
            setSubmitBtnEnabled()
        }
        val tv_agreement = findViewById<TextView>(R.id.tv_agreement)
        initAgreement(tv_agreement)
        setTitle()
    }

    private fun setTitle() {
        (findViewById<View>(R.id.tv_title) as TextView).text =
            resources.getString(if (actionType == 0) R.string.add_alipay else R.string.edit_alipay)
    }

    /**
     * The submit button is enabled only when the name is non-empty, the ID text is exactly 15 or
     * 18 characters long, and the Alipay field is non-empty. For example, a 17-character ID keeps
     * the button disabled.
     */
    private fun setSubmitBtnEnabled() {
        (findViewById<View>(R.id.tv_btn_submit) as TextView).isEnabled =
            (findViewById<MyEditView>(R.id.met_name).inputText.isNotEmpty()
                    && (findViewById<MyEditView>(R.id.met_idcard).inputText.length == 15
                    || findViewById<MyEditView>(R.id.met_idcard).inputText.length == 18
                    ) && findViewById<MyEditView>(R.id.met_alipay).inputText.isNotEmpty())
    }

    /**
     * Shows the loading popup, then requests the "ali" auth page. Every success and error path
     * hides the popup again.
     */
    private fun initData() {
        PopLoading.getInstance().setText("加载中").show(this)
        val requestURL = ApiUtils.getApiAuthPage("ali")
        val jsonObjectRequest: JsonObjectRequest = JsonObjectRequest(
            requestURL, null,
            Response.Listener<JSONObject> { response ->
                PopLoading.getInstance().hide(this@AddAndEditAlipayActivity)
                // If showErrorCode returns true, the response is treated as handled and nothing
                // below runs. The popup is hidden before this check so it still closes on a server
                // error.
                if (MySingleton.showErrorCode(
                        this@AddAndEditAlipayActivity,
                        response
                    )
                ) return@Listener
                // If the response cannot parse, the fields keep their defaults and no input types
                // are set on the name and ID fields.
                authPage = JSONUtil.fromJSON(response, AuthPage::class.java)
                if (authPage == null) {
                    return@Listener
                }
                isRealName = false //真实姓名
                // A stored real name locks both fields and fills them from the server. Otherwise
                // the fields stay editable and their input types are configured.
                if (authPage!!.card_name_text.isNotEmpty()) {
                    isRealName = true
                    findViewById<MyEditView>(R.id.met_name).setNoEdit(true)
                    findViewById<MyEditView>(R.id.met_idcard).setNoEdit(true)
                    findViewById<MyEditView>(R.id.met_name).setText(authPage!!.card_name_text)
                    findViewById<MyEditView>(R.id.met_idcard).setText(authPage!!.card_id_text)
                } else {
                    setIdCardInputType(findViewById<MyEditView>(R.id.met_idcard).input)
                    setNameInputType(findViewById<MyEditView>(R.id.met_name).input)
                }
                // With auth_state "1", focus goes to the Alipay field. Any non-null alipay_id then
                // forces edit mode, even if the screen was opened with starAdd, and places the
                // caret after the prefilled id.
                if (authPage!!.auth_state == "1") {
                    findViewById<MyEditView>(R.id.met_alipay).input.requestFocus()
                    val alipay_id = authPage!!.alipay_id
                    if (alipay_id != null) {
                        actionType = 1
                        setTitle()
                        findViewById<MyEditView>(R.id.met_alipay).setText(alipay_id)
                        findViewById<MyEditView>(R.id.met_alipay).input
                            .setSelection(alipay_id.length)
                    }
                } else {
                    findViewById<MyEditView>(R.id.met_name).input.requestFocus()
                }
                (findViewById<TextView>(R.id.tv_look_out_alipay)).text = authPage!!.auth_tips
            },
            Response.ErrorListener { error ->
                MySingleton.showVolleyError(this@AddAndEditAlipayActivity, error)
                PopLoading.getInstance().hide(this@AddAndEditAlipayActivity)
            })
        // The timeout is 5000 ms with 3 retries, and the backoff multiplier of 1.0 keeps the
        // timeout at 5000 ms on every attempt. Retrying is acceptable here because this request
        // only reads data.
        jsonObjectRequest.setRetryPolicy(
            DefaultRetryPolicy(
                5000,
                3, 1.0f
            )
        )
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)
    }

    /**
     * Uses application/x-www-form-urlencoded rules, so a space becomes "+" and non-ASCII
     * characters become UTF-8 percent escapes.
     */
    private fun encodeParam(value: String): String = URLEncoder.encode(value, "UTF-8")

    private fun alipaySubmit() {
        // Checks run in order: first the name, then the ID. Each failure branch below shows its
        // own toast. When isRealName is true, both checks are bypassed.
        if (isRealName || checkIdCardName(findViewById<MyEditView>(R.id.met_name).inputText)) {
            if (isRealName || IdcardValidator.isValidatedAllIdcard(
                    findViewById<MyEditView>(
                        R.id.met_idcard
                    ).inputText
                )
            ) {
                // The query appends either card_id alone, or card_name then card_id, followed in
                // both cases by alipay_id. Every value passes through encodeParam, so characters
                // such as "&" or "=" typed by the user cannot break the parameter list.
                PopLoading.getInstance().setText("提交中").show(this)
                // A verified account only sends the stored card id; otherwise the typed name and id are sent
                val requestURL =
                    ApiUtils.getApiAlipay((if (isRealName) "&card_id=" + encodeParam(authPage?.card_id.toString()) else "&card_name=" + encodeParam(findViewById<MyEditView>(
                        R.id.met_name
                    ).inputText) + "&card_id=" + encodeParam(findViewById<MyEditView>(
                        R.id.met_idcard
                    ).inputText)) + "&alipay_id=" + encodeParam(findViewById<MyEditView>(R.id.met_alipay).inputText))
                val jsonObjectRequest: JsonObjectRequest = JsonObjectRequest(
                    requestURL, null,
                    Response.Listener<JSONObject> { response ->
                        PopLoading.getInstance().hide(this@AddAndEditAlipayActivity)
                        // A server-side error code stops processing here, so the screen stays open
                        // and the user can correct the input.
                        if (MySingleton.showErrorCode(
                                this@AddAndEditAlipayActivity,
                                response
                            )
                        ) return@Listener
                        OtherUtils.onEvent("设置支付宝界面提交成功", "set_alipay_page_save_success")
                        ToastUtils.getInstance().showToast(
                            this@AddAndEditAlipayActivity,
                            if (actionType == 0) "添加成功" else "编辑成功"
                        )
                        // The closing transition is played, but no result is set before finishing.
                        supportFinishAfterTransition()
                    },
                    Response.ErrorListener { error ->
                        MySingleton.showVolleyError(this@AddAndEditAlipayActivity, error)
                        PopLoading.getInstance().hide(this@AddAndEditAlipayActivity)
                    })
                // Zero retries, so Volley never resends a save request after a timeout. The 5000
                // ms timeout still applies.
                jsonObjectRequest.setRetryPolicy(
                    DefaultRetryPolicy(
                        5000,
                        0, 1.0f
                    )
                )
                MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)
            } else {
                // An invalid ID moves focus to the ID field and puts the caret at the end of its
                // text.
                ToastUtils.getInstance().showToast(this, "请输入正确的身份证号码")
                findViewById<MyEditView>(R.id.met_idcard).input.requestFocus()
                findViewById<MyEditView>(R.id.met_idcard).input.setSelection(
                    findViewById<MyEditView>(
                        R.id.met_idcard
                    ).inputText.length
                )
            }
        } else {
            // An invalid name takes the same steps on the name field, and the ID check is never
            // reached.
            ToastUtils.getInstance().showToast(this, "请输入正确的真实姓名")
            findViewById<MyEditView>(R.id.met_name).input.requestFocus()
            findViewById<MyEditView>(R.id.met_name).input.setSelection(
                findViewById<MyEditView>(
                    R.id.met_name
                ).inputText.length
            )
        }
    }
}
