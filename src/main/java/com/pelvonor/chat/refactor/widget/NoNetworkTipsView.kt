/*
 * Shows the inflated no-network layout while the listener from MqttNetworkListener.get() reports
 * no network, and hides it otherwise. On attach it sets visibility from the current state and
 * registers a callback; on detach it drops any pending delayed check and unregisters. A loss
 * report schedules a main-thread message that re-reads hasNetwork() after the delay, so a recovery
 * before then, which removes that message, keeps the view hidden.
 */
package com.pelvonor.chat.refactor.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvonor.chat.refactor.databinding.LayoutNoNetworkViewBinding
import com.pelvonor.chat.refactor.net.msgservice.mqtt.MqttNetworkListener

class NoNetworkTipsView @JvmOverloads constructor(
    cxt: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(cxt, attrs, defStyleAttr) {
    private val handlerCode = 1023
    private var binding: LayoutNoNetworkViewBinding =
        LayoutNoNetworkViewBinding.inflate(LayoutInflater.from(cxt), this, true)
    /**
     * Reads hasNetwork() when the message is delivered rather than trusting the earlier callback
     * value, and does nothing once detach has set the listener to null.
     */
    private val handlerA = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == handlerCode) {
            networkListener?.run {
                visibility = if (hasNetwork()) GONE else VISIBLE
            }
        }
        true
    }

    private var networkListener: MqttNetworkListener? = null

    // Hides immediately when the network comes back; shows only if it stays lost for 2 seconds
    private val callback: (hasNetwork: Boolean) -> Unit = { hasNetwork ->
        handlerA.removeMessages(handlerCode)
        if (hasNetwork) {
            // Posting to the main-looper handler makes the visibility change run on the main
            // thread.
            handlerA.post { visibility = GONE }
        } else {
            handlerA.sendEmptyMessageDelayed(handlerCode, 2000)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        networkListener = MqttNetworkListener.get()
        visibility = if (networkListener!!.hasNetwork()) GONE else VISIBLE
        networkListener!!.addNetworkChangedListener(callback)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the pending message first keeps a delayed check from touching the view after
        // detach.
        handlerA.removeMessages(handlerCode)
        networkListener?.run {
            removeNetworkChangedListener(callback)
        }
        networkListener = null
    }
}
