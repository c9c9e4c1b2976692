/*
 * Runs a face-verification screen: it loads a statement text from the server, asks the user to
 * agree to it once, obtains a verification token, requests permissions, hands the token to
 * RPVerify, then sends the SDK's outcome to the server and closes. The stored
 * realAuthStatementAgree preference decides whether a tap shows the statement panel or starts
 * verification. A token passed in the intent wins over one fetched through UserInfoViewModel. If
 * neither exists yet, the tap is remembered and replayed when tokenLiveData delivers a value.
 */
package com.pelvonor.chat.modules.me

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.activity.viewModels
import androidx.core.text.HtmlCompat
import com.alibaba.security.realidentity.RPEventListener
import com.alibaba.security.realidentity.RPResult
import com.alibaba.security.realidentity.RPVerify
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.refactor.manager.PreferenceManager2
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.databinding.ActivityRealAuthBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.viewmodel.UserInfoViewModel
import com.pelvonor.chat.refactor.constants.ActivityPermissionRequest
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.net.uploadlog.CrashStatusLogHelper
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.PermissionUtil
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils
import com.pelvonor.chat.utils.resToString

class RealAuthActivity : BaseActivity() {

    private lateinit var binding: ActivityRealAuthBinding

    /**
     * Set after any successful statement response unless parsing the statement returns null, so
     * after a network error a later tap on the statement path loads again.
     */
    private var isLoaded = false
    /**
     * Marks that a verify tap arrived before any token, so the token observer runs
     * clickStartVerifyBtn again once a token arrives.
     */
    private var mIsReacquire = false
    private var mToken: String? = null

    private val viewModel: UserInfoViewModel by viewModels()

    companion object {
        const val TOKEN = "token"

        // A null or empty token leaves clickStartVerifyBtn to use the token fetched through the
        // view model.
        fun startActivity(context: Context, token: String? = null) {
            val intent = Intent(context, RealAuthActivity::class.java)
            intent.putExtra(TOKEN, token)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRealAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backBtn.setOnClickListener { onBackPressed() }
        binding.startVerifyBtn.setOnClickListener {
            // Ignores taps that come within 2000 ms of the last one, so the SDK and its requests
            // are not started twice.
            if (OtherUtils.isFastDoubleClick(2000)) {
                return@setOnClickListener
            }
            clickStartVerifyBtn()
        }

        binding.closeBtn.setOnClickListener { onBackPressed() }

        binding.statementBackBtn.setOnClickListener { onBackPressed() }
        binding.statementAgreeBtn.setOnClickListener {
            if (OtherUtils.isFastDoubleClick(2000)) {
                return@setOnClickListener
            }
            clickStatementAgreeBtn()
        }
        binding.statementContent.movementMethod = ScrollingMovementMethod.getInstance()

        // The observer is registered before getAuthToken, so the fetched token is stored in
        // mToken.
        observe()
        getAuthToken()
        loadData()
    }

    fun observe() {
        viewModel.tokenLiveData.observe(this) {
            mToken = it
            LoggUtil.logError("getToken=>${mToken}")
            // Without a waiting tap the token is only stored; with one, verification resumes now.
            if (mIsReacquire) {
                clickStartVerifyBtn()
            }
        }
    }

    fun getAuthToken() {
        viewModel.getRealAuthToken()
    }

    private fun loadData() {
        PopLoading.setText(getString(R.string.pop_loading)).show(this)
        val jsonObjectRequest = JsonObjectRequest(ApiUtils.getApiUserInfo("real_auth_statement_info"), null,
                Response.Listener { response ->
                    PopLoading.hide()
                    if (!MySingleton.showErrorCode(this@RealAuthActivity, response)) {
                        if (response.has("real_auth_statement_info")) {
                            // The reply carries the statement as a JSON string that is parsed
                            // again; a parse failure returns before isLoaded is set.
                            val info = JSONUtil.fromJSON(response.optString("real_auth_statement_info"), RealAuthStatementInfo::class.java) ?: return@Listener
                            // can_show "0" counts as already agreed. "1" leaves agreement false
                            // and fills the statement panel. Any other value leaves agreement
                            // false and the panel unfilled.
                            PreferenceManager2.getInstance().realAuthStatementAgree = info.can_show == "0"
                            if (info.can_show == "1") {
                                binding.statementTitle.text = info.title
                                binding.statementTitle2.text = info.title
                                binding.statementContent.text = HtmlCompat.fromHtml(info.content, HtmlCompat.FROM_HTML_MODE_COMPACT)
                            }
                        }
                    }
                    isLoaded = true
                },
                Response.ErrorListener { error ->
                    PopLoading.hide()
                    MySingleton.showVolleyError(this, error)
                })
        // Timeout starts at 5000 ms and grows by timeout times 1 on each of up to 3 retries: 5 s,
        // 10 s, 20 s, 40 s.
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)
    }

