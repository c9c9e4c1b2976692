/*
 * Builds the login screen and runs every sign-in path from it. It works either as a standalone
 * page (isLoginPage true) or laid over a one-key login container, where it finds the container's
 * agreement CheckBox and login button by fixed view ids. Call init() first to get the root view,
 * attach that root, then call onCreate(), which resolves checkBox, registers onLoginListener and
 * checks the app version. Each path (phone, QQ, WeChat, quick) first passes checkAgreement, which
 * may show a dialog and re-run the same action once the user accepts. The shared flag isClicking
 * blocks repeat taps, checkBox's context is used for all navigation, and results arrive through
 * onLoginListener, which routes to the next screen and then calls onClose to reset state.
 */
package com.pelvonor.chat.modules

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cn.shuzilm.core.DUListener

import com.pelvonor.chat.AppHelper
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.UserHelper
import com.pelvonor.chat.common.BroadCastAction
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.common.captcha.Captcha
import com.pelvonor.chat.refactor.constants.Constants
import com.pelvonor.chat.databinding.ActivityLoginBinding
import com.pelvonor.chat.http.TorvaliaApiService
import com.pelvonor.chat.model.SoftVersion
import com.pelvonor.chat.modules.index.SystemSkinHelper
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.modules.me.AuthNameActivity
import com.pelvonor.chat.modules.version.NewVersionDialog
import com.pelvonor.chat.receiver.WeChatLoginReceiver
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.module.login.LoginAgreementDialog
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.troll.RetrofitManager.Companion.performRequest
import com.pelvonor.chat.refactor.util.resToColor
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.NetSubscriber
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.BuriedPointHelper
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.resToString
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.json.JSONObject

/**
 * finishCallback runs when the helper is done: after phone login opens its activity and at the end
 * of onClose.
 */
