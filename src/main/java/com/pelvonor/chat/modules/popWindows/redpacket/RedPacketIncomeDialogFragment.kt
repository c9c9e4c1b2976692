/*
 * Shows a full-screen red-packet dialog built from parcelable data that is passed in through
 * newInstance. onActivityCreated reads that data, styles the window and fills the texts. onStart
 * then either waits for a tap on the closed envelope or goes straight to the opened state. A tap
 * sends a gain request, and a successful response reveals the packet and plays an optional sound.
 * After a tap or 5 seconds, the packet fades out, a coin animation plays for 740 ms and the dialog
 * closes. The shared handler and the dismissed flag stop pending timers and animation callbacks
 * from acting after onDismiss.
 */
package com.pelvonor.chat.modules.popWindows.redpacket

import android.content.DialogInterface
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AppCompatDialogFragment

import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.facebook.drawee.backends.pipeline.Fresco
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.DialogFragmentRedPacketIncomeBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.RedPacketModel
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.GiftEffectMusicManager
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MusicManager
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.FontsUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.refactor.util.Log

class RedPacketIncomeDialogFragment : AppCompatDialogFragment() {

    private lateinit var binding: DialogFragmentRedPacketIncomeBinding
    /**
     * Set in onActivityCreated; onStart and every later read depend on that having run first, or
     * lateinit throws.
     */
    private lateinit var data: RedPacketModel.DataModel

    /**
     * Set by onDismiss and checked by the fade end action and the coin timer, so neither touches a
     * closed dialog.
     */
    private var dismissed = false

    /**
     * Holds the 5000 ms auto-dismiss and the 740 ms coin timers; doDismiss and onDismiss clear
     * both with removeCallbacksAndMessages(null).
     */
    private var handler = Handler()
    private var onShowListener: (() -> Unit)? = null
    /**
     * Receives the gain result, and also false from every onDismiss, so a listener can get true
     * and then false.
     */
    private var onGainListener: ((Boolean) -> Unit)? = null

    fun setOnShowListener(onShowListener: () -> Unit) {
        this.onShowListener = onShowListener
    }

