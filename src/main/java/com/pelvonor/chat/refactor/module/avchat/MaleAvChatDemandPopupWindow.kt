package com.pelvonor.chat.refactor.module.avchat

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import com.pelvonor.chat.base.ActivityList
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.databinding.PopupMaleAvChatDemandBinding
import com.pelvonor.chat.refactor.model.MqttCommonModel
import com.pelvonor.chat.refactor.model.PopListData
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.JSONUtil

/**
 * A user (the sender of the pushed "chat_accost_pop") asks the receiver for a video call: her
 * avatar, name and the pop's text, with a button that calls her back (video) and a close button.
 */
class MaleAvChatDemandPopupWindow {
    private var popupWindow: PopupWindow? = null

    val isShowing: Boolean
        get() = popupWindow?.isShowing == true

    /** Nothing is shown without a top activity to anchor the popup to. */
    fun show(message: MqttCommonModel) {
        val activity = ActivityList.topActivity ?: return
        val pop = JSONUtil.fromJSON(message.data, PopListData.Data::class.java)
        val binding = PopupMaleAvChatDemandBinding.inflate(LayoutInflater.from(activity))
        ImageLoader.displayImage(activity, message.avatar, binding.sdvAvatar)
        binding.tvName.text = message.nickname
        binding.tvContent.text = pop?.text ?: ""
        binding.tvVideoChatPrice.text = pop?.title ?: ""
        if (!pop?.button.isNullOrEmpty()) {
            binding.tvBtnCall.text = pop?.button
        }
        binding.ivCancel.onClick { dismiss() }
        binding.tvBtnCall.onClick {
            dismiss()
            AVChatManager.call(activity, message.uid, message.avatar, message.nickname,
                AVChatManager.AV_CHAT_VIDEO, CreateInType.CALL_POP_CHAT.value)
        }
        popupWindow = PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true).apply {
            setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
            showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
        }
    }

    fun dismiss() {
        popupWindow?.dismiss()
        popupWindow = null
    }
}
