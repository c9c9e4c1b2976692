/*
 * A launch screen that decides where the app goes next. onCreate drops duplicate or non-root
 * launches, registers the user-info observers and calls the subclass hook showHandler. Once the
 * window attaches (or once the subclass calls initContinue), checkSign either shows the agreement
 * dialog to a signed-out user or moves straight to the DNS check. After DNS succeeds, several
 * background requests start and migrationDb ends in jumpPage. jumpPage waits until
 * needPerfectInformation is known; the user-info observer resumes it through waitJump. It then
 * routes to PerfectInformationActivity, AuthNameActivity, MainActivity (with push extras) or a
 * login path.
 */
package com.pelvonor.chat.modules

import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import androidx.activity.viewModels
import cn.shuzilm.core.DUListener
import com.selrolix.requester.Requester
import com.pelvonor.chat.AppHelper
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.UserHelper
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.customview.PopConfirmView
import com.pelvonor.chat.im.db.AppDBHelper
import com.pelvonor.chat.modules.im.IMManager
import com.pelvonor.chat.modules.im.utils.AppExecutors
import com.pelvonor.chat.modules.index.SystemSkinHelper
import com.pelvonor.chat.modules.login.LoginActivity
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.modules.me.AuthNameActivity
import com.pelvonor.chat.modules.viewmodel.UserInfoViewModel
import com.pelvonor.chat.modules.widgets.AgreementDialog
import com.pelvonor.chat.modules.widgets.PromptDialog
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper
import com.pelvonor.chat.refactor.net.NewHttpDNS
import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.AssetsPreLoader
import com.pelvonor.chat.refactor.util.Log
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.BuriedPointHelper
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.resToString
import com.pelvonor.chatlibrary.util.ActivityFixO
import org.json.JSONException
import org.json.JSONObject

abstract class BaseSplashActivity : BaseActivity() {

    private val viewModel: UserInfoViewModel by viewModels()
    /**
     * Set on the first onCreate of this instance; a second onCreate on the same instance finishes
     * before super.onCreate runs.
     */
    private var onCreate = false
    /**
     * Tri-state: null means the status is not known yet, and jumpPage defers while it is null. It
     * is set to false for uid 0, otherwise by the observer: true only when birthday is 0 and
     * is_fresh is 1.
     */
    private var needPerfectInformation: Boolean? = null
    /**
     * Set when jumpPage defers; the user-info observer clears it and calls jumpPage again with the
     * auth flags.
     */
    private var waitJump = false
    /**
     * Read again in checkSign; values above 0 count as signed in, and getPerfectInformationStatue
     * treats exactly 0 as signed out.
     */
    private var uid: Int = 0

    /**
     * A subclass sets this before the window attaches to stop onAttachedToWindow from starting the
     * flow; it must then call initContinue itself.
     */
    protected var waitShowHandlerEnd = false
    private var agreementDialog: AgreementDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        MyApplication.getInstance().timeConsuming("SplashActivity onCreate")
        if (onCreate) {
            super.finish()
            return
        }
        onCreate = true
        MyApplication.flag = 0
        ActivityFixO.hookOrientation(this)
        super.onCreate(savedInstanceState)
        // Only the task root continues; a splash opened on top of an existing task finishes at
        // once.
        if (!isTaskRoot) {
            super.finish()
            return
        }

