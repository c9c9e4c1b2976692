/*
 * Lets the user enter a name, ID number, bank card, phone and SMS code, and submit them as a
 * bank-card withdrawal method. onCreate reads the mode extra and wires the field listeners in
 * initView. initData then fetches the auth page, whose response may lock the name and ID fields to
 * server values (setting isRealName) and may switch the screen to edit mode. getCode requests an
 * SMS code and starts a 60-second countdown driven by countDownHandler. bankCardSubmit validates
 * locally, sends every field as a query parameter and closes the screen on success.
 */
package com.pelvonor.chat.modules.me.withdraw

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler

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
import com.pelvonor.chat.utils.resToColor
import android.view.View
import android.widget.TextView
import java.net.URLEncoder

class AddAndEditBankCardActivity : BaseEditWithdrawWayActivity() {

    /**
     * Seconds left before another code can be requested; zero means no countdown is running, which
     * the phone listener checks before enabling the code button.
     */
    private var countDown = 0

    /**
     * 0 means add and any other value means edit; it starts from the intent extra, but initData
     * sets it to 1 when the server returns a bank id, so the title and success toast follow the
     * server state.
     */
    private var actionType = 0

    /**
     * Auth page parsed by initData; bankCardSubmit reads card_name and card_id from it when
     * isRealName is true, and it stays null until the first successful response.
     */
    private var authPage: AuthPage? = null

    /**
     * True when the server supplied a name, in which case the name and ID fields are read-only and
     * local validation is skipped on submit.
     */
    private var isRealName = false

    /**
     * Views are looked up on every access rather than cached, so these getters work only after
     * setContentView in onCreate.
     */
    private val ll_back get() = findViewById<View>(R.id.ll_back)
    private val ll_customer_service get() = findViewById<View>(R.id.ll_customer_service)
    private val met_name get() = findViewById<MyEditView>(R.id.met_name)
    private val met_idcard get() = findViewById<MyEditView>(R.id.met_idcard)
    private val met_bank_card get() = findViewById<MyEditView>(R.id.met_bank_card)
    private val met_phone get() = findViewById<MyEditView>(R.id.met_phone)
    private val met_verification_code get() = findViewById<MyEditView>(R.id.met_verification_code)
    private val tv_agreement get() = findViewById<TextView>(R.id.tv_agreement)
    private val tv_btn_submit get() = findViewById<TextView>(R.id.tv_btn_submit)
    private val tv_look_out get() = findViewById<TextView>(R.id.tv_look_out)
    private val tv_title get() = findViewById<TextView>(R.id.tv_title)

    // Ticks the verification code countdown once per second
    private val countDownHandler = Handler(Handler.Callback {
        // Each message decrements once: starting from 60, the label shows 59s after the first
        // second, and the chain stops rescheduling after the sixtieth message.
        countDown--
        if (countDown == 0) {
            met_verification_code.rightText.text = getString(R.string.reget_code)
            // At zero the label always resets, but the button is re-enabled only for an
            // 11-character phone; otherwise it waits for the phone listener to re-check.
            if (met_phone.inputText.length == 11) {
                met_verification_code.rightText.isEnabled = true
                met_verification_code.rightText.setTextColor(R.color.red_FF4D81.resToColor())
            }
        } else {
            met_verification_code.rightText.text = "${countDown}s"
            // Re-posts the same what code 200 that getCode clears with removeMessages, so one
            // chain runs at a time.
            it.target.sendEmptyMessageDelayed(200, 1000)
        }
        true
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_and_edit_bank_card)
        // A missing extra defaults to 0, the add mode.
        actionType = intent.getIntExtra("action_key", 0)
        initView()
        // initData runs after initView, so the text listeners are attached before server values
        // are written in, and those writes re-evaluate the submit button.
        initData()
        OtherUtils.onEvent("设置银行卡界面", "set_bank_card_page")
    }

