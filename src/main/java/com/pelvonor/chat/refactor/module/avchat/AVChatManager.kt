/*
 * Keeps the app-wide state of one audio or video call and of speed dating in a single object: call
 * type, room and user ids, the service doing the media work, and a set of LiveData that screens
 * observe. An outgoing call passes through call (a one-second cooldown), checkAnswer (room and
 * chat state), a permission request, and then AVChatNewActivity is started with the target's
 * extras. checkCall sends the chat-to request and reports the outcome through a five-value
 * callback. closeSpeed ends speed dating and clears local state, and reset drops the per-call ids
 * and references. init has to run first: it supplies the service, wires statistics into LiveData
 * and registers the background listener.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.selrolix.requester.Requester
import com.lzf.easyfloat.EasyFloat
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.base.ActivityList
import com.pelvonor.chat.refactor.constants.ActivityPermissionRequest
import com.pelvonor.chat.refactor.intface.IAVChatService
import com.pelvonor.chat.refactor.lifecycle.DifferentValueLiveData
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.model.CallingUserInfo
import com.pelvonor.chat.refactor.model.ChatInModel
import com.pelvonor.chat.refactor.model.OppositeSideTRTCNetStatistics
import com.pelvonor.chat.refactor.model.RoomDatingIn
import com.pelvonor.chat.refactor.model.TRTCNetStatistics
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.net.uploadlog.AVChatStatusLogHelper
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.troll.exception.ApiException
import com.pelvonor.chat.refactor.util.AsyncTaskUtil
import com.pelvonor.chat.refactor.util.NetSubscriber
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.PermissionUtil
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.widget.SelectDialog

import org.json.JSONObject

/**
 * 音视频通话模块的控制类，负责管理音视频通话过程，是整个模块的核心类
 */
object AVChatManager {

    /**
     * 单人视频通话
     */
    const val AV_CHAT_VIDEO = "video"

    /**
     * 单人语音通话
     */
    const val AV_CHAT_AUDIO = "voice"

    /**
     * closeSpeed dismisses the floating window by this tag, so whatever shows that window must
     * register it under the same tag.
     */
    const val FLOAT_WINDOW_TAG = "TRTC"

    /**
     * 进入通话后，打开摄像头采集
     */
    const val ANSWER_OPEN_CAMERAE_MODE = 3

    /**
     * 进入通话后，关闭摄像头采集
     */
    const val ANSWER_CLOSE_CAMERAE_MODE = 4

    /**
     * 忙线中
     */
    const val VIDEO_CHAT_STATUS_BUSY = 1

    /**
     * 速配中
     */
    const val VIDEO_CHAT_STATUS_SPEED_DATING = 2

    /**
     * 不在线
     */
    const val VIDEO_CHAT_STATUS_OFFLINE = 3

    /**
     * 空闲
     */
    const val VIDEO_CHAT_STATUS_IDLE = 4

    /**
     * 通话中
     */
    const val VIDEO_CHAT_STATUS_CHATTING = 5

    /**
     * 黑名单
     */
    const val VIDEO_CHAT_STATUS_BLACKLIST = 6

    /**
     * 拨出超时
     */
    const val VIDEO_CHAT_STATUS_CHAT_TO_TIME_OUT = 7

    const val VIDEO_CHAT_STATUS_CHAT_IN_PRON = 8

    /**
     * 正在拨出
     */
    const val VIDEO_CHAT_STATUS_CHAT_TO_ING = 9

    /**
     * 记录当前连麦页面
     */
    var currentActivityInstance: AVChatNewActivity? = null

    /**
     * 连麦通道类型，如voice、video
     */
    var avChatType = AV_CHAT_VIDEO

    /**
     * Set only by init and cleared by destroy, so it is null before init and after every reset;
     * the code here reaches it only through safe calls.
     */
    private var avChatService: IAVChatService? = null

