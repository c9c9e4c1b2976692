/*
 * Shows a full-width popup at the top of the screen with the details of a chat request, an accept
 * button, two refuse buttons and a looping dots animation. show() must run first: it registers a
 * back-press handler, inflates the layout, displays the window and then wires the views in
 * initView(). Every exit path goes through dismiss() and then calls the accept or refuse listener
 * with an empty string. The dots animation keeps running by re-posting itself on tvDot.
 */
package com.pelvonor.chat.modules.main

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.DialogAvChatToBinding
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.utils.clickWithTrigger
import org.json.JSONObject

class AvChatToPopupWindow(var json: JSONObject?) {

    var onAcceptListener: ((String) -> Unit)? = null
    var onRefuseListener: ((String) -> Unit)? = null

    private lateinit var popupWindow: PopupWindow

    /**
     * Set only when show() gets an AppCompatActivity, so dismiss() uses a safe call to remove it.
     */
    private var backCallback: OnBackPressedCallback? = null

    internal lateinit var binding: DialogAvChatToBinding

    /**
     * Each entry is one dot longer, from one to six dots.
     */
    internal val dots = arrayOf(".", "..", "...", "....", ".....", "......")

    internal var index = 0

    // Cycles the "waiting" dots shown in tvDot
    private val dotRun = Runnable {
        // Wraps after the sixth entry, so the text cycles from "." to "......" and back to ".".
        if (index == dots.size) { index = 0 }

        val dot = dots[index]
        binding.tvDot.text = dot
        index++
        binding.tvDot.post { scheduleNextDot() }
    }

    fun show(context: Context, anchor: View) {
        if (context is AppCompatActivity) {
            // Back press counts as a refusal, and the callback removes itself after one use.
            backCallback = context.onBackPressedDispatcher.addCallback {
                onBackPressed()
                remove()
            }
        }
        binding = DialogAvChatToBinding.inflate(LayoutInflater.from(context))
        popupWindow = PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            animationStyle = R.style.TopInAnim
        }
        // Anchored at the top with no offset; anchor only supplies the window token.
        popupWindow.showAtLocation(anchor, Gravity.TOP, 0, 0)

        initView(context)
    }

    /**
     * Calling this before show() throws, because popupWindow is lateinit.
     */
    fun dismiss() {
        backCallback?.remove()
        popupWindow.dismiss()
    }

    fun onBackPressed() {
        dismiss()
        onRefuseListener?.invoke("")
    }

    private fun initView(context: Context) {
        binding.tvBtn.clickWithTrigger {
            dismiss()
            onAcceptListener?.invoke("")
        }

        binding.tvBtnRefuse.clickWithTrigger {
            dismiss()
            onRefuseListener?.invoke("")
        }

        binding.ivCancel.clickWithTrigger {
            dismiss()
            onRefuseListener?.invoke("")
        }

        // With a null json the texts and images keep their layout defaults.
        json?.let {
            binding.tvName.text = it.optString("nickname")

            val avatarUrl = it.optString("avatar")
            binding.sdvAvatar.setImageURI(OtherUtils.getFileUrl(avatarUrl))
            val dataJson = it.optJSONObject("data")
            if (dataJson != null) {
                val roomCover = dataJson.optString("room_cover")
                // Falls back to the avatar URL when room_cover is missing or empty, blurred with
                // the same two arguments.
                if (roomCover.isNotEmpty()) {
                    OtherUtils.showUrlBlur(OtherUtils.getFileUrl(roomCover), 5, 10, binding.sdvBg)
                } else {
                    OtherUtils.showUrlBlur(OtherUtils.getFileUrl(avatarUrl), 5, 10, binding.sdvBg)
                }
                val videoChatJiaText = dataJson.optString("video_chat_jia_text")
                val videoChatJiText = dataJson.optString("video_chat_ji_text")
                // A userGender of 1 shows the jia text unchanged; any other value shows the ji
                // text after a fixed prefix.
                if (PreferenceManager.getInstance().userGender == 1) {
                    binding.tvLeftTop.text = videoChatJiaText
                } else {
                    binding.tvLeftTop.text = "收益$videoChatJiText"
                }
            }
        }

        binding.ivAvatarBg.startAnimation(
            AnimationUtils.loadAnimation(context, R.anim.anim_dialog_av_chat_to_avatar_bg)
        )

        binding.tvDot.post(dotRun)
    }

    internal fun scheduleNextDot() {
        binding.tvDot.postDelayed(dotRun, 200)
    }
}