    private fun initView() {
        ll_back.setOnClickListener {
            onBackPressed()
        }
        ll_customer_service.setOnClickListener {
            toCustomService()
        }
        tv_btn_submit.setOnClickListener {
            bankCardSubmit()
        }
        met_name.setOnTextChange(object : OnTextChange {
            override fun onTextChange(text: String?, start: Int, lengthBefore: Int, lengthAfter: Int) {
                setSubmitBtnEnabled()
            }
        })
        met_idcard.setOnTextChange(object : OnTextChange {
            override fun onTextChange(text: String?, start: Int, lengthBefore: Int, lengthAfter: Int) {
                setSubmitBtnEnabled()
                // autoBlank is called only while text grows, so deleting characters does not
                // trigger it.
                if (lengthAfter > lengthBefore) {
                    autoBlank(met_idcard.input)
                }
            }
        })
        met_phone.setOnTextChange(object : OnTextChange {
            override fun onTextChange(text: String?, start: Int, lengthBefore: Int, lengthAfter: Int) {
                setSubmitBtnEnabled()
                // The code button enables only when no countdown runs, the phone has exactly 11
                // characters and a bank card is entered; editing the bank card alone does not
                // re-run this check.
                if (countDown != 0 || met_phone.inputText.length != 11 || met_bank_card.inputText.isEmpty()) {
                    met_verification_code.rightText.isEnabled = false
                    met_verification_code.rightText.setTextColor(resources.getColor(R.color.gray_9))
                } else {
                    met_verification_code.rightText.isEnabled = true
                    met_verification_code.rightText.setTextColor(resources.getColor(R.color.red_FF4D81))
                }
            }
        })
        met_bank_card.setOnTextChange(object : OnTextChange {
            override fun onTextChange(text: String?, start: Int, lengthBefore: Int, lengthAfter: Int) {
                setSubmitBtnEnabled()
                if (lengthAfter > lengthBefore) {
                    autoBlank(met_bank_card.input)
                }
            }
        })
        met_verification_code.setOnTextChange(object : OnTextChange {
            override fun onTextChange(text: String?, start: Int, lengthBefore: Int, lengthAfter: Int) {
                setSubmitBtnEnabled()
            }
        })
        // Starts disabled; only the phone listener and the countdown end can enable it.
        met_verification_code.rightText.isEnabled = false
        met_verification_code.rightText.setOnClickListener {
            getCode()
        }
        initAgreement(tv_agreement)
        setTitle()
    }

    private fun setTitle() {
        tv_title.text = resources.getString(if (actionType == 0) R.string.add_bank_card else R.string.edit_bank_card)
    }

    private fun setSubmitBtnEnabled() {
        // The ID length must be 15 or 18 while the other fields just need text, so a 17-character
        // ID keeps the button disabled.
        tv_btn_submit.isEnabled = met_name.inputText.isNotEmpty()
                && ((met_idcard.inputText.length == 15) || (met_idcard.inputText.length == 18))
                && met_bank_card.inputText.isNotEmpty()
                && met_phone.inputText.isNotEmpty()
                && met_verification_code.inputText.isNotEmpty()
    }

