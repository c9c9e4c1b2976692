package com.pelvonor.chat.refactor.module.avchat

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.selrolix.requester.Requester
import com.pelvonor.chat.base.ActivityList
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.model.MqttChatToModel
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.resToString

/**
 * The small incoming-call card shown at the top of the app while it is in the foreground: the
 * caller, whether it is a video or a voice call, and accept / refuse. It is the in-app twin of the
 * background float window (same layout, layout_notify_income); like it, a refusal is posted to
 * coin/chat-refuse, and the refuse listener hears false for a tap on refuse.
 */
class AvChatToPopupWindow {
    private var popupWindow: PopupWindow? = null
    private var onAcceptListener: (() -> Unit)? = null
    private var onRefuseListener: ((curState: Boolean) -> Unit)? = null

    val isShowing: Boolean
        get() = popupWindow?.isShowing == true

    fun setOnAcceptListener(listener: () -> Unit) {
        onAcceptListener = listener
    }

    fun setOnRefuseListener(listener: (curState: Boolean) -> Unit) {
        onRefuseListener = listener
    }

    /** Nothing is shown without a top activity to anchor the card to. */
    fun show(mqttChatTo: MqttChatToModel) {
        val activity = ActivityList.topActivity ?: return
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_notify_income, null)
        val video = mqttChatTo.data.type == "video"
        view.findViewById<ImageView>(R.id.iconConnect)
            .setImageResource(if (video) R.drawable.icon_jietong else R.drawable.icon_jietong_yy)
        ImageLoader.displayImage(activity, mqttChatTo.avatar, view.findViewById<ImageView>(R.id.avatar))
        view.findViewById<TextView>(R.id.tv_content).text =
            resToString(if (video) R.string.float_window_video else R.string.float_window_voice)
        view.findViewById<TextView>(R.id.tv_nickname).text = mqttChatTo.nickname
        view.findViewById<LinearLayout>(R.id.btnOk).onClick {
            dismiss()
            onAcceptListener?.invoke()
        }
        view.findViewById<LinearLayout>(R.id.tvBtnRefuse).onClick {
            Requester.post("coin/chat-refuse", "chat-refuse")
                .addParam("type", mqttChatTo.data.type)
                .addParam("to_uid", mqttChatTo.uid)
                .addParam("coin_chat_id", AVChatManager.coinChatId)
                .addParam("action", "default").start()
            dismiss()
            onRefuseListener?.invoke(false)
        }
        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = false
            showAtLocation(activity.window.decorView, Gravity.TOP, 0, 0)
        }
    }

    fun dismiss() {
        popupWindow?.dismiss()
        popupWindow = null
    }
}
