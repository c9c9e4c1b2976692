package com.pelvonor.chat.refactor.pub

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import com.pelvonor.chat.refactor.constants.BroadCastActions

/**
 * Asks for what PermissionUtil / the image picker's PermissionHelper hand over (extras
 * noticeStr, pid, permissions, and hint or hintResId) and broadcasts the answer
 * (ACTION_REQUEST_PERMISSIONS_RESULT with pid, noticeStr, granted), then closes. The first
 * permission may be one of the settings switches ignoreBatteryOptimizations, enableNotifications
 * or enableFloatWindow, which open their settings page and are read again on return.
 */
class RequestPermissionsActivity : AppCompatActivity() {

    companion object {
        private const val REQUEST_PERMISSIONS = 1
        private const val REQUEST_SETTINGS = 2
    }

    private var permissions: Array<String> = emptyArray()
    private var answered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissions = intent.getStringArrayExtra("permissions") ?: emptyArray()
        val hint = intent.getStringExtra("hint")
            ?: intent.getIntExtra("hintResId", 0).takeIf { it != 0 }?.let { getString(it) }
        if (!hint.isNullOrEmpty()) Toast.makeText(this, hint, Toast.LENGTH_LONG).show()
        if (savedInstanceState != null) return
        when (permissions.firstOrNull()) {
            null -> answer(true)
            "ignoreBatteryOptimizations" -> openSettings(
                Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:$packageName"))
            )
            "enableNotifications" -> openSettings(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            )
            "enableFloatWindow" -> openSettings(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
            )
            else -> ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS)
        }
    }

    private fun openSettings(intent: Intent) {
        try {
            @Suppress("DEPRECATION")
            startActivityForResult(intent, REQUEST_SETTINGS)
        } catch (e: Exception) {
            answer(switchGranted())
        }
    }

    private fun switchGranted(): Boolean = when (permissions.firstOrNull()) {
        "ignoreBatteryOptimizations" -> Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            (getSystemService(POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(packageName)
        "enableNotifications" -> NotificationManagerCompat.from(this).areNotificationsEnabled()
        "enableFloatWindow" -> Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)
        else -> false
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SETTINGS) answer(switchGranted())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSIONS) {
            answer(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        }
    }

    private fun answer(granted: Boolean) {
        if (answered) return
        send(granted)
        finish()
        overridePendingTransition(0, 0)
    }

    private fun send(granted: Boolean) {
        answered = true
        sendBroadcast(
            Intent(BroadCastActions.ACTION_REQUEST_PERMISSIONS_RESULT)
                .setPackage(packageName)
                .putExtra("pid", intent.getIntExtra("pid", -1))
                .putExtra("noticeStr", intent.getStringExtra("noticeStr"))
                .putExtra("granted", granted)
        )
    }

    /** Closed without an answer (back pressed): not granted. */
    override fun onDestroy() {
        if (!answered && isFinishing) send(false)
        super.onDestroy()
    }
}
