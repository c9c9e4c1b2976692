/*
 * Connects the app process to MsgService and fans its traffic out to in-app listeners. init starts
 * and binds the service and launches a heartbeat thread. Each new binder is given every remembered
 * topic, the receiver object, a death link, and the current background and login state. Incoming
 * JSON is routed by its "type" field to lambdas registered per type, and provider connection
 * changes go to status callbacks. serviceLock guards the binder and topic list, while the object
 * monitor guards both listener collections. A failed heartbeat, a binder death or an error during
 * connection setup posts an unbind-and-rebind to the main thread.
 */
package com.pelvonor.chat.refactor.net.msgservice

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import androidx.core.content.ContextCompat

import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.base.ActivityList
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.net.msgservice.mqtt.MqttStateAskBean
import com.pelvonor.chat.refactor.util.Log

import io.rong.imlib.MD5

import org.json.JSONObject

object MsgCenter {
    /**
     * Assigned by init; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var context: Application
    private val serviceLock = Object()
    /**
     * Null until onServiceConnected runs, so calls made through ?. before then are silently
     * skipped.
     */
    private var binder: MsgService.MsgServiceBinder? = null
    private var service: IBinder? = null
    /**
     * Kept so that the full topic list can be replayed to every newly connected binder.
     */
    private val subscribedTopics = ArrayList<String>()
    /**
     * Maps a message type to its receivers; a receiver that returns true stops delivery to the
     * rest.
     */
    private val typeOfMsgReceiverListMap =
            HashMap<String, HashSet<(type: String, subject: String, msg: JSONObject) -> Boolean>>()
    private val msgProviderConnectionStatusChangedCallbacks = HashSet<((status: Boolean) -> Unit)>()
    private val mainLooperHandler = Handler(Looper.getMainLooper())

    /**
     * Handed to the binder on connect; onReceived parses msg as JSON, so a non-JSON payload throws
     * JSONException back to the caller.
     */
    val msgServiceMsgReceiver: IMsgServiceMsgReceiver = object : IMsgServiceMsgReceiver {
        override fun onReceived(topic: String, msg: String): Boolean {
            return distributeMsg(topic, JSONObject(msg))
        }

        override fun onMsgProviderConnected() {
            distributeMsgProviderConnectionStatusChanged(true)
        }

        override fun onMsgProviderDisconnected() {
            distributeMsgProviderConnectionStatusChanged(false)
        }
    }

    /**
     * Every call also starts another heartbeat thread.
     */
    fun init() {
        context = RefactorLibrary.application
        bindMsgService()
        startMsgServiceHeartBeat()
    }

