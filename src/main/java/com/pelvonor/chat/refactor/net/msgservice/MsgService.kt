/*
 * Runs a bound, sticky Android service that owns an MQTT-backed message provider and fans its
 * events out to registered receivers. Provider messages pass through distributeMsg and handleMsg,
 * which posts call-related types to IncomingTelegramHandler and pop types to MqttPopHandler on the
 * main thread before every registered receiver also gets the raw topic and text. Clients bind to
 * get MsgServiceBinder, register receivers, subscribe to topics and forward intents whose actions
 * are dispatched on the main thread. The datingRoomId field picks between the looping dating
 * heartbeat here and the external original heartbeat.
 */
package com.pelvonor.chat.refactor.net.msgservice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import com.selrolix.requester.Requester
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.base.ActivityList
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.net.msgservice.mqtt.MqttStateAskBean
import org.json.JSONObject

class MsgService : Service() {

    companion object {
        private const val DEFAULT_HEART_BEAT_INTERVAL = 1000 * 10L//默认心跳间隔为10s
        private const val DATING_HEART_BEAT_INTERVAL = 1000 * 3L//千缘模式心跳间隔为3s
        const val CHANNEL_ID_STRING = "service_msg"
        const val IS_FOREGROUND = "is_foreground"
        const val RECEIVER_REFERENCE = "receiverReference"
        const val ACTION_CHAT_HANG_UP = "chatHangUp"
        const val ACTION_APP_BACKGROUND_STATUS_CHANGED = "appBackgroundStatusChanged"
        const val ACTION_REJECT_INCOMING_TELEGRAM = "rejectIncomingTelegram"
        const val ACTION_ANSWER_INCOMING_TELEGRAM = "answerIncomingTelegram"
        const val ACTION_SPEED_DATING_CHANGED = "speedDatingChanged"
        const val ACTION_ANSWER_CALL_FAILED = "answerCallFailed"
    }

    /**
     * Each tick reschedules itself every 3 s regardless of login, so the loop runs until
     * removeHeartBeat. When a user is logged in and no call is active, it sends message 2 to
     * MsgCenter and posts a "heart_beat"-tagged request carrying datingRoomId. When userId is 0 or
     * less, it cancels pending tagged requests but keeps ticking.
     */
    private val heartBeatHandler = Handler(Looper.getMainLooper(), {
        if (PreferenceManager.instance.userId > 0) {
            if (!AVChatManager.isChatting()) {
                MsgCenter.sendMessage(2)
                Requester.post("user/info", "heart_beat")
                        .addParam("infos", Apis.getApiUserInfo("heart_beat"))
                        .addParam("created_in", CreateInType.ROOM.value)
                        .addParam("created_in_action", "dating")
                        .addParam("created_in_id", datingRoomId)
                        .start {
                            // Passes the server time s_t_ms plus a timeout of three dating
                            // intervals, 3 × 3000 = 9000 ms, to the provider.
                            msgProvider.updateHeartBeatMillis(JSONObject(it.responseData).optLong("s_t_ms"), DATING_HEART_BEAT_INTERVAL * 3)//后台默认超时时间为3次心跳
                        }
            }
        } else {
            Requester.cancelAll("heart_beat")
        }
        // Removing before re-posting keeps at most one pending 2001 message, so a startHeartBeat
        // during a tick cannot double the rate.
        it.target.removeMessages(2001)
        it.target.sendEmptyMessageDelayed(2001, DATING_HEART_BEAT_INTERVAL)
        true
    })

    /**
     * Entries leave either by unregisterMsgReceiver or by onUnbind, which matches their toString()
     * against the RECEIVER_REFERENCE extra.
     */
    private val receivers = ArrayList<IMsgServiceMsgReceiver>()
    private lateinit var msgProvider: IMsgProvider
    private lateinit var mainLooperHandler: Handler//主线程

    private var datingRoomId: Int = 0

