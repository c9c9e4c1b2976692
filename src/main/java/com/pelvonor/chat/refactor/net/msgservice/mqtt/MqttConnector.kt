/*
 * Keeps one MQTT connection to the chat server open while the user is logged in and the network is
 * up, and rebuilds it after loss, failure, heartbeat timeout, or a login or network change. Every
 * connect request becomes the same main-looper Handler message, so repeated triggers collapse into
 * one pending attempt. doConnect fetches credentials over HTTP, builds a fresh Paho async client
 * and, on success, subscribes both the server-given topics and the topics callers asked for.
 * Shared state is the companion mqttState, subscribedTopics (what the current client has
 * subscribed) and externalTopics (what callers want, kept across reconnects). Incoming JSON
 * advances lastMsgTime, which updateHeartBeatMillis checks to force a reconnect.
 */
package com.pelvonor.chat.refactor.net.msgservice.mqtt

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.annotations.SerializedName
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.ParsedData
import com.selrolix.requester.Requester
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.base.event.LiveDataBus
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.Log
import com.pelvonor.chat.refactor.util.ToastUtils
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.json.JSONObject

/** Mqtt连接器 **/
class MqttConnector(context: Context) {

    companion object {
        /**
         * Lives in the companion, so every instance reads and writes this one value from Handler
         * and Paho callbacks alike.
         */
        var mqttState = MQTTState.DISCONNECT   //连接状态
    }

    private val TAG = "MqttConnector"
    /**
     * Every connect request uses this message id, so removeMessages with it cancels any attempt
     * still pending.
     */
    private val HANDLER_CONNECT_WHAT = 200

    /**
     * Set only through onUserLoginStatusChanged; together with network availability it decides
     * whether a connect may proceed.
     */
    private var isLogin = false
    /** 应用是否处于后台运行 **/
    private var appIsBackground = false
    /** 当前已订阅的话题 **/
    private val subscribedTopics = HashSet<String>()
    /** 外部调用订阅的话题 **/
    internal val externalTopics = HashSet<String>()

    /**
     * Replaced on each connect attempt and set to null by disconnect, so any call on it must
     * tolerate null.
     */
    private var mqttClient: MqttAsyncClient? = null

    /**
     * Filled from the server data's publish field; sendMessage does nothing while it is still
     * empty.
     */
    private var sendMessageTopic = ""

    /**
     * Largest created_at_ms seen since the last successful connect; 0 means no message yet, which
     * disables the heartbeat timeout check.
     */
    internal var lastMsgTime = 0L
    /**
     * When set, a successful connect posts a toast through it.
     */
    internal var debugMainHandler: Handler? = null

    /**
     * Returning true marks the message handled; each delivered message runs one doConnect on the
     * main thread.
     */
    private val connectHandler = Handler(Looper.getMainLooper()) {
        doConnect()
        true
    }

    private val mqttCallback = object : MqttCallback {

        override fun messageArrived(topic: String, message: MqttMessage) {
            // The raw listener sees every arriving message, including topics no longer subscribed
            // and payloads that are not JSON.
            RefactorLibrary.onMsgServiceArrivedListener?.messageArrived(topic, message)
            if (subscribedTopics.contains(topic)) {
                val payloadWrap = String(message.payload, charset("UTF-8"))
                val payload = try {
                    JSONObject(payloadWrap)
                } catch (ignored: Throwable) {
                    // A payload that is not JSON is dropped here, without reaching
                    // messageArrivedListener or the heartbeat time.
                    return
                }
                // The heartbeat time advances even for messages that MsgChecker rejects below.
                updateLastMsgTime(payload)
                if (MsgChecker.isValidMsg(payload)) {
                    com.pelvonor.chat.refactor.util.Log.d(
                        MqttConnector::class.java.simpleName,
                        "${Thread.currentThread().name}收到消息, [${topic}], ${payloadWrap}"
                    )
                    messageArrivedListener(topic, payloadWrap)
                }
            } else {
                // A message on a topic no longer in subscribedTopics triggers an unsubscribe;
                // unSubscribe ignores topics missing from that set, so repeated late messages
                // cause no extra broker call.
                unSubscribe(topic)
            }
        }

        override fun connectionLost(cause: Throwable?) {
            mqttState = MQTTState.DISCONNECT
            onStatusChangedListener.onError(cause)
            LiveDataBus.get()
                .with("mqtt_state")
                .postValue(false)
            if (cause == null) {
                mqttLogWriter.writeLog("连接失败，原因未知，2秒后尝试重新连接", null)
            } else {
                mqttLogWriter.writeLog("连接失败，原因：抛出异常，2秒后尝试重新连接，异常如下", cause)
            }
            // Removing any pending attempt first leaves exactly one reconnect scheduled, 2000 ms
            // out; the old client is closed later by doConnect through disconnect.
            connectHandler.removeMessages(HANDLER_CONNECT_WHAT)
            connectHandler.sendEmptyMessageDelayed(HANDLER_CONNECT_WHAT, 2000L)
        }

        override fun deliveryComplete(token: IMqttDeliveryToken) {

        }
    }

