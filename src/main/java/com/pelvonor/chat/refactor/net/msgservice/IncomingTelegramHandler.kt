/*
 * Tracks one incoming audio or video call invite at a time and decides how to present it: a direct
 * connect, an in-app popup, a floating window over other apps, or a ringing foreground
 * notification of the MsgService. Server messages enter through handleIncomingTelegram, which
 * filters them against three ids (callerId for the ringing caller, chattingId for an answered
 * call, rejectId for a recently refused caller) and arms a main-thread timeout. Popup, float
 * window and notification actions lead back into answer and notAnswer, and answer, onHangUp and
 * answerCallFailed advance or reset the same ids. init must run first, because every path uses the
 * stored service and system managers.
 */
package com.pelvonor.chat.refactor.net.msgservice

import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.os.Vibrator
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.selrolix.requester.Requester
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.permission.PermissionUtils
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.base.ActivityList
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.model.MqttChatToModel
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity
import com.pelvonor.chat.refactor.module.avchat.AVChatSoundPlayer
import com.pelvonor.chat.refactor.module.avchat.AvChatToPopupWindow
import com.pelvonor.chat.refactor.module.avchat.AvChatToPopupWindowSY
import com.pelvonor.chat.refactor.net.uploadlog.AVChatStatusLogHelper
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.Log
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.refactor.util.resToString
import org.json.JSONObject

object IncomingTelegramHandler {

    /**
     * Tag of the EasyFloat window, so every isShow and dismiss call here addresses the same
     * window.
     */
    private const val FLOAT_WINDOW_INCOME = "income"

    /**
     * Posted 6000 ms after notAnswer; clearing rejectId lets the same caller ring again.
     */
    private const val MSG_WHAT_RESET_REJECT_ID = 200

    /**
     * Posted with the invite's mtime as delay; when it fires, the invite counts as unanswered
     * without marking a refusal.
     */
    private const val MSG_WHAT_INCOMING_TIMEOUT = 201

    /**
     * Posted 200 ms later from incomingShow when the app is in the background without overlay
     * permission; obj carries the invite model.
     */
    private const val MSG_WHAT_NOTIFY = 203

    /**
     * Owner of the foreground notification; being lateinit, any call before init throws.
     */
    private lateinit var context: MsgService

    private lateinit var keyguardManager: KeyguardManager

    private lateinit var powerManager: PowerManager

    private lateinit var vibrator: Vibrator

    private lateinit var audioManager: AudioManager

    /**
     * Last accepted invite, reused by setAppBackgroundStatus to re-present it.
     */
    private var chatToData: MqttChatToModel? = null

    private var avChatToPopupWindow: AvChatToPopupWindow? = null

    private var avChatToPopupWindowSY: AvChatToPopupWindowSY? = null

    /**
     * uid of an answered call; while it is nonzero, handleIncomingTelegram drops every chat_to.
     */
    private var chattingId: Int = 0

    /**
     * uid refused within the last 6 s; its invites are dropped unless data.new is nonzero.
     */
    private var rejectId: Int = 0

    /**
     * uid currently ringing, 0 when idle; each state-changing method acts only when its uid
     * argument equals this.
     */
    private var callerId: Int = 0

    /**
     * Runs on the main looper, so timeouts and delayed notifications run on the UI thread;
     * returning true marks each message handled.
     */
    private val handler = Handler(Looper.getMainLooper()) {

        when (it.what) {
            MSG_WHAT_RESET_REJECT_ID -> rejectId = 0

            MSG_WHAT_INCOMING_TIMEOUT -> {
                cancelAvChatToPopupWindow()
                notAnswer(callerId, false)
            }

            MSG_WHAT_NOTIFY -> notify(it.obj as MqttChatToModel)
        }
        true
    }

    /**
     * Caches the service and system managers that the later calls depend on.
     */
    fun init(context: MsgService) {
        this.context = context
        keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Channels exist only from Android O; the id "incomingTelegram" must match the one given
        // to NotificationCompat.Builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat.from(context).createNotificationChannel(
                NotificationChannel(
                    "incomingTelegram",
                    context.getString(R.string.notification_channel_name_incoming_call),
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }
    }