    override fun onCreate() {
        super.onCreate()
        // On API 26 and above, a false value stops foreground mode and removes the notification,
        // while true shows it again.
        ActivityList.registerAppBackgroundStatusChangedCallback {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!it) {
                    stopForeground(true)
                } else {
                    showNotify()
                }
            }
        }
        IncomingTelegramHandler.init(this)
        MqttPopHandler.init(this)
        mainLooperHandler = Handler(Looper.getMainLooper())
        // Handlers are initialised before the provider exists, so messages posted from handleMsg
        // always find them ready.
        msgProvider = MQTTMsgProvider(this)
        msgProvider.setListener(object : IMsgProvider.Listener {
            override fun onMsgAvailable(topic: String, msg: String) {
                distributeMsg(topic, msg)
            }

            override fun onConnected() {
                msgProviderConnected = true
                distributeMsgProviderConnected()
            }

            override fun onDisconnected() {
                msgProviderConnected = false
            }

            // Unlike onDisconnected, an error also tells receivers the provider is disconnected.
            override fun onError(tr: Throwable) {
                msgProviderConnected = false
                distributeMsgProviderDisconnected()
            }

        })
    }

    //开启消息服务前台通知
    private fun bindForegroundNotify(intent: Intent?) {
        // Foreground mode starts only when the bind intent carries true and the device runs API 26
        // or later.
        if (intent?.getBooleanExtra(IS_FOREGROUND, false) == true) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                showNotify()
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder {
        bindForegroundNotify(intent)
        // Each bind gets a new binder, but every binder acts on this same service instance.
        return MsgServiceBinder()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        synchronized(this) {
            val reference = intent?.getStringExtra(RECEIVER_REFERENCE)
            // A client must put its receiver's toString() under RECEIVER_REFERENCE; a missing
            // extra matches nothing, and duplicates with the same string are all removed.
            receivers.removeAll { it.toString() == reference }
            return super.onUnbind(intent)
        }
    }

    private fun handleIntent(intent: Intent) {
        // Posting defers dispatch past sendIntent's return and serialises it with heartbeat ticks
        // on the main thread; a missing "uid" extra becomes 0.
        mainLooperHandler.post {
            when (intent.action) {
                ACTION_CHAT_HANG_UP -> IncomingTelegramHandler.onHangUp(intent.getIntExtra("uid", 0))
                ACTION_APP_BACKGROUND_STATUS_CHANGED -> {
                    val background = intent.getBooleanExtra("background", false)
                    msgProvider.onAppBackgroundStatusChanged(background)
                    IncomingTelegramHandler.setAppBackgroundStatus(background)
                    MqttPopHandler.setAppBackgroundStatus(background)
                }
                ACTION_REJECT_INCOMING_TELEGRAM -> IncomingTelegramHandler.notAnswer(intent.getIntExtra("uid", 0))
                ACTION_ANSWER_INCOMING_TELEGRAM -> IncomingTelegramHandler.answer(intent.getIntExtra("uid", 0))
                ACTION_SPEED_DATING_CHANGED -> {
                    // For example, datingRoomId 12 stops the original heartbeat and starts this
                    // one after 32 ms, repeating every 3 s. A value of 0, or no extra, stops this
                    // one and restarts the original through its nullable hook, which is skipped if
                    // unset.
                    datingRoomId = intent.getIntExtra("datingRoomId", 0)
                    if (datingRoomId > 0) {//使用新版心跳机制
                        RefactorLibrary.handleOriginalHeartBeat?.removeHeartBeat()
                        startHeartBeat()
                    } else {//使用原版心跳机制
                        removeHeartBeat()
                        RefactorLibrary.handleOriginalHeartBeat?.startHeartBeat()
                    }
                }
                ACTION_ANSWER_CALL_FAILED -> IncomingTelegramHandler.answerCallFailed(intent.getIntExtra("uid", 0))
            }
        }
    }

    private fun distributeMsg(topic: String, msg: String) {
        // handleMsg returns false on every path, so each message is still delivered to all
        // receivers after any handler post.
        if (handleMsg(msg, topic)) {
            return
        }
        receivers.forEach {
            it.onReceived(topic, msg)
        }
    }

    private fun distributeMsgProviderConnected() {
        receivers.forEach {
            it.onMsgProviderConnected()
        }
    }

    private fun distributeMsgProviderDisconnected() {
        receivers.forEach {
            it.onMsgProviderDisconnected()
        }
    }

    private fun handleMsg(msg: String, topic: String = ""): Boolean {
        // A message that is not a JSON object throws JSONException here, which propagates out
        // before any receiver is called.
        val json = JSONObject(msg)
        when (json.optString("type", "")) {
            "chat_to", "chat_cancel" -> {
                mainLooperHandler.post {
                    IncomingTelegramHandler.handleIncomingTelegram(json.optString("type", ""), msg)
                }
            }

            "chat_accost_pop", "coin_chat_rush" -> {
                mainLooperHandler.post {
                    MqttPopHandler.handleIncomingTelegram(json.optString("type", ""), msg)
                }
            }

            else -> {

            }
        }
        return false
    }

    private fun showNotify() {
        // Reached only behind API 26 checks; the notification uses id 1, a low-importance channel
        // and no content.
        val channel = NotificationChannel(CHANNEL_ID_STRING, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
        val notificationManager = RefactorLibrary.application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
        val notification = Notification.Builder(applicationContext, CHANNEL_ID_STRING).build()
        startForeground(1, notification)
    }

    private fun startHeartBeat() {
        heartBeatHandler.removeMessages(2001)
        // The short 32 ms delay makes the first tick almost immediate, after which the handler
        // reschedules itself.
        heartBeatHandler.sendEmptyMessageDelayed(2001, 32)
    }

    private fun removeHeartBeat() {
        heartBeatHandler.removeMessages(2001)
    }

    /**
     * Written by the provider listener and read through the binder.
     */
    var msgProviderConnected = false

    inner class MsgServiceBinder : Binder() {

        fun getService(): MsgService {
            return this@MsgService
        }

        fun subscribe(vararg topics: String) {
            msgProvider.subscribe(*topics)
        }

        fun unSubscribe(vararg topics: String) {
            msgProvider.unSubscribe(*topics)
        }

        fun registerMsgReceiver(receiver: IMsgServiceMsgReceiver) {
            receivers.add(receiver)
        }

        fun unregisterMsgReceiver(receiver: IMsgServiceMsgReceiver) {
            receivers.remove(receiver)
        }

        fun sendIntent(intent: Intent) {
            handleIntent(intent)
        }

        /**
         * Returns milliseconds since boot, including deep sleep, as a liveness timestamp for the
         * caller.
         */
        fun heartBeat() = SystemClock.elapsedRealtime()

        fun isMsgProviderConnected() = msgProviderConnected

        fun onUserLoginStatusChanged(loggedIn: Boolean) {
            msgProvider.onUserLoginStatusChanged(loggedIn)
        }

        /**
         * Calls the same provider update that the dating heartbeat makes with server time.
         */
        fun updateHeartBeatInfo(heartBeatMillis: Long, timeoutMillis: Long) {
            msgProvider.updateHeartBeatMillis(heartBeatMillis, timeoutMillis)
        }

        fun sendMessage(message: MqttStateAskBean) {
            msgProvider.sendMessage(message)
        }
    }
}
