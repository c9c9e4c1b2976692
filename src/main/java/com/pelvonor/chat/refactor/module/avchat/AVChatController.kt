/*
 * Runs one audio or video chat screen: it starts and binds the chat service, puts cached local and
 * remote preview cards and a touch-blocking mask into the given container, and reacts to status
 * LiveData held in AVChatManager. Work that needs the service (answering, calling, speed dating)
 * is queued by postAfterServiceConnected until onServiceConnected drains the queue. Server
 * requests (chat-to polling, dating-in, chat-start, the repeating chat-in request) move the chat
 * between statuses. Each status change comes back through handleStatusChanged, which on IDLE lets
 * handleSpeedStatus either return to speed dating or tear everything down. Push messages of the
 * registered types reach handleMsg, and the main-thread Handler paces retries by message code.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.labcv.demo.ui.EffectPanelDialog
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.Request
import com.selrolix.requester.Response
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.base.ActivityList
import com.pelvonor.chat.refactor.base.launchWithMainDispatcher
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.intface.IAVChatService
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.manager.getSpValue
import com.pelvonor.chat.refactor.manager.putSpValue
import com.pelvonor.chat.refactor.model.ChatInModel
import com.pelvonor.chat.refactor.model.ChatStartModel
import com.pelvonor.chat.refactor.model.MqttChatToModel
import com.pelvonor.chat.refactor.model.RoomDatingIn
import com.pelvonor.chat.refactor.model.StartDatingModel
import com.pelvonor.chat.refactor.model.TRTCSDKConfig
import com.pelvonor.chat.refactor.net.msgservice.IncomingTelegramHandler
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.net.uploadlog.AVChatStatusLogHelper
import com.pelvonor.chat.refactor.util.AsyncTaskUtil
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.Log
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.refactor.widget.AlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * setOnTouchListener is used on the preview cards in handleStatusChanged without performClick,
 * which is what this lint check flags.
 */
