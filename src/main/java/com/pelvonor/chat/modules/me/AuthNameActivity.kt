/*
 * Collects a real name and ID card number, submits them to the server, then opens RealAuthActivity
 * for a second verification step. onCreate reads the launch flags, wires the listeners and loads
 * the auth page over Volley. That response shows either a read-only "already verified" panel or
 * the editable form, which is locked when the earlier review is finished. Submitting validates the
 * agreement, name and ID, sends them, and on success starts RealAuthActivity with request code
 * 104. A result of "1" switches to the success panel, whose confirm button then opens MainActivity
 * or goes back.
 */
package com.pelvonor.chat.modules.me

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.refactor.manager.PreferenceManager2
import com.pelvonor.chat.R
import com.pelvonor.chat.UserHelper
import com.pelvonor.chat.databinding.ActivityAuthRealNameBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.AuthPage
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.modules.me.withdraw.BaseEditWithdrawWayActivity
import com.pelvonor.chat.modules.me.withdraw.OnTextChange
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.IdcardValidator
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils
import com.pelvonor.chat.refactor.util.Log

class AuthNameActivity : BaseEditWithdrawWayActivity() {
    private lateinit var binding: ActivityAuthRealNameBinding
    /**
     * Stays null until the page request in initData succeeds and parses.
     */
    private var authPage: AuthPage? = null
    private var isShowBack = true
    /**
     * Read once from the launch intent in initView and used only by the confirm button after
     * success.
     */
    private var isToMainActivity = false
    private var mIsToLoginActivity = false
    /**
     * Written only through isAuthFinish during initData. If that request fails it stays false, so
     * submitting goes through full validation.
     */
    private var mIsAuthFinish = false
    /**
     * Set true only when RealAuthActivity returns "1". It decides whether confirm leaves the
     * screen or reopens the form.
     */
    private var isRealNameSuccess = false

    /**
     * Has the side effect of storing its answer in mIsAuthFinish. For example, is_auth_finish 1
     * gives true, while null or any other number gives false.
     */
    val isAuthFinish = { authPage: AuthPage? ->
        mIsAuthFinish = authPage?.is_auth_finish != null && authPage.is_auth_finish.toInt() == 1
        mIsAuthFinish
    }