    /**
     * When the app goes to the background while a popup is still open, the same invite is passed
     * through incomingShow again.
     */
    fun setAppBackgroundStatus(background: Boolean) {
        if (background && chatToData != null) {
            if (avChatToPopupWindow?.isShowing == true ||
                avChatToPopupWindowSY?.isShowing == true
            ) {
                // The callback is empty, so with overlay permission a float window appears;
                // without it, no popup is re-shown and only the delayed notification is scheduled.
                incomingShow(chatToData!!) {

                }
            }
        }
    }

    /**
     * 来电信息
     */
    fun handleIncomingTelegram(type: String, msg: String) {
        // A cancel clears state only for the caller who is ringing; notAnswer's default isReject =
        // true also blocks that caller's plain re-invites for 6 s.
        if (type == "chat_cancel") {
            val data = JSONObject(msg)
            // A missing uid reads as 0, which equals an idle callerId, so the cleanup still runs
            // in that case.
            val uid = data.optInt("uid", 0)
            if ( uid == callerId) {
                cancelAvChatToPopupWindow()
                notAnswer(uid)
            }
        } else if (type == "chat_to") {
            // An answered call takes priority; no new invite is shown during it.
            if ( chattingId > 0) {
                return
            }
            // A null parse result ends handling silently.
            val mqttChatTo = JSONUtil.fromJSON(msg, MqttChatToModel::class.java)
            if (mqttChatTo != null) {
                // mtime is used below as the ringing timeout in milliseconds, so a zero or
                // negative value means the invite is ignored.
                if (mqttChatTo.data.mtime <= 0) {
                    return
                }
                // Only one caller rings at a time: with callerId 5, an invite from uid 7 is
                // dropped, while a repeat from uid 5 continues.
                if (this.callerId != 0 && mqttChatTo.uid != this.callerId) {
                    return
                }
                // With rejectId 5, an invite from uid 5 with new 0 is dropped, but one with new 1
                // passes and clears rejectId below.
                if (mqttChatTo.uid == rejectId && mqttChatTo.data.new == 0) {
                    return
                }
                chatToData = mqttChatTo
                // A fresh invite cancels a pending reject reset and any pending notification
                // before state is rebuilt.
                handler.removeMessages(MSG_WHAT_RESET_REJECT_ID)
                handler.removeMessages(MSG_WHAT_NOTIFY)
                rejectId = 0
                // An empty coinChatId keeps the earlier value, which chatRefuse later sends.
                if(mqttChatTo.data.coinChatId.isNotEmpty()) {
                    AVChatManager.coinChatId = mqttChatTo.data.coinChatId
                }
                // Waking the screen happens only on the first invite of a caller, not on repeats
                // from the same uid.
                if (this.callerId == 0) {
                    this.callerId = mqttChatTo.uid
                    if (keyguardManager.isKeyguardLocked) {
                        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock screen is up.
                        val wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.SCREEN_DIM_WAKE_LOCK, javaClass.simpleName)
                        wakeLock.acquire(10000)
                        wakeLock.release()
                    }
                }
                AVChatManager.remoteCover = mqttChatTo.data.roomBackground

                // In the foreground, during speed dating or when autoChatStart is "1", the call
                // connects at once with no popup; the raw message is logged first.
                if (!ActivityList.appIsBackground() && (AVChatManager.isSpeedDating() || mqttChatTo.data.autoChatStart == "1")) {
                    AVChatStatusLogHelper.writerLog("来电chat-to消息：$msg")
                    AVChatNewActivity.connect(context, 3, mqttChatTo.uid, msg, true, mqttChatTo.data.type)
                } else {
                    // Any popStyle other than the listed strings shows nothing, yet the timeout
                    // below is still armed.
                    when (mqttChatTo.data.popStyle) {
                        "small_window_style_top" -> showPopTop(msg, mqttChatTo)
                        "full_screen_style" -> showPopFull(msg, mqttChatTo)
                        "small_window_style_centered" -> showPopCenter()
                    }
                }
                // Each accepted invite restarts the timeout; with mtime 30000, an invite left
                // unanswered for 30 s dismisses the UI and calls notAnswer(callerId, false).
                handler.removeMessages(MSG_WHAT_INCOMING_TIMEOUT)
                handler.sendEmptyMessageDelayed(MSG_WHAT_INCOMING_TIMEOUT, mqttChatTo.data.mtime)
            }
        }
    }

    /**
     * Ends ringing for the current caller; isReject decides whether that caller is blocked for the
     * following 6 s.
     */
    fun notAnswer(uid: Int, isReject: Boolean = true) {
        if (uid == callerId) {
            cancelNotify()
            // Example: a refusal of uid 5 gives rejectId 5, while a timeout gives 0; either way
            // the reset message still fires after 6000 ms.
            rejectId = if (!isReject) 0 else uid
            callerId = 0
            chattingId = 0
            handler.removeMessages(MSG_WHAT_INCOMING_TIMEOUT)
            handler.removeMessages(MSG_WHAT_RESET_REJECT_ID)
            handler.sendEmptyMessageDelayed(MSG_WHAT_RESET_REJECT_ID, 6000)
        }
    }

    /**
     * Clears all three ids at once with no reject window, and leaves the notification and popups
     * as they are.
     */
    fun onHangUp(uid: Int) {
        if (uid == callerId) {
            handler.removeMessages(MSG_WHAT_INCOMING_TIMEOUT)
            handler.removeMessages(MSG_WHAT_RESET_REJECT_ID)
            chattingId = 0
            callerId = 0
            rejectId = 0
        }
    }

    /**
     * Setting chattingId to the caller makes chattingId equal callerId, which notify and the
     * avatar callback check to suppress a late notification.
     */
    fun answer(uid: Int) {
        if (uid == callerId) {
            handler.removeMessages(MSG_WHAT_INCOMING_TIMEOUT)
            handler.removeMessages(MSG_WHAT_RESET_REJECT_ID)
            cancelNotify()
            chattingId = uid
        }
    }

    /**
     * Returns to idle like onHangUp but leaves rejectId unchanged and also removes the
     * notification.
     */
    fun answerCallFailed(uid: Int) {
        if (uid == callerId) {
            handler.removeMessages(MSG_WHAT_INCOMING_TIMEOUT)
            handler.removeMessages(MSG_WHAT_RESET_REJECT_ID)
            this.chattingId = 0
            this.callerId = 0
            cancelNotify()
        }
    }

    /**
     * Hides every incoming surface and stops the ringtone without touching the ids, so callers
     * pair it with notAnswer.
     */
    fun cancelAvChatToPopupWindow() {
        avChatToPopupWindow?.dismiss()
        avChatToPopupWindowSY?.dismiss()
        EasyFloat.dismiss(FLOAT_WINDOW_INCOME)
        AVChatSoundPlayer.instance().stop()
    }

    /**
     * Skips both when the call was already answered (chattingId == callerId), and also when both
     * ids are 0 after a reset.
     */
    private fun notify(mqttChatTo: MqttChatToModel) {
        if (chattingId != callerId) {
            showIncomingTelegramNotification(mqttChatTo)
            AVChatManager.playRingAndVibrator()
        }
    }

    /**
     * Removing the pending MSG_WHAT_NOTIFY first keeps a delayed notify from showing the
     * notification again after cleanup.
     */
    private fun cancelNotify() {
        handler.removeMessages(MSG_WHAT_NOTIFY)
        AVChatSoundPlayer.instance().stop()
        cancelIncomingTelegramNotification()
    }

    /**
     * 通知栏显示来电
     */
    private fun showIncomingTelegramNotification(mqttChatTo: MqttChatToModel) {
        // Any earlier incoming notification is removed before the new one is built.
        cancelIncomingTelegramNotification()
        val content = context.getString(
            if (mqttChatTo.data.type == "video") R.string._incoming_call_notification_content else
                R.string._incoming_audio_call_notification_content,
            mqttChatTo.nickname
        )
        // The avatar loads asynchronously and may be null; the answered check is repeated because
        // the call can be taken while it loads.
        ImageLoader.loadImage(context, mqttChatTo.avatar) {
            if (chattingId == callerId) return@loadImage
            val data = JSONUtil.toJSON(mqttChatTo)

            // FLAG_UPDATE_CURRENT with the fixed request code replaces the extras of an earlier
            // pending intent, so a tap always opens the latest invite; the extras match
            // toAvChatActivity.
            val contentIntent = PendingIntent.getActivity(
                context, 1001, Intent(
                    context, AVChatNewActivity::class.java
                ).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                ).putExtra(
                    "action", 3
                ).putExtra(
                    "data", data
                ).putExtra(
                    "callModel", mqttChatTo.data.type
                ).putExtra(
                    "time", SystemClock.elapsedRealtime()
                ).putExtra(
                    "isNotify", true
                ), PendingIntent.FLAG_UPDATE_CURRENT
            )

            val notification = NotificationCompat.Builder(context, "incomingTelegram")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(contentIntent)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(content)
                .apply {
                    if (it != null) setLargeIcon(it)
                }.build()
            // 设置重复播放
            notification.flags = notification.flags or Notification.FLAG_INSISTENT

            // From Android Q the service is marked as a phone-call foreground service; older
            // versions take no type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                context.startForeground(4982, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL)
            } else {
                context.startForeground(4982, notification)
            }
        }
    }

    private fun cancelIncomingTelegramNotification() {
        // Passing true also removes the notification that startForeground posted.
        context.stopForeground(true)
    }

    /**
     * 来电全屏弹框
     */
    private fun showPopFull(msg: String, mqttChatTo: MqttChatToModel) {
        // An open full-screen popup is left as it is; a new one is built only when the call status
        // is not already INCOMING.
        if (avChatToPopupWindowSY?.isShowing == true) return
        if (AVChatManager.avChatStatusLiveData.value != AVChatManager.Status.INCOMING) {
            avChatToPopupWindowSY?.dismiss()
            val popupWindow = AvChatToPopupWindowSY().also { avChatToPopupWindowSY = it }
            // For video, a true argument sets answerMode 3 and false sets 4, each with its own
            // analytics key; then the call screen connects and answer marks the call taken.
            popupWindow.onAcceptListener = {
                if (mqttChatTo.data.type == "video") {
                    if (it) {
                        AVChatManager.answerMode = 3
                        UploadActionUtils.addAction(
                            "home:pick_pick_invite_open_camera_in#${mqttChatTo.uid}",
                            "首页-全屏视频邀请-弹出-开启摄像头接通",
                            "click"
                        )
                    } else {
                        AVChatManager.answerMode = 4
                        UploadActionUtils.addAction(
                            "home:pick_pick_invite_close_camera_in#${mqttChatTo.uid}",
                            "首页-全屏视频邀请-弹出-关闭摄像头接通",
                            "click"
                        )
                    }
                } else {
                    UploadActionUtils.addAction(
                        "home:full_voice_invite_in#${mqttChatTo.uid}",
                        "首页-全屏语音邀请-弹出-接通",
                        "click"
                    )
                }
                AVChatNewActivity.connect(context, 3, mqttChatTo.uid, msg, true, mqttChatTo.data.type)
                answer(mqttChatTo.uid)
            }
            // Analytics are recorded only when the argument is false, but notAnswer runs in both
            // cases, blocking this caller for 6 s.
            popupWindow.onRefuseListener = {
                if (!it) {
                    if (mqttChatTo.data.type == "video") {
                        UploadActionUtils.addAction(
                            "home:pick_pick_invite_close#${mqttChatTo.uid}",
                            "首页-全屏视频邀请-弹出-挂断",
                            "click"
                        )
                    } else {
                        UploadActionUtils.addAction(
                            "home:full_voice_invite_off#${mqttChatTo.uid}",
                            "首页-全屏语音邀请-弹出-拒绝",
                            "click"
                        )
                    }
                }
                notAnswer(callerId)
            }

            // If the popup is already visible, only the ring and vibration replay.
            incomingShow(mqttChatTo) {
                if (avChatToPopupWindowSY?.isShowing != true) {
                    avChatToPopupWindowSY!!.show(mqttChatTo)
                } else {
                    AVChatManager.playRingAndVibrator()
                }
            }

            // A browse event is logged each time a new popup is built, even when incomingShow
            // shows a float window instead.
            if (mqttChatTo.data.type == "video") {
                UploadActionUtils.addAction(
                    "home:pick_pick_invite_browse#${mqttChatTo.uid}",
                    "首页-全屏视频邀请-弹出",
                    "browse"
                )
            } else {
                UploadActionUtils.addAction(
                    "home:full_voice_invite_browse#${mqttChatTo.uid}",
                    "首页-全屏语音邀请-弹出",
                    "browse"
                )
            }
        }
    }

    /**
     * 来电提示小卡片
     */
    private fun showPopTop(msg: String, mqttChatTo: MqttChatToModel) {

        // Same flow as showPopFull, for the small top card and its own analytics keys.
        if (avChatToPopupWindow?.isShowing == true) return
        if (AVChatManager.avChatStatusLiveData.value != AVChatManager.Status.INCOMING) {
            avChatToPopupWindow?.dismiss()
            val popupWindow = AvChatToPopupWindow().also {
                avChatToPopupWindow = it
            }
            // Accept connects the call screen and then calls answer, so the timeout stops and the
            // notification is removed.
            popupWindow.setOnAcceptListener {
                Log.d("AAAA", "点击接通")
                if (mqttChatTo.data.type == "video") {
                    UploadActionUtils.addAction(
                        "dating:pop_card_agree#${mqttChatTo.uid}",
                        "速配-弹出邀请小卡片-接受",
                        "click"
                    )
                } else {
                    UploadActionUtils.addAction(
                        "home:voice_invite_in#${mqttChatTo.uid}",
                        "语音呼叫小卡片-接通",
                        "click"
                    )
                }
                AVChatNewActivity.connect(context, 3, mqttChatTo.uid, msg, true, mqttChatTo.data.type)
                answer(mqttChatTo.uid)
            }

            // Whatever the argument, the refusal ends ringing through notAnswer with the reject
            // window.
            popupWindow.setOnRefuseListener {
                if (!it) {
                    if (mqttChatTo.data.type == "video") {
                        UploadActionUtils.addAction(
                            "dating:pop_card_reject#${mqttChatTo.uid}",
                            "速配-弹出邀请小卡片-拒绝",
                            "click"
                        )
                    } else {
                        UploadActionUtils.addAction(
                            "home:voice_invite_off#${mqttChatTo.uid}",
                            "语音呼叫小卡片-挂断",
                            "click"
                        )
                    }
                }
                notAnswer(callerId)
            }

            // A card that is already showing only replays the ring and vibration.
            incomingShow(mqttChatTo) {
                if (avChatToPopupWindow?.isShowing != true) {
                    avChatToPopupWindow!!.show(mqttChatTo)
                } else {
                    AVChatManager.playRingAndVibrator()
                }
            }
            if (mqttChatTo.data.type == "video") {
                UploadActionUtils.addAction(
                    "dating:pop_card_show#${mqttChatTo.uid}",
                    "速配-弹出邀请小卡片",
                    "browse"
                )
            } else {
                UploadActionUtils.addAction(
                    "home:voice_invite#${mqttChatTo.uid}",
                    "语音呼叫小卡片-弹出",
                    "browse"
                )
            }
        }
    }

    /**
     * With overlay permission, a background app gets the float window and a foreground app gets
     * the popup, replacing any float window.
     */
    private fun incomingShow(mqttChatTo: MqttChatToModel, showPopCallBack: () -> Unit) {
        if (PermissionUtils.checkPermission(context)) {
            if (ActivityList.appIsBackground()) {
                showFloatWindow(mqttChatTo)
            } else {
                if (EasyFloat.isShow(FLOAT_WINDOW_INCOME)) {
                    EasyFloat.dismiss(FLOAT_WINDOW_INCOME)
                }
                showPopCallBack()
            }
        } else {
            // Without overlay permission, the popup is shown in either case, and in the background
            // a notification also follows after 200 ms.
            if (EasyFloat.isShow(FLOAT_WINDOW_INCOME)) {
                EasyFloat.dismiss(FLOAT_WINDOW_INCOME)
            }
            showPopCallBack()
            if (ActivityList.appIsBackground()) {
                // Removing first keeps a single pending notification, carrying the latest invite
                // model.
                handler.removeMessages(MSG_WHAT_NOTIFY)
                handler.sendMessageDelayed(handler.obtainMessage(MSG_WHAT_NOTIFY, mqttChatTo), 200)
            }
        }
    }

    /**
     * 浮窗显示来电
     */
    private fun showFloatWindow(mqttChatTo: MqttChatToModel) {
        // A float window that is already open only replays the ring and vibration.
        if (EasyFloat.isShow(FLOAT_WINDOW_INCOME)) {
            AVChatManager.playRingAndVibrator()
        } else {
            Log.e("zlj", "showFloatWindow")
            // With no top activity, EasyFloat has no host, so nothing is shown.
            val activity = ActivityList.topActivity
            if (activity != null) {
                EasyFloat.with(activity)
                    .setLayout(R.layout.layout_notify_income)
                    { view ->
                        initFloatView(view, mqttChatTo)
                    }
                    .setShowPattern(ShowPattern.BACKGROUND)
                    .setTag(FLOAT_WINDOW_INCOME)
                    .setDragEnable(false)
                    .setImmersionStatusBar(false)
                    .setAnimator(null)
                    .setGravity(Gravity.TOP, 0, 0)
                    .show()
            }
        }
    }

    /**
     * Fills the float layout; the ring starts here, when the view is created.
     */
    private fun initFloatView(view: View?, mqttChatTo: MqttChatToModel) {
        if (view != null) {
            AVChatManager.playRingAndVibrator()
            val str = if (mqttChatTo.data.type == "video") resToString(R.string.float_window_video) else resToString(R.string.float_window_voice)
            val flParent = view.findViewById<FrameLayout>(R.id.flParent)
            // The root is stretched to the screen width so the top-anchored banner spans the
            // screen.
            val layoutParams = flParent.layoutParams
            val width = ScreenUtil.getScreenWidth()
            layoutParams.width = width
            flParent.layoutParams = layoutParams

            val avatar = view.findViewById<ImageView>(R.id.avatar)
            val iconConnect = view.findViewById<ImageView>(R.id.iconConnect)
            val tvContent = view.findViewById<TextView>(R.id.tv_content)
            val tvNickname = view.findViewById<TextView>(R.id.tv_nickname)
            val tvBtnRefuse = view.findViewById<LinearLayout>(R.id.tvBtnRefuse)
            val btnOk = view.findViewById<LinearLayout>(R.id.btnOk)
            iconConnect.setImageResource(if (mqttChatTo.data.type == "video") R.drawable.icon_jietong else R.drawable.icon_jietong_yy)
            ImageLoader.displayImage(context, mqttChatTo.avatar, avatar)
            tvContent.text = str
            tvNickname.text = mqttChatTo.nickname
            // A tap on the body opens the app's launch activity; the accept button opens the call
            // screen directly.
            view.onClick { EasyFloat.dismiss(FLOAT_WINDOW_INCOME);toTopActivity() }
            btnOk.onClick { EasyFloat.dismiss(FLOAT_WINDOW_INCOME);toAvChatActivity(mqttChatTo) }
            // Refusing from the float window posts chat-refuse to the server and ends the ringing
            // through notAnswer.
            tvBtnRefuse.onClick { chatRefuse(mqttChatTo);EasyFloat.dismiss(FLOAT_WINDOW_INCOME);cancelAvChatToPopupWindow();notAnswer(callerId) }
        }
    }

    /**
     * 打开app
     */
    private fun toTopActivity() {
        // Starts the package's launch activity with NEW_TASK, since the context is a service.
        val pm = context.packageManager
        val intentNew = pm.getLaunchIntentForPackage(context.packageName)
        context.startActivity(intentNew?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * 直接打开通话界面
     */
    private fun toAvChatActivity(mqttChatTo: MqttChatToModel) {
        // Starts the call screen with the same extras as the notification's content intent,
        // including isNotify true and the current elapsedRealtime.
        val data = JSONUtil.toJSON(mqttChatTo)
        context.startActivity(
            Intent(context, AVChatNewActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("action", 3)
                .putExtra("data", data)
                .putExtra("callModel", mqttChatTo.data.type)
                .putExtra("time", SystemClock.elapsedRealtime())
                .putExtra("isNotify", true)
        )
    }

    /**
     * 拒绝通话
     */
    private fun chatRefuse(mqttChatTo: MqttChatToModel) {
        // Fire-and-forget request; the coin_chat_id sent is the value last stored at the
        // coinChatId step of handleIncomingTelegram.
        Requester.post("coin/chat-refuse", "chat-refuse")
            .addParam("type", mqttChatTo.data.type)
            .addParam("to_uid", mqttChatTo.uid)
            .addParam("coin_chat_id", AVChatManager.coinChatId)
            .addParam("action", "default").start()
    }

    private fun showPopCenter() {

    }

}