    /** The current call service, read by the bottom sheet's camera and audio-mode switches. */
    val aVChatService: IAVChatService?
        @JvmName("aVChatServiceValue") get() = avChatService

    /**
     * 本地悬浮窗是否展示
     */
    var isShowFloatWindow = false
        set(value) {

            // The field is written before the LiveData, so an observer that reads
            // isShowFloatWindow back sees the new value.
            field = value

            isFloatWindowLiveData.value = value
        }

    var boyMatching: Boolean = false

    var boyChanging: Boolean = false

    /**
     * 接听模式，如ANSWER_OPEN_CAMERAE_MODE、ANSWER_CLOSE_CAMERAE_MODE
     */
    var answerMode: Int = 0

    /**
     * 当次通话房间id
     */
    var roomId: Int = 0

    /**
     * 自己所在房间id
     */
    var selfRoomId: Int = 0

    /**
     * 是否正在请求拨号
     */
    private var checkingCall: Boolean = false

    /**
     * 被叫方id
     */
    var beCalledId: Int = 0

    /**
     * 主叫方id
     */
    var callerId:Int = 0
    /**
     * 正在呼叫的用户信息
     */
    var callingUserInfo: CallingUserInfo? = null

    /**
     * Pushes to remoteUidLiveData only when the value changes, so observers are not notified when
     * the same uid is assigned again; reset assigns 0 through this setter.
     */
    var remoteUid: Int = 0
        set(value) {
            if (remoteUidLiveData.value != value) {
                remoteUidLiveData.value = value
            }

            field = value
        }

    var magiskStateIsOpen: Boolean = false

    /**
     * 美颜设置面板
     */
    var beautySettingsDialog: AppCompatDialog? = null

    var privateLetterFragment: Fragment? = null

    /**
     * Time of the last call that got past the cooldown in call; rejected attempts do not move it.
     */
    private var lastCallTime: Long = 0

    /**
     * Registered in init. On going to background during speed dating it calls closeSpeed with
     * logoutClose false, which sets systemStopSpeedDating, and posts the toast to the main thread.
     * On returning to the foreground that flag causes a restart through AVChatNewActivity.connect
     * on the top activity.
     */
    private val appChangeListener: (isBackground: Boolean) -> Unit = {
        if (it) {
            if (AVChatManager.isSpeedDating()) {
                closeSpeed()

                AsyncTaskUtil.executeMainIntensiveTask {
                    ToastUtils.showToast(R.string.stop_speed_chat_tips, true)
                }
            }
        } else {
            if (systemStopSpeedDating) {
                ActivityList.topActivity?.let {
                    AVChatNewActivity.connect(it, 4, isAutoStart = true)
                }
            }

            // Cleared on every return to the foreground, even when there was no top activity to
            // reconnect from, so one background stop leads to at most one restart attempt.
            systemStopSpeedDating = false
        }
    }

    /**
     * 此次通话的来源
     */
    var createdFrom: String = ""

    /**
     * 通话消耗记录id
     */
    var coinChatId: String = ""

    /**
     * 被叫用户的房间背景
     */
    var remoteCover: String = ""

    /**
     * 速配是否被系统停止（非退出登录）
     */
    var systemStopSpeedDating = false

    var closeRechargeTime:Long = 0L
    var isChangeFloatIng = false

    // Function forms of isShowFloatWindow and isChangeFloatIng, for the callers that call them.
    @JvmName("isShowFloatWindowOf")
    fun isShowFloatWindow(): Boolean = isShowFloatWindow

    @JvmName("isChangeFloatIngOf")
    fun isChangeFloatIng(): Boolean = isChangeFloatIng
    /**
     * Waited time for speed dating; resetTimer and closeSpeed set it and floatTime back to 0.
     */
    var avWaitTime: Long = 0
    var floatTime: Long = 0

    /** Restarts the speed-dating wait count: waited time and float-window time go back to 0. */
    fun resetTimer() {
        avWaitTime = 0
        floatTime = 0
    }