    companion object {
        private const val IS_SHOW_BACK = "isShowBack"
        private const val IS_TO_MAIN_ACTIVITY = "isToMainActivity"
        private const val IS_TO_LOGIN_ACTIVITY = "isToLoginActivity"

        /**
         * 进入实名认证界面
         * @param isToMainActivity 是否跳转到主页，用于第一次登录认证
         * @param isToLoginActivity 是否返回登录页,IS_TO_MAIN_ACTIVITY为false时有效
         */
        fun startActivity(context: Context, isShowBack: Boolean = true, isToMainActivity: Boolean = false, isToLoginActivity: Boolean = true) {
            // The defaults here differ from initView's: a missing IS_TO_LOGIN_ACTIVITY extra is
            // read there as false, though this helper passes true unless told otherwise.
            val intent = Intent(context, AuthNameActivity::class.java)
            intent.putExtra(IS_SHOW_BACK, isShowBack)
            intent.putExtra(IS_TO_MAIN_ACTIVITY, isToMainActivity)
            intent.putExtra(IS_TO_LOGIN_ACTIVITY, isToLoginActivity)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before initView and initData, because both touch its views.
        binding = ActivityAuthRealNameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
        OtherUtils.onEvent("实名认证界面", "auth_name_page")
    }

    private fun initView() {
        isShowBack = intent.getBooleanExtra(IS_SHOW_BACK, true)
        isToMainActivity = intent.getBooleanExtra(IS_TO_MAIN_ACTIVITY, false)
        mIsToLoginActivity = intent.getBooleanExtra(IS_TO_LOGIN_ACTIVITY, false)

        // INVISIBLE rather than GONE hides the button but keeps its layout space.
        if (!isShowBack) {
            binding.llBack.visibility = View.INVISIBLE
        } else {
            binding.llBack.setOnClickListener {
                // With the login flag set, the back button logs the user out instead of popping
                // this screen. dispatchKeyEvent does the same for the hardware key.
                if (mIsToLoginActivity) {
                    UserHelper.getInstance().logout(this)
                } else {
                    onBackPressed()
                }
            }
        }
        binding.llCustomerService.setOnClickListener {
            toCustomService()
        }

        binding.tvBtnSubmit.setOnClickListener {
            realNameAuthSubmit()
        }

        // Every edit re-checks whether submit may be enabled.
        binding.metName.setOnTextChange(object : OnTextChange {
            override fun onTextChange(text: String?, start: Int, before: Int, count: Int) {
                setSubmitBtnEnabled()
            }
        })
        binding.metIdcard.setOnTextChange(object : OnTextChange {
            override fun onTextChange(text: String?, start: Int, before: Int, count: Int) {
                setSubmitBtnEnabled()
                // count greater than before means characters were inserted. autoBlank therefore
                // runs only on typing or pasting, never on deletions.
                if (count > before) {
                    autoBlank(binding.metIdcard.input)
                }
            }
        })

        // One confirm button serves both the success panel and the card_error failure panel.
        binding.tvConfirm.setOnClickListener {
            if (isRealNameSuccess) {
                if (isToMainActivity) {
                    toMainActivity()
                } else {
                    onBackPressed()
                }
            } else {
                // After a failure, the state panel is swapped back for the editable form.
                binding.clRealNameState.visibility = View.GONE
                binding.clRealName.visibility = View.VISIBLE
            }

        }

        val checkboxGreement = binding.checkboxGreement
        initAgreement(checkboxGreement)

        setIdCardInputType(binding.metIdcard.input)
        setNameInputType(binding.metName.input)
    }

    private fun setSubmitBtnEnabled() {
        // Submit is enabled only when a name is present and the ID text has exactly 15 or 18
        // characters. For example, 17 characters keeps it disabled.
        binding.tvBtnSubmit.isEnabled = binding.metName.inputText.isNotEmpty()
                && (binding.metIdcard.inputText.length == 15 || binding.metIdcard.inputText.length == 18)
    }

    private fun initData() {
        // The loading popup is hidden in both the success and the error listener.
        PopLoading.setText(getString(R.string.pop_loading)).show(this)
        val url = ApiUtils.getApiAuthPage("card")
        val mRequest = JsonObjectRequest(
            url, null,
            Response.Listener { jsonObject ->
                PopLoading.hide()
                // The page is parsed only when showErrorCode returns false.
                if (!MySingleton.showErrorCode(this, jsonObject)) {
                    // Both panels are hidden first, so at most one of them ends up visible.
                    binding.clRealNameAlready.visibility = View.GONE
                    binding.clRealName.visibility = View.GONE
                    authPage = JSONUtil.fromJSON(jsonObject, AuthPage::class.java)
                    LoggUtil.logInfo("getAuthName =$jsonObject")
                    // TextUtils.equals treats a null authPage or field as not equal. That case
                    // falls through to the editable form.
                    if (TextUtils.equals(authPage?.is_auth_face, "1")) {
                        binding.clRealNameAlready.visibility = View.VISIBLE
                        authPage?.let {
                            binding.tvAlready.text = it.suc_title
                            binding.tvRealNameValue.text = it.card_name_text
                            binding.tvIdcardValue.text = it.card_id_text
                            binding.tvTip.text = it.suc_notice
                        }
                    } else {
                        binding.tvLookOutRealName.text = authPage?.auth_tips
                        binding.clRealName.visibility = View.VISIBLE
                        binding.metName.setText(authPage?.card_name)
                        binding.metIdcard.setText(authPage?.card_id)
                        // A finished review locks both fields. Because this call also sets
                        // mIsAuthFinish, submit then skips validation.
                        if (isAuthFinish(authPage)) {
                            binding.metName.setNoEdit(true)
                            binding.metIdcard.setNoEdit(true)
                        }
                    }
                }
            }, Response.ErrorListener { error ->
                MySingleton.showVolleyError(this, error)
                PopLoading.hide()
            })
        // Each attempt times out after 5000 ms, with up to 3 retries. A backoff multiplier of 1.0
        // keeps every retry at 5000 ms.
        mRequest.retryPolicy = DefaultRetryPolicy(5 * 1000, 3, 1.0f)
        // Add a request to the queue
        MySingleton.getInstance().addToRequestQueue(mRequest)
    }

    private fun realNameAuthSubmit() {
        LoggUtil.logInfo("mIsAuthFinish=$mIsAuthFinish")
        // The agreement checkbox is checked before everything else, even on the locked path.
        if (!binding.checkboxGreement.isChecked) {
            ToastUtils.getInstance().showToast(getString(R.string.auth_name_tips))
            return
        }
        //审核完跳转实人认证
        if (mIsAuthFinish) {
            // Name and ID validation is skipped here, since the fields were loaded from the server
            // and locked.
            startRealAuthActivityForResult()
            return
        }

        if (!checkIdCardName(binding.metName.inputText)) {
            ToastUtils.getInstance()
                .showToast(this, getString(R.string.pls_input_real_name))
            binding.metName.input?.requestFocus()
            // The cursor is moved to the end of the rejected text, so the user can correct it
            // directly.
            binding.metName.input.setSelection(binding.metName.inputText.length)
            return
        }

        // This check is stricter than the length-only rule that enables the button.
        if (!IdcardValidator.isValidatedAllIdcard(binding.metIdcard.inputText)) {
            ToastUtils.getInstance()
                .showToast(this, getString(R.string.pls_input_right_id_num))
            binding.metIdcard.input.requestFocus()
            binding.metIdcard.input.setSelection(binding.metIdcard.inputText.length)
            return
        }

        PopLoading.setText(getString(R.string.submitting)).show(this)
        val param = ("&card_name=" + binding.metName.inputText
                + "&card_id=" + binding.metIdcard.inputText)
        // getApiRealName builds the request URL from this parameter string.
        val url = ApiUtils.getApiRealName(param)

        val jsonObjectRequest = JsonObjectRequest(
            url, null,
            Response.Listener { response ->
                PopLoading.hide()
                Log.d("实名认证", response.toString())
                // A missing key becomes an empty string. So a response without status is treated
                // as a failure, and an empty errMsg may be shown.
                val errCode = if (response.has("err_code")) response.getString("err_code") else ""
                val errMsg = if (response.has("err_msg")) response.getString("err_msg") else ""
                val status = if (response.has("status")) response.getString("status") else ""

                if (status == "ok") {
                    OtherUtils.onEvent("实名认证界面提交成功", "auth_name_page_save_success")
                    //替换本地用户性别
                    if (response.has("gender")) {
                        // Only gender 1 or 2 is accepted. Any other value, or 0 when the key is
                        // unparsable, leaves the stored gender untouched.
                        val sex = response.optInt("gender", 0)
                        if (sex == 1 || sex == 2) {
                            if (sex != PreferenceManager.getInstance().userGender) {
                                // On an actual change, firstPayClose is reset and a menu-config
                                // reload is broadcast. An unchanged gender triggers neither.
                                PreferenceManager.getInstance().userGender = sex
                                PreferenceManager2.getInstance().firstPayClose = false
                                UserHelper.sendReloadMenuConfigReceive()
                            }
                        }
                    }
                    UserHelper.getInstance().refreshUserInfo()
                    // A successful submit does not show the success panel yet. That waits for
                    // RealAuthActivity to return "1".
                    startRealAuthActivityForResult()
                } else {
                    isRealNameSuccess = false
                    // card_error shows the failure panel with the server's message. Any other
                    // error restores the form and shows errMsg as a toast.
                    if (errCode == "card_error") {
                        binding.clRealNameState.visibility = View.VISIBLE
                        binding.ivState.setImageResource(R.drawable.icon_real_name_error)
                        binding.tvState.text = getString(R.string.real_name_failed)
                        binding.tvConfirm.text = getString(R.string.back_to_edit)
                        binding.tvStateDec.text = errMsg
                    } else {
                        binding.clRealName.visibility = View.VISIBLE
                        ToastUtils.getInstance().showToast(this, errMsg)
                    }
                }
            }, Response.ErrorListener { error ->
                MySingleton.showVolleyError(this, error)
                PopLoading.hide()
            })
        // With zero retries, a timeout after 5000 ms reports an error rather than sending the
        // submission again.
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(5 * 1000, 0, 1.0f)
        // Add a request to the queue
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)
    }