@SuppressLint("ClickableViewAccessibility")
class AVChatController(internal val activity: AVChatNewActivity, container: ConstraintLayout) {
    /**
     * Null until onServiceConnected and again after unbindService; most callers use ?. so their
     * calls do nothing while no service is bound.
     */
    var avChatService: IAVChatService? = null
    /**
     * Room id passed to call(); sdkRoomIn uses it inside the queued block once the service is
     * connected.
     */
    private var callRoomId = 0
    /**
     * Coroutine of the latest chat-in request; it is cancelled before a new one starts and when
     * the chat ends.
     */
    private var checkChatInJob: Job? = null
    private var localPreview: FrameLayout? = null
    private var localPreviewLayout: CardView? = null
    private var localPreviewPlaceholder: ImageView? = null
    private var remotePreview: FrameLayout? = null
    private var remotePreviewLayout: CardView? = null
    private var remotePreviewPlaceholder: View? = null
    private var remoteCover: View? = null
    /**
     * Full-screen view that is clickable, focusable and has an empty click handler, so while
     * visible it swallows touches meant for views beneath it; its 6dp elevation puts it above the
     * small preview card's 4dp.
     */
    internal var globalMaskView: View? = null
    private var transparentMaskView: View? = null
    /**
     * Set when answering in speed-dating mode so that the next non-calling status change does not
     * stop the dating ring; it is cleared after that one change.
     */
    private var playDatingCallIn = false
    /**
     * Push message types registered with MsgCenter; handleMsg acts only on chat_start, chat_end
     * and chat_refuse and ignores the rest.
     */
    private val msgType =
        arrayOf("chat_start", "chat_end", "chat_refuse", "info", "text", "chat_data")
    /**
     * Kept in a field so the same lambda instance can be passed to unRegisterMsgReceiver in
     * handleSpeedStatus.
     */
    private val msgReceiver = { msgType: String, _: String, msg: JSONObject ->
        handleMsg(msgType, msg)
    }
    /**
     * Main-looper handler that paces the repeating requests: MSG_WHAT_WAITING_CALL carries the
     * target uid and runs another chat-to poll, MSG_WHAT_CHAT_IN repeats the chat-in request, and
     * MSG_CLOSE_VIDEO_CALL closes the screen only if the activity is alive and still chatting.
     * Returning true marks every message as handled.
     */
    val handler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            // obj must be a boxed Int uid, which obtainMessage(what, toUid) produces from an Int.
            MSG_WHAT_WAITING_CALL -> chatTo(it.obj as Int)
            MSG_WHAT_CHAT_IN -> startChatInCheck(it.obj as Int)
            MSG_CLOSE_VIDEO_CALL->{
                if (!activity.isDestroyed && AVChatManager.isChatting()){
                    activity.actionCloseClick()
                }
            }
        }
        true
    }
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            onServiceConnected(service)
        }

        // Called when the bound service dies unexpectedly; the dialog cannot be cancelled, so its
        // only button, which closes the chat, is the only way on.
        override fun onServiceDisconnected(name: ComponentName) {
            AVChatStatusLogHelper.writerLog("视频聊天服务异常关闭")
            Log.e(TAG, "ServiceConnection onServiceDisconnected")
            AlertDialog.Builder(activity).setMessage(R.string.avchat_service_error_tips)
                .setButtonText(R.string.ok).setCancelable(false)
                .setListener { _, _ ->
                    activity.actionCloseClick()
                }.build().show()
        }
    }
    /**
     * Work requested before the service is bound; it runs in insertion order on connect, and
     * unbindService drops it.
     */
    private val afterServiceConnectedRunnableList = ArrayList<() -> Unit>()
    /**
     * Topics subscribed after a successful dating-in; the old set is unsubscribed before it is
     * replaced and again when the chat ends.
     */
    val datingTopics = HashSet<String>()
    /**
     * Sent as the answer parameter to chat-start and chat-in: answerMode sets "1" for the
     * answering side and call() sets "0" for the caller.
     */
    internal var answer = "0"
    private var retryTime = 3000L
    /**
     * True while an animated zoom runs; click swaps and drags of the small card are ignored
     * meanwhile, so two animations on one card do not overlap.
     */
    private var zoomingAnimation = false
    /**
     * Corner radius the small preview card shows on screen; zoomPreviewLayout rescales it to make
     * up for the card's scale.
     */
    private val cardRadius = ScreenUtil.dp2px(8).toFloat()
    private val appChangeListener = { value: Boolean ->
        if (value && AVChatManager.isSpeedDating()) {
            backSpeedPrepare()
        }
        Unit
    }
    /**
     * Both mic observers forward their LiveData value to micOff, so a change in either one mutes
     * or unmutes the microphone.
     */
    private val micObserver = Observer<Boolean> {
        avChatService?.micOff(it)
    }
    private val audioMicObserver = Observer<Boolean> {
        avChatService?.micOff(it)
    }
    private val muteObserver = Observer<Boolean> {
        avChatService?.mute(it)
    }
    private val speakerObserver = Observer<Boolean> {
        avChatService?.handsFree(it)
    }
    /**
     * Every status change, including those set by this controller through setValue, runs
     * handleStatusChanged on the main thread.
     */
    private val avChatStatusObserver = Observer<AVChatManager.Status> {
        handleStatusChanged(it)
    }
    private val datingStatusObserver = Observer<AVChatManager.SpeedDatingStatus> {
        AVChatStatusLogHelper.writerLog("主播速配状态切换为: ${it.name}")
    }

    /**
     * The service binding is started first because it completes asynchronously; the views are
     * built after it and are usable before the connection arrives.
     */
    init {
        bindService()
        initEffect()
        initCacheGlobalMaskView()
        initCachePreviewLayout(container)
        (globalMaskView?.parent as? ViewGroup)?.removeView(globalMaskView)
        (localPreviewLayout?.parent as? ViewGroup)?.removeView(localPreviewLayout)
        (remotePreviewLayout?.parent as? ViewGroup)?.removeView(remotePreviewLayout)
        // Each view is inserted at index 0, ahead of the container's existing children, so after
        // the three calls the drawing order is remote, local, mask, then the rest; elevation
        // decides the final stacking.
        container.addView(globalMaskView, 0)
        container.addView(localPreviewLayout, 0)
        container.addView(remotePreviewLayout, 0)
        // The local placeholder stays until onLocalPreviewSuccess fades it out.
        setLocalPlaceholder(true)
        observeLiveData()
        MsgCenter.registerMsgReceiver(msgReceiver, *msgType)
    }

    /**
     * Creates the shared beauty panel; every callback reads avChatService when it is invoked and
     * casts it to TRTCAVChatService, so changes made while no such service is bound are dropped.
     */
    private fun initEffect() {
        AVChatManager.beautySettingsDialog =
            EffectPanelDialog(activity, {
                (avChatService as? TRTCAVChatService)?.setComposeNodes(it)
            }, {
                (avChatService as? TRTCAVChatService)?.updateComposeNode(it)
            }, {
                (avChatService as? TRTCAVChatService)?.setFilter(it)
            }, {
                (avChatService as? TRTCAVChatService)?.onFilterValueChanged(it)
            }, { path: Any?, img: ImageView ->
                ImageLoader.displayImage(activity, path, img, false)
            }, {
                (avChatService as? TRTCAVChatService)?.let { service ->
                    it?.resource?.let { resource ->
                        if (resource.isEmpty()) {
                            service.onStickerSelect("")
                        } else {
                            service.onStickerSelect(resource)
                        }
                    } ?: kotlin.run {
                        service.onStickerSelect("")
                    }
                }
            }, {
                activity.getString(it)
            }, RefactorLibrary.effectValue, {
                RefactorLibrary.effectValue = it
            })
    }

    private fun initCacheGlobalMaskView() {
        if (globalMaskView == null) {
            globalMaskView = View(activity)
            // A View can have only one parent, which is why init detaches this view before adding
            // it to the container.
            globalMaskView!!.isFocusable = true
            globalMaskView!!.isClickable = true
            globalMaskView!!.onClick {}
            globalMaskView!!.layoutParams =
                ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            globalMaskView!!.elevation = ScreenUtil.dp2px(6).toFloat()
        }
    }

    /**
     * Inflated with the container for its layout params but not attached (false); init attaches
     * the cards itself.
     */
    private fun initCachePreviewLayout(viewGroup: ConstraintLayout) {
        if (localPreviewLayout == null) {
            localPreviewLayout = LayoutInflater.from(activity)
                .inflate(R.layout.avchat_local_preview_layout, viewGroup, false) as CardView
            localPreviewLayout!!.apply {
                localPreview = findViewById(R.id.localPreview)
                localPreviewPlaceholder = findViewById(R.id.localPreviewPlaceholder)
                transparentMaskView = findViewById(R.id.transparentMaskView)
                // Any click on either card swaps which one is large: if local is large the remote
                // card is zoomed in, otherwise the local card is; clicks during an animation are
                // ignored.
                onClick {
                    if (!zoomingAnimation) {
                        (if (isBigPreviewLocal()) remotePreviewLayout else it)?.let { view ->
                            switchBigPreviewLayout(view)
                        }
                    }
                }
            }
        }
        if (remotePreviewLayout == null) {
            remotePreviewLayout = LayoutInflater.from(activity)
                .inflate(R.layout.avchat_remote_preview_layout, viewGroup, false) as CardView
            remotePreviewLayout!!.apply {
                remotePreview = findViewById(R.id.remotePreview)
                remotePreviewPlaceholder = findViewById(R.id.remotePreviewPlaceholder)
                remoteCover = findViewById(R.id.remoteCover)
                // Mirrors the local click: if local is large the remote card is enlarged,
                // otherwise the local one, so the remote card's click also swaps sizes.
                onClick {
                    if (!zoomingAnimation) {
                        (if (isBigPreviewLocal()) it else localPreviewLayout)?.let { view ->
                            switchBigPreviewLayout(view)
                        }
                    }
                }
            }
        }
    }

    /**
     * ON_PAUSE while finishing is the last reliable point before destruction, so the observer
     * removes itself there and finishActivity runs only once.
     */
    private fun observeLiveData() {
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    avChatService?.onResume()
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    if (activity.isFinishing) {
                        activity.lifecycle.removeObserver(this)
                        finishActivity()
                    }
                }
            }
        })
        // The LiveData observers are bound to the activity's lifecycle, so they receive values
        // only while it is at least started.
        AVChatManager.avChatMicLiveData.observe(activity, micObserver)
        AVChatManager.avChatMuteLiveData.observe(activity, muteObserver)
        AVChatManager.avChatAudioMicLiveData.observe(activity, audioMicObserver)
        AVChatManager.avChatSpeakerLiveData.observe(activity, speakerObserver)
        AVChatManager.avChatStatusLiveData.observe(activity, avChatStatusObserver)
        AVChatManager.datingStatusLiveData.observe(activity, datingStatusObserver)
    }

    /**
     * startService keeps the service alive beyond this binding; from the background on API 26 and
     * later it must go through startForegroundService, and the isBackground extra lets the service
     * know which path was taken.
     */
    private fun bindService() {
        Log.d(TAG, "bindService")
        val intent = Intent(activity, TRTCAVChatService::class.java)
        val isBackground = ActivityList.appIsBackground()
        intent.putExtra("isBackground", isBackground)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !isBackground) {
            activity.startService(intent)
        } else {
            ContextCompat.startForegroundService(activity, intent)
        }
        // With BIND_AUTO_CREATE the service is created if needed, and the connection object
        // reports it asynchronously.
        activity.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    private fun unbindService() {
        Log.d(TAG, "unbindService")
        // unbindService throws IllegalArgumentException when the connection is not bound, so a
        // second unbind is caught and logged.
        try {
            activity.unbindService(connection)
        } catch (e: Throwable) {
            Log.printStackTrace(e)
        }
        afterServiceConnectedRunnableList.clear()
        avChatService = null
    }

    /**
     * Casting to LocalBinder only works for a service in the same process; the preview layouts are
     * handed over only for video chats, and the queue is drained last so queued work sees a
     * service that has its listener set and is known to AVChatManager.
     */
    private fun onServiceConnected(service: IBinder) {
        if (activity.isFinishing) {
            return
        }
        avChatService = (service as TRTCAVChatService.LocalBinder).service
        if (AVChatManager.isVideoChat()) {
            avChatService!!.setPreviewLayouts(localPreview!!, remotePreview!!)
        }
        initAVChatService()
        AVChatManager.init(avChatService!!)
        afterServiceConnectedRunnableList.forEach {
            it()
        }
        afterServiceConnectedRunnableList.clear()
    }

    /**
     * Runs the work at once when the service is bound, otherwise queues it for onServiceConnected.
     */
    private fun postAfterServiceConnected(runnable: () -> Unit) {
        if (avChatService == null) {
            afterServiceConnectedRunnableList.add(runnable)
        } else {
            runnable()
        }
    }

    private fun initAVChatService() {
        avChatService!!.setListener(object : IAVChatService.Listener {
            // Only audio chats react here: the placeholder shows and the mask is hidden; video
            // chats rely on the preview callbacks.
            override fun onCallSuccess() {
                if (AVChatManager.isAudioChat()) {
                    setLocalPlaceholder(true)
                    globalMaskView?.visibility = View.GONE
                }
            }

            override fun onCallFailed() {
                AVChatStatusLogHelper.writerLog("进房失败，onCallFailed")
                enterRoomFail()
            }

            override fun onLocalPreviewSuccess() {
                // The fade-out is always applied on the Main dispatcher, whatever thread the
                // preview callback came from.
                AsyncTaskUtil.executeIOIntensiveTask {
                    withContext(Dispatchers.Main) {
                        setLocalPlaceholder(false)
                    }
                }
            }

            override fun onRemotePreviewSuccess() {
                AVChatStatusLogHelper.writerLog("远端预览成功", isAll = true)
                // For userGender 2 the remote image shows at once; otherwise it shows after 400
                // ms, and only if the status is still calling, chatting or incoming by then.
                if (PreferenceManager.instance.userGender == 2) {
                    showRemote()
                } else {
                    // 延时后按当前状态决定是否显示远端画面
                    handler.postDelayed({
                        AVChatStatusLogHelper.writerLog("当前状态：${AVChatManager.avChatStatusLiveData.value}", isAll = true)
                        if (AVChatManager.isCalling() || AVChatManager.isChatting() || AVChatManager.isIncoming()) {
                            showRemote()
                        }
                    }, 400)
                }
            }
        })
    }

    /**
     * Fades the remote cover and placeholder to transparent over 200 ms; running fades are
     * cancelled first so a resetPreViewCover that is still fading does not fight this one.
     */
    private fun showRemote() {
        remotePreviewPlaceholder?.animate()?.cancel()
        remotePreviewPlaceholder?.animate()?.alpha(0f)?.setDuration(ANIMATION_DURATION)?.setInterpolator(animationInterpolator)?.start()
        remoteCover?.animate()?.cancel()
        remoteCover?.animate()?.alpha(0f)?.setDuration(ANIMATION_DURATION)?.setInterpolator(animationInterpolator)?.start()
    }

    /**
     * Detaches the observers, stops the card animations and shows the mask to block input during
     * the exit; a chat still in CHATTING is ended with the server.
     */
    private fun finishActivity() {
        removeObserver()
        localPreviewLayout?.animate()?.cancel()
        remotePreviewLayout?.animate()?.cancel()
        globalMaskView?.visibility = View.VISIBLE
        if (AVChatManager.avChatStatusLiveData.value == AVChatManager.Status.CHATTING) {
            activity.chatEnd(AVChatManager.remoteUid, AVChatManager.coinChatId, "", null)
        }
    }

    /**
     * The checks run in order, and only the first matching state acts: float window, idle, speed
     * dating, calling, chatting.
     */
    fun actionClose() {
        AVChatManager.systemStopSpeedDating = false
        if (AVChatManager.isShowFloatWindow()) {
            activity.finish()
            avChatService?.showFloatWindow()
        } else if (AVChatManager.isIdle()) {
            // Leaving from the idle screen before speed dating switches the dating status to NONE,
            // so handleSpeedStatus tears down instead of restarting the dating flow.
            if (AVChatManager.datingStatusLiveData.value == AVChatManager.SpeedDatingStatus.BEFORE_SPEED_DATING) {
                AVChatManager.datingStatusLiveData.value = AVChatManager.SpeedDatingStatus.NONE
            }
            handleSpeedStatus()
            activity.finishAVChatNewActivity()
        } else if (AVChatManager.isSpeedDating()) {
            backSpeedPrepare()
        } else if (AVChatManager.isCalling()) {
            activity.chatCancel()
        } else if (AVChatManager.isChatting()) {
            activity.chatEnd(AVChatManager.remoteUid, AVChatManager.coinChatId, "", null)
        }
    }

    /**
     * Queued until the service is bound; answerProcess runs dating-in and then chat-start with the
     * caller's uid. Modes other than ANSWER_SPEED_DATING_MODE and ANSWER_MODE only record the
     * caller and the answer flag.
     */
    fun answerMode(mode: Int, mqttChatTo: MqttChatToModel) {
        postAfterServiceConnected {
            fun answerProcess() {
                datingIn(mqttChatTo.data.chatRoomId) {
                    chatStart(mqttChatTo.uid) {}
                }
            }
            answer = "1"
            AVChatManager.remoteUid = mqttChatTo.uid
            // An empty coinChatId in the message keeps the id already stored.
            if (mqttChatTo.data.coinChatId.isNotEmpty()){
                AVChatManager.coinChatId = mqttChatTo.data.coinChatId
            }
            if (mode == ANSWER_SPEED_DATING_MODE) {
                playDatingCallIn = true
                OtherUtil.vibrator()
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.DATING_CALL_IN)
            }
            AVChatStatusLogHelper.writerLog("开始接通来电，双方将在房间:${mqttChatTo.data.chatRoomId}中开始通话")
            if (mode == ANSWER_SPEED_DATING_MODE || mode == ANSWER_MODE) {
                // The remote cover is restored unless the screen is in the before-speed-dating
                // state.
                if (AVChatManager.datingStatusLiveData.value != AVChatManager.SpeedDatingStatus.BEFORE_SPEED_DATING) {
                    resetPreViewCover()
                }
                // When the service is already in the message's room the config fetch is skipped;
                // otherwise sdkRoomIn runs first and answerProcess goes into its callback.
                if (AVChatManager.roomId > 0 && AVChatManager.inRoom(mqttChatTo.data.chatRoomId)) {
                    AVChatStatusLogHelper.writerLog("无需重新进房，AVChatManager.getRoomId()=${AVChatManager.roomId}")
                    answerProcess()
                } else {
                    sdkRoomIn(mqttChatTo.data.chatRoomId) {
                        answerProcess()
                    }
                }
            }
        }
    }

    /**
     * Records the callee and room at once, while the rest waits for the service; it goes on only
     * if the status is still CALLING when the queued block runs. Example: call(42, 3000, 0) enters
     * no room and sends the first chat-to poll for uid 42 after 3000 ms.
     */
    fun call(toUid: Int, retryTime: Long, roomId: Int) {
        AVChatManager.beCalledId = toUid
        this.retryTime = retryTime
        callRoomId = roomId
        postAfterServiceConnected {
            // Clears any earlier poll so that repeated calls leave one pending chat-to message.
            handler.removeMessages(MSG_WHAT_WAITING_CALL)
            if (AVChatManager.isCalling()) {
                answer = "0"
                if (AVChatManager.datingStatusLiveData.value == AVChatManager.SpeedDatingStatus.NONE) {
                    resetPreViewCover()
                }
                AVChatManager.remoteUid = toUid
                AVChatManager.updateCallersId(PreferenceManager.instance.userId, toUid)
                if (roomId > 0 && !AVChatManager.inRoom(roomId)) {
                    sdkRoomIn(callRoomId) {}
                }
                handler.sendMessageDelayed(handler.obtainMessage(MSG_WHAT_WAITING_CALL, toUid), retryTime)
            }
        }
    }

    /**
     * Sets the status to IDLE and clears the remote uid before room entry, then switches the
     * dating status to SPEED_DATING once the config is available.
     */
    fun beforeStartSpeedDating() {
        postAfterServiceConnected {
            UploadActionUtils.addAction("dating:join", "速配-进入速配", "click")
            AVChatManager.avChatStatusLiveData.value = AVChatManager.Status.IDLE
            AVChatManager.remoteUid = 0
            resetPreViewCover()
            sdkRoomIn {
                AVChatStatusLogHelper.writerLog("速配流程：点击进入速配，进房完成")
                AVChatManager.datingStatusLiveData.value = AVChatManager.SpeedDatingStatus.SPEED_DATING
            }
        }
    }

    /**
     * Shows the failure toast and closes the screen through the activity's normal close path.
     */
    internal fun enterRoomFail() {
        ToastUtils.showToast(R.string.enter_room_fail)
        activity.actionCloseClick()
    }

    /**
     * Needs a valid SDK config before the room id is recorded; on failure the screen closes and
     * the callback never runs. The default room id 0 is what the speed-dating callers use.
     */
    private fun sdkRoomIn(roomId: Int = 0, callback: () -> Unit) {
        getSDKConfig { data ->
            if (data == null) {
                enterRoomFail()
            } else {
                AVChatManager.roomId = roomId
                callback()
            }
        }
    }

    /**
     * A cached config in preferences is reused only when its uid matches the current user, so a
     * change of account forces a new fetch; a fetched config is stamped with the uid and cached
     * before the callback, and a failed fetch yields null.
     */
    private fun getSDKConfig(callback: (TRTCSDKConfig.Data?) -> Unit) {
        val localData = activity.getSpValue("trtc_sdk_config", "")
        Log.d("dating/start-info", localData)
        val data = if (localData.isNotEmpty()) {
            JSONUtil.fromJSON(localData, TRTCSDKConfig::class.java)
        } else {
            null
        }
        if (data != null && data.data?.uid == PreferenceManager.instance.userId) {
            callback(data.data)
        } else {
            post("dating/start-info").start(TRTCSDKConfig::class.java) {
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    it.parsedData.data?.uid = PreferenceManager.instance.userId
                    activity.putSpValue("trtc_sdk_config", JSONUtil.toJSON(it.parsedData))
                    callback(it.parsedData.data)
                } else {
                    callback(null)
                }
            }
        }
    }

    /**
     * On success the room data is published, the previous dating topics are unsubscribed and
     * replaced by the new ones, and only then does the callback run. On failure the status goes to
     * IDLE, answerCallFailed is broadcast with the remote uid and the callback is skipped.
     */
    internal fun datingIn(chatRoomId: Int, callback: (RoomDatingIn) -> Unit) {
        post("room/dating-in").addParam("chat_room_id", chatRoomId).start(RoomDatingIn::class.java) {
            when (it.requestErrorCode) {
                ErrorCode.NO_ERROR -> {
                    AVChatManager.roomDatingInLiveData.value = it.parsedData
                    MsgCenter.unSubscribe(*datingTopics.toTypedArray())
                    datingTopics.clear()
                    datingTopics.addAll(it.parsedData.datingChatTopic)
                    MsgCenter.subscribe(*datingTopics.toTypedArray())
                    callback(it.parsedData)
                }
                else -> {
                    AVChatManager.avChatStatusLiveData.value = AVChatManager.Status.IDLE
                    val intent = Intent("answerCallFailed")
                        .putExtra("uid", AVChatManager.remoteUid)
                    MsgCenter.sendIntent(intent)
                }
            }
        }
    }

    /**
     * The previews are reattached first; when the user's own room is known but the service is not
     * in it, the config is fetched again before dating starts, otherwise the local preview is
     * switched on and dating starts at once.
     */
    fun restartSpeedDating() {
        avChatService?.let {
            it.setPreviewLayouts(localPreview!!, remotePreview!!)
            if (AVChatManager.selfRoomId != 0 && !AVChatManager.inRoom(AVChatManager.selfRoomId)) {
                sdkRoomIn {
                    startSpeedDatingProcess()
                }
            } else {
                (it as? TRTCAVChatService)?.switchLocalPreview(true)
                startSpeedDatingProcess()
            }
        } ?: Log.d("AAAA", "avChatService为null")
    }

    /**
     * CUSTOM_ERROR returns to the preparing state and turns the local preview off, and the server
     * message is shown only for response code 403031; success resets the timer; other errors
     * change nothing.
     */
    private fun startSpeedDatingProcess() {
        post("room/start-dating").start(StartDatingModel::class.java) {
            when (it.requestErrorCode) {
                ErrorCode.CUSTOM_ERROR -> {
                    if (it.responseCode == 403031) {
                        ToastUtils.showToast(it.responseMessage)
                    }
                    backSpeedPrepare()
                    (avChatService as? TRTCAVChatService)?.switchLocalPreview(false)
                }
                ErrorCode.NO_ERROR -> {
                    AVChatManager.resetTimer()
                }
                else -> {}
            }
        }
    }

    /**
     * The end-dating request is fire-and-forget, with no callback; observers learn of room 0
     * through the broadcast, and both statuses change right away.
     */
    private fun backSpeedPrepare() {
        AVChatStatusLogHelper.writerLog("速配流程：回到速配准备状态", isAll = true)
        post("room/end-dating").start()
        val intent = Intent("speedDatingChanged").putExtra("datingRoomId", 0)
        MsgCenter.sendIntent(intent)
        AVChatManager.datingStatusLiveData.value = AVChatManager.SpeedDatingStatus.BEFORE_SPEED_DATING
        AVChatManager.avChatStatusLiveData.value = AVChatManager.Status.IDLE
    }

    /**
     * dot_create_from depends on the chat type. On success the chat id is kept if non-null, and
     * the push URL is prefix + stream id + suffix, so prefix "p/", stream "s" and suffix "?x" give
     * "p/s?x". On failure answerCallFailed is broadcast, the status goes to IDLE and a toast
     * appears unless it is CUSTOM_ERROR. The callback receives the response in every case.
     */
    internal fun chatStart(toUid: Int, callback: (Response<ChatStartModel>) -> Unit) {
        post("coin/chat-start")
            .addParam("answer", answer)
            .addParam("chat_room_id", AVChatManager.roomId)
            .addParam("coin_chat_id", AVChatManager.coinChatId)
            .addParam("type", AVChatManager.avChatType)
            .addParam("dot_create_from", (if (AVChatManager.isVideoChat()) CreateInType.CALL_POP_CHAT else CreateInType.CALL_POP_VOICE_CHAT).value)
            .addParam("to_uid", toUid)
            .start(ChatStartModel::class.java) {
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    // An exception in the success path is only logged, so onChatStarted may not
                    // run and the status stays as it was.
                    try {
                        Log.d(TAG, "coinChatId: ${it.parsedData.coinChatId}")
                        it.parsedData.coinChatId?.let { chatId ->
                            AVChatManager.coinChatId = chatId
                        }
                        val publishCDNUrl = it.parsedData.livePushPrefix + it.parsedData.streamId + it.parsedData.livePushSuffix
                        onChatStarted(toUid, publishCDNUrl)
                        val intent = Intent("answerIncomingTelegram").putExtra("uid", AVChatManager.remoteUid)
                        MsgCenter.sendIntent(intent)
                    } catch (e: Exception) {
                        LoggUtil.logError("AVChatController chatStart error:${e.message}")
                    }
                } else {
                    val intent = Intent("answerCallFailed").putExtra("uid", AVChatManager.remoteUid)
                    MsgCenter.sendIntent(intent)
                    AVChatManager.avChatStatusLiveData.value = AVChatManager.Status.IDLE
                    if (it.requestErrorCode != ErrorCode.CUSTOM_ERROR) {
                        ToastUtils.showToast(R.string.chat_start_fail_tips)
                    }
                }
                callback(it)
            }
    }

    /**
     * One polling step for an outgoing call: video_chat_status 5 (while not chatting) stops
     * polling and joins via dating-in and chat-start, 7 stops polling and goes IDLE with a toast
     * after display_mtime ms, and otherwise the next poll is scheduled after retry_mtime ms. A
     * retry_mtime of 0 ends polling with no status change.
     */
    private fun chatTo(toUid: Int) {
        post("coin/chat-to")
            .addParam("type", AVChatManager.avChatType)
            .addParam("to_uid", toUid)
            .addParam("created_from", AVChatManager.createdFrom)
            .addParam("chat_to_id", OtherUtil.getPsuedoUniqueID())
            .addParam("coin_chat_id", AVChatManager.coinChatId)
            .addParam("new", 0).start {
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    // Parsed only once the request has succeeded.
                    val responseData = JSONObject(it.responseData)
                    val coinChatId = responseData.optString("coin_chat_id", "")
                    val chatRoomId = responseData.optInt("chat_room_id", 0)
                    Log.d(TAG, "coinChatId: $coinChatId")
                    if (coinChatId.isNotEmpty()) {
                        AVChatManager.coinChatId = coinChatId
                    }
                    val videoChatStatus = responseData.optInt("video_chat_status", -1)
                    val retryTime = responseData.optLong("retry_mtime", 0)
                    val displayTime = responseData.optLong("display_mtime", 0)
                    // postValue is used here, so observers see this text on a later main-thread
                    // pass and not right away.
                    AVChatManager.callingVideoChatJiaLiveData.postValue(responseData.optString("video_chat_ji_jia_text", ""))
                    if (videoChatStatus == 5 && !AVChatManager.isChatting()) {
                        handler.removeMessages(MSG_WHAT_WAITING_CALL)
                        datingIn(chatRoomId) {
                            chatStart(toUid) {}
                        }
                    } else if (videoChatStatus == 7) {
                        handler.removeMessages(MSG_WHAT_WAITING_CALL)
                        handler.postDelayed({
                            AVChatManager.avChatStatusLiveData.value = AVChatManager.Status.IDLE
                            ToastUtils.showToast(R.string.chat_remote_is_no_action)
                        }, displayTime)
                    } else if (retryTime > 0) {
                        handler.removeMessages(MSG_WHAT_WAITING_CALL)
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_WHAT_WAITING_CALL, toUid), retryTime)
                    }
                } else {
                    // A failed request ends the call attempt; pending polls are removed so no
                    // further chat-to is sent.
                    handler.removeMessages(MSG_WHAT_WAITING_CALL)
                    AVChatManager.avChatStatusLiveData.value = AVChatManager.Status.IDLE
                    if (it.requestErrorCode != ErrorCode.CUSTOM_ERROR) {
                        ToastUtils.showToast(R.string.call_err_hint4)
                    }
                }
            }
    }

    /**
     * IDLE is set after 300 ms, not at once.
     */
    internal fun remoteUserRefuse() {
        handler.postDelayed({
            AVChatManager.avChatStatusLiveData.value = AVChatManager.Status.IDLE
        }, 300)
    }

    /**
     * Cancels any running chat-in request and starts a new one; each success schedules the next
     * run 30000 ms later through MSG_WHAT_CHAT_IN, forming a loop that IDLE ends by removing the
     * message and onChatEnded ends by cancelling the job.
     */
    private fun startChatInCheck(toUid: Int) {
        checkChatInJob?.cancel()
        MsgCenter.sendMessage(5)
        checkChatInJob = activity.launchWithMainDispatcher {
            post("coin/chat-in")
                .addParam("type", AVChatManager.avChatType)
                .addParam("to_uid", toUid)
                .addParam("new", 0)
                .addParam("room_id", AVChatManager.roomId)
                .addParam("coin_chat_id", AVChatManager.coinChatId)
                .addParam("answer", answer)
                .addParam("t", System.currentTimeMillis())
                .addParam("created_from", if (AVChatManager.createdFrom.isNotEmpty()) AVChatManager.createdFrom else null)
                .addParam("dot_create_from", (if (AVChatManager.isVideoChat()) CreateInType.CALL_VIDEO_ING else CreateInType.CALL_VOICE_ING).value)
                .start(ChatInModel::class.java) {
                    if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_WHAT_CHAT_IN, toUid), 30000)
                    }
                }
        }
    }

    /**
     * setValue(CHATTING) runs handleStatusChanged at once, before the publishing and preview work
     * below. The mic and mute LiveData are set to false so their observers unmute the service. For
     * audio chats, and for userGender 2, the local card stays large; otherwise the remote card is
     * large. The small card's 4dp elevation is what isBigPreviewLocal reads later.
     */
    private fun onChatStarted(toUid: Int, publishCDNUrl: String) {
        avChatService?.let {
            AVChatManager.avChatStatusLiveData.value = AVChatManager.Status.CHATTING
            startChatInCheck(toUid)
            it.startPublishCDNStream(publishCDNUrl)
            if (AVChatManager.isVideoChat()) {
                it.startRemotePreview(toUid)
            }
            AVChatManager.avChatMuteLiveData.value = false
            AVChatManager.avChatMicLiveData.value = false
            AVChatManager.getAVChatService()?.setAudioMode(if (PreferenceManager.instance.audioMode == 1) IAVChatService.AudioMode.VOICE_CHAT else IAVChatService.AudioMode.MUSIC)

            val bigPreviewView: View?
            val smallPreviewView: View?
            if (AVChatManager.isAudioChat()) {
                bigPreviewView = localPreviewLayout
                smallPreviewView = remotePreviewLayout
            } else if (PreferenceManager.instance.userGender == 2) {
                bigPreviewView = localPreviewLayout
                smallPreviewView = remotePreviewLayout
            } else {
                bigPreviewView = remotePreviewLayout
                smallPreviewView = localPreviewLayout
            }
            bigPreviewView?.elevation = 0f
            smallPreviewView?.elevation = ScreenUtil.dp2px(4).toFloat()

            /* 设置默认的显示状态 */
            if (bigPreviewView?.visibility == View.GONE) {
                bigPreviewView.visibility = View.VISIBLE
            }
            bigPreviewView?.let {
                zoomPreviewLayout(it, false, false)
            }
            // Audio chats have no remote image, so the small card is hidden instead of shrunk.
            if (AVChatManager.isAudioChat()) {
                smallPreviewView?.visibility = View.GONE
            } else {
                if (smallPreviewView?.visibility == View.GONE) {
                    smallPreviewView.visibility = View.VISIBLE
                }
                smallPreviewView?.let {
                    zoomPreviewLayout(it, true, true)
                }
            }
            AVChatStatusLogHelper.writerLog("onChatStarted已接通, uid: ${PreferenceManager.instance.userId}, remoteUid: ${AVChatManager.remoteUid}, roomId: ${AVChatManager.roomId}")
        } ?: Log.d("AAAA", "avChatService为null")
    }

    /**
     * Broadcasts the hang-up and room 0, drops the dating topics and stops the chat-in job, then
     * mutes through LiveData and sets IDLE. Both cards return to full size, the remote card at
     * once and the local card animated, and both elevations become 0, so isBigPreviewLocal then
     * returns false.
     */
    fun onChatEnded(toUid: Int) {
        avChatService?.let {
            var intent = Intent("chatHangUp").putExtra("uid", AVChatManager.remoteUid)
            MsgCenter.sendIntent(intent)
            intent = Intent("speedDatingChanged").putExtra("datingRoomId", 0)
            MsgCenter.sendIntent(intent)
            MsgCenter.unSubscribe(*datingTopics.toTypedArray())
            datingTopics.clear()
            checkChatInJob?.cancel()
            it.stopRemotePreview(toUid)

            AVChatManager.avChatMuteLiveData.value = true
            AVChatManager.avChatMicLiveData.value = true
            AVChatManager.avChatStatusLiveData.value = AVChatManager.Status.IDLE
            // 恢复默认状态
            remotePreviewLayout?.let { preViewLayout ->
                zoomPreviewLayout(preViewLayout, false, false)
            }
            remotePreviewLayout?.elevation = 0f
            localPreviewLayout?.let { preViewLayout ->
                zoomPreviewLayout(preViewLayout, false, true)
            }
            localPreviewLayout?.elevation = 0f
            AVChatStatusLogHelper.writerLog("onChatEnded已挂断", isAll = true)
        } ?: Log.d("AAAA", "avChatService为null")
    }

    /**
     * Runs through post so the card has its width after layout. Shrinking scales by 0.28 around
     * the top-right corner and moves the card 16dp left and 40dp plus the status bar down. The
     * radius is divided by the scale, so 8dp / 0.28 ≈ 28.6dp, which shows as 8dp once scaled. A
     * zoom-in flag is published at the start and again at the end, a zoom-out flag only at the
     * end.
     */
    internal fun zoomPreviewLayout(preViewLayout: View, zoomOut: Boolean, animation: Boolean, callback: () -> Unit = {}) = preViewLayout.post {
        val scaleRatio = if (zoomOut) 0.28f else 1f
        val cardRadius = if (zoomOut) this.cardRadius / scaleRatio else 0f
        val translateX = if (zoomOut) -smallPreviewLayoutTranslateMarginX else 0f
        val translateY = if (zoomOut) smallPreviewLayoutTranslateMarginY else 0f
        preViewLayout.pivotX = preViewLayout.width.toFloat()
        preViewLayout.pivotY = 0f
        if (!zoomOut) {
            setSwitchZoomIn(preViewLayout, zoomOut)
        }
        if (animation) {
            zoomingAnimation = true
            preViewLayout.animate().scaleX(scaleRatio).scaleY(scaleRatio).translationX(translateX).translationY(translateY).setDuration(ANIMATION_DURATION).setInterpolator(animationInterpolator).withEndAction {
                (preViewLayout as CardView).radius = cardRadius
                callback()
                setSwitchZoomIn(preViewLayout, zoomOut)
                zoomingAnimation = false
            }.start()
        } else {
            preViewLayout.scaleX = scaleRatio
            preViewLayout.scaleY = scaleRatio
            preViewLayout.translationX = translateX
            preViewLayout.translationY = translateY
            (preViewLayout as CardView).radius = cardRadius
            callback()
            setSwitchZoomIn(preViewLayout, zoomOut)
        }
    }

    /**
     * By convention the small card has a non-zero elevation and the large one 0, so a non-zero
     * remote elevation means the local card is large; when both are 0 this returns false.
     */
    private fun isBigPreviewLocal(): Boolean {
        return remotePreviewLayout?.elevation != 0f
    }

    /**
     * Only for a video chat in progress; the chosen card grows first, and only in its end callback
     * do the elevations swap and the other card shrink, so the two 200 ms animations run one after
     * the other.
     */
    private fun switchBigPreviewLayout(zoomInPreviewLayout: View) {
        if (!AVChatManager.isChatting() || AVChatManager.isAudioChat()) {
            return
        }
        val zoomOutPreviewLayout: View
        if (zoomInPreviewLayout == localPreviewLayout) {
            zoomOutPreviewLayout = remotePreviewLayout!!
        } else if (zoomInPreviewLayout == remotePreviewLayout) {
            zoomOutPreviewLayout = localPreviewLayout!!
        } else {
            return
        }
        zoomPreviewLayout(zoomInPreviewLayout, false, true) {
            zoomInPreviewLayout.elevation = 0f
            zoomOutPreviewLayout.elevation = ScreenUtil.dp2px(4).toFloat()
            zoomPreviewLayout(zoomOutPreviewLayout, true, true)
        }
    }

    /**
     * Publishes whether a card is full size; views other than the two cards are ignored.
     */
    private fun setSwitchZoomIn(preViewLayout: View, zoomOut: Boolean) {
        if (preViewLayout == localPreviewLayout) {
            AVChatManager.localLayoutZoomInLiveData.value = !zoomOut
        } else if (preViewLayout == remotePreviewLayout) {
            AVChatManager.remoteLayoutZoomInLiveData.value = !zoomOut
        }
    }

    /**
     * Undoes showRemote: any fade is cancelled and both layers become fully opaque at once, hiding
     * the remote image until the next showRemote.
     */
    private fun resetPreViewCover() {
        remoteCover?.animate()?.cancel()
        remoteCover?.alpha = 1.0f
        remotePreviewPlaceholder?.animate()?.cancel()
        remotePreviewPlaceholder?.alpha = 1.0f
    }

    /**
     * In audio chats the local placeholder shows the remote user's cover with the black60 mask,
     * and a null bitmap leaves the image unchanged; in video chats it shows the default cover with
     * the black03 mask. show makes the placeholder opaque at once, and hiding fades it out over
     * 200 ms.
     */
    internal fun setLocalPlaceholder(show: Boolean) {
        if (AVChatManager.isAudioChat()) {
            ImageLoader.loadImage(activity, AVChatManager.remoteCover) {
                if (it != null) {
                    localPreviewPlaceholder?.setImageBitmap(it)
                }
            }
            transparentMaskView?.setBackgroundColor(ResourcesCompat.getColor(activity.resources, R.color.black60, null))
        } else {
            localPreviewPlaceholder?.setImageResource(R.drawable.default_slide_cover)
            transparentMaskView?.setBackgroundColor(ResourcesCompat.getColor(activity.resources, R.color.black03, null))
        }
        if (show) {
            localPreviewPlaceholder?.animate()?.cancel()
            localPreviewPlaceholder?.alpha = 1f
        } else {
            localPreviewPlaceholder?.animate()?.cancel()
            localPreviewPlaceholder?.animate()?.alpha(0f)?.setDuration(ANIMATION_DURATION)?.setInterpolator(animationInterpolator)?.start()
        }
    }

    /**
     * Returns false for every message type.
     */
    private fun handleMsg(msgType: String, msg: JSONObject): Boolean {
        when (msgType) {
            "chat_start" -> {
                handler.removeMessages(MSG_WHAT_WAITING_CALL)
                // A chat_start that arrives after the chat has connected is ignored, which keeps a
                // second chat-start from being sent.
                if (AVChatManager.isChatting()) {
                    // 处理已经接通了，又收到chat_start
                    return false
                }
                val fromUid = msg.optInt("uid", 0)
                val data = msg.optJSONObject("data")
                // A message without data or chat_room_id uses room 0.
                val chatRoomId = data?.optInt("chat_room_id", 0) ?: 0
                activity.launchWithMainDispatcher {
                    datingIn(chatRoomId) {
                        chatStart(fromUid) {}
                    }
                }
            }

            "chat_refuse" -> {
                // Polling stops first; then a chat in progress is hung up through the service,
                // while an outgoing call goes IDLE after the short delay in remoteUserRefuse.
                handler.removeMessages(MSG_WHAT_WAITING_CALL)
                val text = msg.optJSONObject("data")?.optString("text") ?: ""
                activity.launchWithMainDispatcher {
                    ToastUtils.showToast(text)
                    if (AVChatManager.isChatting()) {
                        avChatService?.hangUp()
                    } else if (AVChatManager.isCalling()) {
                        remoteUserRefuse()
                    }
                }
            }

            "chat_end" -> {
                val text = msg.optJSONObject("data")?.optString("text") ?: ""
                activity.launchWithMainDispatcher {
                    // During a chat the text and this controller go to HandleMsgHangUp; otherwise
                    // the text is only shown as a toast.
                    if (AVChatManager.isChatting()) {
                        HandleMsgHangUp(text, this@AVChatController)()
                    } else {
                        ToastUtils.showToast(text)
                    }
                }
            }
        }
        return false
    }

    /**
     * The sound handling runs before the finishing check, so a ring also stops while the screen is
     * closing. A non-calling status stops the player unless a dating call-in ring was just
     * started, and that exemption lasts only for this one change.
     */
    private fun handleStatusChanged(status: AVChatManager.Status) {
        if (!AVChatManager.isChatting()) {
            handler.removeMessages(MSG_CLOSE_VIDEO_CALL)
        }
        if (AVChatManager.isCalling()) {
            OtherUtil.vibrator()
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING)
        } else {
            if (!playDatingCallIn) {
                AVChatSoundPlayer.instance().stop()
            }
            playDatingCallIn = false
        }
        if (activity.isFinishing) return
        // Drag listeners are cleared on every change and set again only for CHATTING, so the cards
        // can be dragged only during a chat.
        localPreviewLayout?.setOnTouchListener(null)
        remotePreviewLayout?.setOnTouchListener(null)
        when (status) {
            AVChatManager.Status.CHATTING -> {
                handler.removeMessages(MSG_WHAT_WAITING_CALL)
                AVChatManager.closeRechargeTime = 0
                // An audio chat reached through speed dating turns off the local camera, shows the
                // placeholder and hides the mask.
                if (AVChatManager.isAudioChat() && AVChatManager.datingStatusLiveData.value != AVChatManager.SpeedDatingStatus.NONE) {
                    (avChatService!! as? TRTCAVChatService)?.switchLocalPreview(false)
                    setLocalPlaceholder(true)
                    globalMaskView?.visibility = View.GONE
                }
                IncomingTelegramHandler.cancelAvChatToPopupWindow()
                val intent = Intent("speedDatingChanged").putExtra("datingRoomId", AVChatManager.roomId)
                MsgCenter.sendIntent(intent)

                // Only the small card can be dragged: local when the remote card is large, remote
                // when the local card is large; touches are not consumed during a zoom.
                localPreviewLayout?.setOnTouchListener { view, event ->
                    if (!zoomingAnimation && !isBigPreviewLocal()) {
                        PreviewLayoutMover.onTouchEvent(view, event, smallPreviewLayoutTranslateMarginX, smallPreviewLayoutTranslateMarginY)
                    } else {
                        false
                    }
                }
                remotePreviewLayout?.setOnTouchListener { view, event ->
                    if (!zoomingAnimation && isBigPreviewLocal()) {
                        PreviewLayoutMover.onTouchEvent(view, event, smallPreviewLayoutTranslateMarginX, smallPreviewLayoutTranslateMarginY)
                    } else {
                        false
                    }
                }
            }

            AVChatManager.Status.INCOMING -> {
                // An incoming call during active speed dating tells the server to end dating; the
                // request has no callback.
                if (AVChatManager.datingStatusLiveData.value == AVChatManager.SpeedDatingStatus.SPEED_DATING) {
                    post("room/end-dating").start()
                }
            }

            // IDLE stops both the call polling and the chat-in loop, resets the chat type to
            // video, and hands the next step to handleSpeedStatus.
            AVChatManager.Status.IDLE -> {
                handler.removeMessages(MSG_WHAT_WAITING_CALL)
                handler.removeMessages(MSG_WHAT_CHAT_IN)
                AVChatManager.avChatType = "video"
                handleSpeedStatus()
            }

            else -> {}
        }
        AVChatStatusLogHelper.writerLog("视频聊状态切换为: ${status.name}", isAll = true)
    }

    /**
     * SPEED_DATING restarts dating, BEFORE_SPEED_DATING goes back through room entry, and NONE
     * tears down completely: broadcast room 0, drop the topics and the message receiver, hang up
     * and unbind, reset the manager, then finish; a null status does nothing.
     */
    private fun handleSpeedStatus() {
        when(AVChatManager.datingStatusLiveData.value){
            AVChatManager.SpeedDatingStatus.SPEED_DATING -> {
                restartSpeedDating()
            }
            AVChatManager.SpeedDatingStatus.BEFORE_SPEED_DATING -> {
                beforeStartSpeedDating()
            }
            AVChatManager.SpeedDatingStatus.NONE -> {
                val intent = Intent("speedDatingChanged").putExtra("datingRoomId", 0)
                MsgCenter.sendIntent(intent)
                MsgCenter.unSubscribe(*datingTopics.toTypedArray())
                datingTopics.clear()
                MsgCenter.unRegisterMsgReceiver(msgReceiver)
                // Hang-up and unbinding happen only when a service is bound; the remaining cleanup
                // runs in either case.
                avChatService?.let {
                    it.hangUp()
                    unbindService()
                }
                AVChatManager.reset()
                finishActivity()
                activity.finishAVChatNewActivity()
            }
            else -> {}
        }
    }

    /**
     * Undoes the observe calls made in observeLiveData.
     */
    private fun removeObserver() {
        AVChatManager.avChatMicLiveData.removeObserver(micObserver)
        AVChatManager.avChatMuteLiveData.removeObserver(muteObserver)
        AVChatManager.avChatSpeakerLiveData.removeObserver(speakerObserver)
        AVChatManager.avChatStatusLiveData.removeObserver(avChatStatusObserver)
        AVChatManager.datingStatusLiveData.removeObserver(datingStatusObserver)
    }

    /**
     * Every request is created with the activity as its context.
     */
    private fun post(url: String): Request {
        return com.selrolix.requester.post(activity, url)
    }

    companion object {
        /**
         * Equivalent to calling the constructor directly.
         */
        fun create(activity: AVChatNewActivity, container: ConstraintLayout) = AVChatController(activity, container)

        /**
         * Mode values compared in answerMode.
         */
        const val ANSWER_SPEED_DATING_MODE = 1
        const val ANSWER_MODE = 2
        private const val TAG = "AVChatController"
        private const val MSG_WHAT_WAITING_CALL = 201
        private const val MSG_CLOSE_VIDEO_CALL = 202
        private const val MSG_WHAT_CHAT_IN = 203
        /**
         * The dp offsets and the status bar height are computed once, when the companion object is
         * initialised.
         */
        private val smallPreviewLayoutTranslateMarginX = ScreenUtil.dp2px(16).toFloat()
        private val smallPreviewLayoutTranslateMarginY = ScreenUtil.dp2px(40).toFloat() + ScreenUtil.statusBarHeight
        private val animationInterpolator = AccelerateInterpolator()
        /**
         * Duration, in milliseconds, of every fade and zoom here.
         */
        private const val ANIMATION_DURATION = 200L
    }

}
