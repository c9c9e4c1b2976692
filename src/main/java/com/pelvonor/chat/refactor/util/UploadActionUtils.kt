/*
 * Collects analytics events as JSON objects in an in-memory queue and posts them in batches to a
 * log-tracking endpoint. addAction builds each event from user preferences, app settings and
 * device state, then appends it to actionList. upload moves the whole queue into uploadActionList
 * under lock and sends it asynchronously. On a failed call or a non-success response, the batch
 * goes back into actionList for a later attempt. init ties uploads to activity pauses and records
 * foreground and background switches.
 */
package com.pelvonor.chat.refactor.util

import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.base.ActivityList
import com.pelvonor.chat.refactor.manager.PreferenceManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

object UploadActionUtils {
    private const val LOG_HOST = "log.tracker.example"
    private val URL = "https://$LOG_HOST/logstores/action/track"
    /**
     * Events waiting to be sent: addAction appends here, and batches that fail to send are
     * returned here.
     */
    internal val actionList = ArrayList<JSONObject>()
    /**
     * The batch currently in flight. While it is non-empty, upload returns early, and only the
     * request callbacks or the catch block empty it.
     */
    internal val uploadActionList = ArrayList<JSONObject>()
    /**
     * Guards the moves between the two lists in upload and in both request callbacks.
     */
    internal val lock = Any()
    private const val TAG = "UploadActionUtils"


    /**
     * Builds the "__tags__" object sent with every batch.
     */
    private fun getTag() = JSONObject().apply {
        // Keeps only the text after the last dot of the package name, e.g. "com.pelvonor.chat"
        // gives "chat".
        put("tag",RefactorLibrary.application.packageName.substring(RefactorLibrary.application.packageName.lastIndexOf(".")+ 1))
    }

    /**
     * 展示浏览
     */
    const val ACTION_SHOW = "browse"

    /**
     * 点击
     */
    const val ACTION_CLICK = "click"

    /**
     * Once registered, every activity pause tries an upload, and each background or foreground
     * switch records a click event and uploads at once.
     */
    fun init() {
        //前后台切换 监听
        ActivityList.registerActivityPauseCallback {
            upload()
        }

        ActivityList.registerAppBackgroundStatusChangedCallback {
            // True means the app has just gone to the background.
            if (it) {
                addAction("system:back_goto", "切换到后台", ACTION_CLICK, true)
            } else {
                addAction("system:front_goto", "切换到前台", ACTION_CLICK, true)
            }
        }
    }


    /**
     * 获取上传数据
     */
    private fun getParam() = JSONObject().apply {
        // Copies the in-flight batch, not actionList, into the "__logs__" array.
        val array = JSONArray()
        uploadActionList.forEach {
            array.put(it)
        }
        put("__logs__", array)
        put("__tags__", getTag())
    }

    /**
     * 数据上传
     */
    fun upload() {
        synchronized(lock) {
            // Returns when nothing is queued or a previous batch is still unanswered, so at most
            // one request is out at a time.
            if (actionList.isEmpty()||uploadActionList.isNotEmpty()){
                return
            }
            // The events are moved before sending, so events added during the request stay in
            // actionList and go out in the next batch.
            uploadActionList.addAll(actionList)
            actionList.clear()

            val client = OkHttpClient.Builder().build()
            val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), getParam().toString())
            val request = Request.Builder()
                .url(URL)
                .addHeader("x-log-apiversion", "0.6.0")
                .addHeader("x-log-bodyrawsize", "1234")
                .addHeader("content-type", "application/json;charset:utf-8")
                .post(requestBody)
                .build()
            try {
                // The callbacks run on an OkHttp thread and take the lock again, so they cannot
                // run their body until this block has released it.
                client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        synchronized(lock) {
                            Log.e(TAG, e.message.toString())
                            // The batch is appended after any events queued meanwhile, so events
                            // can leave in a different order than they were recorded.
                            actionList.addAll(uploadActionList)
                            uploadActionList.clear()
                        }
                    }

                    override fun onResponse(call: Call, response: Response) {
                        synchronized(lock) {
                            // A non-2xx status puts the batch back; a success drops it.
                            if (!response.isSuccessful) {
                                Log.d(TAG, "upload Failure $uploadActionList")
                                actionList.addAll(uploadActionList)
                            } else {
                                Log.d(TAG, "upload success $uploadActionList")
                            }
                            // Emptying the batch in both cases lets the next upload call proceed.
                            uploadActionList.clear()
                            response.close()
                        }
                    }
                })
            } catch (e: IOException) {
                actionList.addAll(uploadActionList)
                uploadActionList.clear()
            }
        }
    }


    /**
     * eventDescribe only appears in the log line; the JSON carries the action, track_id, user and
     * device fields and ctime, which is epoch milliseconds as a string.
     */
    fun addAction(
        eventCode: String,
        eventDescribe: String = "",
        action: String = ACTION_CLICK,
        isUpload: Boolean = false
    ) {
        Log.d(TAG, "$eventCode $eventDescribe $action")
        val actionJson = JSONObject()
        actionJson.put("action", action) //事件类型 访问 浏览 等
        actionJson.put("track_id", eventCode) // id (多个id 梳理)
        actionJson.put("user_id",PreferenceManager.instance.userId.toString())
        actionJson.put(
            "client",
            RefactorLibrary.application.packageName.substring(RefactorLibrary.application.packageName.lastIndexOf(".") + 1)
        )
        actionJson.put("channel", RefactorLibrary.channel)
        actionJson.put("system", "android")
        actionJson.put("version", RefactorLibrary.versionName)
        actionJson.put("device_id", RefactorLibrary.oaid)  //设备唯一id oaid
        actionJson.put("network", NetTypeUtil.getNetworkState())
        actionJson.put("lng",PreferenceManager.instance.longitude)
        actionJson.put("lat",PreferenceManager.instance.latitude)
        actionJson.put("gender",PreferenceManager.instance.userGender.toString())
        actionJson.put("register_time",PreferenceManager.instance.registerTime)
        actionJson.put("ctime",System.currentTimeMillis().toString())
        actionList.add(actionJson)
        // 手动触发
        if (isUpload) {
            upload()
        }
    }

    /**
     * Appends each item plus a comma to the prefix, and null items become empty text. For example,
     * (["a", null], "list:") gives "list:a,,", and a null list gives just the prefix.
     */
    fun addAction(
        dataList: List<String?>?,
        eventCodeStar: String,
        eventDescribe: String = "",
        action: String = ACTION_CLICK
    ) {
        val buffer = StringBuffer(eventCodeStar)
        dataList?.forEach {
            buffer.append(it ?: "").append(",")
        }
        addAction(buffer.toString(), eventDescribe, action)
    }

    /**
     * These fixed-arity overloads pass isUpload as false, so none of them uploads immediately.
     */
    fun addAction(eventCode: String) = addAction(eventCode, "", ACTION_CLICK)
    fun addAction(eventCode: String, eventDescribe: String) =
        addAction(eventCode, eventDescribe, ACTION_CLICK)

    fun addAction(eventCode: String, eventDescribe: String, action: String) =
        addAction(eventCode, eventDescribe, action, false)
}