    private fun clickStartVerifyBtn() {
        // The start panel is hidden at once, even when the tap ends up waiting for a token or
        // showing the statement.
        binding.startLayout.visibility = View.GONE
        if (PreferenceManager2.getInstance().realAuthStatementAgree) {

            val stringExtra = intent.getStringExtra(TOKEN)
            // Fetches a token only when neither the intent nor the view model has one, and returns
            // until the observer calls back.
            if (stringExtra.isNullOrEmpty()) {
                if (mToken.isNullOrEmpty()) {
                    mIsReacquire = true
                    getAuthToken()
                    return
                }
            }
            if (!stringExtra.isNullOrEmpty()) {
                mToken = stringExtra
            }
            LoggUtil.logError("getToken mToken之后=>${mToken},token=" + stringExtra.isNullOrEmpty())
            CrashStatusLogHelper.writerLog("人脸认证token: ${mToken}")

            // Verification starts only inside the permission callback. The isInitialized check
            // guards the lateinit binding before the SDK launch is posted to the view's queue.
            PermissionUtil.requestPermissions(resToString(R.string.permission_function_hint), ActivityPermissionRequest.ROOM_AND_AV_CHAT) {
                if (this::binding.isInitialized) {
                    binding.root.post {
                        mToken?.also { token ->
                            startVerify(token)
                        }
                    }
                }
            }

        } else {
            // Without agreement the statement panel is shown, and the statement is loaded again if
            // the first load did not finish.
            binding.statementLayout.visibility = View.VISIBLE
            if (!isLoaded) loadData()
        }
    }

    private fun clickStatementAgreeBtn() {
        PopLoading.setText(getString(R.string.pop_loading)).show(this)
        // Agreement is saved locally before clickStartVerifyBtn runs, so that call takes the
        // verification branch.
        PreferenceManager2.getInstance().realAuthStatementAgree = true
        binding.statementLayout.visibility = View.GONE
        clickStartVerifyBtn()

        // The server is told after verification has been triggered; its outcome does not change
        // local state.
        saveShowRealAuthStatement()
    }

    // 不显示声明协议
    private fun saveShowRealAuthStatement() {
        // Sends show_real_auth_statement with value 0; the response is checked only for error
        // codes.
        val url = ApiUtils.getApiUserSettingCreate("&key=show_real_auth_statement&value=0")
        val jsonObjectRequest = JsonObjectRequest(url, null,
                Response.Listener { response ->
                    MySingleton.showErrorCode(this@RealAuthActivity, response)
                },
                Response.ErrorListener { error ->
                    MySingleton.showVolleyError(this@RealAuthActivity, error)
                })

        // add it to the RequestQueue
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)
    }

    private fun startVerify(token: String) {

        // This loading popup stays up until onBiometricsStart hides it.
        PopLoading.setText(getString(R.string.pop_loading)).show(this)

        LoggUtil.logError("startVerify=>token=${token}")

        RPVerify.startByNative(this, token, object : RPEventListener {
            // 人脸识别开始，开始加载刷脸界面所需资源
            // 刷脸界面启动时收到该回调，可隐藏外层界面Loading
            override fun onBiometricsStart() {
                LoggUtil.logError("startVerify=>onBiometricsStart")
                PopLoading.hide()
            }

            override fun onBiometricsFinish(code: Int) {
                LoggUtil.logError("startVerify=>onBiometricsFinish" + code)
                binding.startLayout.visibility = View.GONE
                binding.endLayout.visibility = View.VISIBLE
                // Loading is shown again between the end of face capture and onFinish.
                PopLoading.setText(getString(R.string.pop_loading)).show(this@RealAuthActivity)
            }

            override fun onFinish(auditResult: RPResult, code: String, msg: String) {
                LoggUtil.logError("startVerify=>onFinish" + code + "," + msg + ",RPResult=" + auditResult.code + "," + auditResult.message + "," + auditResult.toString())
                binding.startLayout.visibility = View.GONE
                binding.endLayout.visibility = View.VISIBLE
                PopLoading.hide()

                // Only AUDIT_PASS and AUDIT_FAIL get fixed messages; any other result appends the
                // raw code, result and msg for diagnosis.
                var msgString = when (auditResult) {
                    RPResult.AUDIT_PASS -> getString(R.string.face_recognition_is_passed)
                    RPResult.AUDIT_FAIL -> getString(R.string.face_recognition_not_passed)
                    else -> getString(R.string.face_recognition_not_complete) + code + auditResult + msg
                }

                binding.content.text = msgString

                LoggUtil.logError("startVerify=>onFinish=tip=" + msgString)

                ToastUtils.getInstance().showToast(msgString)
                // The SDK's own code and msg are forwarded to the server, whatever the audit
                // result.
                realAuthResult(code, msg)
            }
        })
    }

    private fun realAuthResult(code: String, msg: String) {
        PopLoading.setText(getString(R.string.pop_loading)).show(this)
        // Uri.encode keeps spaces, & or = in the SDK message from splitting the query string.
        val url = ApiUtils.getApiUserRealAuthResult("&code=${Uri.encode(code)}&msg=${Uri.encode(msg)}")
        val jsonObjectRequest = JsonObjectRequest(url, null, Response.Listener { jsonObject ->
            PopLoading.hide()
            if (!MySingleton.showErrorCode(this@RealAuthActivity, jsonObject)) {
                if (jsonObject.has("result")) {
                    val intent = Intent()
                    // The caller receives result and msg as extras only when the response has no
                    // error code and contains "result"; otherwise no result is set here.
                    intent.putExtra("result", jsonObject.optString("result"))
                    intent.putExtra("msg", jsonObject.optString("msg"))
                    setResult(Activity.RESULT_OK, intent)
                }
            }
            // Both the success and error paths close the screen, so it never stays open after
            // reporting.
            delayFinish()
        }, Response.ErrorListener { error ->
            PopLoading.hide()
            MySingleton.showVolleyError(this@RealAuthActivity, error)
            delayFinish()
        })
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)
    }

    private fun delayFinish() {
        // Waits 3000 ms so the user can read the outcome text and toast before the activity
        // closes.
        binding.content.postDelayed(Runnable { finish() }, 3000)
    }

    /**
     * Fields match the keys of the statement JSON; content is HTML rendered with HtmlCompat.
     */
    data class RealAuthStatementInfo(
            var can_show: String,
            var title: String,
            var content: String
    )
}
