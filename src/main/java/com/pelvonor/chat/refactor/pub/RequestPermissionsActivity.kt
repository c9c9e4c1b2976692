package com.pelvonor.chat.refactor.pub

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import com.pelvonor.chat.refactor.constants.BroadCastActions

/**
 * Asks for what PermissionUtil / PermissionHelper could not find granted, then broadcasts
 * ACTION_REQUEST_PERMISSIONS_RESULT with the caller's pid and noticeStr and whether all was
 * granted. Extras: noticeStr, pid, permissions, and an optional hint (text or hintResId) shown
 * before the system request. The first permission may instead be one of the pseudo permissions
 * ignoreBatteryOptimizations, enableNotifications or enableFloatWindow, which open the matching
 * settings page; the result is read back when the user returns.
 */
class RequestPermissionsActivity : AppCompatActivity() {

    companion object {
        private const val REQUEST_PERMISSIONS = 1
        private const val REQUEST_SETTINGS = 2
    }

    private var permissions: Array<String> = emptyArray()
    private var resultSent = false
    private var hintShowing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissions = intent.getStringArrayExtra("permissions") ?: emptyArray()
        if (savedInstanceState != null) {
            // Recreated while the request was showing; the system still delivers its result.
            // The hint dialog does not survive recreation, so it is shown again.
            if (savedInstanceState.getBoolean("hintShowing")) {
                requestWithHint()
            }
            return
        }
        when (permissions.firstOrNull()) {
            null -> sendResult(true)
            "ignoreBatteryOptimizations" -> openSettings(
                Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:$packageName"))
            )
            "enableNotifications" -> openSettings(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            )
            "enableFloatWindow" -> openSettings(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
            )
            else -> requestWithHint()
        }
    }

    private fun requestWithHint() {
        val hintResId = intent.getIntExtra("hintResId", 0)
        val hint = intent.getStringExtra("hint") ?: if (hintResId != 0) getString(hintResId) else ""
        if (hint.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS)
            return
        }
        hintShowing = true
        AlertDialog.Builder(this)
            .setMessage(hint)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                hintShowing = false
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                hintShowing = false
                sendResult(false)
            }
            .show()
    }

    private fun openSettings(settingsIntent: Intent) {
        try {
            startActivityForResult(settingsIntent, REQUEST_SETTINGS)
        } catch (e: Exception) {
            // No settings page for this on the device: fall back to the app's details page.
            try {
                startActivityForResult(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")),
                    REQUEST_SETTINGS
                )
            } catch (e2: Exception) {
                sendResult(false)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSIONS) {
            sendResult(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SETTINGS) {
            sendResult(isPseudoPermissionGranted())
        }
    }

    private fun isPseudoPermissionGranted(): Boolean {
        return when (permissions.firstOrNull()) {
            "ignoreBatteryOptimizations" ->
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                    (getSystemService(POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(packageName)
            "enableNotifications" -> NotificationManagerCompat.from(this).areNotificationsEnabled()
            "enableFloatWindow" -> Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)
            else -> false
        }
    }

    private fun sendResult(granted: Boolean) {
        if (resultSent) return
        resultSent = true
        sendBroadcast(
            Intent(BroadCastActions.ACTION_REQUEST_PERMISSIONS_RESULT)
                .setPackage(packageName)
                .putExtra("pid", intent.getIntExtra("pid", -1))
                .putExtra("noticeStr", intent.getStringExtra("noticeStr"))
                .putExtra("granted", granted)
        )
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("hintShowing", hintShowing)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closed before answering (e.g. back pressed on the hint): the caller hears "not granted".
        if (isFinishing && !resultSent) {
            sendResult(false)
        }
    }
}
