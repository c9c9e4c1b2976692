/*
 * Tracks whether a usable network is present and tells registered callbacks when that changes. The
 * flag and callback list live in the companion object, so all callers share them. Creating the
 * single instance through get() registers one system listener: a default-network callback on
 * Android N and later, or a CONNECTIVITY_ACTION broadcast receiver before that. Callbacks run only
 * when the flag actually flips. The flag starts false until the first event arrives.
 */
package com.pelvonor.chat.refactor.net.msgservice.mqtt

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.os.Build
import android.os.Parcelable
import com.pelvonor.chat.refactor.RefactorLibrary

class MqttNetworkListener {

    init {
        registerNetworkChangedListener()
    }

    companion object {

        /**
         * Synchronized so that concurrent first calls build only one instance, which is made by
         * the getter of instance and registers the listener in init.
         */
        @Synchronized
        fun get() = instance!!

        private var instance: MqttNetworkListener? = null
            get() {
                if (field == null) {
                    field = MqttNetworkListener()
                }
                return field
            }

        /**
         * Removal matches by equality, so the caller must pass the same lambda object it added.
         */
        private val callbacks = arrayListOf<(Boolean) -> Unit>()
        private var hasNetwork = false
    }

    fun hasNetwork() = hasNetwork

    fun addNetworkChangedListener(callback: (Boolean) -> Unit) {
        callbacks.add(callback)
    }

    fun removeNetworkChangedListener(callback: (Boolean) -> Unit) {
        callbacks.remove(callback)
    }

    private fun registerNetworkChangedListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            RefactorLibrary.getApplication()
                .getSystemService(ConnectivityManager::class.java)!!
                .registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {

                    // onLost and onAvailable check the flag first, so repeated events in the same
                    // direction do not notify anyone again.
                    override fun onLost(network: Network) {
                        if (hasNetwork) {
                            hasNetwork = false
                            onStatusChanged()
                        }
                    }

                    override fun onAvailable(network: Network) {
                        if (!hasNetwork) {
                            hasNetwork = true
                            onStatusChanged()
                        }
                    }
                })
        } else {
            RefactorLibrary.getApplication().registerReceiver(
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        val networkInfo = intent.getParcelableExtra<Parcelable>(ConnectivityManager.EXTRA_NETWORK_INFO) as? NetworkInfo
                        networkInfo?.let {
                            // Only a connected, available Wi-Fi or mobile network counts as
                            // online, and any other reported network info sets the flag to
                            // offline.
                            if (
                                it.state == NetworkInfo.State.CONNECTED
                                && it.isAvailable
                                && (it.type == ConnectivityManager.TYPE_WIFI || it.type == ConnectivityManager.TYPE_MOBILE)
                            ) {
                                if (!hasNetwork) {
                                    hasNetwork = true
                                    onStatusChanged()
                                }
                            } else {
                                if (hasNetwork) {
                                    hasNetwork = false
                                    onStatusChanged()
                                }
                            }
                        }
                    }
                },
                IntentFilter().apply { addAction(ConnectivityManager.CONNECTIVITY_ACTION) }
            )
        }
    }

    private fun onStatusChanged() {
        // The list is iterated directly, so a callback must not add or remove listeners while it
        // is being called.
        callbacks.forEach { it(hasNetwork) }
    }
}
