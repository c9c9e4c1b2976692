/*
 * Shows a reward dialog whose confirm button either claims the reward with a Volley request to the
 * model's gain_url or goes straight to a full-screen gold-coin animation. Every path reports to
 * the optional gain listener: true only when the claim response carries no error code, and false
 * on cancel, request failure, an empty URL and again whenever the dialog is dismissed. On success
 * the dialog plays the animation and a sound, and outside MainActivity it also shows an extra
 * animated icon. A delayed handler callback then stops the animation and closes the dialog, and
 * dismissal uploads the recorded user actions.
 */
package com.pelvonor.chat.modules.main

import android.content.DialogInterface
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Handler
import android.view.View

import com.android.volley.DefaultRetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.facebook.drawee.backends.pipeline.Fresco
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.databinding.DialogMxRedPackeV2Binding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.RedPacketModel
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MusicManager
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.OtherUtils

import org.json.JSONObject

class MengXinRedPacketDialogV2(
    var data: RedPacketModel.DataModel?
) : BaseDialogFragment() {

    private lateinit var binding: DialogMxRedPackeV2Binding

    /**
     * Runs the delayed close; bound to the looper of the thread that constructs the dialog, so the
     * callback runs on that thread.
     */
    private val handler: Handler = Handler()

    private var onGainListener: ((Boolean) -> Unit)? = null

    /**
     * Checked before the animation starts and again inside the delayed close, so neither step runs
     * once this is true.
     */
    private var dismissed = false

    override fun getRootView(): View {
        binding = DialogMxRedPackeV2Binding.inflate(layoutInflater, null, false)
        return binding.root
    }

    fun setOnGainListener(listener: (Boolean) -> Unit) {
        onGainListener = listener
    }

    override fun initView() {
        binding.llCancel.setOnClickListener {
            onGainListener?.invoke(false)
            UploadActionUtils.addAction("message:new_girl_pop_close", "", "click", false)
            dismiss()
        }
        binding.ivConfirm.setOnClickListener {
            // Copies the mutable property into a local so the null check smart-casts it and every
            // later branch sees the same value.
            val data = data
            // With no model there is nothing to claim, so the dialog goes straight to the
            // animation without a request.
            if (data == null) {
                playGoldAnimation()
            } else if (data.gain_url.isNotEmpty()) {
                gain(data.gain_url)
            } else {
                onGainListener?.invoke(false)
                dismiss()
            }
        }
        data?.let {
            binding.tvMoney.text = it.income_text
            binding.tvMoneyUnit.text = it.unit_text
            binding.tvInstructions.text = it.bottom_intro
        }
    }

    private fun gain(url: String?) {
        val jsonObjectRequest = JsonObjectRequest(
            ApiUtils.getApiMiddle(url, ""), null,
            { response: JSONObject ->
                val success = !MySingleton.showErrorCode(context, response)
                onGainListener?.invoke(success)
                // The optional tracking payload sends an event only when both code and name are
                // present.
                if (response.has("bury_data")) {
                    val data = response.getJSONObject("bury_data")
                    if (data.has("code") && data.has("name")) {
                        OtherUtils.onEvent(data.getString("name"), data.getString("code"))
                    }
                }
                if (success) {
                    playGoldAnimation()
                } else {
                    dismiss()
                }
            },
            { error: VolleyError? ->
                onGainListener?.invoke(false)
                dismiss()
                MySingleton.showVolleyError(context, error)
            }
        )
        // Sets a 5000 ms timeout and up to 3 retries, and the backoff multiplier of 1.0 keeps
        // every retry at the same timeout.
        jsonObjectRequest.retryPolicy =
            DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest)
    }

    private fun playGoldAnimation() {
        if (dismissed) return

        // Hides the packet card and stretches the gold animation view to the full display size.
        binding.clRedPacket.visibility = View.GONE
        binding.ivGoldAnimation.layoutParams.width = ScreenUtil.getDisplayWidth()
        binding.ivGoldAnimation.layoutParams.height = ScreenUtil.getDisplayHeight()
        binding.ivGoldAnimation.visibility = View.VISIBLE

        // The extra animated icon is shown only when the dialog is hosted outside MainActivity.
        if (context !is MainActivity) {
            binding.animationViewIcon.visibility = View.VISIBLE
            // Builds a res: URI from the drawable's resource id so Fresco can load it and play its
            // animation automatically.
            val uri = Uri.Builder().scheme("res")
                .path(R.drawable.zc_renwu.toString()).build()
            val controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .setOldController(binding.animationViewIcon.controller)
                .build()
            binding.animationViewIcon.controller = controller
        }

        // The gold view's drawable must be an AnimationDrawable, and the cast throws otherwise.
        val drawable = binding.ivGoldAnimation.drawable as AnimationDrawable
        drawable.start()
        MusicManager.getInstance().startLocalMusic(
            MyApplication.getInstance().applicationContext, "red_packet_gold",
            R.raw.red_packet_gold, 0
        )
        // Stop the gold animation and close the dialog after it has played
        handler.postDelayed({
            if (dismissed) return@postDelayed
            drawable.stop()
            dismiss()
        }, 740L)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Reports false on every dismissal, including after a successful claim has already
        // reported true.
        onGainListener?.invoke(false)
        UploadActionUtils.upload()
        super.onDismiss(dialog)
    }

}