    private fun initData() {
        // The loading popup is hidden in both the success and error listeners.
        PopLoading.getInstance().setText("加载中").show(this)
        val url = ApiUtils.getApiAuthPage("bank")
        val request = JsonObjectRequest(url, null, Response.Listener { jsonObject ->
            PopLoading.getInstance().hide(this@AddAndEditBankCardActivity)
            // A true result means the response carried an error code that was already shown, so
            // the page is left unchanged.
            if (MySingleton.showErrorCode(this@AddAndEditBankCardActivity, jsonObject)) {
                return@Listener
            }
            authPage = JSONUtil.fromJSON(jsonObject, AuthPage::class.java)
            authPage?.let { page ->
                isRealName = false
                // Locked fields display card_name_text and card_id_text, while submit sends
                // card_name and card_id from the page object instead.
                if (page.card_name_text.isNotEmpty()) {
                    isRealName = true
                    met_name.setNoEdit(true)
                    met_idcard.setNoEdit(true)
                    met_name.setText(page.card_name_text)
                    met_idcard.setText(page.card_id_text)
                } else {
                    setIdCardInputType(met_idcard.input)
                    setNameInputType(met_name.input)
                }
                if (page.auth_state == "1") {
                    met_bank_card.input.requestFocus()
                    // A non-null bank_id means a card is already on file, so the screen switches
                    // to edit mode and places the cursor after the number.
                    page.bank_id?.let {
                        actionType = 1
                        setTitle()
                        met_bank_card.setText(it)
                        met_bank_card.input.setSelection(it.length)
                    }
                    met_phone.setText(page.bank_phone)
                } else {
                    met_name.input.requestFocus()
                }
                tv_look_out.text = page.auth_tips
            }
        }, Response.ErrorListener { error ->
            MySingleton.showVolleyError(this@AddAndEditBankCardActivity, error)
            PopLoading.getInstance().hide(this@AddAndEditBankCardActivity)
        })
        // 5-second timeout with up to 3 retries for this fetch; the submit and code requests use 0
        // retries, so a timed-out submission is not resent.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    private fun bankCardSubmit() {
        // Local checks apply only to user-typed name and ID; server-supplied values are sent
        // without them.
        if (!isRealName && !checkIdCardName(met_name.inputText)) {
            ToastUtils.getInstance().showToast(this, "请输入正确的真实姓名")
            met_name.input.requestFocus()
            met_name.input.setSelection(met_name.inputText.length)
            return
        }
        if (!isRealName && !IdcardValidator.isValidatedAllIdcard(met_idcard.inputText)) {
            ToastUtils.getInstance().showToast(this, "请输入正确的身份证号码")
            met_idcard.input.requestFocus()
            met_idcard.input.setSelection(met_idcard.inputText.length)
            return
        }
        PopLoading.getInstance().setText("提交中").show(this)
        // The name and ID come from authPage when isRealName is set, otherwise from the inputs;
        // every value is URL-encoded.
        val url = ApiUtils.getApiBankCard("&card_name=${encodeParam(if (isRealName) authPage?.card_name else met_name.inputText)}&card_id=${encodeParam(if (isRealName) authPage?.card_id else met_idcard.inputText)}&bank_id=${encodeParam(met_bank_card.inputText)}&bank_phone=${encodeParam(met_phone.inputText)}&code=${encodeParam(met_verification_code.inputText)}")
        val request = JsonObjectRequest(url, null, Response.Listener { jsonObject ->
            PopLoading.getInstance().hide(this@AddAndEditBankCardActivity)
            if (MySingleton.showErrorCode(this@AddAndEditBankCardActivity, jsonObject)) {
                return@Listener
            }
            OtherUtils.onEvent("设置银行卡界面提交成功", "set_bank_card_page_save_success")
            ToastUtils.getInstance().showToast(this@AddAndEditBankCardActivity, if (actionType == 0) "添加成功" else "编辑成功")
            // Leaving with onBackPressed returns to the caller that opened the screen through
            // starAdd or starEdit.
            onBackPressed()
        }, Response.ErrorListener { error ->
            MySingleton.showVolleyError(this@AddAndEditBankCardActivity, error)
            PopLoading.getInstance().hide(this@AddAndEditBankCardActivity)
        })
        request.retryPolicy = DefaultRetryPolicy(5000, 0, 1f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    private fun getCode() {
        val getPhone = met_phone.inputText
        val phone = getPhone.trim()
        // The timestamp in seconds is sent as a parameter and also hashed with the phone into the
        // key, so the key changes with both.
        val time = System.currentTimeMillis() / 1000
        val params = "&type=auth&phone=${encodeParam(phone)}&time=$time&key=" + OtherUtils.md5_code("SMS_SIGN_SALT$phone$time")
        val url = ApiUtils.getApiUserSms(params)
        val request = JsonObjectRequest(url, null, Response.Listener { jsonObject ->
            if (MySingleton.showErrorCode(this@AddAndEditBankCardActivity, jsonObject)) {
                return@Listener
            }
            ToastUtils.getInstance().showToast(this@AddAndEditBankCardActivity.getString(R.string.verification_code_has_been_sent))
            // The countdown starts only after a successful response; on an error the button state
            // is left as it was.
            countDown = 60
            // Pending ticks are cleared before starting, so a second request restarts from 60
            // instead of running two chains.
            countDownHandler.removeMessages(200)
            countDownHandler.sendEmptyMessageDelayed(200, 1000)
            met_verification_code.rightText.isEnabled = false
            met_verification_code.rightText.setTextColor(resources.getColor(R.color.gray_9))
            met_verification_code.input.requestFocus()
        }, Response.ErrorListener { error ->
            MySingleton.showVolleyError(this@AddAndEditBankCardActivity, error)
        })
        request.retryPolicy = DefaultRetryPolicy(5000, 0, 1f)
        MySingleton.getInstance().addToRequestQueue(request)
    }

    /**
     * toString turns a null value into the text "null" before encoding, so missing page fields are
     * sent as that text.
     */
    private fun encodeParam(value: String?): String = URLEncoder.encode(value.toString(), "UTF-8")

    companion object {

        // Opens the screen in edit mode (extra 1) for a result under the given request code; the
        // title still follows whatever initData decides.
        fun starEdit(activity: Activity, code: Int) {
            val intent = Intent(activity, AddAndEditBankCardActivity::class.java).apply {
                putExtra("action_key", 1)
            }
            activity.startActivityForResult(intent, code)
        }

        // Opens in add mode (extra 0); initData switches to edit if the server already holds a
        // bank id.
        fun starAdd(activity: Activity, code: Int) {
            val intent = Intent(activity, AddAndEditBankCardActivity::class.java).apply {
                putExtra("action_key", 0)
            }
            activity.startActivityForResult(intent, code)
        }
    }
}
