/*
 * Fallback row for message types with no dedicated holder. The side is chosen only by comparing
 * the sender uid with the logged-in uid. The chosen side's bubble gets a background, padding and
 * one TextView. That view shows the localized unknown-type label, then chat_text_id and the raw
 * data, all in gray_1 whichever side it is on.
 */
package com.pelvonor.chat.modules.im.ui.chat.viewholder

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.ClickableMovementMethod
import com.pelvonor.chat.databinding.MessageItemBinding
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.utils.OtherUtils

@SuppressLint("ViewHolder")
class UnknownViewHolder(parent: ViewGroup) : BaseMessageViewHolder(
    parent, MessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    null
) {
    override fun onBind(
        messageList: MutableList<Message>,
        message: Message,
        position: Int,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        // Unlike the text holder, the direct field is not consulted, so only the user's own uid
        // puts a message on the right.
        if (message.uid == Login.uid) {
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
        if (message.uid == Login.uid) {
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
        // The padding is mirrored between the two sides: the left bubble has 15dp on its left edge
        // and the right bubble 15dp on its right edge, with 10dp elsewhere.
        binding.leftMessage.setPadding(
            OtherUtils.dpToPx(15),
            OtherUtils.dpToPx(10),
            OtherUtils.dpToPx(10),
            OtherUtils.dpToPx(10)
        )

        binding.leftMessage.addView(getTextView())
    }

    override fun setRight() {
        super.setRight()
        binding.leftPanel.visibility = View.GONE
        binding.rightPanel.visibility = View.VISIBLE
        // The right-side avatar is always the logged-in user's, read from Login.avatar.
        ImageLoader.displayImage(binding.rightAvatar.context, Login.avatar, binding.rightAvatar)
        binding.rightMessage.setBackgroundResource(R.drawable.bg_chat_bubbles_my)
        binding.rightMessage.setPadding(
            OtherUtils.dpToPx(10),
            OtherUtils.dpToPx(10),
            OtherUtils.dpToPx(15),
            OtherUtils.dpToPx(10)
        )
        binding.rightMessage.addView(getTextView())
    }

    private fun getTextView(): TextView {
        val textView = TextView(parent.context)
        // Sp units here follow the user's font scale, unlike the dip size used for normal text
        // messages.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        textView.setLineSpacing(0F, 1.3F) //设置行间距
        textView.setTextColor(
            ResourcesCompat.getColor(textView.resources,
                R.color.gray_1, null)
        )

        // For example, chat_text_id 42 gives "<label>,chat_text_id=42,data=…", where data is
        // whatever the data object's toString returns, or "null".
        textView.text = "${parent.context.getString(R.string.unknown_msg_type)},chat_text_id=${message.chat_text_id},data=${message.data}"
        textView.movementMethod = ClickableMovementMethod.getInstance()
        return textView
    }
}
