/*
 * Plays a full-screen video effect over an activity in a PopupWindow and tears it down when
 * playback ends or back is pressed. show must run before dismiss, because dismiss reads the
 * lateinit popup and binding that show assigns. The back callback is registered in show and
 * removed inside dismiss's posted block.
 */
package com.pelvonor.chat.modules.widgets

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.pelvonor.chat.databinding.DialogEffectViewBinding

class VideoEffectViewPopupWindow {
    private lateinit var popupWindow: PopupWindow
    private lateinit var binding: DialogEffectViewBinding

    fun show(context: Context, window: Window, effect1080p: String, effect540p: String) {
        if (context is AppCompatActivity) {
            (context as AppCompatActivity).onBackPressedDispatcher.addCallback(callback)
        }
        binding = DialogEffectViewBinding.inflate(LayoutInflater.from(context))
        popupWindow = PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // 设置窗口显示在中央
        popupWindow.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)

        binding.effectView.playEnd = {
            dismiss()
        }
        binding.effectView.addEffect(effect1080p, effect540p)
    }

    fun dismiss() {
        // Posting to the content view's queue runs the teardown on the UI thread after the current
        // callback returns, whichever callback triggered dismiss.
        popupWindow.contentView.post {
            binding.effectView.cancelAll()
            popupWindow.dismiss()
            callback.remove()
        }
    }

    /**
     * Enabled from construction, so while it is registered back presses close the effect instead
     * of reaching the activity.
     */
    private val callback = object: OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }

    fun onBackPressed() {
        dismiss()
    }
}
