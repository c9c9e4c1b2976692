/*
 * Renders drift-bottle messages as a card inside a chat bubble, on the right or the left depending
 * on the message data's direct field. setLeft and setRight show one panel, set the bubble
 * background, clear its padding and add the card built by getView. getView tests the same direct
 * field to choose the title string, icons and text colors, so the side and the styling always
 * agree. Payload binds pick the side the same way but call only the base class's payload setters,
 * leaving the card as it is.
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

class BottleViewHolder(
    parent: ViewGroup,
    messageLongClickCallBack: (View, Message, Int) -> Unit
) : BaseMessageViewHolder(parent, MessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), messageLongClickCallBack){

    override fun onBind(
        messageList: MutableList<Message>,
        message: Message,
        position: Int,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        // Only a direct value equal to Direct.RIGHT.value puts the message on the right; any other
        // value, or null data, falls through to the left.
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
        super.onBindPayloads(message, avatar, leftVipLevel, rightVipLevel)
        // The same test as onBind, so a payload refresh keeps the side chosen by the full bind.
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

        binding.leftMessage.setBackgroundResource(R.drawable.bg_chat_bubbles_other)
        // Padding is cleared so the inflated card reaches the edges of the bubble background.
        binding.leftMessage.setPadding(0,0,0,0)
        binding.leftMessage.addView(getView())
    }

    override fun setRight() {
        super.setRight()

        binding.leftPanel.visibility = View.GONE
        binding.rightPanel.visibility = View.VISIBLE

        // The right-hand avatar comes from the logged-in user in Login, not from the avatar
        // argument passed to onBind.
        ImageLoader.displayImage(
            binding.rightAvatar.context,
            Login.avatar,
            binding.rightAvatar
        )
        binding.rightMessage.setBackgroundResource(R.drawable.bg_chat_bubbles_my)
        binding.rightMessage.setPadding(0,0,0,0)
        binding.rightMessage.addView(getView())
    }

    private fun getView() :View{
        val binding = ItemRemindMessageBinding.inflate(LayoutInflater.from(parent.context),null,false)
        // TextUtils.isEmpty is true for null as well as for an empty string, so a missing content
        // hides the text view instead of leaving a blank row.
        if(TextUtils.isEmpty(message.data?.content)){
            binding.tvContent.visibility = View.GONE
        }else{
            binding.tvContent.visibility = View.VISIBLE
            binding.tvContent.text = message.data?.content
        }
        // Right-direction cards use white text with the "_to" watermark and tag icons; left cards
        // keep the layout's own text colors.
        if(message.data?.direct == Direct.RIGHT.value){
            binding.tvContent.setTextColor(Color.WHITE)
            binding.tvTitleText.setTextColor(Color.WHITE)
            binding.ivWatermark.setImageResource(R.drawable.icon_msg_drift_bottle_watermark_to)
            binding.ivTag.setImageResource(R.drawable.icon_msg_drift_bottle_tag_to)
            // Each side gets its own title string: the sender's side says the other person got the
            // bottle, the receiver's side says they got the other's bottle.
            binding.tvTitleText.text = parent.context.getString(R.string.he_got_my_bottle)
        }else{
            binding.ivWatermark.setImageResource(R.drawable.icon_msg_drift_bottle_watermark)
            binding.ivTag.setImageResource(R.drawable.icon_msg_drift_bottle_tag)
            binding.tvTitleText.text =parent.context.getString(R.string.i_got_his_bottle)
        }
        return binding.root
    }

}