    /**
     * The log is cleared each time a connector is constructed.
     */
    internal val mqttLogWriter = MqttLogWriter(context).also {
        it.clearLog()
    }

    /**
     * Default does nothing; assign it before messages are expected or accepted messages are lost.
     */
    var messageArrivedListener: ((topic: String, payloadWrap: String) -> Unit) = { _, _ ->

    }

    /**
     * Default listener ignores all callbacks.
     */
    var onStatusChangedListener: OnStatusChangedListener = object : OnStatusChangedListener {
        override fun onConnected() {

        }

        override fun onDisconnected() {

        }

        override fun onError(throwable: Throwable?) {

        }
    }

    private val mqttNetworkListener = MqttNetworkListener.get()

    init {

        /** 监听网络变化 **/
        mqttNetworkListener.addNetworkChangedListener {
            // A regained network triggers an immediate connect only for a logged-in user.
            if (it && isLogin) {
                connect(0)
            }
        }

        if (isConnectable()) {
            connect(0)
        }
    }

    /** 订阅话题(App内部新订阅的话题展示到log中) **/
    fun subscribe(vararg topics: String) {
       // Public subscriptions are stored as external, so they are subscribed again after every
       // reconnect.
       subscribe(true, *topics)
    }

    /** 取消订阅话题 **/
    fun unSubscribe(vararg topics: String) {
        // Dropping them from externalTopics first keeps a later reconnect from subscribing them
        // again, even when they are not currently subscribed.
        externalTopics.removeAll(topics)
        val needUnSubscribeArray = ArrayList<String>()
        topics.forEach {
            if (subscribedTopics.contains(it)) {
                needUnSubscribeArray.add(it)
            }
        }
        if (needUnSubscribeArray.isNotEmpty()) {
            val unSubscribedStringBuilder = StringBuilder()
            needUnSubscribeArray.forEach { topic ->
                unSubscribedStringBuilder.append(topic).append(",")
            }
            // The local set is updated before the broker confirms. While disconnected, only the
            // sets change, and disconnect has already emptied subscribedTopics.
            subscribedTopics.removeAll(needUnSubscribeArray)
            mqttClient?.let {
                if (it.isConnected) {
                    it.unsubscribe(needUnSubscribeArray.toTypedArray(), null, object : IMqttActionListener {
                        override fun onSuccess(asyncActionToken: IMqttToken) {
                            // The trailing comma is cut off, so topics a and b log as "a,b".
                            mqttLogWriter.writeLog("话题[${unSubscribedStringBuilder.substring(0, unSubscribedStringBuilder.length - 1)}]取消订阅成功!", null)
                        }

                        override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable?) {
                            mqttLogWriter.writeLog("话题[${unSubscribedStringBuilder.substring(0, unSubscribedStringBuilder.length - 1)}]取消订阅失败，原因：抛出异常，异常如下", exception)
                        }
                    })
                }
            }
        }
    }

    /** 发送消息 **/
    fun sendMessage(message: MqttStateAskBean) {
        // No queue: a message is dropped when the publish topic is unknown or the state is not
        // CONNECTED.
        if (sendMessageTopic.isNotEmpty()) {
            if (mqttState == MQTTState.CONNECTED) {
                val messageJson = JSONUtil.toJSON(message)
                Log.e(
                    "MsgCenter",
                    "发送给后台到ask消息 $sendMessageTopic : $messageJson"
                )
                try {
                    // Publish failures thrown synchronously are only logged; the message is not
                    // retried.
                    mqttClient?.publish(sendMessageTopic, MqttMessage(messageJson?.toByteArray()))
                } catch (e: Exception) {
                    mqttLogWriter.writeLog("发送给后台到ask消息异常", e)
                }
            }
        }
    }

    /** 安排一次连接，delayMillis大于0时延迟执行 **/
    internal fun connect(delayMillis: Long) {
        // Clearing first means the latest call wins; for example connect(1000) followed by
        // connect(0) leaves a single immediate attempt.
        connectHandler.removeMessages(HANDLER_CONNECT_WHAT)
        if (delayMillis > 0) {
            connectHandler.sendEmptyMessageDelayed(HANDLER_CONNECT_WHAT, delayMillis)
        } else {
            connectHandler.sendEmptyMessage(HANDLER_CONNECT_WHAT)
        }
    }

    /** 更新心跳 **/
    fun updateHeartBeatMillis(heartBeatMillis: Long, timeoutMillis: Long) {
        if (isConnectable()) {
            // heartBeatMillis must share the clock of created_at_ms. For example, with lastMsgTime
            // 10000, heartBeatMillis 40000 and timeoutMillis 30000, the gap 30000 reaches the
            // timeout and triggers a reconnect.
            if (lastMsgTime > 0 && heartBeatMillis - lastMsgTime >= timeoutMillis) {
                mqttState = MQTTState.DISCONNECT
                onStatusChangedListener.onError(RuntimeException("Heart beat timeout"))
                // Moving lastMsgTime forward keeps the next heartbeats from re-triggering until
                // another full timeout passes.
                lastMsgTime = heartBeatMillis
                mqttLogWriter.writeLog("连接超时，即将重新连接", null)
                connect(0)
            }
        }
    }

    fun onUserLoginStatusChanged(isLogin: Boolean) {
        this.isLogin = isLogin
        if (isLogin) {
            if (isConnectable()) connect(0)
        } else {
            // Logging out tears down the client at once, with no retry scheduled.
            disconnect()
            LiveDataBus.get()
                .with("mqtt_state")
                .postValue(false)
            mqttLogWriter.writeLog("已断开连接，原因：用户登出", null)
        }
    }

    fun onAppBackgroundStatusChanged(isBackground: Boolean) {
        // Repeated reports of the same state are ignored, so only real transitions log and may
        // reconnect.
        if (appIsBackground == isBackground) return
        appIsBackground =  isBackground
        mqttLogWriter.writeLog(if (isBackground) "App已切换到后台运行" else "App已切换回前台运行", null)
        if (mqttState == MQTTState.DISCONNECT && isConnectable()) {
            connect(0)
        }
    }

    //执行连接操作
    private fun doConnect() {
        // Guards against a second attempt while one is waiting for server data or the broker.
        if (mqttState == MQTTState.CONNECTING) return
        mqttLogWriter.writeLog("正在连接...", null)
        connectHandler.removeMessages(HANDLER_CONNECT_WHAT)
        if (!isConnectable()) {
            LiveDataBus.get()
                .with("mqtt_state")
                .postValue(false)
            if (!isLogin) mqttLogWriter.writeLog("无法连接，原因：未登录", null)
            else if (!mqttNetworkListener.hasNetwork()) mqttLogWriter.writeLog("无法连接，原因：网络连接不可用",null)
        } else {
            mqttState = MQTTState.CONNECTING
            // disconnect resets the state to DISCONNECT and clears subscribedTopics, so CONNECTING
            // is set again after it, and the new client must subscribe everything anew.
            disconnect()
            mqttState = MQTTState.CONNECTING
            getChatServerData {
                // A reply without server data ends this attempt, so a later trigger can connect.
                if (it == null) mqttState = MQTTState.DISCONNECT
                it?.let { data ->
                    try {
                        sendMessageTopic = data.publish
                        val server = if (data.wsServer.startsWith("wxs")) data.wsServer.replace("wxs", "wss") else data.wsServer
                        val options = MqttConnectOptions().also { options ->
                            options.userName = data.username
                            options.serverURIs = arrayOf(server)
                            options.password = data.password.toCharArray()
                            //清理会话
                            options.isCleanSession = true
                            options.keepAliveInterval = 20
                            options.connectionTimeout = 8
                            // Paho's own reconnect is off; every retry comes from connect calls in
                            // this class.
                            options.isAutomaticReconnect = false//自动重新连接
                        }
                        mqttClient = MqttAsyncClient(server, data.clientId, MemoryPersistence())
                        mqttClient!!.setCallback(mqttCallback)
                        mqttClient!!.connect(options, null, object : IMqttActionListener {
                            override fun onSuccess(asyncActionToken: IMqttToken) {
                                LiveDataBus.get()
                                    .with("mqtt_state")
                                    .postValue(true)
                                mqttState = MQTTState.CONNECTED
                                onStatusChangedListener.onConnected()
                                mqttLogWriter.writeLog("连接成功！", null)
                                // Login may have ended while the attempt was in flight; such a
                                // connection is dropped instead of used.
                                if (isLogin) {
                                    debugMainHandler?.post {
                                        ToastUtils.getInstance().showToast("Mqtt连接成功！")
                                    }
                                    // Reset so the heartbeat check waits for the first message on
                                    // the new connection.
                                    lastMsgTime = 0
                                    // Server topics are not added to externalTopics; they come
                                    // fresh from the server data on each connect, while caller
                                    // topics are replayed from externalTopics.
                                    subscribe(false, *data.topics.toTypedArray())
                                    subscribe(true, *externalTopics.toTypedArray())
                                } else {
                                    mqttLogWriter.writeLog("连接无效，已断开连接，原因：此连接是在用户登出后才连接成功的", null)
                                    disconnect()
                                }
                            }

                            override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable?) {
                                mqttState = MQTTState.DISCONNECT
                                LiveDataBus.get()
                                    .with("mqtt_state")
                                    .postValue(false)
                                onStatusChangedListener.onError(exception)
                                if (exception != null) mqttLogWriter.writeLog("连接失败，原因：抛出异常2，1秒后尝试重新连接，异常如下", exception) else mqttLogWriter.writeLog("连接失败，原因未知2，1秒后尝试重新连接", null)
                                // onFailure has set DISCONNECT, so the retry one second later
                                // passes the CONNECTING guard.
                                connect(1000)
                            }
                        })
                    } catch (e: Exception) {
                        LiveDataBus.get()
                            .with("mqtt_state")
                            .postValue(false)
                        android.util.Log.d(TAG, "Exception-$e")
                        mqttState = MQTTState.DISCONNECT
                        onStatusChangedListener.onError(e)
                        mqttLogWriter.writeLog("连接失败，原因：抛出异常3，1秒后尝试重新连接，异常如下", e)
                        // Errors while building options or the client are treated like a connect
                        // failure and retried after one second.
                        connect(1000)
                    }
                }
            }
        }
    }

    //断开连接
    internal fun disconnect() {
        mqttState = MQTTState.DISCONNECT
        try {
            mqttClient?.disconnect()
        } catch (e: Exception) {
        }
        try {
            mqttClient?.close()
        } catch (e: Exception) {
        }
        mqttClient = null
        subscribedTopics.clear()
    }

    /**
     * Topics are recorded as external even while disconnected; they are sent to the broker only on
     * a connected client and only if not already subscribed.
     */
    private fun subscribe(isExternal: Boolean, vararg topics: String) {
        if (isExternal) {
            externalTopics.addAll(topics)
        }
        mqttClient?.let {
            if (it.isConnected) {
                val needSubscribeArray = ArrayList<String>()
                topics.forEach { topic ->
                    if (!subscribedTopics.contains(topic)) {
                        needSubscribeArray.add(topic)
                    }
                }
                if (needSubscribeArray.isNotEmpty()) {
                    // Marked subscribed before the broker acknowledges; a failure leads to a
                    // reconnect, which clears the set anyway.
                    subscribedTopics.addAll(needSubscribeArray)
                    // Every topic is subscribed with QoS 0.
                    val qos = IntArray(needSubscribeArray.size) { 0 }
                    val sb = StringBuilder()
                    needSubscribeArray.forEach { topic ->
                        sb.append(topic).append(",")
                    }
                    it.subscribe(needSubscribeArray.toTypedArray(), qos, null, object : IMqttActionListener {
                        override fun onSuccess(asyncActionToken: IMqttToken) {
                            mqttState = MQTTState.CONNECTED
                            mqttLogWriter.writeLog("话题[${sb.substring(0, sb.length - 1)}]订阅成功!", null)
                        }

                        override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable?) {
                            mqttState = MQTTState.DISCONNECT
                            onStatusChangedListener.onError(exception)
                            mqttLogWriter.writeLog("话题[${sb.substring(0, sb.length - 1)}]订阅失败，原因：抛出异常，正在尝试重新连接后再次订阅，异常如下", exception)
                            // A failed subscription restarts the whole connection, which
                            // resubscribes the server and external topics.
                            connect(0)
                        }
                    })
                }
            }
        }
    }

    //获取连接数据
    private fun getChatServerData(callback: (data: ChatServerDataResponseEntity.ChatServerData?) -> Unit) {
        // On a request error this retries on its own after one second and never calls the
        // callback; on success the callback may still receive null data.
        Requester.post("user/info", TAG)
            .addParam("infos", Apis.getApiUserInfo("chat_server_data"))
            .start(ChatServerDataResponseEntity::class.java) {
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    callback(it.parsedData.chatServerData)
                } else {
                    mqttState = MQTTState.DISCONNECT
                    onStatusChangedListener.onError(RuntimeException("Get connection failed"))
                    mqttLogWriter.writeLog("连接失败，原因：获取连接信息错误，1秒后重试", null)
                    connect(1000)
                }
            }
    }

    private fun updateLastMsgTime(msg: JSONObject) {
        // A missing created_at_ms reads as 0, and the value only ever grows, so an older message
        // never moves the time back.
        val createdAtMs = msg.optLong("created_at_ms", 0L)
        if (createdAtMs > lastMsgTime) {
            lastMsgTime = createdAtMs
        }
    }

    /**
     * Both a network and a logged-in user are required; doConnect uses the same check to log which
     * one is missing.
     */
    private fun isConnectable() = mqttNetworkListener.hasNetwork() && isLogin

    /**
     * Gson maps these fields by their serialized names; publish has none, so its key is the
     * property name itself.
     */
    data class ChatServerDataResponseEntity(@SerializedName("chat_server_data") val chatServerData: ChatServerData):ParsedData{
        data class ChatServerData(
            @SerializedName("name") val name:String,
            @SerializedName("server") val server:String,
            @SerializedName("ws_server") val wsServer:String,
            @SerializedName("client_id") val clientId:String,
            @SerializedName("username") val username:String,
            @SerializedName("password") val password:String,
            val publish: String,
            @SerializedName("topic") val topics:ArrayList<String>
        )
    }

    interface OnStatusChangedListener {

        fun onConnected()

        fun onDisconnected()

        fun onError(throwable: Throwable?)

    }

    /**
     * CONNECTING blocks overlapping attempts in doConnect; only CONNECTED allows sendMessage to
     * publish.
     */
    enum class MQTTState {
        DISCONNECT,
        CONNECTING,
        CONNECTED
    }
}