    /**
     * 连麦的状态
     */
    enum class Status {

        /**
         * 空闲
         */
        IDLE,

        /**
         * 速配中
         */
        SPEED_DATING,

        /**
         * 发起连麦邀请中
         */
        CALLING,

        /**
         * 收到连麦邀请
         */
        INCOMING,

        /**
         * 通话中
         */
        CHATTING
    }

    /**
     * The single source of the call state: isIdle, isSpeedDating, isCalling, isChatting and
     * isIncoming all compare its current value.
     */
    val avChatStatusLiveData = DifferentValueLiveData(Status.IDLE)

    /**
     * When this is SPEED_DATING, the permission step of an outgoing call ends dating on the
     * server; closeSpeed sets it back to NONE.
     */
    val datingStatusLiveData =
        DifferentValueLiveData(SpeedDatingStatus.NONE)

    val remoteUidLiveData = DifferentValueLiveData(0)

    val trtcStatisticsLiveData = DifferentValueLiveData<TRTCNetStatistics>()

    val oppositeSideTrtcStatisticsLiveData = DifferentValueLiveData<List<OppositeSideTRTCNetStatistics>>()

    val localMaskViewStateShowLiveData = DifferentValueLiveData<Boolean>()

    val avChatKanTaLiveData = DifferentValueLiveData<Boolean>()

    /**
     * 麦克风状态（开、关）
     */
    val avChatMicLiveData = DifferentValueLiveData<Boolean>()

    /**
     * 静音状态（开、关）
     */
    val avChatMuteLiveData = DifferentValueLiveData<Boolean>()

    val avChatAudioMicLiveData = DifferentValueLiveData<Boolean>()

    /**
     * 扬声器状态（开、关）
     */
    val avChatSpeakerLiveData = DifferentValueLiveData<Boolean>()

    /**
     * 速配房间进入信息
     */
    val roomDatingInLiveData = DifferentValueLiveData<RoomDatingIn>()

    /**
     * 聊天进入信息
     */
    val chatInLiveData = DifferentValueLiveData<ChatInModel>()

    val noCoinLiveData = DifferentValueLiveData("")

    val videoChatJiaLiveData = DifferentValueLiveData("")

    val callingVideoChatJiaLiveData = DifferentValueLiveData("")

    /**
     * 小红点
     */
    val unreadDotLiveData = DifferentValueLiveData<Boolean>()

    val localLayoutZoomInLiveData = DifferentValueLiveData<Boolean>()

    val remoteLayoutZoomInLiveData = DifferentValueLiveData<Boolean>()

    val isFloatWindowLiveData = DifferentValueLiveData(false)

    val isShowChangeBtnLiveData = DifferentValueLiveData(true)

    /**
     * Expected to run before any call. The statistics listeners are attached only when the service
     * is a TRTCAVChatService; for any other implementation both statistics LiveData are never set
     * here.
     */
    fun init(service: IAVChatService) {
        avChatService = service

        if (avChatService is TRTCAVChatService) {
            (avChatService as TRTCAVChatService).apply {
                setOnStatisticsListener { trtcStatisticsLiveData.value = it }
            }
        }

        (avChatService as? TRTCAVChatService)?.setOnOppositeSideStatisticsListener {
            oppositeSideTrtcStatisticsLiveData.value = it
        }

        // The background listener is registered here, so nothing in this object reacts to
        // background changes before init.
        ActivityList.registerAppBackgroundStatusChangedCallback(appChangeListener)

    }

    fun updateCallersId(callerId: Int, beCalledId: Int) {
        this.callerId = callerId
        this.beCalledId = beCalledId
    }