class LoginViewHelper(
    val context: Context,
    private val isLoginPage: Boolean = false,
    private val finishCallback: (() -> Unit)? = null
) {

    /**
     * Set by the button handlers before a path starts. It is cleared by login(), phoneLogin(), a
     * declined agreement dialog and onClose. While it is true, taps on the phone, QQ and WeChat
     * buttons are ignored.
     */
    private var isClicking = false
    /**
     * Passed to WeChatLoginReceiver when that receiver is created; nothing in this class assigns
     * it.
     */
    private var isShowGender = false

    /**
     * Inflated without a parent at construction; init() returns its root, and onCreate() later
     * resizes it to the full screen.
     */
    val binding = ActivityLoginBinding.inflate(LayoutInflater.from(context))

    /**
     * Recreated on every wxLogin call.
     */
    private var wxapi: IWXAPI? = null
    /**
     * Set only in overlay mode, from the parent container. On the login page it stays null, so
     * performClick and isEnabled calls on it do nothing.
     */
    private var loginBtn: RelativeLayout? = null
    /**
     * Tracks whether the agreement dialog is on screen; showAgreementDialog uses it to decide
     * between dismissing and showing.
     */
    private var isShow = false
    private var loginAgreementDialog: LoginAgreementDialog? = null
    /**
     * The agreement checkbox, taken from the binding on the login page or found in the parent
     * container otherwise. Its context is the Activity used for every navigation and dialog. While
     * it is null, checkAgreement always reports the agreement as unaccepted and
     * showAgreementDialog shows nothing.
     */
    private var checkBox: CheckBox? = null

    private var weChatLoginReceiver: WeChatLoginReceiver? = null
    /**
     * Set to "phone" or to the type passed to check(); login() and the captcha callback dispatch
     * on it.
     */
    private var loginType = ""

    /**
     * Replaced with a new instance each time newUpdate runs.
     */
    private var newVersionDialog = NewVersionDialog(context)


    fun init(): View {
        // Channels whose name starts with "fangyuan" keep the logo and description invisible but
        // still taking up layout space.
        if (isChannelNameFangYuan()) {
            binding.rlLogo.visibility = View.INVISIBLE
            binding.ivLoginDesc.visibility = View.INVISIBLE
        } else {
            binding.rlLogo.visibility = View.VISIBLE
            binding.ivLoginDesc.visibility = View.VISIBLE
        }
        // In overlay mode the host container supplies its own agreement checkbox and login button,
        // so the inflated ones are hidden. The quick-login click is wired only on the standalone
        // page.
        if (!isLoginPage) {
            binding.tvAgreement.visibility = View.INVISIBLE
            binding.agreementCheckBox.visibility = View.INVISIBLE
            binding.btnQuickLogin.visibility = View.INVISIBLE
        } else {
            initAgreement()
            binding.btnQuickLogin.onClick {
                UploadActionUtils.addAction(
                    "login:onekey",
                    "手机一键登录",
                    "click"
                )
                quickLogin()
            }
        }

        binding.btnPhone.onClick {
            // The analytics action is recorded before the isClicking guard, so every tap is
            // logged, including ones that are ignored.
            UploadActionUtils.addAction(
                "login:phone_code",
                "登录界面点击手机登录",
                "click"
            )
            if (isClicking) return@onClick
            isClicking = true
            phoneLogin()
        }

        // QQ and WeChat taps are logged inside check(), after the guard has passed.
        binding.btnQq.onClick {
            if (isClicking) return@onClick
            isClicking = true
            check(LOGIN_QQ)
        }

        binding.btnWx.onClick {
            if (isClicking) return@onClick
            isClicking = true
            check(LOGIN_WX)
        }

        // In overlay mode the caller must add this root to the RelativeLayout container before
        // onCreate, because onCreate finds the container through the root's parent.
        return binding.root
    }

    /**
     * Shows the channel name and an environment switch. Picking a radio button sets online only
     * for rbOnline and pro only for rbPro, so picking rbTest clears both flags; the API domains
     * are then rebuilt.
     */
    private fun debugConfig() {
        binding.channel.text = "channel: ${MyApplication.CHANNEL_NAME}"
        binding.channel.visibility = View.VISIBLE
        // The top margin equal to the status bar height keeps the label below the status bar.
        binding.channel.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = ScreenUtil.getStatusBarHeight()
        }
        binding.rgSwitchForDebug.visibility = View.VISIBLE
        binding.rbTest.isChecked = !ApiUtils.isOnline()
        binding.rbOnline.isChecked = ApiUtils.isOnline()
        binding.rbPro.isChecked = PreferenceManager.getInstance().pro
        binding.rgSwitchForDebug.setOnCheckedChangeListener { _, checkedId ->
            PreferenceManager.getInstance().online = checkedId == binding.rbOnline.id
            PreferenceManager.getInstance().pro = checkedId == binding.rbPro.id
            RefactorLibrary.updateDomains()
        }
    }

    /**
     * Does nothing unless checkBox's context is an Activity. The dialog is created once; later
     * calls toggle it, dismissing it if it is showing, or else re-showing it with a new callback
     * so that accepting re-runs the latest requested action.
     */
    private fun showAgreementDialog(callback: () -> Unit) {
        if (checkBox?.context is Activity) {
            val activity = (checkBox?.context) as Activity
            if (this.loginAgreementDialog != null) {
                if (isShow) {
                    loginAgreementDialog?.dismiss()
                    isShow = false
                } else {
                    loginAgreementDialog?.callback = getAgreementCallBack(callback)
                    loginAgreementDialog?.show()
                    isShow = true
                }
            } else {
                // The dialog type is -1 on the standalone page; in overlay mode it is the carrier
                // operator type reported by QuickLoginHelper.
                val type =
                    if (isLoginPage) {
                        -1
                    } else {
                        QuickLoginHelper.getOperatorType()
                    }
                loginAgreementDialog =
                    LoginAgreementDialog(
                        activity,
                        type,
                        getAgreementCallBack(callback)
                    )
                loginAgreementDialog?.show()
                isShow = true
            }
        }
    }

    /**
     * Accepting ticks checkBox, so the re-run action passes checkAgreement, and then invokes
     * callback. Declining clears isClicking so the buttons respond again.
     */
    private fun getAgreementCallBack(callback: () -> Unit): (Boolean) -> Unit = {
        isShow = false

        if (it) {
            checkBox?.isChecked = true
            callback()
        } else {
            isClicking = false
        }
    }

    /**
     * Opens the phone login activity by class name with isQuickLogin set to true. It then detaches
     * onLoginListener, so results from that screen do not reach this helper, and invokes
     * finishCallback.
     */
    private fun phoneLogin() {
        // Returns early while the agreement is unaccepted; accepting the dialog calls phoneLogin
        // again.
        if (checkAgreement { phoneLogin() }) return

        report("click")

        loginType = "phone"
        val intent = Intent()
        // If checkBox is null the intent gets no component, and startActivity below is skipped by
        // the same null-safe call.
        checkBox?.context?.let {
            intent.setClassName(
                it,
                "com.pelvonor.chat.modules.login.PhoneLoginActivity"
            )
        }
        intent.putExtra("isQuickLogin", true)
        checkBox?.context?.startActivity(intent)

        UserHelper.getInstance().removeOnLoginListener(onLoginListener)

        finishCallback?.invoke()
        isClicking = false
    }

    /**
     * Order matters: checkBox must be resolved before setCallback and updateVersion, since the
     * listener and the version dialog both use its context.
     */
    fun onCreate() {
        binding.root.updateLayoutParams { //铺满屏幕
            width = ScreenUtil.getScreenWidth()
            height = ScreenUtil.getScreenHeight()
        }

        if (!isLoginPage) {
            // The container lookups cast the parent to RelativeLayout, so they run only when the
            // parent is of that type.
            if (binding.root.parent != null &&
                binding.root.parent is RelativeLayout
            ) {
                getQuickCheckBox()
                getQuickLoginBtn()
            }

            // Window attributes are applied only when the checkbox's context is an Activity.
            if (checkBox?.context is Activity) {
                (checkBox?.context as? Activity)?.window?.also {
                    OtherUtil.setWindowAttributes(it)
                }
            }
        } else {
            checkBox = binding.agreementCheckBox
        }

        // initData fetches the captcha setting; setCallback then registers onLoginListener so that
        // login results reach this helper.
        initData()
        setCallback()

        AppHelper.getLBRootCachePathDir()

        updateVersion()
    }

    /**
     * 获取一键登录同意协议的checkbox
     */
    private fun getQuickCheckBox() {
        // The caller checks the parent type beforehand, so this cast does not fail.
        val container: RelativeLayout = binding.root.parent as RelativeLayout
        //协议区域容器的id
        val rlContainer: RelativeLayout? =
            container.findViewById(34952)
        // A missing container gives a count of 0, and checkBox stays unchanged.
        val count = rlContainer?.childCount ?: 0
        if (count > 0) {
            // Every child is scanned, so if the container holds several CheckBoxes the last one
            // wins.
            for (i in 0 until count) {
                if (rlContainer?.getChildAt(i) is CheckBox) {
                    checkBox = rlContainer.getChildAt(i) as CheckBox
                }
            }
        }
    }

    /**
     * 获取一键登录按钮
     */
    private fun getQuickLoginBtn() {
        // findViewById returns null when the container has no view with that id, which leaves
        // loginBtn null.
        val container: RelativeLayout = binding.root.parent as RelativeLayout
        //一键登录按钮的id
        loginBtn = container.findViewById(17476)
    }

    /**
     * Lets the host keep this helper's checkbox in step with agreement state held elsewhere.
     */
    fun setCheckBoxValue(isCheck: Boolean) {
        checkBox?.isChecked = isCheck
    }

    /**
     * Each clickable span covers a bracketed title found by indexOf inside agreement_tip. For
     * example, if policy is 9 characters long and starts at index 5, its span is [5, 14).
     * agreement_tip must contain both bracketed titles, because a missing one gives a start index
     * of -1, which setSpan rejects.
     */
    private fun initAgreement() {
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight removes the colored background that would otherwise flash on a
        // tapped link.
        binding.tvAgreement.highlightColor = resToColor(android.R.color.transparent)
        val policy = "《" + context.getString(R.string.privacy_policy) + "》"
        val agreement = "《" + context.getString(R.string.text_service_agreement) + "》"
        val content: String = context.getString(R.string.agreement_tip)
        val spannableString = SpannableString(content)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Rapid repeat taps are dropped so the page does not open twice.
                if (OtherUtils.isFastDoubleClick()) return
                H5.url(
                    "http://m.app.example/user/privacy_agreement?title=%E9%9A%90%E7%A7%81%E6%9D%83%E4%BF%9D%E6%8A%A4%E6%94%BF%E7%AD%96&timeout=10000&transparent=0&show_progress=1&show_title_bar=1&error_close_page=1&enable_pull_to_refresh=0&n=${MyApplication.getInstance().getPackageNameEnum().n}"
                )
            }

            // Draws the link in the app's red without an underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = context.resources.getColor(R.color.red_FF4D81)
                ds.isUnderlineText = false
            }
        }, content.indexOf(policy), content.indexOf(policy) + policy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Same pattern as the privacy span, for the service agreement title.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (OtherUtils.isFastDoubleClick()) return
                H5.url(
                    "http://m.app.example/user/agreement?title=%E7%94%A8%E6%88%B7%E6%B3%A8%E5%86%8C%E5%8D%8F%E8%AE%AE&timeout=10000&transparent=0&show_progress=1&show_title_bar=1&error_close_page=1&enable_pull_to_refresh=0&n=${MyApplication.getInstance().getPackageNameEnum().n}"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = context.resources.getColor(R.color.red_FF4D81)
                ds.isUnderlineText = false
            }
        }, content.indexOf(agreement), content.indexOf(agreement) + agreement.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvAgreement.text = spannableString
    }

    /**
     * Requests the show_captcha user info with no subscriber attached here. The request is tied to
     * ON_DESTROY, and the `!!` throws if no service is returned.
     */
    private fun initData() {
        RetrofitManager.getService(TorvaliaApiService::class.java)
            ?.getUserInfo(mutableMapOf("infos" to "show_captcha"))!!
            .performRequest(lifecycleEvent = Lifecycle.Event.ON_DESTROY)
    }


    /**
     * If a device id is already available the report is sent at once. Otherwise a DUListener sends
     * it when an id arrives, whatever that id is.
     */
    private fun report(type: String) {
        if (!TextUtils.isEmpty(ApiUtils.getSMID(com.pelvonor.chat.PreferenceManager.getInstance().userId.toString()))) {
            reportLoginPage(type)
        } else {
            val listener = object : DUListener.Stub() {
                override fun handle(id: String?) {
                    reportLoginPage(type)
                }
            }
            ApiUtils.getSMID(com.pelvonor.chat.PreferenceManager.getInstance().userId.toString(), listener)
        }
    }

    /**
     * Sends the fixed page code "20" together with the event type.
     */
    private fun reportLoginPage(type: String) {
        RetrofitManager.getService(TorvaliaApiService::class.java)
            ?.loginPage("20", type)!!
            .performRequest(lifecycleEvent = Lifecycle.Event.ON_DESTROY)
    }

    /**
     * The update is forced when support_number is higher than the installed version code, and
     * optional when only number is higher; both need a non-empty filename. Example with installed
     * code 105: support_number 110 gives a forced update, support_number 100 with number 108 an
     * optional one, and number 105 nothing.
     */
    private fun updateVersion() {
        RetrofitManager.getService(TorvaliaApiService::class.java)
            ?.getUserInfoGetString(mutableMapOf("infos" to "soft_version", "manual" to "1"))!!
            .performRequest(object : NetSubscriber<BaseResponse<String>>() {
                override fun onNextEvent(baseResponse: BaseResponse<String>) {
                    if (!baseResponse.data.isNullOrBlank()) {
                        // The data string is parsed as JSON inside onNextEvent, so malformed data
                        // throws there.
                        val json = JSONObject(baseResponse.data as String)
                        if (json.has("soft_version")) {
                            val soft_version = json.optString("soft_version")
                            // The `!!` throws if the soft_version string cannot be mapped to
                            // SoftVersion.
                            val softVersion = JSONUtil.fromJSON(soft_version, SoftVersion::class.java)!!
                            if (softVersion.soft_version != null && softVersion.soft_version.support_number > OtherUtils.getVersionCode(checkBox?.context)
                                && !TextUtils.isEmpty(softVersion.soft_version.filename)
                            ) {
                                // The update dialog is shown only when checkBox, and therefore a
                                // context, exists.
                                checkBox?.context?.let {
                                    newUpdate(
                                        it, softVersion.soft_version.intro,
                                        softVersion.soft_version.filename, softVersion.soft_version.name, true
                                    )
                                }
                            } else if (softVersion.soft_version != null && softVersion.soft_version.number > OtherUtils.getVersionCode(
                                    checkBox?.context
                                ) && !TextUtils.isEmpty(softVersion.soft_version.filename)
                            ) {
                                checkBox?.context?.let {
                                    newUpdate(
                                        it, softVersion.soft_version.intro,
                                        softVersion.soft_version.filename, softVersion.soft_version.name, false
                                    )
                                }
                            }

                        }
                    }
                }

                // Errors are only passed on to the base subscriber; no retry or message is added
                // here.
                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            }, true, lifecycleEvent = Lifecycle.Event.ON_DESTROY)
    }


    /**
     * A new dialog is built for each call, replacing the field, so the dialog uses the context
     * passed in.
     */
    private fun newUpdate(
        context: Context,
        info: String,
        fileName: String,
        versionName: String,
        isForceUPDATE: Boolean
    ) {
        newVersionDialog = NewVersionDialog(context)
        newVersionDialog.show(versionName, info, fileName, isForceUPDATE)
    }

    /**
     * Only a prefix match, so any channel starting with "fangyuan" counts.
     */
    private fun isChannelNameFangYuan(): Boolean {
        return MyApplication.CHANNEL_NAME.startsWith("fangyuan")
    }

    /**
     * Returns true when the caller must stop. That happens when checkBox is null or unticked, and
     * the agreement dialog is requested in that case.
     */
    private fun checkAgreement(callback: () -> Unit): Boolean {
        if (checkBox == null || !checkBox!!.isChecked) {
            showAgreementDialog(callback)
            return true
        }
        return false
    }

    /**
     * If the box is already ticked this does nothing; the login button is clicked only after the
     * user accepts the dialog.
     */
    fun checkQuickLogin() {
        checkAgreement { loginBtn?.performClick() }
    }

    /**
     * Called from outside when the host's quick login starts. It shows the loading popup and
     * blocks other buttons; onClose re-enables loginBtn.
     */
    fun quickClick() {
        showLoginLoading()
        isClicking = true
        loginBtn?.isEnabled = false
    }

    /**
     * Logs the tap, passes the agreement gate, reports the click, and then runs the captcha before
     * calling login() when the captcha is required.
     */
    private fun check(type: String) {
        if (type == LOGIN_WX) {
            UploadActionUtils.addAction(
                "login:weixin",
                "登录界面点击微信登录",
                "click"
            )
        } else if (type == LOGIN_QQ) {
            UploadActionUtils.addAction(
                "login:qq",
                "登录界面点击QQ登录",
                "click"
            )
        }
        // Accepting the dialog calls check again with the same type, which logs the tap a second
        // time.
        if (checkAgreement { check(type) }) return

        report("click")

        loginType = type
        // Clears earlier captcha results so that a login without a captcha does not send old
        // values.
        UserHelper.getInstance().c_appid = ""
        UserHelper.getInstance().c_ticket = ""
        UserHelper.getInstance().c_randstr = ""
        // Defaults to true, so any type other than QQ or WeChat always gets the captcha. QQ and
        // WeChat get it only when their stored flag is exactly "1".
        var showCaptcha = true
        if (loginType == LOGIN_QQ) {
            showCaptcha = "1" == com.pelvonor.chat.PreferenceManager.getInstance().showCaptchaQq
        } else if (loginType == LOGIN_WX) {
            showCaptcha = "1" == com.pelvonor.chat.PreferenceManager.getInstance().showCaptchaWx
        }

        if (showCaptcha) {
            // The captcha callback stores ret, ticket and randstr in UserHelper and logs success
            // for QQ or WeChat before logging in. Without checkBox neither the captcha nor the
            // login runs.
            checkBox?.context?.let {
                Captcha.showTCaptchaDialog(it, "YOUR_CAPTCHA_APP_ID", "", "") { ret, ticket, randstr ->
                    UserHelper.getInstance().c_appid = ret
                    UserHelper.getInstance().c_ticket = ticket
                    UserHelper.getInstance().c_randstr = randstr
                    if (loginType == LOGIN_QQ) {
                        OtherUtils.onEvent(
                            "登录界面点击QQ登录安全验证成功",
                            "login_page_click_qq_captcha_success"
                        )
                    } else if (loginType == LOGIN_WX) {
                        OtherUtils.onEvent(
                            "登录界面点击微信登录安全验证成功",
                            "login_page_click_wx_captcha_success"
                        )
                    }
                    login()
                }
            }
        } else {
            login()
        }
    }

    /**
     * 显示登录等待的
     */
    private fun showLoginLoading() {
        PopLoading.setText(resToString(R.string.pop_signing_in)).show(checkBox?.context)
    }

    /**
     * Dispatches on loginType, then clears isClicking whatever branch ran, including none.
     */
    private fun login() {
        if (loginType == LOGIN_QQ) {
            // The QQ flow opens its own activity and shows the loading popup; the result comes
            // back through onLoginListener.
            checkBox?.context?.let { LoginQQTempActivity.open(it) }
            showLoginLoading()
        } else if (loginType == LOGIN_WX) {
            wxLogin()
        } else if (loginType == LOGIN_PHONE) {
            phoneLogin()
        } else if (loginType == LOGIN_QUICK) {
            // Replays the host's quick login button click; this does nothing when loginBtn is
            // null.
            loginBtn?.performClick()
        }
        isClicking = false
    }

    /**
     * Any exception in creating the API, checking WeChat, registering or sending is caught and
     * printed, and no loading popup is shown.
     */
    fun wxLogin() {
        try {
            wxapi = WXAPIFactory.createWXAPI(checkBox?.context, Constants._WE_CHAT_APP_ID_, true)
            // If WeChat is not installed, a toast is shown and no request is sent.
            if (!wxapi!!.isWXAppInstalled) {
                ToastUtils.showToast(resToString(R.string.pls_install_wechat_first))
                return
            }
            // The supported API level is compared against a fixed minimum; below it, a toast asks
            // the user to update and no request is sent.
            val wxSdkVersion = wxapi!!.wxAppSupportAPI
            //微信版本过低
            if (wxSdkVersion < 570425345) {
                com.pelvonor.chat.utils.ToastUtils.getInstance()
                    .showToast(resToString(R.string.pls_update_wechat_first))
                return
            }
            // The receiver must be registered before the auth request is sent so the returned code
            // broadcast is not missed. Only one receiver is created, and it is never registered
            // more than once at a time.
            registerBroadcastReceiver()
            wxapi?.registerApp(Constants._WE_CHAT_APP_ID_)
            sendAuthRequest()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The receiver is created only when checkBox's context is an Activity; otherwise nothing is
     * registered and the auth code broadcast goes unheard. Unregistering first means repeated
     * calls leave exactly one registration.
     */
    private fun registerBroadcastReceiver() {
        if (weChatLoginReceiver == null) {
            checkBox?.context?.let {
                if (it is Activity) {
                    weChatLoginReceiver = WeChatLoginReceiver(
                        it,
                        isShowGender
                    )
                }
            }
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction(BroadCastAction.ACTION_LOGIN_CODE)

        weChatLoginReceiver?.let {
            LocalBroadcastManager.getInstance(MyApplication.applicationContext).unregisterReceiver(it)
            LocalBroadcastManager.getInstance(MyApplication.applicationContext).registerReceiver(it, intentFilter)
        }
    }

    /**
     * Requests the userinfo scope with state "wx_login", which the OAuth flow returns with the
     * response, then shows the loading popup.
     */
    private fun sendAuthRequest() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wx_login"
        wxapi?.sendReq(req)
        showLoginLoading()
    }

    private fun setCallback() {
        UserHelper.getInstance().setOnLoginListener(onLoginListener)
    }

    /**
     * On success, a quick login with gender selection enabled goes to the gender screen. Otherwise
     * users needing profile completion go to PerfectInformationActivity, women without face auth
     * go to AuthNameActivity, and everyone else goes to main with isNewUser true. Failure follows
     * the same chain without the gender step and sends isNewUser false. onClose always runs last.
     * The lambda's loginType parameter shadows the field.
     */
    private val onLoginListener: UserHelper.OnLoginListener = UserHelper.OnLoginListener { success, loginType ->
        if (success) {
            if (TextUtils.equals(loginType, LOGIN_QUICK) && isSelectGender()) {
                toGenderSelectActivity()
            } else {
                if (UserHelper.getInstance().isNeedPerfectInfo()) {
                    // The `!!` throws if checkBox is null when this branch is reached.
                    PerfectInformationActivity.to(checkBox?.context!!)
                } else if (!UserHelper.getInstance().isAuthFace && UserHelper.getInstance().isWomen) {
                    checkBox?.context?.let { AuthNameActivity.startActivity(it, true, true, true) }
                } else {
                    toMainActivity(true)
                }
            }
        } else {
            if (UserHelper.getInstance().isNeedPerfectInfo()) {
                PerfectInformationActivity.to(checkBox?.context!!)
            } else if (!UserHelper.getInstance().isAuthFace && UserHelper.getInstance().isWomen) {
                checkBox?.context?.let { AuthNameActivity.startActivity(it, true, true, true) }
            } else {
                toMainActivity(false)
            }
        }
        onClose()
    }


    /**
     * 快速登录
     */
    private fun quickLogin() {
        // Accepting the dialog re-runs quickLogin.
        if (checkAgreement { quickLogin() }) return

        // Only network types 1 and 3 combined with operator types 1 to 3 try carrier
        // authentication; every other combination falls back to phone login.
        var networkType = QuickLoginHelper.getNetworkType()
        if (networkType == 1 || networkType == 3) {
            var operatorType: Int = QuickLoginHelper.getOperatorType()
            if (operatorType == 1 || operatorType == 2 || operatorType == 3) {
                PopLoading.setText(resToString(R.string.data_loading))
                    .isColours(false)
                    .show(context)
                // The button stays disabled until the auth callback re-enables it, which prevents
                // parallel requests.
                binding.btnQuickLogin.isEnabled = false
                QuickLoginHelper.initAuthHelper(checkBox?.context)
                QuickLoginHelper.loginAuthCM(object : QuickLoginHelper.CallBack() {
                    // Hides loading and re-enables the button before handing result and token to
                    // quickHandle.
                    override fun onCallBack(result: Int, token: String) {
                        super.onCallBack(result, token)
                        PopLoading.hide()
                        binding.btnQuickLogin.isEnabled = true
                        quickHandle(result, token)
                    }
                })
            } else {
                phoneLogin()
            }
        } else {
            phoneLogin()
        }
    }

    /**
     * True when no skin, no select_gender page, or an is_show value of 1 is present; false only
     * when the page is configured with another is_show value.
     */
    private fun isSelectGender(): Boolean {
        return SystemSkinHelper.getSystemSkin() == null || SystemSkinHelper.getSystemSkin()!!.pages.select_gender == null || SystemSkinHelper.getSystemSkin()!!.pages.select_gender!!.main.is_show == 1
    }

    private fun toGenderSelectActivity() {
        // Records buried point "110" before opening gender selection.
        BuriedPointHelper.doBuriedPoint("110")
        checkBox?.context?.let {
            it.startActivity(
                Intent(it, GenderSelectActivity::class.java)
            )
        }
    }

    /**
     * Hides loading first. CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity on the back
     * stack and removes the activities above it.
     */
    private fun toMainActivity(isNewUser: Boolean) {
        hide()
        val intent = Intent(checkBox?.context, MainActivity::class.java)
        intent.putExtra("from", "login")
        intent.putExtra("isNewUser", isNewUser)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        checkBox?.context?.startActivity(intent)
    }


    /**
     * A result of 0 with a non-empty token logs in by carrier token. Result 200020 only hides
     * loading. Any other result hides loading and falls back to phone login.
     */
    fun quickHandle(result: Int, token: String) {
        if (result == 0 && !TextUtils.isEmpty(token)) {
            UserHelper.getInstance().loginByQuick(checkBox?.context, "mobile", token)
        } else if (result == 200020) {
            PopLoading.hide()
        } else {
            PopLoading.hide()
            phoneLogin()

        }
    }

    /**
     * Hides the shared loading popup.
     */
    private fun hide() {
        PopLoading.hide()
    }


    /**
     * Resets the click state, loading popup and agreement dialog, then unregisters the WeChat
     * receiver. Nulling the receiver makes the next wxLogin create a fresh one. Exceptions from
     * finishCallback are caught so the reset is not undone.
     */
    fun onClose() {
        loginBtn?.isEnabled = true
        isClicking = false
        hide()
        loginAgreementDialog?.dismiss()
        isShow = false
        weChatLoginReceiver?.let {
            LocalBroadcastManager.getInstance(MyApplication.applicationContext).unregisterReceiver(it)
        }
        weChatLoginReceiver = null
        try {
            finishCallback?.invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * These values are stored in loginType and also compared against the login type that
     * onLoginListener receives.
     */
    companion object {
        const val LOGIN_QQ = "qq"
        const val LOGIN_WX = "wx"
        const val LOGIN_PHONE = "phone"
        const val LOGIN_QUICK = "quick"
    }

}
