/*
 * Watches connectivity and reports each change between connected and disconnected to the callback
 * passed in. Registration happens in init, so listening starts at construction. From Android N it
 * uses the default-network callback; below that, it uses the connectivity broadcast. Both paths
 * share the hasNetwork flag and invoke the callback only when that flag flips, so repeated events
 * of the same kind are dropped.
 */
package com.pelvonor.chat.thridparty.LMQ

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.os.Build
import android.os.Parcelable

class MqttNetworkListener(private val context: Context,
                          private val onNetworkChangedCallback: (Boolean) -> Unit) {

    /**
     * Starts false, so the first available network always triggers a connected callback.
     */
    private var hasNetwork = false

    init {
        registerNetworkChangedListener()
    }

    fun hasNetwork(): Boolean {
        return hasNetwork
    }

    private fun registerNetworkChangedListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The !! throws if the service is unavailable.
            val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
            connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // This guard fires the callback only on the transition from false to true.
                    if (!hasNetwork) {
                        // 已连接
                        hasNetwork = true
                        onStatusChanged()
                    }
                }

                override fun onLost(network: Network) {
                    if (hasNetwork) {
                        // 已断开
                        hasNetwork = false
                        onStatusChanged()
                    }
                }
            })
        } else {
            context.registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Reads the per-broadcast network extra. If it is missing or not a
                    // NetworkInfo, the broadcast is ignored.
                    val networkInfo = intent.getParcelableExtra<Parcelable>("networkInfo") as? NetworkInfo
                    networkInfo?.let {
                        // 仅将可用的 WiFi 或移动网络视为已连接
                        if (it.state == NetworkInfo.State.CONNECTED && it.isAvailable &&
                            (it.type == ConnectivityManager.TYPE_WIFI ||
                                    it.type == ConnectivityManager.TYPE_MOBILE)) {
                            if (!hasNetwork) {
                                // 已连接
                                hasNetwork = true
                                onStatusChanged()
                            }
                        } else {
                            // The broadcast may describe one network going down while another is
                            // still active, for example WiFi dropping while mobile data stays up.
                            // A disconnect is therefore reported only if the active network no
                            // longer qualifies.
                            val active = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                            val stillConnected = active != null && active.state == NetworkInfo.State.CONNECTED && active.isAvailable &&
                                    (active.type == ConnectivityManager.TYPE_WIFI || active.type == ConnectivityManager.TYPE_MOBILE)
                            if (hasNetwork && !stillConnected) {
                                //已断开
                                hasNetwork = false
                                onStatusChanged()
                            }
                        }
                    }
                }
            }, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
    }

    /**
     * Runs on whichever thread delivers the system event, so the callback should not assume a
     * particular thread.
     */
    private fun onStatusChanged() {
        onNetworkChangedCallback.invoke(hasNetwork)
    }
}