    /**
     * Clears only per-call values: avChatType, selfRoomId, answerMode, remoteCover and the status
     * LiveData stay as they were.
     */
    fun reset() {
        remoteUid = 0
        callerId = 0
        beCalledId = 0
        createdFrom = ""
        roomId = 0
        coinChatId = ""

        // destroy runs last and nulls the service, so any hangUp has to happen before reset, as
        // closeSpeed does.
        destroy()
    }

    private fun destroy() {
        currentActivityInstance = null
        avChatService = null
        beautySettingsDialog = null
        privateLetterFragment = null
        callingUserInfo = null
    }

    fun getAVChatService(): IAVChatService? = avChatService

    /**
     * After reset roomId is 0, so inRoom(0) returns true until a new room id is assigned.
     */
    fun inRoom(roomId: Int): Boolean {
        return roomId == this.roomId
    }

    /**
     * Exact string match: a type other than "video" or "voice" makes both isVideoChat and
     * isAudioChat false.
     */
    fun isVideoChat(): Boolean = avChatType == AV_CHAT_VIDEO

    fun isAudioChat(): Boolean = avChatType == AV_CHAT_AUDIO

    /**
     * 主叫
     *
     * @param activity Activity实例
     * @param toUid 被叫用户ID
     * @param avatar 被叫用户的头像
     * @param nickname 被叫用户的昵称
     * @param callModel 主叫通话类型（video、voice）
     * @param createdFrom 此次通话的来源
     * @param callback 回调是否成功调用、调用失败后失败的结果
     */
    @JvmOverloads
    fun call(activity: Context,
             toUid: Int,
             avatar: String = "",
             nickname: String = "",
             callModel: String = AV_CHAT_VIDEO,
             createdFrom: String = "",
             callback: (success: Boolean, failedCallResult: Boolean) -> Unit = { _, _ -> }) {

        // Drops a repeat tap without calling the callback. For example, a call accepted at 5000 ms
        // sets lastCallTime to 5000; one at 5800 is dropped (800 ≤ 1000) and one at 6001 goes
        // through.
        val now = System.currentTimeMillis()
        if (now - lastCallTime <= 1000) {
            return
        }
        lastCallTime = now

        // beCalledId and callingUserInfo are set as soon as checkAnswer allows the call, before
        // the permission step, so they stay set even when permission is refused.
        checkAnswer(activity) { canAnswer ->
            if (canAnswer) {
                this.beCalledId = toUid
                this.callingUserInfo = CallingUserInfo(toUid, nickname, avatar, "18", null)
                startChatActivityWithPermissionCheck(toUid, callModel, createdFrom, activity, callback)
            } else {
                callback(false, false)
            }
        }
    }

    private fun startChatActivityWithPermissionCheck(toUid: Int,
                                                     callModel: String,
                                                     createdFrom: String,
                                                     context: Context,
                                                     callback: (success: Boolean, failedCallResult: Boolean) -> Unit) {
        // Only "video" asks for the video permission with the speed-dating hint; every other
        // callModel is handled as voice.
        val permissionHint = if (callModel == AV_CHAT_VIDEO) R.string.start_speed_dating_permission_denied_hint else R.string.permission_audio
        val permission = if (callModel == AV_CHAT_VIDEO) ActivityPermissionRequest.START_VIDEO else ActivityPermissionRequest.SEND_VOICE
        PermissionUtil.requestPermissions(permissionHint, permission) {
            if (it) {
                // The end-dating request is sent and not awaited, and the status LiveData are not
                // changed here, unlike in closeSpeed.
                if (datingStatusLiveData.value == SpeedDatingStatus.SPEED_DATING) {
                    Requester.post("room/end-dating", "endDating").start()
                }

                // On success the callback is stored instead of invoked, so this method itself
                // never reports success.
                chatToCallback = callback

                context.startActivity(Intent(context, AVChatNewActivity::class.java)
                        .putExtra("action", 2)
                        .putExtra("toUid", toUid)
                        .putExtra("callModel", callModel)
                        .putExtra("createdFrom", createdFrom))
            } else {
                callback(false, false)
            }
        }
    }

