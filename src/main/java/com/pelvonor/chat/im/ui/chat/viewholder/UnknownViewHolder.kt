/*
 * Shows a fallback text bubble for a message, placing it on the right when the sender uid equals
 * the logged-in user's uid and on the left otherwise. A full bind goes through setLeft or
 * setRight, which style the bubble and add a newly built TextView to it. A payload bind picks the
 * side by the same rule and calls the base payload variants. The text names the message's
 * chat_text_id and data_type so the unrendered message can be identified.
 */
package com.pelvonor.chat.im.ui.chat.viewholder

import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.pelvonor.chat.R
import com.pelvonor.chat.common.emoji.MoonUtil
import com.pelvonor.chat.customview.ClickableMovementMethod
import com.pelvonor.chat.databinding.ItemMessageBinding
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.im.vo.Message
import com.pelvonor.chat.utils.OtherUtils

class UnknownViewHolder(parent: ViewGroup) :
    BaseMessageViewHolder(
        parent,
        ItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        null
    ) {

    override fun onBind(
        messageList: List<Message>,
        message: Message,
        position: Int,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String,
    ) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)

        // The side is chosen by sender id here, whereas VideoChatTipsViewHolder uses data.direct.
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
        rightVipLevel: String,
    ) {
        super.onBindPayloads(message, avatar, leftVipLevel, rightVipLevel)

        // This uses the same side rule as onBind, so a payload refresh targets the side that the
        // full bind laid out.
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
        // The left avatar comes from the avatar passed into the bind, while setRight uses
        // Login.avatar instead.
        binding.leftAvatar.setImageURI(OtherUtils.getFileUrl(avatar))
        binding.leftMessage.setBackgroundResource(R.drawable.bg_chat_bubbles_other)
        // The padding is 15dp on the left and 10dp on the other three edges; setRight mirrors this
        // with 15dp on the right.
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
        binding.rightAvatar.setImageURI(OtherUtils.getFileUrl(Login.avatar))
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
        // Each call creates a new TextView from the parent's context; setLeft or setRight then
        // attaches it to the bubble.
        val textView = TextView(parent.context)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // No extra spacing is added; line height is 1.3 times the font's normal spacing.
        textView.setLineSpacing(0f, 1.3f)
        textView.setTextColor(ResourcesCompat.getColor(textView.resources, R.color.white, null))

        val sponTxt = SpannableStringBuilder()
        sponTxt.append(
            MoonUtil.makeSpannableStringTags(
                parent.context,
                "未定义的消息,chat_text_id=${message.chat_text_id},data_type=${message.data?.data_type}",
                0.6f,
                0
            )
        )

        textView.text = sponTxt
        textView.movementMethod = ClickableMovementMethod.getInstance()
        return textView
    }

}
