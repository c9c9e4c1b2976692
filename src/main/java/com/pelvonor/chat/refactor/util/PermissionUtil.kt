/*
 * Checks ordinary runtime permissions and three special settings (battery optimization exemption,
 * notifications, floating window). When something is missing, it starts RequestPermissionsActivity
 * and waits for the result broadcast. Each launched request stores its callback under a generated
 * key and sends that key and the process id in the intent. The receiver registered at object init
 * matches both, calls the callback with the "granted" extra and drops the entry. A request that is
 * already satisfied calls its callback synchronously with true and starts nothing.
 */
package com.pelvonor.chat.refactor.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import android.os.Process
import android.os.SystemClock
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import com.lzf.easyfloat.permission.PermissionUtils
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.pub.RequestPermissionsActivity
import kotlin.random.Random

object PermissionUtil {

    /**
     * Sent with every request and compared on receipt, so result broadcasts carrying another
     * process's id are ignored.
     */
    private val pid = Process.myPid()
    private val context = RefactorLibrary.application
    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    private val notificationManager = NotificationManagerCompat.from(context)
    /**
     * Pending callbacks keyed by notice string; an entry lives from launch until a broadcast with
     * the same key arrives.
     */
    private val callbackMap = HashMap<String, (Boolean) -> Unit>()

    // 权限相关
    private val ignoreBatteryOptimizationsPermission = arrayOf("ignoreBatteryOptimizations")//忽略电池优化
    /**
     * These single-entry arrays, like the battery one above, hold marker names rather than Android
     * permissions; launchPermissionRequest recognises them by their first element and passes them
     * to RequestPermissionsActivity unchanged.
     */
    private val enableNotificationsPermission = arrayOf("enableNotifications")//通知
    private val enableFloatWindowPermission = arrayOf("enableFloatWindow")//悬浮窗

    /**
     * Registered once, on the application context, when the object is first touched, and never
     * unregistered, so it stays active for the life of the process.
     */
    init {
        context.registerReceiver(
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // A missing pid extra reads as -1, which matches no real process id, so such a
                    // broadcast does nothing.
                    if (intent.getIntExtra("pid", -1) == pid) {
                        val argNoticeStr =
                            intent.getStringExtra("noticeStr") ?: ""
                        // An unknown or already used key finds no callback, and only the removal
                        // below runs.
                        val callback = callbackMap[argNoticeStr]
                        if (callback != null) {
                            // A missing "granted" extra counts as denied.
                            callback(
                                intent.getBooleanExtra(
                                    "granted",
                                    false
                                )
                            )
                        }
                        // Removing after the call makes each callback fire at most once per key.
                        callbackMap.remove(argNoticeStr)
                    }
                }
            },
            IntentFilter("com.pelvonor.chat.action.requestPermissionsResult")
        )
    }

    /**
     * 是否拥有权限
     */
    fun hasPermissions(vararg permissions: String): Boolean {
        // One denied entry fails the whole check; an empty argument list returns true.
        for (permission in permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return false
            }
        }
        return true
    }

    /**
     * 是否忽略电池优化
     */
    fun isIgnoreBatteryOptimizations(): Boolean {
        // The exemption query needs API 23; older versions are treated as already exempt.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            powerManager.isIgnoringBatteryOptimizations(context.packageName)
        } else {
            true
        }
    }

    /**
     * 是否开启通知
     */
    fun isNotificationsEnabled(): Boolean {
        return notificationManager.areNotificationsEnabled()
    }

    /**
     * Text hint; the Int overload below takes a string resource id, and the two end up as the
     * "hint" and "hintResId" extras respectively.
     */
    fun requestPermissions(hint: String, permissions: Array<String>, callback: (Boolean) -> Unit) {
        launchPermissionRequest(hint, permissions, callback)
    }

    fun requestPermissions(hint: Int, permissions: Array<String>, callback: (Boolean) -> Unit) {
        launchPermissionRequest(hint, permissions, callback)
    }

    /**
     * The special-setting requests send an empty hint.
     */
    fun requestIgnoreBatteryOptimizations(callback: (Boolean) -> Unit) {
        launchPermissionRequest("", ignoreBatteryOptimizationsPermission, callback)
    }

    fun requestEnableNotifications(callback: (Boolean) -> Unit) {
        launchPermissionRequest("", enableNotificationsPermission, callback)
    }

    fun requestEnableFloatWindow(callback: (Boolean) -> Unit) {
        launchPermissionRequest("", enableFloatWindowPermission, callback)
    }

    private fun launchPermissionRequest(hint: Any, permissions: Array<String>, callback: (Boolean) -> Unit) {
        // Branches are tried in order. When the first entry is one of the markers, only that
        // setting is checked and hasPermissions is skipped; if the setting is off, control falls
        // through to the launch. An empty array reaches hasPermissions, which returns true, so the
        // callback gets true.
        when {
            permissions.isNotEmpty() && permissions[0] == ignoreBatteryOptimizationsPermission[0] -> {
                if (isIgnoreBatteryOptimizations()) {
                    callback(true)
                    return
                }
            }
            permissions.isNotEmpty() && permissions[0] == enableNotificationsPermission[0] -> {
                if (isNotificationsEnabled()) {
                    callback(true)
                    return
                }
            }
            permissions.isNotEmpty() && permissions[0] == enableFloatWindowPermission[0] -> {
                if (PermissionUtils.checkPermission(context)) {
                    callback(true)
                    return
                }
            }
            hasPermissions(*permissions) -> {
                callback(true)
                return
            }
        }
        // Example: pid 1234, elapsedRealtime 567890, random 42 gives "1234_56789042". The random
        // part (0 to 999) makes it less likely that two requests in the same millisecond share a
        // key and overwrite each other's callback.
        val argNoticeStr = "${pid}_${SystemClock.elapsedRealtime()}${Random.nextInt(1000)}"
        callbackMap[argNoticeStr] = callback
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, not from an activity.
        val intent = Intent(context, RequestPermissionsActivity::class.java)
            .putExtra("noticeStr", argNoticeStr)
            .putExtra("pid", pid)
            .putExtra("permissions", permissions)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A hint of any other type adds neither extra.
        when (hint) {
            is String -> intent.putExtra("hint", hint)
            is Int -> intent.putExtra("hintResId", hint)
        }
        context.startActivity(intent)
    }
}