    /**
     * Holds only the callback of the latest call that passed the permission step; each new one
     * replaces it.
     */
    var chatToCallback: ((success: Boolean, failedCallResult: Boolean) -> Unit)? = null

    /**
     * 结束速配。
     * @param logoutClose 是否因为退登停止速配
     * @param callback 速配停止后的回调
     */
    fun closeSpeed(logoutClose: Boolean = false, callback: (() -> Unit)? = null) {
        // When not speed dating nothing is torn down, but the callback still runs right away so
        // callers can always rely on it.
        if (!isSpeedDating()) {
            callback?.invoke()
            return
        }

        AVChatStatusLogHelper.writerLog("速配流程：退到后台停止速配", 1)

        // Only a non-logout stop marks the stop as system-made, which is what lets the foreground
        // listener restart speed dating later.
        if (!logoutClose) {
            systemStopSpeedDating = true
        }

        avWaitTime = 0
        floatTime = 0

        if (isShowFloatWindow) {
            EasyFloat.dismiss(FLOAT_WINDOW_TAG)
            isShowFloatWindow = false
        }


        // Local state switches to idle before the server request, so isSpeedDating is false at
        // once; the callback waits for the request to finish.
        datingStatusLiveData.value = SpeedDatingStatus.NONE
        avChatStatusLiveData.value = Status.IDLE
        Requester.post("room/end-dating", "endDating").start {
             callback?.invoke()
        }

        MsgCenter.sendIntent(Intent("speedDatingChanged").putExtra("datingRoomId", 0))

        // hangUp must come before reset, because reset nulls avChatService and the safe call would
        // then do nothing.
        avChatService?.hangUp()

        reset()

    }

    /**
     * In-room state 1 refuses with a toast, 2 or 3 asks the user through a dialog, and anything
     * else, including a missing bridge listener, refuses only while CHATTING, so CALLING or
     * INCOMING still return true.
     */
    private fun checkAnswer(activity: Context, callback: (canAnswer: Boolean) -> Unit) {
        val inRoomState = RefactorLibrary.iBridgeListener?.getInRoomState()
        if (inRoomState == 1) {
            ToastUtils.showToast(activity.resources.getString(R.string.out_room_ann))
            callback(false)
        } else if (inRoomState == 2 || inRoomState == 3) {
            showSelectDialog(activity, callback)
        } else {
            if (isChatting()) {
                ToastUtils.showToast(if (isAudioChat()) R.string.toast_has_in_audio_chat else R.string.toast_has_in_speed_dating)
                callback(false)
            } else {
                callback(true)
            }
        }
    }