    fun setOnGainListener(onGainListener: (Boolean) -> Unit) {
        this.onGainListener = onGainListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogFragmentRedPacketIncomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The !! throws if the fragment was not created through newInstance.
        data = arguments?.getParcelable(DATA)!!
        // ColorDrawable() has colour 0, which is transparent, so only the layout's own background
        // shows.
        requireDialog().window?.setBackgroundDrawable(ColorDrawable())
        requireDialog().window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        requireDialog().window?.attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        requireDialog().window?.attributes?.windowAnimations = R.style.UniversalDialogAnimationStyle
        requireDialog().setCanceledOnTouchOutside(false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requireDialog().window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // Registered before onStart shows the dialog, so it fires on the first display.
        requireDialog().setOnShowListener {
            onShowListener?.invoke()
        }

        binding.envelopeTitle.text = data.close_title
        binding.title.text = data.open_title
        binding.income.typeface = FontsUtil.DINCondensedBoldWoff
        binding.income.text = data.income_text
        binding.unit.text = data.unit_text
        binding.bottomText.text = data.bottom_text
        binding.bottomIntro.text = data.bottom_intro
    }

    override fun onStart() {
        super.onStart()
        // Only "0" shows the closed envelope; any other value, including an empty one, opens at
        // once.
        if (data.is_open == "0") {
            binding.envelope.setOnClickListener {
                // With an empty gain_url, the dialog closes without sending a request.
                if (data.gain_url.isNotEmpty()) {
                    gain(data.gain_url)
                } else {
                    dismiss()
                }
            }

            binding.envelopeCLose.setOnClickListener {
                UploadActionUtils.addAction(
                    "message:new_girl_pop_close",
                    "弹窗-女用户-首次登陆-关闭",
                    "click"
                )
                dismiss()
            }
        } else {
            clickOpen()
        }
    }

    private fun gain(url: String) {
        // No body is given, so Volley sends a GET; success is the inverse of showErrorCode's
        // result.
        val request = JsonObjectRequest(ApiUtils.getApiMiddle(url, ""), null, { response ->
            val result: Boolean = !MySingleton.showErrorCode(activity, response)
            onGainListener?.invoke(result)
            if (result) {
                // Stops a second tap from sending another gain request while the packet is open.
                binding.envelope.isEnabled = false
                clickOpen()

                // Optional tracking data; an event is sent only when both code and name are
                // present.
                if (response.has("bury_data")) {
                    val buryData = response.getJSONObject("bury_data")
                    if (buryData.has("code") && buryData.has("name")) {
                        val code = buryData.getString("code")
                        val name = buryData.getString("name")
                        Log.d("埋点参数 ", " $code  $name")
                        OtherUtils.onEvent(name, code)
                    }
                }
            } else {
                dismiss()
            }
        }, { error ->
            MySingleton.showVolleyError(context, error)
            // Only errors that carry an HTTP response close the dialog; timeouts and lost
            // connections leave the envelope tappable for another try.
            if (error.networkResponse != null) {
                dismiss()
            }
        })
        // Each attempt waits 5000 ms, and the multiplier 1.0 keeps that wait fixed; with 3 retries
        // that is up to 4 attempts, about 20 s.
        request.retryPolicy = DefaultRetryPolicy(
            5 * 1000,
            3,
            1.0f
        )
        MySingleton.getInstance().addToRequestQueue(request)
    }

    private fun clickOpen() {
        // Once the packet is open, a tap anywhere starts the fade-out early.
        binding.root.setOnClickListener {
            doDismiss()
        }
        val redPacketSound = PreferenceManager.getInstance().redPacketSound
        // Sound plays only when the preference is exactly 1 and sound_url is non-empty.
        if (redPacketSound == 1) {
            if (data.sound_url.isNotEmpty()) {
                val instance = GiftEffectMusicManager.getInstance()
                instance.StartMusic(OtherUtils.getFileDomainUrl(data.sound_url), 0)
            }
        }
        binding.redPacketLayout.visibility = View.VISIBLE
        binding.redPacketClose.visibility = View.VISIBLE
        binding.envelopeLayout.visibility = View.GONE
        binding.envelopeCLose.visibility = View.GONE
        // If nothing is tapped, the fade-out starts after 5 s.
        handler.postDelayed({
            doDismiss()
        }, 5000)
    }

    private fun doDismiss() {
        // Cancels the pending auto-dismiss, so a tap and the timer don't both start a fade.
        handler.removeCallbacksAndMessages(null)

        // Fades the packet and its close button together over 1000 ms; the end action then
        // switches to the coin animation.
        binding.redPacketLayout.animate().alpha(0.0f)
            .setDuration(1000)
            .withStartAction {
                binding.redPacketClose.animate().alpha(0.0f)
                    .setDuration(1000).start()
            }
            .withEndAction {
                // The dialog may have closed during the 1000 ms fade.
                if (dismissed) return@withEndAction
                binding.animationView.visibility = View.VISIBLE
                // The extra icon is shown only when the host is not MainActivity.
                if (!(activity is MainActivity)) {
                    binding.animationViewIcon.visibility = View.VISIBLE
                    val uri =
                        Uri.Builder().scheme("res")
                            .path(R.drawable.zc_renwu.toString())
                            .build()
                    val controller =
                        Fresco.newDraweeControllerBuilder()
                            .setUri(uri)
                            .setAutoPlayAnimations(true)
                            .setOldController(binding.animationViewIcon.controller)
                            .build()
                    binding.animationViewIcon.controller = controller
                }
                binding.redPacketLayout.visibility = View.GONE
                binding.redPacketClose.visibility = View.GONE

                // The cast needs animationView's drawable to be an AnimationDrawable; any other
                // drawable throws ClassCastException.
                val drawable = binding.animationView.drawable as AnimationDrawable
                drawable.start()
                MusicManager.getInstance()
                    .startLocalMusic(context, "red_packet_gold", R.raw.red_packet_gold, 0)
                // Gives the coin frames 740 ms before stopping them and closing.
                handler.postDelayed({
                    if (dismissed) return@postDelayed
                    drawable.stop()
                    dismiss()
                }, 740)
            }
            .start()
    }

    override fun onDismiss(dialog: DialogInterface) {
        onGainListener?.invoke(false)
        dismissed = true
        // Clears the timers and cancels both fades, so nothing scheduled touches the views after
        // dismissal.
        handler.removeCallbacksAndMessages(null)
        binding.redPacketLayout.animate().cancel()
        binding.redPacketClose.animate().cancel()
        // Sends the queued actions, such as the close click recorded in onStart.
        UploadActionUtils.upload()
        super.onDismiss(dialog)
    }

    companion object {

        private const val DATA = "data"

        /**
         * Stores the data under DATA, which is the only key onActivityCreated reads.
         */
        fun newInstance(data: RedPacketModel.DataModel): RedPacketIncomeDialogFragment {
            val args = Bundle()
            val fragment = RedPacketIncomeDialogFragment()
            args.putParcelable(DATA, data)
            fragment.arguments = args
            return fragment
        }
    }
}
