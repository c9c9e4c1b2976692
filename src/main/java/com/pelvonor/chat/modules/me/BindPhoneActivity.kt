/*
 * Runs a screen that binds or changes the account's phone number, as a small state machine kept in
 * inputType. The user types a number, which is checked remotely once it reaches 11 characters,
 * then requests an SMS code, enters it and submits it. The one submit button dispatches on
 * inputType to sendSms, save or updatePhone. inputPhone, inputCode, updatePhone and updateSuccess
 * each swap the visible view groups and reset inputType. Requests go through Volley on the
 * MySingleton queue, and their listeners advance the state only when the JSON "status" is "ok".
 */
package com.pelvonor.chat.modules.me

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.databinding.ActivityBindPhoneBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.User
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils
import com.pelvonor.chat.utils.textWatcher
import com.pelvonor.common.utils.clickWithTrigger

class BindPhoneActivity : BaseActivity() {
    private lateinit var binding: ActivityBindPhoneBinding
    /**
     * Countdown that locks the resend button. It is created and started by initTimer after each
     * successful SMS request, and cancelled in onDestroy.
     */
    var timeCount: TimeCount? = null
    /**
     * Current step. INPUT_PHONE makes submit send an SMS, INPUT_CODE makes it call save, and
     * UPDATE_PHONE (any other value) makes it call updatePhone.
     */
    private var inputType = INPUT_PHONE
    /**
     * The already-bound number. It comes from the launching intent, and save replaces it with the
     * new number on success so updateSuccess can show it masked.
     */
    private var phone: String? = null

