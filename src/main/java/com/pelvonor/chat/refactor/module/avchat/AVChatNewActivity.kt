/*
 * Hosts the audio or video chat screen and the entry points that open it. The companion's connect
 * path checks whether the user is in a room, may ask to close it, waits out any float-window
 * change, asks for camera or audio permission, and then starts the activity with action, uid and
 * data extras. The activity then runs the same room check and permission request before
 * parseIntent sends each action to the AVChatController. Call state lives in the shared
 * AVChatManager singleton. Its status LiveData drives the proximity wake lock and which action
 * fragment is shown, and handleFinish undoes that wiring.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import com.selrolix.requester.Requester
import com.selrolix.requester.post
import com.lzf.easyfloat.EasyFloat
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.base.ActivityList
import com.pelvonor.chat.refactor.base.BaseFragment
import com.pelvonor.chat.refactor.base.RootActivity
import com.pelvonor.chat.refactor.base.withMainDispatcher
import com.pelvonor.chat.refactor.constants.ActivityPermissionRequest
import com.pelvonor.chat.refactor.databinding.ActivityAvchatNewBinding
import com.pelvonor.chat.refactor.model.MqttChatToModel
import com.pelvonor.chat.refactor.module.avchat.AVChatManager.Status
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.net.uploadlog.AVChatStatusLogHelper
import com.pelvonor.chat.refactor.util.AsyncTaskUtil
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.Log
import com.pelvonor.chat.refactor.util.PermissionUtil
import com.pelvonor.chat.refactor.widget.SelectDialog
import kotlinx.coroutines.delay

class AVChatNewActivity : RootActivity() {

    companion object {

        // 视频速配
        @JvmOverloads
        fun start(context: Context, startFromService:Boolean = false) {
            // Speed dating always runs in video mode, with no caller id or data extra.
            connect(context = context, startFromService = startFromService, action = ACTION_START_SPEED_DATING, callModel = "video")
        }


        /**
         * isAutoStart is accepted but not read by the shown code.
         */
        @JvmOverloads
        fun connect(context: Context, action: Int, callerId: Int = 0, data: String = "" , startFromService:Boolean = false, callModel: String = "video", isAutoStart: Boolean = false) {
            // A null iBridgeListener also counts as being in a room here, because null is not
            // equal to 0. The dialog needs ActivityList.topActivity, and the !! throws when none
            // is set.
            if (RefactorLibrary.iBridgeListener?.getInRoomState() != 0) {//在家族房
                SelectDialog.Builder(ActivityList.topActivity!!)
                    .setTitle(context.getString(R.string.prompt))
                    .setMessage(context.getString(R.string.text_prompt_end_room))
                    .setCancelable(true)
                    .setNegativeButtonText(context.getString(R.string.cancel))
                    .setPositiveButtonText(context.getString(R.string.text_start_av_chat))
                    .setListener { position, _ ->
                        if (position == 0) {
                            RefactorLibrary.iBridgeListener?.closeRoom()
                            startWithPermissionCheck(context = context, startFromService = startFromService, action = action, callerId = callerId, data = data, callModel = callModel)
                        }
                    }.build().show()
            } else {
                startWithPermissionCheck(context = context, startFromService = startFromService, action = action, callerId = callerId, data = data, callModel = callModel)
            }

        }

        private fun startWithPermissionCheck(context: Context, startFromService: Boolean,action: Int, callerId: Int, data: String, callModel: String) {
            // While the float window is changing, the call retries itself every 200 ms on the main
            // dispatcher, with no retry limit.
            if (AVChatManager.isChangeFloatIng()) {
                AsyncTaskUtil.executeIOIntensiveTask {
                    delay(200)
                    withMainDispatcher {
                        startWithPermissionCheck(context, startFromService, action, callerId, data, callModel)
                    }
                }
                return
            }
            // An empty mode becomes "video", and any other string that is not "video" is handled
            // as audio for the permission prompt.
            val model = callModel.ifEmpty {
                "video"
            }
            PermissionUtil.requestPermissions(
                if (model == "video") R.string.start_speed_dating_permission_denied_hint else R.string.permission_audio,
                if (model == "video") ActivityPermissionRequest.START_VIDEO else ActivityPermissionRequest.SEND_VOICE
            ) { isGranted ->
                if (isGranted) {
                    // Starts the activity about 100 ms after permission is granted.
                    AsyncTaskUtil.executeMainIntensiveTask {
                        delay(100)
                        val intent = Intent(context, AVChatNewActivity::class.java)
                        intent.putExtra("callModel",model)
                        // Calls from a service need NEW_TASK, because a non-activity context
                        // cannot start an activity in an existing task.
                        if (startFromService) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        // Extras are written only for a positive action or callerId and non-empty
                        // data. When they are missing, parseIntent reads an action of -1 and a uid
                        // of 0.
                        if (action > 0)
                            intent.putExtra(PARAM_ACTION_INT, action)
                        if (callerId > 0)
                            intent.putExtra("uid", callerId)
                        if (data.isNotEmpty())
                            intent.putExtra("data", data)
                        // A failed start is only printed; the caller is not told.
                        try {
                            context.startActivity(
                                intent,
                                ActivityOptions.makeCustomAnimation(
                                    context,
                                    R.anim.slide_in_right,
                                    R.anim.slide_out_right
                                ).toBundle()
                            )
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        /*******************************视频速配start********************************/
        const val TAG = "AVChatNewActivity"

        // action
        const val PARAM_ACTION_INT = "action"
        /**
         * These codes are what parseIntent switches on; any other value only resets state and
         * closes the float window.
         */
        const val ACTION_START_SPEED_DATING = 1
        const val ACTION_CALL = 2
        const val ACTION_INCOMING_TELEGRAM = 3
        const val ACTION_FLOAT_WINDOW = 4


        /*******************************视频速配end********************************/
    }

    private lateinit var binding: ActivityAvchatNewBinding
    /**
     * Added to the top container for both modes and never replaced by setActionFragment.
     */
    private val avChatEffectsFragment = AVChatEffectsFragment()
    /**
     * Each action fragment is created on demand and reused once it exists.
     */
    private var avChatVideoActionFragment: BaseFragment? = null
    private var avChatAudioActionFragment: BaseFragment? = null
    /**
     * Created in onCreate and nulled in handleFinish, so the lock cannot be reacquired after
     * teardown.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * The wake lock is wanted only while CHATTING. The action panel is "open" for CHATTING or
     * CALLING, and every other status takes setActionFragment's video branch.
     */
    private val avChatStatusObserver = Observer<Status> {
        setWakeLock(it == Status.CHATTING)
        setActionFragment(it == Status.CHATTING || it == Status.CALLING)
    }
    lateinit var avChatController: AVChatController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate AVChatNewActivity name: $this")
        // Must be set before initView, which chooses the audio or video fragment from this type.
        AVChatManager.avChatType = intent.getStringExtra("callModel")?.ifEmpty { "video" } ?: "video"
        setSwipeBackEnable(false)
        setCaptureAllowOrNot()
        binding = ActivityAvchatNewBinding.inflate(layoutInflater)
        setContentView()
        initView()
        val powerManager =RefactorLibrary.application.getSystemService(POWER_SERVICE) as PowerManager
        // This lock turns the screen off when the proximity sensor is covered, as when the phone
        // is held to the ear.
        wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG)
        // Published before the observer and controller are set up, so they can reach this instance
        // through AVChatManager.
        AVChatManager.currentActivityInstance = this
        // The observer is bound to this lifecycle. LiveData delivers the current status once the
        // activity starts, so the fragment and lock match it from the first frame.
        AVChatManager.avChatStatusLiveData.observe(this,avChatStatusObserver)
        avChatController = AVChatController.create(this,binding.contentLayout)
        // An intent from a notification forces the INCOMING status before the intent is parsed.
        if (intent.getBooleanExtra("isNotify", false)){
            AVChatManager.avChatStatusLiveData.value = Status.INCOMING
        }
        handleRoomState(intent)

    }

    /**
     * setIntent keeps getIntent() in step with the newest launch. Fragments are not rebuilt here,
     * but requestPermission resets avChatType for the new intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d(TAG, "onNewIntent AVChatNewActivity name: $this")
        setIntent(intent)
        handleRoomState(intent)
    }

    /**
     * Same room check as connect, but run from inside the chat screen. If position 0 is not
     * chosen, the activity stays open without parsing the intent.
     */
    private fun handleRoomState(intent: Intent){
        if (RefactorLibrary.iBridgeListener?.getInRoomState() != 0) {//在家族房
            SelectDialog.Builder(ActivityList.topActivity!!)
                .setTitle(getString(R.string.prompt))
                .setMessage(getString(R.string.text_prompt_end_room))
                .setCancelable(true)
                .setNegativeButtonText(getString(R.string.cancel))
                .setPositiveButtonText(getString(R.string.text_start_av_chat))
                .setListener { position, _ ->
                    if (position == 0) {
                        RefactorLibrary.iBridgeListener?.closeRoom()
                        requestPermission(intent)
                    }
                }.build().show()
        }else{
            requestPermission(intent)
        }
    }

    /**
     * A denied permission hangs up through the controller instead of leaving an empty chat screen.
     */
    private fun requestPermission(intent: Intent){
        val model = intent.getStringExtra("callModel")?.ifEmpty { "video" } ?: "video"
        AVChatManager.avChatType = model
        PermissionUtil.requestPermissions(
            if (model == "video") R.string.start_speed_dating_permission_denied_hint else R.string.permission_audio,
            if (model == "video") ActivityPermissionRequest.START_VIDEO else ActivityPermissionRequest.SEND_VOICE
        ) { isGranted ->
            if (isGranted) {
                parseIntent(intent)
            } else {
                actionCloseClick()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Keeps the screen on while visible. setWakeLock(true) takes the proximity lock only in
        // audio chat.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setWakeLock(true)
    }

    override fun onPause() {
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setWakeLock(false)
        // Teardown runs here as well, so finish() called from anywhere still clears the observer,
        // requests and sound.
        if (isFinishing) {
            handleFinish()
        }
    }

    fun hideRoomMessageView() {
        // Hides the fragment tagged "privateLetterFragment" if it exists; commitAllowingStateLoss
        // lets this run after state is saved.
        val messageView = supportFragmentManager.findFragmentByTag("privateLetterFragment")
        messageView?.let {
            supportFragmentManager
                .beginTransaction()
                .hide(it)
                .commitAllowingStateLoss()
        }
    }

    fun finishAVChatNewActivity() {
        // Teardown runs before the hang-up broadcast and finish(); onPause then runs it again
        // because isFinishing is true.
        handleFinish()
        MsgCenter.sendIntent(
            Intent("chatHangUp").putExtra("uid", AVChatManager.remoteUid)
        )
        finish()
    }

    override fun finish() {
        // Turns off the exit animation and hides the root so no frame of the call shows while
        // closing.
        setAnimationEnable(false)
        binding.root.visibility = View.INVISIBLE
        super.finish()
    }


    //-----------------------------------事件分发--------------------------------------------
    /**
     * 主动挂断
     */
    fun actionCloseClick() {
        avChatController.actionClose()
    }

    fun chatEnd(toUid: Int, coinChatId:String,errCode:String,answer:String?){
        // answer may be null and is passed as is. Once the request completes, the start block logs
        // the error code and tells the controller the chat with toUid ended.
        post("coin/chat-end")
            .addParam("answer",answer)
            .addParam("type", AVChatManager.avChatType)
            .addParam("code", errCode)
            .addParam("coin_chat_id", coinChatId)
            .addParam("to_uid", toUid)
            .start {
                AVChatStatusLogHelper.writerLog("视频聊天主动挂断errCode：$errCode")
                avChatController.onChatEnded(toUid)
            }
    }

    /*****
     * 通话接通前取消呼叫
     */
    fun chatCancel(){
        // Takes the callee and coin chat id from AVChatManager, not from parameters, and resets
        // the status to IDLE when the request completes.
        post("coin/chat-cancel")
            .addParam("type", AVChatManager.avChatType)
            .addParam("to_uid", AVChatManager.beCalledId)
            .addParam("coin_chat_id", AVChatManager.coinChatId)
            .addParam("action", "cancel")
            .start {
                AVChatManager.avChatStatusLiveData.value = Status.IDLE
            }
    }
    //----------------------------------------------------------------------------------------

    /**
     * --------------------------------初始化界面----------------------------
     */

    private fun setContentView() {
        setContentView(binding.root)
    }

    /**
     * commitNow makes the fragment already added when the status observer first runs, so
     * setActionFragment's isAdded check can skip a second add.
     */
    private fun initView() {
        if (AVChatManager.isVideoChat()){//视频
            avChatVideoActionFragment = AVChatVideoActionFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.avChatFragmentContainer,avChatVideoActionFragment!!)
                .add(R.id.topFragmentContainer,avChatEffectsFragment)
                .commitNowAllowingStateLoss()
        }else{
            avChatAudioActionFragment = AVChatAudioActionFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.avChatFragmentContainer,avChatAudioActionFragment!!)
                .add(R.id.topFragmentContainer,avChatEffectsFragment)
                .commitNowAllowingStateLoss()
        }
    }

    /**
     * Example: in audio chat, CALLING shows the audio fragment, while IDLE or INCOMING pass false
     * and show the video fragment. Only in video mode does every status end on the video fragment.
     */
    private fun setActionFragment(isOpen: Boolean) {
        if (isOpen && AVChatManager.isAudioChat()){//打开，音频
            // Returns early when the wanted fragment is already in place, to avoid a needless
            // replace transaction.
            if(avChatAudioActionFragment?.isAdded == true){
                return
            }
            if (avChatAudioActionFragment == null)
                avChatAudioActionFragment = AVChatAudioActionFragment()
            // replace removes whatever fragment is in the container, including the other mode's
            // fragment.
            supportFragmentManager.beginTransaction()
                .replace(R.id.avChatFragmentContainer,avChatAudioActionFragment!!)
                .commitAllowingStateLoss()
        }else{//视频
            if(avChatVideoActionFragment?.isAdded == true){
                return
            }
            if (avChatVideoActionFragment  == null)
                avChatVideoActionFragment = AVChatVideoActionFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.avChatFragmentContainer,avChatVideoActionFragment!!)
                .commitAllowingStateLoss()
        }
    }

    //设置唤醒锁
    private fun setWakeLock(toggle: Boolean) {
        // The lock is acquired only in audio chat, and every other case releases it. The isHeld
        // checks stop a second acquire, and stop a release of a lock not held, which throws for
        // this reference-counted lock.
        if (toggle && AVChatManager.isAudioChat()) {//打开音频
            wakeLock?.let {
                if (!it.isHeld) {
                    it.acquire()
                }
            }
        } else {
            wakeLock?.let {
                if (it.isHeld) {
                    it.release()
                }
            }
        }
    }

    //设置页面截屏微信录屏不允许
    private fun setCaptureAllowOrNot(){
        // FLAG_SECURE blocks screenshots and screen recording of the window, and
        // FLAG_SHOW_WHEN_LOCKED lets the call show over the lock screen.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SECURE
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        )

    }

    //关闭速配浮窗
    private fun closeFloatWindow(){
        Log.e("zlj","closeFloatWindow")
        // Dismisses the float window with tag "TRTC" and clears the manager's flag that says it is
        // showing.
        EasyFloat.dismiss("TRTC")
        AVChatManager.isShowFloatWindow = false
    }

    //---------------------------------AVChatController 回调---------------------------------
    private fun parseIntent(intent: Intent) {
        // avChatType is rewritten only when an action extra is present and not negative; connect
        // writes only positive actions.
        if (intent.getIntExtra(PARAM_ACTION_INT, -1) >= 0) {
            val model = intent.getStringExtra("callModel")?.ifEmpty { "video" } ?: "video"
            AVChatManager.avChatType = model
        }
        val action = intent.getIntExtra(PARAM_ACTION_INT, -1)
        // State is reset for speed dating, calls and unknown actions unless a float window is
        // showing. This check must run before closeFloatWindow, which clears isShowFloatWindow.
        if (action != ACTION_FLOAT_WINDOW && action != ACTION_INCOMING_TELEGRAM && !AVChatManager.isShowFloatWindow){
            AVChatManager.datingStatusLiveData.value = AVChatManager.SpeedDatingStatus.NONE
            AVChatManager.avChatStatusLiveData.value = Status.IDLE

        }

        // Runs for every action, so an existing float window always gives way to this screen.
        closeFloatWindow()
        when (action) {
            ACTION_START_SPEED_DATING -> {// 开始速配
                AVChatManager.createdFrom = ""
                // Posting to the decor view runs the controller only after the current frame's
                // work is done.
                window.decorView.post {
                    avChatController.beforeStartSpeedDating()
                }
            }

            ACTION_CALL -> {// 呼叫
                AVChatManager.avWaitTime = 0
                AVChatManager.floatTime = 0
                // "toUid" wins over "uid". Example: connect(callerId = 42) writes only uid = 42,
                // so toUid becomes 42.
                val toUid = intent.getIntExtra("toUid", intent.getIntExtra("uid", 0))
                AVChatManager.createdFrom = intent.getStringExtra("createdFrom") ?: ""
                // A call starts only from IDLE or speed dating; in any other status, ACTION_CALL
                // does nothing past resetting the timers.
                if (AVChatManager.isIdle() || AVChatManager.isSpeedDating()) {
                    updateStatusLiveData(Status.CALLING)
                    window.decorView.post {
                        AVChatManager.checkCall(
                            toUid,
                            AVChatManager.avChatType,
                            AVChatManager.createdFrom
                        ) { success, voipUserGroupId, googleProductId, isNeedSendSearch, isNetError ->
                            if (success) {
                                // 被叫方id已清空时取消呼叫
                                if (AVChatManager.beCalledId == 0) {
                                    chatCancel()
                                    return@checkCall
                                }
                                avChatController.call(toUid, voipUserGroupId, googleProductId)
                                AVChatManager.chatToCallback?.invoke(true, false)
                            } else {
                                // Only a network error moves the status back to IDLE. Other
                                // failures keep CALLING and leave the next step to chatToCallback
                                // through isNeedSendSearch.
                                if (isNetError) {
                                    updateStatusLiveData(Status.IDLE)
                                }
                                AVChatSoundPlayer.instance().stop()
                                AVChatManager.chatToCallback?.invoke(false, isNeedSendSearch)
                            }
                        }
                    }
                }
            }

            ACTION_INCOMING_TELEGRAM -> {// 来电
                Log.d(TAG, "准备接通")
                AVChatManager.avWaitTime = 0
                AVChatManager.floatTime = 0
                val mqttChatToModel = intent.getStringExtra("data")
                // A missing or unparsable data extra leaves data null, and then the incoming
                // branch does nothing.
                val data = JSONUtil.fromJSON(mqttChatToModel?:"",MqttChatToModel::class.java)
                data?.run {
                    AVChatManager.createdFrom = ""
                    AVChatManager.updateCallersId(uid,toUid)
                    // Mode 1 answers a call that arrives during speed dating, and mode 2 answers
                    // one that arrives while idle or already incoming. Any other status ignores
                    // the call.
                    if (AVChatManager.isSpeedDating()) {//速配来电
                        updateStatusLiveData(Status.INCOMING)
                        window.decorView.post {
                            avChatController.answerMode(1,data)
                        }
                    }else if(AVChatManager.isIdle() || AVChatManager.isIncoming()){//速配来电前的状态，或者速配来电
                        updateStatusLiveData(Status.INCOMING)
                        window.decorView.post {
                            avChatController.answerMode(2,data)
                        }
                    }
                }

            }

            ACTION_FLOAT_WINDOW -> {//悬浮窗
                // Returning from the float window resumes speed dating instead of resetting it.
                window.decorView.post {
                    avChatController.restartSpeedDating()
                }

            }
        }
    }

    /**
     * 修改通话状态
     */
    fun updateStatusLiveData(status: Status) {
        // setValue needs the main thread, which holds for all callers in this class.
        AVChatManager.avChatStatusLiveData.value = status
    }


    /**
     * Tears the screen down by hand so it can run before finish() or from onPause while finishing.
     * The fragment removal, observer removal, request cancel and sound stop clear it (the
     * lifecycle itself is left to the system: a registry forced to DESTROYED throws on the pause
     * that follows), so repeated calls do no harm beyond redoing cheap steps.
     */
    private fun handleFinish() {
        // Every fragment, including the effects fragment, is removed right away so none stays
        // attached after teardown.
        val childFragmentList = supportFragmentManager.fragments
        if (childFragmentList.isNotEmpty()) {
            val beginTransaction = supportFragmentManager.beginTransaction()
            childFragmentList.forEach {
                beginTransaction.remove(it)
            }
            beginTransaction.commitNowAllowingStateLoss()
        }
        // Removed by hand because status changes after this point must not touch fragments or the
        // wake lock.
        AVChatManager.avChatStatusLiveData.removeObserver(avChatStatusObserver)
        // Cancels pending requests tied to this activity.
        Requester.cancelAll(this)
        AVChatSoundPlayer.instance().stop()
        AVChatManager.currentActivityInstance = null
        // Releasing and then dropping the reference means a later status change cannot reacquire
        // the proximity lock.
        setWakeLock(false)
        wakeLock = null
    }

    /**
     * Empty override: back press does nothing, so the screen is left through the close, hang-up or
     * finish paths.
     */
    override fun onBackPressed() {}
}
