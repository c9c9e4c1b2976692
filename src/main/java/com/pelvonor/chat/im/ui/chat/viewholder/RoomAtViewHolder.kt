/*
 * Shows a chat bubble reminding someone of an @-mention in a live room. The side comes from
 * message.data.direct instead of the sender uid. setLeft or setRight shows one panel, applies that
 * side's bubble background and adds the content built by the view getter. The getter inflates a
 * new remind layout on each read and fills its text, images and title, again depending on direct.
 */
package com.pelvonor.chat.im.ui.chat.viewholder

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemRemindMessageBinding
import com.pelvonor.chat.databinding.ItemMessageBinding
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.im.vo.Direct
import com.pelvonor.chat.im.vo.Message
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.refactor.util.Log

/**
 * @我直播间提醒消息ViewHolder
 */
class RoomAtViewHolder(
    parent: ViewGroup,
    messageLongClickCallBack: (view: View, message: Message, position: Int) -> Unit
) : BaseMessageViewHolder(
    parent,
    ItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    messageLongClickCallBack
) {
    override fun onBind(
        messageList: List<Message>,
        message: Message,
        position: Int,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        // Only a direct equal to Direct.RIGHT.value goes right, so a null data or any other value
        // falls to the left.
        if (message.data?.direct == Direct.RIGHT.value) {
            setRight()
        } else {
            setLeft()
        }
    }

    override fun onBindPayloads(
        message: Message,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        // The payload path never reads view, so the mention content is not rebuilt on partial
        // updates.
        super.onBindPayloads(message, avatar, leftVipLevel, rightVipLevel)
        if (message.data?.direct == Direct.RIGHT.value) {
            setRightPayloads()
        } else {
            setLeftPayloads()
        }
    }

    override fun setLeft() {
        super.setLeft()
        binding.rightPanel.visibility = View.GONE
        binding.leftPanel.visibility = View.VISIBLE
        binding.leftAvatar.setImageURI(OtherUtils.getFileUrl(avatar))
        binding.leftMessage.setBackgroundResource(R.drawable.bg_chat_bubbles_other)
        binding.leftMessage.setPadding(0, 0, 0, 0)
        // Each read of view inflates a new layout, so every call adds a newly built child to
        // leftMessage.
        binding.leftMessage.addView(view)
    }

    override fun setRight() {
        super.setRight()
        binding.leftPanel.visibility = View.GONE
        binding.rightPanel.visibility = View.VISIBLE
        // The right side always shows the logged-in user's avatar, not the avatar passed into
        // onBind.
        binding.rightAvatar.setImageURI(OtherUtils.getFileUrl(Login.avatar))
        binding.rightMessage.setBackgroundResource(R.drawable.bg_chat_bubbles_my)
        binding.rightMessage.setPadding(0, 0, 0, 0)
        binding.rightMessage.addView(view)
    }

    /**
     * This is a computed getter with no backing field, built from the current message on every
     * access.
     */
    private val view: View
        get() {
            val bindingInner = ItemRemindMessageBinding.inflate(
                LayoutInflater.from(parent.context), null, false
            )

            // Null or empty content hides the text line instead of leaving a blank row.
            if (TextUtils.isEmpty(message.data?.content)) {
                bindingInner.tvContent.visibility = View.GONE
            } else {
                bindingInner.tvContent.visibility = View.VISIBLE
                bindingInner.tvContent.text = message.data?.content
            }

            // The right direction switches to white text and the "_to" image variants and puts the
            // nickname into the title, so a nickname "A" gives "我在直播间@A", while the left keeps the
            // layout's default colours and a fixed title.
            if (message.data?.direct == Direct.RIGHT.value) {
                bindingInner.tvContent.setTextColor(Color.WHITE)
                bindingInner.tvTitleText.setTextColor(Color.WHITE)
                bindingInner.ivWatermark.setImageResource(R.drawable.icon_msg_live_watermark_to)
                bindingInner.ivTag.setImageResource(R.drawable.icon_msg_live_tag_to)
                bindingInner.tvTitleText.text = "我在直播间@${message.nickname}"
                Log.e("我在直播间", message.toString())
            } else {
                bindingInner.ivWatermark.setImageResource(R.drawable.icon_msg_live_watermark)
                bindingInner.ivTag.setImageResource(R.drawable.icon_msg_live_tag)
                bindingInner.tvTitleText.text = "在直播间@我"
                Log.e("我在直播间", message.toString())
            }

            // The root was inflated with a null parent and is not attached, which is why setLeft
            // and setRight add it themselves.
            return bindingInner.root
        }
}
