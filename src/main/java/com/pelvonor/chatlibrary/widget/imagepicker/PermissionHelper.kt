/*
 * Checks runtime permissions, battery optimization exemption and notification state, and for
 * anything not granted asks the host bridge to open a request activity. Each request stores its
 * callback under a unique key sent in the intent. The result returns as a broadcast carrying that
 * key, which the receiver uses to run and drop the callback. Setup reads the Application from
 * ImagePickerLibrary, so init must run before this object is first touched.
 */
package com.pelvonor.chatlibrary.widget.imagepicker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import android.os.Process
import android.os.SystemClock
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import kotlin.random.Random

object PermissionHelper {
    /**
     * The pid goes into every request and must match in the result, so broadcasts meant for
     * another process are ignored.
     */
    private val pid = Process.myPid()
    private val context = ImagePickerLibrary.getApplication()
    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    private val notificationManager = NotificationManagerCompat.from(context)
    /**
     * Pending callbacks keyed by notice string; an entry is removed only when its result broadcast
     * arrives.
     */
    private val callbackMap = HashMap<String, (result: Boolean) -> Unit>()

    init {
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.getIntExtra("pid", -1) == pid) {
                    val noticeStr = intent.getStringExtra("noticeStr") ?: ""
                    val callback = callbackMap[noticeStr]
                    // A missing granted extra counts as denied; the callback is removed after it
                    // runs, so it fires once.
                    callback?.invoke(intent.getBooleanExtra("granted", false))
                    callbackMap.remove(noticeStr)
                }
            }
        }, IntentFilter("com.pelvonor.chat.action.requestPermissionsResult"),
            Context.RECEIVER_NOT_EXPORTED)
    }

    @Suppress("SpellCheckingInspection")
    fun hasPermissions(vararg permissions: String): Boolean {
        // Stops at the first denied permission; an empty list returns true.
        permissions.forEach {
            if (ActivityCompat.checkSelfPermission(
                    context,
                    it
                ) == PackageManager.PERMISSION_DENIED
            ) {
                return false
            }
        }
        return true
    }

    fun isIgnoreBatteryOptimizations(): Boolean {
        // Below API 23 the check is skipped and the app counts as exempt.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            powerManager.isIgnoringBatteryOptimizations(context.packageName)
        else true
    }

    fun isNotificationsEnabled(): Boolean {
        return notificationManager.areNotificationsEnabled()
    }

    fun requestPermissions(
        hint: String,
        permissions: Array<String>,
        callback: (result: Boolean) -> Unit
    ) {
        dispatchPermissionRequest(hint, permissions, callback)
    }

    fun requestPermissions(
        @StringRes hintResId: Int,
        permissions: Array<String>,
        callback: (result: Boolean) -> Unit
    ) {
        dispatchPermissionRequest(hintResId, permissions, callback)
    }

    private fun dispatchPermissionRequest(
        hint: Any,
        permissions: Array<String>,
        callback: (result: Boolean) -> Unit
    ) {
        // A first entry naming battery exemption or notifications replaces the normal check; if
        // that state is not granted, it falls through to a request.
        if (permissions.isNotEmpty() && permissions[0] == "ignoreBatteryOptimizations") {
            if (isIgnoreBatteryOptimizations()) {
                callback.invoke(true)
                return
            }
        } else if (permissions.isNotEmpty() && permissions[0] == "enableNotifications") {
            if (isNotificationsEnabled()) {
                callback.invoke(true)
                return
            }
        } else if (hasPermissions(*permissions)) {
            callback.invoke(true)
            return
        }
        // Key is pid, underscore, uptime in ms, then a random 0 to 999 with no separator, e.g. pid
        // 1234, uptime 56789 and random 42 give 1234_5678942.
        val noticeStr = "${pid}_${SystemClock.elapsedRealtime()}${Random.nextInt(1000)}"
        callbackMap[noticeStr] = callback
        val intent = Intent()
            .putExtra("noticeStr", noticeStr)
            .putExtra("pid", pid)
            .putExtra("permissions", permissions)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Only a String or an Int hint is forwarded, each under its own extra.
        if (hint is String) {
            intent.putExtra("hint", hint)
        } else if (hint is Int) {
            intent.putExtra("hintResId", hint)
        }
        val listener = ImagePickerLibrary.getImagePickerBridgeListener()
        // Without a bridge nothing is launched, and the callback stays in the map uncalled.
        listener?.openRequestPermissionActivity(context,intent)
    }
}