        if (savedInstanceState != null) {
            // 重建时丢弃旧的启动 Intent
            setIntent(Intent())
        }
        uid = PreferenceManager.getInstance().userId
        // Observers are registered before any request starts, so the status result and the finish
        // signal reach this activity.
        observe()
        AppHelper.getLBRootCachePathDir()
        // The subclass hook runs before the window attaches, so it can still set
        // waitShowHandlerEnd in time.
        showHandler()
        hideStatusBar()
        OtherUtils.onEvent("开屏界面", "init_screen")
        MyApplication.getInstance().timeConsuming("onCreate")
    }

    fun observe() {
        // Example: birthday 0 and is_fresh 1 give true, so a waiting jumpPage sends a signed-in
        // user to PerfectInformationActivity.
        viewModel.userInfoLiveData.observe(this) {
            LoggUtil.logDebug("observe->getUserInfo=${JSONUtil.toJSON(it)}")
            needPerfectInformation = it.birthday == 0 && it.is_fresh == 1
            if (waitJump) {
                waitJump = false
                jumpPage(it.is_auth_real_name, it.is_auth_face)
            }
        }
        viewModel.finishLiveData.observe(this) {
            if (it) finish()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        MyApplication.getInstance().timeConsuming("onAttachedToWindow $waitShowHandlerEnd")
        if (!waitShowHandlerEnd) initContinue()
    }

    protected fun initContinue() {
        checkSign()
    }

    abstract fun showHandler()

    private fun showAgreementDialog() {
        agreementDialog = AgreementDialog(this)
        // AGREE initialises the application, then waits 300 ms for a stored user id above 0 or
        // 1100 ms otherwise before checking DNS. Any other choice opens a non-cancelable prompt,
        // and result 0 from it reopens this dialog.
        agreementDialog?.setOnCallBack {
            if (it == AgreementDialog.CallBackEnum.AGREE) {
                MyApplication.getInstance().init()
                AppExecutors.mainThread()
                    .executeDelay(if (PreferenceManager.getInstance().userId > 0) 300L else 1100L) {
                        UploadActionUtils.addAction("launch:privacy_policy_pop", "弹出隐私协议", "browse")
                        UploadActionUtils.addAction("launch:privacy_policy_agree", "同意隐私协议", "click")
                        checkOnlineApiHostAvailable()
                    }
            } else PromptDialog.show(supportFragmentManager, gravity = Gravity.NO_GRAVITY, cancelable = false) {
                if (it == 0) showAgreementDialog()
            }
        }
        // The isShowing check keeps a second show call off a dialog that is already visible.
        if (!agreementDialog!!.isShowing) agreementDialog?.show()
    }

    private fun exit() = MyApplication.getInstance().exit()

    private fun checkSign() {
        uid = PreferenceManager.getInstance().userId
        // Only exceptions thrown while these calls start are caught here, and they exit the whole
        // app; callbacks that run later fall outside this block.
        runCatching {
            if (uid > 0) checkOnlineApiHostAvailable()
            else showAgreementDialog()
        }.onFailure {
            exit()
        }
    }

    private fun checkOnlineApiHostAvailable() {
        // On failure a non-cancelable dialog offers a retry, which re-runs this method and calls
        // httpNotify, or otherwise finishes. On success the startup requests fire in order, and
        // migrationDb, the last call, leads to navigation.
        NewHttpDNS.waitCacheDNSSuccess {
            if (!it) PopConfirmView.getInstance().setText(getString(R.string.get_domain_error))
                .setTitle(getString(R.string.set_clear_title)).setYesText(getString(R.string.retry))
                .isCancelOut(false).setYesClickListener {
                    checkOnlineApiHostAvailable()
                    NewHttpDNS.httpNotify()
                }?.setOnNoClickListener {
                    finish()
                }?.show(this)
            else {
                RefactorLibrary.startMsgCenter()
                getMenuConfig()
                recordVisitSMID()
                refreshDevice()
                getPerfectInformationStatue()
                AssetsPreLoader.init(this)
                migrationDb()
            }
        }
    }

    private fun getMenuConfig() {
        SystemSkinHelper.getSystemSkinByServer(null)
    }

    private fun recordVisitSMID() {
        // With an SMID already stored, the visit is posted at once; otherwise it is posted from
        // the listener, whose id argument is ignored.
        if (!TextUtils.isEmpty(ApiUtils.getSMID(PreferenceManager.getInstance().userId.toString()))) getVisitSMID()
        else ApiUtils.getSMID(PreferenceManager.getInstance().userId.toString(), object : DUListener.Stub() {
            override fun handle(id: String?) {
                getVisitSMID()
            }
        })
    }

    private fun getVisitSMID() {
        Requester.post("user/visit", "SplashActivity").start()
    }

    private fun refreshDevice() {
        // The OAID arrives asynchronously, and the one string fills the device_id, android_id,
        // oaid and imei params.
        MyApplication.getInstance().asyncGetOaid {
            requestRefreshDevice(it)
        }
    }

    private fun requestRefreshDevice(oaid: String) {
        Requester.post("client/collect", "SplashActivity")
            .addParam("device_id", oaid)
            .addParam("device_name", Build.BRAND + " " + Build.MODEL)
            .addParam("android_id", oaid)
            .addParam("oaid", oaid)
            .addParam("imei", oaid)
            .addParam("idfa", "")
            .addParam("brand", Build.BOARD)
            .addParam("model", Build.MODEL)
            .addParam("longitude", PreferenceManager.getInstance().longitude)
            .addParam("latitude", PreferenceManager.getInstance().latitude)
            .addParam("os_version", Build.VERSION.SDK_INT)
            .addParam("v", MyApplication.VERSION_CODE)
            .addParam("p", "android")
            .addParam("c", MyApplication.CHANNEL_NAME)
            .addParam("n", MyApplication.getInstance().packageNameEnum.n)
            .addParam("param_show_toast", "not_show")
            .start()
    }


    private fun getPerfectInformationStatue() {
        // Signed-out users need no status; false lets jumpPage go on without waiting.
        if (uid == 0) {
            needPerfectInformation = false
            return
        }
        // The result comes back through userInfoLiveData, where the observer sets
        // needPerfectInformation.
        viewModel.getPerfectInformationStatue()
    }

    private fun migrationDb() {
        // A failed login is only logged; jumpPage runs from the callback either way. Signed-out
        // users skip the login and jump at once.
        if (uid > 0) RongCloudHelper.login(true) { loginSuccess: Boolean ->
            if (!loginSuccess) EaseLogHelper.writerLog("消息服务打开失败", 1)
            IMManager.updateUserInfo()
            // The signed-in user's local database opens (its first opening imports the old Realm store).
            AppDBHelper.init(object : AppDBHelper.Callback {
                // The empty callback means navigation does not wait for the database to finish
                // opening.
                override fun onComplete() {}
            })
            MyApplication.getInstance().timeConsuming("migrationDb")
            jumpPage()
        } else jumpPage()
    }

    private fun jumpPage(is_auth_real_name: String? = null, is_auth_face: String? = null) {
        // Called from migrationDb with no auth flags. If the status is still unknown, the observer
        // later calls again and passes the flags, so the auth check below uses only flags that
        // came through the observer.
        if (needPerfectInformation == null) {
            waitJump = true
            return
        }
        MyApplication.getInstance().timeConsuming("jumpPage")
        // The subclass hook runs before any navigation branch.
        jumpCallBack()
        if (uid > 0) {
            if (needPerfectInformation == true) {
                PerfectInformationActivity.to(this)
                finish()
                return
            }

            // A flag equal to 0 sends only users whom UserHelper marks as women to
            // AuthNameActivity; a non-numeric flag makes toInt throw.
            if ((is_auth_real_name != null && is_auth_real_name.toInt() == 0) || (is_auth_face != null && is_auth_face.toInt() == 0)) {
                if (UserHelper.getInstance().isWomen()) {
                    AuthNameActivity.startActivity(this@BaseSplashActivity, true, true, true)
                    finish()
                    return
                }
            }

            val intent = Intent(this, MainActivity::class.java)
            // identify is written in order from identify, then targetId, then the two push
            // handlers; each later putExtra replaces the earlier value.
            if (getIntent() != null && getIntent().hasExtra("identify")) {
                intent.putExtra("identify", getIntent().getStringExtra("identify"))
                intent.putExtra("type", getIntent().getSerializableExtra("type"))
            }

            if (getIntent() != null && getIntent().hasExtra("targetId")) {
                intent.putExtra("identify", getIntent().getStringExtra("targetId"))
            }

            if (getIntent() != null && isConversation()) {
                intent.putExtra("tab", "msg_list")
            }

            clearAllNotification()
            hwRongPushHandle(intent)
            oppoRongPushHandle(intent)
            // CLEAR_TOP with SINGLE_TOP reuses a MainActivity that is already in the task instead
            // of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
            finish()
        } else {
            // checkLogin returns true only after it has started the auth helper. A nonzero
            // quick-login result falls back to LoginActivity, while result 0 leaves navigation to
            // the helper.
            if (checkLogin()) {
                if (MyApplication.getInstance().isShengYue) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    finish()
                    return
                }

                PopLoading.setText(resToString(R.string.data_loading))
                    .isColours(false).show(this)
                QuickLoginHelper.loginAuthCM(object : QuickLoginHelper.CallBack() {
                    override fun onCallBack(result: Int, token: String?) {
                        super.onCallBack(result, token)
                        if (result != 0) {
                            startActivity(Intent(this@BaseSplashActivity, LoginActivity::class.java))
                            finish()
                        }
                    }
                })
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }
        }
    }

    private fun hwRongPushHandle(mainIntent: Intent) {
        // Handles only a rong-scheme URI whose isFromPush query is "true". The options extra is
        // parsed as JSON, its rc string is parsed again, and rc's targetId becomes identify;
        // appData is only logged, and a JSONException is printed and swallowed.
        if (null != getIntent().data && "rong" == getIntent().data!!.scheme && null != intent.data!!
                .getQueryParameter("isFromPush") && "true" == intent.data!!
                .getQueryParameter("isFromPush")
        ) {
            val data = getIntent().getStringExtra("options")
            Log.d("pushdbg", "options:$data")
            try {
                val jsonObject = JSONObject(data)
                if (jsonObject.has("appData")) {
                    val pushData = jsonObject.getString("appData")
                    Log.d("pushdbg", "pushData: $pushData")
                }

                if (jsonObject.has("rc")) {
                    val rc = jsonObject.getString("rc")
                    val rcJsonObject = JSONObject(rc)
                    Log.d("pushdbg", "rc:$rcJsonObject")
                    mainIntent.putExtra("identify", rcJsonObject.getString("targetId"))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    private fun oppoRongPushHandle(mainIntent: Intent) {
        // A non-empty rc extra is parsed as JSON, and its fromUserId becomes identify, replacing
        // any value set earlier.
        val bundle = getIntent().extras
        if (bundle != null) {
            if (bundle.getString("rc") != null && !TextUtils.isEmpty(bundle.getString("rc"))) {
                val rc = bundle.getString("rc")
                val rcJsonObject = JSONObject(rc!!)
                Log.d("pushdbg", "rc:$rcJsonObject")
                mainIntent.putExtra(
                    "identify",
                    rcJsonObject.getString("fromUserId")
                )
            }
        }
    }

    /**
     * Empty by default; subclasses override it to act just before navigation.
     */
    open fun jumpCallBack() {
    }

    /**
     * Cancels every notification of the app before MainActivity opens.
     */
    open fun clearAllNotification() {
        val notificationManager =
            MyApplication.getInstance().getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
    }
    /**
     * Returning true makes MainActivity open on the msg_list tab.
     */
    open fun isConversation(): Boolean {
        return false
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the intent lets a later jumpPage read the extras of the newest launch.
        setIntent(intent)
    }

    /**
     * Dismissing and dropping the dialog here means no dialog window stays attached to the
     * finishing activity; overridePendingTransition(0, 0) removes the exit animation.
     */
    override fun finish() {
        super.finish()
        if (agreementDialog != null) {
            if (agreementDialog?.isShowing == true) agreementDialog?.dismiss()
            agreementDialog = null
        }
        MyApplication.getInstance().timeConsuming("SplashActivity finish")
        overridePendingTransition(0, 0)
    }

    private fun toGenderSelectActivity() {
        BuriedPointHelper.doBuriedPoint("110")
        startActivity(Intent(this@BaseSplashActivity, GenderSelectActivity::class.java))
    }

    override fun onDestroy() {
        super.onDestroy()
        MyApplication.getInstance().timeConsuming("SplashActivity onDestroy")
    }

    /**
     * Needs network type 1 or 3 and operator type 1, 2 or 3; in that case it also starts the auth
     * helper, whose callback finishes this activity.
     */
    private fun checkLogin(): Boolean {
        val type = QuickLoginHelper.getNetworkType()
        if (type == 1 || type == 3) {
            val operatorType = QuickLoginHelper.getOperatorType()
            if (operatorType == 1 || operatorType == 2 || operatorType == 3) {
                QuickLoginHelper.initAuthHelper(this, false, false, true) {
                    finish()
                }
                return true
            }
        }
        return false
    }
}
