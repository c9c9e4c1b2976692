package com.pelvonor.chat.refactor.util

import android.os.Build
import com.pelvonor.chat.BuildConfig
import com.pelvonor.chat.PreferenceManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Snapshot of the app's state that the log upload appends to the request log, so a log can be
 * read knowing who, on what device and build, and with what network it was taken.
 */
object NewStateUtil {

    data class State(
        val time: String,
        val uid: Int,
        val appVersion: String,
        val device: String,
        val android: String,
        val networkAvailable: Boolean
    ) {
        override fun toString(): String {
            return "time=$time\nuid=$uid\nappVersion=$appVersion\ndevice=$device\nandroid=$android\nnetworkAvailable=$networkAvailable"
        }
    }

    @JvmStatic
    fun getState(): State {
        return State(
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()),
            PreferenceManager.getInstance().userId,
            "${BuildConfig.VERSION_NAME}(${BuildConfig.VERSION_CODE})",
            "${Build.MANUFACTURER} ${Build.MODEL}",
            "${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})",
            ConnectivityUtil.isAvailable()
        )
    }
}