    /**
     * Each early exit shows a toast and reports (false, 0, 0, false, true). checkingCall rejects a
     * second request while one is in flight and is cleared in both network branches.
     */
    fun checkCall(toUid: Int, callModel: String, createdFrom: String, createDotFrom: String = "",
                  callback: (success: Boolean, judgeTime: Long, roomId: Int, openAuth: Boolean, anchorChanged: Boolean) -> Unit) {
        if (toUid <= 0) {
            ToastUtils.showToast(R.string.parameter_error)
            callback(false, 0, 0, false, true)
            return
        }

        if (toUid == PreferenceManager.instance.userId) {
            ToastUtils.showToast(R.string.can_not_call_myself)
            callback(false, 0, 0, false, true)
            return
        }

        if (checkingCall) {
            ToastUtils.showToast(R.string.call_err_hint3)
            callback(false, 0, 0, false, true)
            return
        }

        checkingCall = true

        // A null id is sent as an empty string.
        val chatToId = OtherUtil.getPsuedoUniqueID()
        val map = mapOf("type" to callModel,
                "to_uid" to toUid,
                "created_from" to createdFrom,
                "chat_to_id" to (chatToId ?: ""),
                "coin_chat_id" to "",
                "dot_create_from" to createDotFrom,
                "new" to 1)

        RetrofitManager.getService(AVChatApiService::class.java)?.chatTo(map)?.let {
            RetrofitManager.performRequest(it, object : NetSubscriber<BaseResponse<String>>() {

                override fun onNextEvent(result: BaseResponse<String>) {
                    // Null data is parsed as "{}", so remoteCover and coinChatId become "" and the
                    // room id 0; both fields are stored before the callback so it can read them.
                    val jsonString = (result as BaseResponse<*>).data as String? ?: "{}"

                    val jsonObject = JSONObject(jsonString)
                    remoteCover = jsonObject.optString("room_background", "") ?: ""
                    coinChatId = jsonObject.optString("coin_chat_id", "")
                    // Success always reports a judgeTime of 500 and false for openAuth and
                    // anchorChanged.
                    callback(true, 500, jsonObject.optInt("chat_room_id", 0), false,  false)

                    // Cleared only after the callback returns, so a checkCall made from inside the
                    // callback is still rejected.
                    checkingCall = false
                }

                override fun onError(exception: Throwable) {
                    super.onError(exception)

                    // Error mapping: "dating_voice_chat" reports openAuth and anchorChanged true,
                    // "no_auth" and "no_coin" report both false, and any other code or a non-API
                    // error reports only anchorChanged true.
                    if (exception is ApiException) {
                        val jsonString = exception.jsonString
                        val jsonObject = JSONObject(jsonString ?: "{}")
                        when (jsonObject.optString("err_code") ?: "") {
                            "dating_voice_chat" -> {
                                callback(false, 0, 0, true, true)
                            }
                            "no_auth" -> {
                                callback(false, 0, 0, false,false)
                            }
                            "no_coin" -> {
                                callback(false, 0, 0, false,false)
                            }
                            else -> {
                                callback(false, 0, 0, false, true)
                            }
                        }
                    } else {
                        callback(false, 0, 0, false, true)
                    }

                    checkingCall = false
                }
            }, true, lifecycleEvent = Lifecycle.Event.ON_DESTROY)

        }
    }

    /**
     * The ring plays when userGender is 2 or the app is in the background; the vibration needs
     * userGender 2 whatever the app state.
     */
    fun playRingAndVibrator() {
        if (PreferenceManager.instance.userGender == 2 || ActivityList.appIsBackground()) {
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING)
        }

        if (PreferenceManager.instance.userGender == 2) {
            OtherUtil.vibrator()
        }
    }

    fun isIdle(): Boolean = avChatStatusLiveData.value == Status.IDLE

    fun isSpeedDating() = avChatStatusLiveData.value == Status.SPEED_DATING

    fun isCalling(): Boolean = avChatStatusLiveData.value == Status.CALLING

    fun isChatting(): Boolean = avChatStatusLiveData.value == Status.CHATTING

    fun isIncoming(): Boolean = avChatStatusLiveData.value == Status.INCOMING

    enum class SpeedDatingStatus {
        NONE,
        BEFORE_SPEED_DATING,
        SPEED_DATING
    }

    /**
     * Choice 0 closes the current room through the bridge before allowing the call; any other
     * choice refuses it.
     */
    private fun showSelectDialog(activity: Context, callback: (canAnswer: Boolean) -> Unit) {
        SelectDialog.Builder(activity)
                .setTitle(activity.getString(R.string.prompt))
                .setMessage(activity.getString(R.string.text_prompt_end_room))
                .setCancelable(true)
                .setNegativeButtonText(activity.getString(R.string.cancel))
                .setPositiveButtonText(activity.getString(R.string.btn_exit))
                .setListener { which, _ ->
                    if (which == 0) {
                        RefactorLibrary.iBridgeListener?.closeRoom()
                        callback(true)
                    } else {
                        callback(false)
                    }
                }
                .build()
                .show()
    }
}
