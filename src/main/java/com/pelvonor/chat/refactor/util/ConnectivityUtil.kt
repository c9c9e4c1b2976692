/*
 * Tracks whether the device has a usable network and tells registered callbacks whenever that
 * state flips. init stores a context once and subscribes to system connectivity events, using the
 * default-network callback on API 24 and above and the connectivity broadcast on older versions.
 * Both paths write the shared available flag only when it actually changes, then pass the new
 * value to each listener. The flag starts false and stays false until the first event arrives, so
 * init must run before isAvailable means anything.
 */
package com.pelvonor.chat.refactor.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.os.Build
import android.os.Parcelable

//网络连通性检测工具
object ConnectivityUtil {

    private var context: Context? = null
    internal var available = false
    private val listeners = ArrayList<(Boolean) -> Unit>()

    fun init(context: Context) {
        // A second init call returns here, so the system callback or receiver is registered at
        // most once.
        if (this.context != null)
            return
        this.context = context
        registerNetworkChangedListener()
    }


    fun isAvailable() = available


    fun registerConnectivityAvailableChangedListener(listener: (Boolean) -> Unit) {
        listeners.add(listener)
    }


    fun unRegisterConnectivityAvailableChangedListener(listener: (Boolean) -> Unit) {
        listeners.remove(listener)
    }


    private fun registerNetworkChangedListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val connectivityManager = context!!.getSystemService(ConnectivityManager::class.java)!!
            connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    if (!available) {
                        available = true
                        onAvailableChanged()
                    }
                }

                override fun onLost(network: Network) {
                    if (available) {
                        available = false
                        onAvailableChanged()
                    }
                }
            })
        } else
            context!!.registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // If the extra is missing or is not a NetworkInfo, info is null and the flag
                    // is left unchanged.
                    val info = intent.getParcelableExtra<Parcelable>("networkInfo") as? NetworkInfo
                    info?.run {
                        // Counts as available only when the network is connected, reports itself
                        // available, and is Wi-Fi or mobile; any other report, for example a
                        // disconnected Wi-Fi, clears the flag.
                        if (state == NetworkInfo.State.CONNECTED && isAvailable && (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_MOBILE)) {
                            if (!available) {
                                available = true
                                onAvailableChanged()
                            }
                        } else {
                            if (available) {
                                available = false
                                onAvailableChanged()
                            }
                        }
                    }
                }

            }, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }


    private fun onAvailableChanged() {
        listeners.forEach {
            it(available)
        }
    }

}