    companion object {
        private const val INPUT_PHONE = 1
        private const val INPUT_CODE = 2
        private const val UPDATE_PHONE = 3

        private const val PHONE = "phone"
        /**
         * Passing a non-blank phone makes the screen open in change-number mode (see the end of
         * initView), showing the masked original number.
         */
        fun toBindPhone(context: Context, phone: String? = null) {
            context.startActivity(Intent(context, BindPhoneActivity::class.java).also {
                it.putExtra(PHONE, phone)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBindPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        phone = intent.getStringExtra(PHONE)
        initView()
    }

    private fun initView() {
        binding.tvAgreement.apply {
            initAgreement(this)
        }
        // Submit stays disabled until checkPhone confirms the number. Any length other than 11
        // hides the error and disables submit again, so deleting a digit revokes an earlier
        // approval.
        binding.etPhone.textWatcher {
            onTextChanged { s, start, before, count ->
                if (s != null) {
                    if (s.length == 11) {
                        checkPhone()
                    } else {
                        binding.tvErrorMsg.visibility = View.GONE
                        binding.tvBtnSubmit.isEnabled = false
                    }
                    if (s.isNotEmpty()) {
                        binding.ivClear.visibility = View.VISIBLE
                    } else {
                        binding.ivClear.visibility = View.GONE
                    }
                }
            }
        }
        binding.ivClear.clickWithTrigger {
            binding.etPhone.setText("")
        }
        binding.llBack.clickWithTrigger {
            // In the code step, back returns to number entry instead of closing. The typed number
            // is still in etPhone, so the clear icon is shown again.
            if (inputType == INPUT_CODE) {
                binding.ivClear.visibility = View.VISIBLE
                inputPhone()
            } else {
                onBackPressed()
            }
        }
        binding.tvSendVerificationCode.clickWithTrigger {
            sendSms()
        }

        // Enables submit only for a 6-character code in the code step. A later edit in the code
        // step re-enables submit after save disabled it on an error.
        binding.etVerificationCode.textWatcher {
            onTextChanged { s, start, before, count ->
                binding.tvBtnSubmit.isEnabled = s?.length == 6 && inputType == INPUT_CODE
            }
        }


        binding.tvBtnSubmit.clickWithTrigger {
            when (inputType) {
                INPUT_PHONE -> {
                    sendSms()
                }

                INPUT_CODE -> {
                    save()
                }

                else -> {
                    updatePhone()
                }
            }
        }
        // Order matters: inputPhone sets up the plain bind layout first, and updatePhone then
        // overrides the title, hint and message when an existing number was passed in.
        inputPhone()
        if (!phone.isNullOrBlank()) {
            updatePhone()
        }
    }

    private fun inputPhone() {
        binding.tvErrorMsg.visibility = View.GONE
        binding.groupCode.visibility = View.INVISIBLE
        binding.groupPhone.visibility = View.VISIBLE
        binding.tvPhoneMsg.text = ""
        inputType = INPUT_PHONE
        // Focus and the keyboard are requested in a posted runnable, so they run after the view
        // has been laid out rather than during onCreate.
        binding.etPhone.post {
            binding.etPhone.requestFocus()
            OtherUtils.showSoftInputFromWindow(binding.etPhone)
        }
        binding.tvBtnSubmit.isEnabled = false
    }

    private fun inputCode() {
        binding.ivClear.visibility = View.GONE
        // Reads the number still held in etPhone, which is left untouched when switching to the
        // code step, and masks it for the "code sent" message.
        binding.tvPhoneMsg.text =
            getString(R.string.code_has_been_send) + xPhone(binding.etPhone.text.toString())
        binding.tvBtnSubmit.isEnabled = false
        binding.groupCode.visibility = View.VISIBLE
        binding.groupPhone.visibility = View.INVISIBLE
        inputType = INPUT_CODE
        binding.etVerificationCode.post {
            binding.etVerificationCode.requestFocus()
            OtherUtils.showSoftInputFromWindow(binding.etVerificationCode)
        }
    }

    /**
     * Change-number mode. It shows the masked original number, asks for a new one and returns to
     * INPUT_PHONE, so the next submit sends an SMS to the new number.
     */
    private fun updatePhone() {
        binding.groupPhone.visibility = View.VISIBLE
        binding.groupNormal.visibility = View.VISIBLE
        binding.groupCode.visibility = View.INVISIBLE
        binding.groupSuccess.visibility = View.GONE
        binding.tvPhoneMsg.text = getString(R.string.original_photo_num) + xPhone(phone)
        binding.etPhone.hint = getString(R.string.pls_input_new_phone_num)
        binding.tvBtnSubmit.text = getString(R.string.next_step)
        binding.tvBtnSubmit.isEnabled = false
        binding.tvTitle.text = getString(R.string.edit_bind_phone)
        inputType = INPUT_PHONE
        binding.etPhone.post {
            binding.etPhone.requestFocus()
            OtherUtils.showSoftInputFromWindow(binding.etPhone)
        }
    }

    /**
     * Final step. Submit is relabelled and enabled, and because inputType becomes UPDATE_PHONE,
     * pressing it starts another change via updatePhone.
     */
    private fun updateSuccess() {
        binding.groupNormal.visibility = View.INVISIBLE
        binding.groupPhone.visibility = View.INVISIBLE
        binding.groupCode.visibility = View.INVISIBLE
        binding.groupSuccess.visibility = View.VISIBLE

        binding.tvSuccessPhone.text = xPhone(phone)
        binding.tvBtnSubmit.text = getString(R.string.edit_bind_phone)
        binding.tvBtnSubmit.isEnabled = true
        inputType = UPDATE_PHONE
    }

    private fun initTimer() {
        // Runs for 60 000 ms with a 1000 ms tick. The tick text shows whole seconds left, so 42
        // 000 ms remaining shows "(42s)". On finish, the resend button is enabled again with its
        // plain label.
        timeCount =
            TimeCount(60 * 1000, 1000, { millisUntilFinished ->
                binding.tvSendVerificationCode.isEnabled = false
                binding.tvSendVerificationCode.text =
                    getString(R.string.reget_code) + "(" + millisUntilFinished / 1000 + "s)"
            }, {
                binding.tvSendVerificationCode.isEnabled = true
                binding.tvSendVerificationCode.text = getString(R.string.reget_code)
            })
        timeCount?.start()
    }


    private fun initAgreement(tvAgreement: TextView) {
        val spannableString = SpannableString(
            resources.getString(
                R.string.add_withdraw_way_agreement
            )
        )
        // The two clickable spans cover fixed character ranges of the agreement string, [7,15) and
        // [16,23), end exclusive. Each range opens a different H5 page.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                H5.agreement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isFakeBoldText = true
                ds.color = resources.getColor(R.color.red_FF4D81)
                ds.setUnderlineText(true)
            }
        }, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                H5.agreementPrivacy()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isFakeBoldText = true
                ds.color = resources.getColor(R.color.red_FF4D81)
                ds.setUnderlineText(true)
            }
        }, 16, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The transparent highlight hides the press highlight on the spans. LinkMovementMethod is
        // what lets ClickableSpan receive taps.
        tvAgreement.highlightColor = Color.TRANSPARENT
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        tvAgreement.text = spannableString
    }

    // Masks the middle digits of an 11-digit phone number
    private fun xPhone(aa: String?): String? {
        // For example, "13812345678" keeps characters 0–2 and 7–10, giving "138****5678".
        return if (aa == null) {
            null
        } else aa.substring(0, 3) + "****" + aa.substring(7, 11)
    }

    private fun sendSms() {
        binding.tvErrorMsg.visibility = View.GONE
        val phone = binding.etPhone.text.toString().trim()
        // The timestamp is in whole seconds. It is sent as the time parameter and also goes into
        // the signed string, so both must match.
        val time = System.currentTimeMillis() / 1000
        // Request signature: md5 of salt + phone + timestamp
        val sign = "sms!e_e" + phone + time
        val md5_code: String = OtherUtils.md5_code(sign)
        PopLoading.setText(getString(R.string.pop_loading)).show(this)
        val sms =
            ApiUtils.getApiUserSms("&type=bind&phone=$phone&time=$time&key=$md5_code")
        val request = JsonObjectRequest(
            sms,
            null,
            { jsonObject ->
                try {
                    PopLoading.hide()
                    if (jsonObject.has("status") && jsonObject.getString(
                            "status"
                        ) == "ok"
                    ) {
                        ToastUtils.getInstance()
                            .showToast(getString(R.string.verification_code_has_been_sent))
                        // The countdown starts before the view switches to the code step, so the
                        // resend button is already locked while the code is being typed.
                        initTimer()
                        inputCode()
                    } else {
                        // The request failed, so the resend button is enabled again for another
                        // try.
                        binding.tvSendVerificationCode.isEnabled = true
                        if (jsonObject.has("err_msg")) {
                            ToastUtils.getInstance().showToast(
                                this,
                                jsonObject.getString("err_msg")
                            )
                        }
                    }
                    // Runs for both the ok and failure responses, overwriting user with the whole
                    // response parsed as User.
                    user = JSON.parseObject(
                        jsonObject.toString(),
                        User::class.java
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }) { error ->
            PopLoading.hide()
        }
        // Volley arguments are timeout in ms, max retries and backoff multiplier. Here that is 5 s
        // and no retry, while save and checkPhone allow 3 retries.
        request.retryPolicy = DefaultRetryPolicy(5000, 0, 1.0f)
        val requestQueue = MySingleton.getInstance().requestQueue
        requestQueue.add(request)
    }

    private fun save() {
        PopLoading.setText(getString(R.string.pop_loading)).show(this)
        // The verification code goes in the ext_token parameter, alongside the new phone number
        // typed in etPhone.
        val apiBandPhone =
            ApiUtils.getApiBandPhone("&type=phone&ext_token=" + binding.etVerificationCode.text.toString()
                .trim() + "&phone=" + binding.etPhone.text.toString().trim())
        val request = JsonObjectRequest(
            apiBandPhone,
            null,
            { jsonObject ->
                try {
                    PopLoading.hide()
                    if (jsonObject.has("status") && jsonObject.getString(
                            "status"
                        ) == "ok"
                    ) {
                        // The number is saved before the fields are cleared. Clearing fires both
                        // text watchers, which disable submit, so updateSuccess must run
                        // afterwards to enable it again.
                        phone = binding.etPhone.text.toString().trim()
                        binding.etPhone.setText("")
                        binding.etVerificationCode.setText("")
                        updateSuccess()
                    } else {
                        if (jsonObject.has("err_msg")) {
                            binding.tvErrorMsg.visibility = View.VISIBLE
                            binding.tvErrorMsg.text = jsonObject.getString("err_msg")
                            // Keeps submit disabled after a rejected code until the code field is
                            // edited back to 6 characters.
                            binding.tvBtnSubmit.isEnabled = false
                        }
                    }
                    user = JSON.parseObject(
                        jsonObject.toString(),
                        User::class.java
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }) { error ->
            PopLoading.hide()
        }
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().requestQueue.add(request)
    }

    fun checkPhone() {
        // verify
        val url = ApiUtils.checkPhone("&phone=" + binding.etPhone.text.trim())
        val jsonObjectRequest = JsonObjectRequest(
            url,
            null,
            { response ->
                if (!MySingleton.showErrorCode(this, response)) {
                    if (response.optBoolean("data")) {
                        binding.tvBtnSubmit.isEnabled = true
                    } else {
                        binding.tvErrorMsg.visibility = View.VISIBLE
                        binding.tvErrorMsg.text = getString(R.string.wrong_format_phone_num)
                    }
                }
            },
            { error -> MySingleton.showVolleyError(this, error) }
        )
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown from initTimer so its callbacks no longer update the destroyed
        // views.
        timeCount?.cancel()
        OtherUtils.hideSoftInputFromWindow(binding.etVerificationCode)
    }


}
