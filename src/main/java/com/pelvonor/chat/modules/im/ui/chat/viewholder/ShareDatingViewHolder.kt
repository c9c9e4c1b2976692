/*
 * Renders a shared dating invitation as a card with a room cover and two bottom captions, and
 * starts a video call when the card is tapped. The side is chosen by comparing message.uid with
 * Login.uid: the user's own messages go right and all others go left. Both sides drop the bubble
 * background and padding, inflate the share layout into that side's container through setView, and
 * hide the pay indicators. Only the right side runs refreshStatus. The tap listener is registered
 * only when the message has a room cover, and it leads through click and startVideoCall to
 * AVChatManager.call.
 */
package com.pelvonor.chat.modules.im.ui.chat.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.common.util.NetworkUtil
import com.pelvonor.chat.databinding.MessageItemBinding
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.utils.OtherUtils

/**
 * 约聊类型分享消息视图
 *
 */
class ShareDatingViewHolder(parent: ViewGroup, messageLongClickCallBack: (View, Message, Int) -> Unit)
    : BaseMessageViewHolder(parent, MessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), messageLongClickCallBack) {

    override fun onBind(messageList: MutableList<Message>, message: Message, position: Int, avatar: String, leftVipLevel: String, rightVipLevel: String) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        if (message.uid == Login.uid) {
            setRight()
        } else {
            setLeft()
        }
    }


    override fun onBindPayloads(message: Message, avatar: String, leftVipLevel: String, rightVipLevel: String) {
        super.onBindPayloads(message, avatar, leftVipLevel, rightVipLevel)
        if (message.uid == Login.uid) {
            setRightPayloads()
        } else {
            setLeftPayloads()
        }
    }

    override fun setLeft() {
        super.setLeft()
        binding.apply {
            rightPanel.visibility = View.GONE
            leftPanel.visibility = View.VISIBLE
            // Resource 0 removes the bubble drawable, so the share card is drawn without a chat
            // bubble around it.
            leftMessage.setBackgroundResource(0)
            leftMessage.setPadding(0, 0, 0, 0)
            setView(leftMessage)
            leftPayIcon.visibility = View.GONE
            leftPayStatus.visibility = View.GONE
        }
    }

    override fun setRight() {
        super.setRight()
        binding.apply {
            leftPanel.visibility = View.GONE
            rightPanel.visibility = View.VISIBLE
            ImageLoader.displayImage(rightAvatar.context, Login.avatar, rightAvatar)
            rightMessage.setBackgroundResource(0)
            rightMessage.setPadding(0, 0, 0, 0)
            setView(rightMessage)
            rightPayStatus.visibility = View.GONE
            refreshStatus()
        }
    }

    private fun setView(root: ViewGroup) {
        // 消息视图
        val view = View.inflate(root.context, R.layout.nim_message_item_share_dating, root)
        val roomCover = view.findViewById<SimpleDraweeView>(R.id.roomCover)
        val tvLeft = view.findViewById<TextView>(R.id.tv_left)
        val tvRight = view.findViewById<TextView>(R.id.tv_right)
        tvLeft.text = message.data?.bottom_text_left.orEmpty()
        tvRight.text = message.data?.bottom_text_right.orEmpty()
        val cover = message.data?.room_cover.orEmpty()
        // A cover URL both loads the image and makes the container tappable. With no cover, only
        // the default image is set and no listener is registered here.
        if (!TextUtils.isEmpty(cover)) {
            roomCover.setImageURI(OtherUtils.getFileUrl(cover))
            // 发起约聊事件
            root.setOnClickListener {
                click()
            }
        } else {
            roomCover.setImageResource(R.drawable.nim_image_default)
        }
    }

    private fun refreshStatus() {
        // The failure marker is switched only when data is present and room_cover is empty. In any
        // other case this block leaves sendError as the base binding left it.
        if (message.data != null && TextUtils.isEmpty(message.data?.room_cover)) {
            if (message.state == MessageState.FAILURE.ordinal) { // 消息发送失败
                binding.sendError.visibility = View.VISIBLE
            } else {
                binding.sendError.visibility = View.GONE
            }
        }
        // In the SENDING state both the error marker and the sending indicator are hidden,
        // whatever the branch above decided.
        if (message.state == MessageState.SENDING.ordinal) {
            binding.sendError.visibility = View.GONE
            binding.sending.visibility = View.GONE
        }
    }

    private fun click() {
        // The dating_id is compared as text with the stored user id. When it matches, no call is
        // placed toward the user's own id.
        if (TextUtils.equals(message.data?.dating_id, PreferenceManager.getInstance().getUserId().toString())) {
            return
        }
        val context = parent.context
        //发起约聊
        startVideoCall(context)
    }

    private fun startVideoCall(context: Context) {
        // If the network is unavailable or dating_id is null or empty, nothing happens and nothing
        // is shown to the user.
        if (NetworkUtil.isNetAvailable(context)) {
            if (!message.data?.dating_id.isNullOrEmpty()) {
                // The "0" fallback is never used, because the check above already excludes a null
                // dating_id. The createdFrom value tags the call as started from a private chat.
                AVChatManager.call(
                    context,
                    (message.data?.dating_id ?: "0").toInt(),
                    message.data?.avatar.orEmpty(),
                    message.data?.nickname.orEmpty(),
                    createdFrom = CreateInType.PM_CHAT.value
                )
            }
        }
    }

}
