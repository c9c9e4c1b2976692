/*
 * Renders a live-room reminder message as a chat bubble, on the sent (right) or received (left)
 * side depending on the message's direct value. onBind and onBindPayloads first run the base
 * binding, then branch on direct. Any value other than Direct.RIGHT's, including null data, goes
 * to the left side. setLeft and setRight hide the opposite panel, style that side's bubble and
 * append a reminder view built by getView. getView checks direct again, so its colours and title
 * match the side picked in onBind.
 */
package com.pelvonor.chat.modules.im.ui.chat.viewholder

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemRemindMessageBinding
import com.pelvonor.chat.databinding.MessageItemBinding
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.module.rongim.Direct
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.Log

/**
 * 直播间提醒视图
 *
 */
class RoomAtViewHolder(parent: ViewGroup, messageLongClickCallBack: (View, Message, Int) -> Unit)
    : BaseMessageViewHolder(parent, MessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), messageLongClickCallBack) {

    /**
     * The base binding runs first, so the side-specific visibility and bubble changes below
     * override whatever it set on the shared layout.
     */
    override fun onBind(messageList: MutableList<Message>, message: Message, position: Int, avatar: String, leftVipLevel: String, rightVipLevel: String) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        binding.apply {
            when (message.data?.direct) {
                Direct.RIGHT.value -> setRight()
                else -> setLeft()
            }
        }
    }

    override fun onBindPayloads(message: Message, avatar: String, leftVipLevel: String, rightVipLevel: String) {
        super.onBindPayloads(message, avatar, leftVipLevel, rightVipLevel)
        when (message.data?.direct) {
            Direct.RIGHT.value -> setRightPayloads()
            else -> setLeftPayloads()
        }
    }

    override fun setLeft() {
        super.setLeft()
        binding.apply {
            rightPanel.visibility = View.GONE
            leftPanel.visibility = View.VISIBLE
            leftMessage.setBackgroundResource(R.drawable.bg_chat_bubbles_other)
            // Padding is cleared so the reminder view appended next sits flush against the bubble
            // background.
            leftMessage.setPadding(0, 0, 0, 0)
            leftMessage.addView(getView())
        }
    }

    override fun setRight() {
        super.setRight()
        binding.apply {
            leftPanel.visibility = View.GONE
            rightPanel.visibility = View.VISIBLE
            // The right-side avatar comes from the logged-in user's Login.avatar, not from the
            // avatar argument passed to onBind.
            ImageLoader.displayImage(rightAvatar.context, Login.avatar, rightAvatar)
            rightMessage.setBackgroundResource(R.drawable.bg_chat_bubbles_my)
            rightMessage.setPadding(0, 0, 0, 0)
            rightMessage.addView(getView())
        }
    }


    private fun getView(): View {
        // Inflated with no parent and without attaching, so the view stays detached until the
        // caller adds it to leftMessage or rightMessage.
        val binding = ItemRemindMessageBinding.inflate(LayoutInflater.from(parent.context), null, false)
        with(binding) {
            // Null or empty content hides the text view entirely instead of leaving a blank line
            // in the card.
            if (TextUtils.isEmpty(message.data?.content)) {
                tvContent.visibility = View.GONE
            } else {
                tvContent.visibility = View.VISIBLE
                tvContent.text = message.data?.content
            }
            // The right side gets white text, the "_to" icons and a title made of the string
            // resource followed by the message nickname. The left side keeps the layout's text
            // colours and shows the plain string without a nickname.
            if ((message.data?.direct ?: null) == Direct.RIGHT.value) {
                tvContent.setTextColor(Color.WHITE)
                tvTitleText.setTextColor(Color.WHITE)
                ivWatermark.setImageResource(R.drawable.icon_msg_live_watermark_to)
                ivTag.setImageResource(R.drawable.icon_msg_live_tag_to)
                //我在直播间
                tvTitleText.text = parent.context.getString(R.string.text_i_am_in_the_live_room) + message.nickname
                Log.e("我在直播间", "$message")
            } else {
                ivWatermark.setImageResource(R.drawable.icon_msg_live_watermark)
                ivTag.setImageResource(R.drawable.icon_msg_live_tag)
                tvTitleText.text = parent.context.getString(R.string.text_in_the_live_room)
                Log.e("我在直播间", "$message")
            }
        }
        return binding.root
    }
}
