/*
 * Gets the application context from RefactorLibrary, reads the active network's capabilities and
 * picks a label by transport in a fixed order. Only cellular networks go on to TelephonyManager,
 * whose data network type is mapped to a generation. Each failure along the way returns a fallback
 * label instead of throwing.
 */
package com.pelvonor.chat.refactor.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import com.pelvonor.chat.refactor.RefactorLibrary

/**
 * Kind of network the device is on: "wifi", "5g", "4g", "3g", "2g", "mobile" (a cellular network
 * of unknown generation), "ethernet", "none", or "unknown".
 */
object NetTypeUtil {

    @JvmStatic
    fun getNetworkState(): String {
        // Any exception while obtaining the application yields "unknown" before the system is
        // queried.
        val context = try {
            RefactorLibrary.getApplication()
        } catch (e: Exception) {
            return "unknown"
        }
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "unknown"
        // With no active network, or no capabilities for it, the result is "none".
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return "none"
        // Order decides mixed cases: a network reporting both Wi-Fi and cellular transports is
        // "wifi", and ethernet is checked before cellular.
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            // Any other transport, for example Bluetooth, falls through to "unknown".
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> cellularGeneration(context)
            else -> "unknown"
        }
    }

    @Suppress("DEPRECATION")
    private fun cellularGeneration(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return "mobile"
        val type = try {
            tm.dataNetworkType
        } catch (e: SecurityException) {
            // Reading the type needs READ_PHONE_STATE on newer systems.
            return "mobile"
        }
        // Example: NETWORK_TYPE_HSPAP gives "3g" and IWLAN counts as "4g"; NETWORK_TYPE_UNKNOWN,
        // or any value not listed, gives "mobile".
        return when (type) {
            TelephonyManager.NETWORK_TYPE_NR -> "5g"
            TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> "4g"
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B,
            TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_TD_SCDMA -> "3g"
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> "2g"
            else -> "mobile"
        }
    }
}