    /**
     * 绑定到消息服务
     */
    private fun bindMsgService() {
        synchronized(serviceLock) {
            val mIntent = Intent(context, MsgService::class.java)
            mIntent.putExtra(
                    "receiverReference",
                    msgServiceMsgReceiver.toString()
            )
            // On Android O and later a background app may not call startService, so it starts the
            // service as a foreground service instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ActivityList.appIsBackground()) {
                mIntent.putExtra("is_foreground", ActivityList.appIsBackground())
                ContextCompat.startForegroundService(context, mIntent)
            } else
                context.startService(mIntent)
            // BIND_AUTO_CREATE creates the service if needed; the binder arrives in
            // serviceConnection.onServiceConnected.
            context.bindService(mIntent, serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * One lambda may be registered under several types; the per-type HashSet ignores repeated
     * registration of the same instance.
     */
    fun registerMsgReceiver(
            receiver: (type: String, subject: String, msg: JSONObject) -> Boolean,
            vararg types: String
    ) {
        synchronized(this) {
            for (type in types) {
                if (!typeOfMsgReceiverListMap.containsKey(type)) {
                    typeOfMsgReceiverListMap[type] = HashSet()
                }
                typeOfMsgReceiverListMap[type]!!.add(receiver)
            }
        }
    }

    fun unRegisterMsgReceiver(receiver: (type: String, subject: String, msg: JSONObject) -> Boolean) {
        synchronized(this) {
            typeOfMsgReceiverListMap.values.forEach { set ->
                val toBeRemoved = ArrayList<((type: String, subject: String, msg: JSONObject) -> Boolean)>()
                // Lambdas compare by reference, so removal works only with the same instance that
                // was registered, and it is removed from every type.
                set.forEach { if (it == receiver) toBeRemoved.add(it) }
                set.removeAll(toBeRemoved)
            }
        }
    }

    /**
     * Only topics not yet recorded are forwarded; with no binder yet they are still recorded and
     * sent on connect.
     */
    fun subscribe(vararg topics: String) {
        val newTopics = ArrayList<String>()
        for (subject in topics) {
            if (!subscribedTopics.contains(subject)) {
                newTopics.add(subject)
            }
        }
        synchronized(serviceLock) {
            subscribedTopics.addAll(newTopics)
            binder?.tryCatchRun { subscribe(*newTopics.toTypedArray()) }
        }
    }

    /**
     * The synchronized block yields the binder, so callers receive it or null.
     */
    fun unSubscribe(vararg topics: String) =
            synchronized(serviceLock) {
                subscribedTopics.removeAll(topics)
                binder?.tryCatchRun { unSubscribe(*topics) }
                binder
            }

    fun onUserLoginStatusChanged(isOnline: Boolean) {
        binder?.onUserLoginStatusChanged(isOnline)
    }

    /**
     * A missing or empty "type" returns false at once; receivers run in HashSet order while the
     * object monitor is held.
     */
    private fun distributeMsg(topic: String, msg: JSONObject): Boolean {
        val type = msg.optString("type", "")
        if (type == "") return false
        synchronized(this) {
            val list = typeOfMsgReceiverListMap[type]
            if (list != null) {
                for (receiver in list) {
                    if (receiver.invoke(type, topic, msg)) return true
                }
            }
        }
        return false
    }

    private fun distributeMsgProviderConnectionStatusChanged(isConnected: Boolean) {
        synchronized(this) {
            for (receiver in msgProviderConnectionStatusChangedCallbacks) {
                receiver.invoke(isConnected)
            }
        }
    }

    fun registerMsgProviderConnectionStatusChangedCallback(callback: (status: Boolean) -> Unit) =
            synchronized(this) { msgProviderConnectionStatusChangedCallbacks.add(callback) }

    fun unRegisterMsgProviderConnectionStatusChangedCallback(callback: (status: Boolean) -> Unit) =
            synchronized(this) { msgProviderConnectionStatusChangedCallbacks.remove(callback) }

    /**
     * The loop waits 3000 ms on serviceLock, which releases the lock during the wait, then pings
     * the service. If binder is still null, the !! throws, so a rebind is posted every 3 seconds
     * until a connection succeeds.
     */
    private fun startMsgServiceHeartBeat() {
        Thread {
            while (true) {
                synchronized(serviceLock) {
                    serviceLock.tryCatchRun { wait(1000 * 3) }
                }
                try {
                    binder!!.heartBeat()
                    Log.d("MsgCenter", "消息服务运行正常")
                } catch (tr: Throwable) {
                    synchronized(serviceLock) {
                        Log.d("MsgCenter", "消息服务已停止，准备重新绑定3")
                        mainLooperHandler.post { rebindService() }
                    }
                }
            }
        }.start()

    }

    /**
     * Unbinding is wrapped because it throws when nothing is bound; binding then starts over
     * through bindMsgService.
     */
    private fun rebindService() {
        synchronized(serviceLock) {
            Log.e("MsgCenter","rebindService")
            service?.tryCatchRun { unlinkToDeath(deathRecipient, 0) }
            service = null
            context.tryCatchRun {
                unbindService(serviceConnection)
            }
            bindMsgService()
        }
    }

    /**
     * Called on a binder thread when the service process dies, so the rebind is moved to the main
     * looper.
     */
    private val deathRecipient = IBinder.DeathRecipient {
        Log.d("MsgCenter", "消息服务已停止，准备重新绑定2")
        mainLooperHandler.post { rebindService() }
    }

    private
    val serviceConnection = object : ServiceConnection {
        // Order matters: binder is stored first so the later calls can use it, topics are replayed
        // before the receiver is registered, and any throw here triggers a rebind. A userId above
        // 0 counts as logged in.
        override fun onServiceConnected(name: ComponentName?, serviceBinder: IBinder) {
            Log.d("MsgCenter", "消息服务已绑定")
            //binder 可能是已死, 此时调用任何静态方法都要try-catch起来
            try {
                synchronized(serviceLock) {
                    binder = (serviceBinder as MsgService.MsgServiceBinder)
                    binder!!.subscribe(*subscribedTopics.toTypedArray())
                    binder!!.registerMsgReceiver(msgServiceMsgReceiver)
                    binder!!.linkToDeath(deathRecipient, 0)
                    sendIntent(
                            Intent(MsgService.ACTION_APP_BACKGROUND_STATUS_CHANGED)
                                    .putExtra("background", ActivityList.appIsBackground())
                    )
                    onUserLoginStatusChanged(PreferenceManager.getInstance().userId > 0)
                }
            } catch (tr: Throwable) {
                Log.d("MsgCenter", "消息服务已停止，准备重新绑定1")
                mainLooperHandler.post { rebindService() }
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    /**
     * False when no binder is bound or when the remote call throws.
     */
    val isMsgProviderConnected
        get() =
            synchronized(serviceLock) {
                try {
                    binder?.isMsgProviderConnected() ?: false
                } catch (tr: Throwable) {
                    false
                }
            }

    /**
     * Returns the binder, or null when the intent was dropped because none is bound.
     */
    fun sendIntent(intent: Intent) =
            synchronized(serviceLock) {
                binder?.tryCatchRun { sendIntent(intent) }
                binder
            }

    /**
     * 执行代码块并忽略抛出的任何异常
     */
    private inline fun <T> T.tryCatchRun(runnable: T.() -> Unit) {
        try {
            runnable()
        } catch (tr: Throwable) {
        }
    }

    fun updateHeartBeatInfo(heartBeatInterval: Long, heartBeatTimeout: Long) {
        binder?.updateHeartBeatInfo(heartBeatInterval,heartBeatTimeout)
    }
    fun sendMessage(data: Int) {
        binder?.sendMessage(getMqttAskBean(data))
    }

    /**
     * time is the current epoch milliseconds as a string. sign is the uppercase-flagged MD5 of uid
     * + time + a fixed salt; for uid "42" and time "1000" it hashes "421000" followed by the salt.
     */
    fun getMqttAskBean(data: Int): MqttStateAskBean {
        val time = System.currentTimeMillis().toString()
        val uid = PreferenceManager.getInstance().userId.toString()
        val sign = MD5.encrypt(uid + time + "SIGN_SALT_PLACEHOLDER", true)
        val askData = getMqttAskData(data, uid)
        return MqttStateAskBean(data, sign, time, uid, askData)
    }
    /**
     * data selects the state reported. 1 is always "1"; 2 reflects speed dating; 3 is "1" only
     * when the room state equals 1. For 4 a null listener gives status "1" because null is not 0,
     * and roomid is then null. For 5 the peer and chat ids are filled only while chatting. Any
     * other value leaves Data at its defaults.
     */
    fun getMqttAskData(data: Int, localUid: String): MqttStateAskBean.Data {
        val askData = MqttStateAskBean.Data()
        when (data) {
            1 -> askData.status = "1"
            2 -> askData.status = if (AVChatManager.isSpeedDating()) "1" else "0"
            3 -> askData.status = if (RefactorLibrary.iBridgeListener?.getInRoomState() == 1) "1" else "0"
            4 -> {
                askData.status = if (RefactorLibrary.iBridgeListener?.getInRoomState() == 0) "0" else "1"
                if (RefactorLibrary.iBridgeListener?.getInRoomState() != 0){
                    askData.roomid = RefactorLibrary.iBridgeListener?.getRoomId()
                }
            }
            5 -> {
                askData.status = if (AVChatManager.isChatting()) "1" else "0"
                if (AVChatManager.isChatting()) {
                    askData.to_uid = AVChatManager.remoteUid.toString()
                    askData.coin_chat_id = AVChatManager.coinChatId
                    askData.uid = localUid
                }
            }
        }
        return askData
    }
}