    private fun startRealAuthActivityForResult() {
        val intent = Intent(this, RealAuthActivity::class.java)
        intent.putExtra("token", "")
        // Request code 104 must match the check in onActivityResult.
        startActivityForResult(intent, 104)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without extras, such as a plain cancel, leaves the screen unchanged.
        if (data?.extras != null) {
            if (requestCode == 104) {
                val result = data.getStringExtra("result")
                // Only the string "1" counts as success; any other value is ignored.
                if (TextUtils.equals(result, "1")) {
                    LoggUtil.logInfo("REQUEST_CODE_REAL_AUTH=>$result")
                    binding.clRealName.visibility = View.GONE
                    binding.clRealNameState.visibility = View.VISIBLE
                    isRealNameSuccess = true
                    binding.ivState.setImageResource(R.drawable.icon_real_name_success)
                    binding.tvState.text = getString(R.string.real_name_success)
                    binding.tvConfirm.text = getString(R.string.i_know)
                }
            }

        }
    }

    private fun toMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("from", "login")
        intent.putExtra("isNewUser", true)
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and removes the
        // activities above it, instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        setResult(Activity.RESULT_OK)
        supportFinishAfterTransition()
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Returning true consumes the back key. With the back button hidden it does nothing, and
        // with the login flag it logs out. Otherwise default handling applies.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isShowBack) {
                return true
            } else if (mIsToLoginActivity) {
                UserHelper.getInstance().logout(this)
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

}
