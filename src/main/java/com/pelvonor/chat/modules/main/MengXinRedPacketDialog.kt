/*
 * Shows a full-screen red-packet dialog filled from a RedPacketModel.DataModel, with a looping
 * video effect behind it when loadSucceed is true and a static background otherwise. The packet
 * card appears after a short delay. Confirm sends a Volley request to gain_url: success plays a
 * frame animation and a sound and then closes, while failure closes at once. The gain listener
 * receives each outcome, and dismiss also reports false to it, so it can be called more than once
 * per dialog.
 */
package com.pelvonor.chat.modules.main

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.DialogMengxinRedPacketBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.RedPacketModel
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MusicManager
import com.pelvonor.chat.refactor.base.DialogStyle
import com.pelvonor.chat.refactor.base.setWindowAttributes
import com.pelvonor.chat.refactor.constants.FileDirs
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.refactor.widget.VideoEffectView
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.FontsUtil
import com.pelvonor.chat.utils.OtherUtils
import java.io.File

class MengXinRedPacketDialog(
    context: Context,
    var data: RedPacketModel.DataModel?,
    private val loadSucceed: Boolean
) : AppCompatDialog(context, 0) {

    private val binding = DialogMengxinRedPacketBinding.inflate(layoutInflater)
    /**
     * Uses the Looper of the thread that builds the dialog; it runs both the delayed card reveal
     * and the delayed close after the gold animation.
     */
    private val handler = Handler()
    private var onGainListener: ((success: Boolean) -> Unit)? = null
    private var dismissed = false

    init {

        setWindowAttributes(DialogStyle.STYLE_NORMAL_DIALOG)
        window!!.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes.windowAnimations = R.style.LongTimeDialogAnimationStyle

        setContentView(binding.root)

        binding.videoEffectView.layoutParams = binding.videoEffectView.layoutParams.apply {
            width = context.resources.displayMetrics.widthPixels
            // Keeps the video's 1080:1280 aspect ratio at full screen width; for example, width
            // 720 gives 720/1080*1280 = 853.33, and adding 0.5 before truncating rounds it to 853.
            height = (width / 1080F * 1280 + 0.5F).toInt()

        }

        binding.tvMxMoney.typeface = FontsUtil.DINCondensedBoldWoff
        binding.llCancel.setOnClickListener {
            // Reports false here, and dismiss then reports false a second time.
            onGainListener?.invoke(false)
            UploadActionUtils.addAction("message:new_girl_pop_close", action = "click")
            dismiss()
        }

        data?.run {
            binding.tvMxMessage.text = intro
            binding.tvMxRules.text = bottom_intro
            binding.tvMxMoney.text = income_text
            binding.tvMxMoneyUnit.text = unit_text
        }

        binding.ivConfirm.setOnClickListener {
            // Copies the mutable property into a local so the null check and the later use see the
            // same value.
            val data = data
            if (data == null) {
                dismiss()
            } else {
                // An empty gain_url counts as a failed gain rather than a request.
                if (data.gain_url.isNotEmpty()) {
                    gain(data.gain_url)
                } else {
                    onGainListener?.invoke(false)
                    dismiss()
                }
            }
        }

        handler.postDelayed({
            binding.clRedPacket.visibility = View.VISIBLE
        }, 650)


    }

    fun setOnGainListener(onGainListener: (success: Boolean) -> Unit) {
        this.onGainListener = onGainListener
    }

    private fun gain(url: String) {
        val jsonRequest = JsonObjectRequest(ApiUtils.getApiMiddle(url, ""), null, { response ->
            val success = !MySingleton.showErrorCode(context, response)
            onGainListener?.invoke(success)
            //打点
            if (response.has("bury_data")) {
                // Tracking is sent only when bury_data has both code and name; name is the event
                // and code is the type.
                val buryData = response.getJSONObject("bury_data")
                if (buryData.has("code") && buryData.has("name")) {
                    val type = buryData.getString("code")
                    val event = buryData.getString("name")
                    OtherUtils.onEvent(event, type)
                }
            }

            if (success) {
                playGoldAnimation()
            } else {
                dismiss()
            }
        }, { error ->
            MySingleton.showVolleyError(context, error)
            // Errors that carry no HTTP response keep the dialog open and leave the listener
            // uncalled, so the user can tap confirm again.
            if (error.networkResponse == null) {
                return@JsonObjectRequest
            }
            onGainListener?.invoke(false)
            dismiss()
        })
        // Uses a 5000 ms timeout, up to 3 retries and a backoff multiplier of 1, so every attempt
        // waits the same 5000 ms.
        jsonRequest.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.getInstance().addToRequestQueue(jsonRequest)
    }

    private fun playGoldAnimation() {
        if(dismissed){
            return
        }
        binding.clRedPacket.visibility = View.GONE
        binding.videoEffectView.visibility = View.GONE
        binding.ivGoldAnimation.visibility = View.VISIBLE
        // The extra animated icon is shown only when the dialog is hosted outside MainActivity.
        // Fresco loads it from a drawable resource URI and reuses the previous controller.
        if (context !is MainActivity) {
            binding.animationViewIcon.visibility = View.VISIBLE
            val resUri = Uri.Builder()
                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                .path(R.drawable.zc_renwu.toString())
                .build()
            val controller = Fresco.newDraweeControllerBuilder()
                .setUri(resUri)
                .setAutoPlayAnimations(true)
                .setOldController(binding.animationViewIcon.controller)
                .build()
            binding.animationViewIcon.controller = controller
        }

        // This cast throws if ivGoldAnimation's drawable is not an AnimationDrawable.
        val animationDrawable = binding.ivGoldAnimation.drawable as AnimationDrawable
        animationDrawable.start()

        MusicManager.getInstance().startLocalMusic(
            context, "red_packet_gold",
            R.raw.red_packet_gold, 0
        )

        // Closes the dialog 740 ms after the animation starts.
        handler.postDelayed({
            if(dismissed){
                return@postDelayed
            }
            animationDrawable.stop()
            dismiss()
        }, 74 * 10L)
    }

    override fun show() {
        super.show()
        if (loadSucceed) {
            // Screens narrower than 1080 px start directly with the 540p file.
            play(AssetName, context.resources.displayMetrics.widthPixels < 1080)
        } else {
            binding.bg.setImageResource(R.drawable.mxlb_bg)
            binding.bg.visibility = View.VISIBLE
        }

    }

    override fun dismiss() {
        // Runs on every close path, so after a successful gain the listener receives true and then
        // false.
        onGainListener?.invoke(false)
        binding.videoEffectView.stop()
        UploadActionUtils.upload()
        super.dismiss()
    }

    private fun play(assetName: String, lowResolution: Boolean) {
        // Builds a path such as effectDir/red_heart_1080p.mp4 or effectDir/red_heart_540p.mp4.
        val path = File(
            effectDir,
            assetName + if (lowResolution) "_540p.mp4" else "_1080p.mp4"
        ).absolutePath

        // Fall back to the low-resolution video when the full one is too large to play
        binding.videoEffectView.playVideoEffect(path, true) { playState: VideoEffectView.PlayState ->
            if (playState == VideoEffectView.PlayState.PLAY_ERROR_OVER_SIZED) {
                binding.videoEffectView.stop()
                // Restarts playback with the 540p file of the same asset.
                play(assetName, true)
            }
        }
    }

    companion object {
        const val AssetName = "red_heart"
        val effectDir = FileDirs.redHeartPath
    }
}
