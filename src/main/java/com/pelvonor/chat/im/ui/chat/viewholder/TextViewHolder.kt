/*
 * Binds a plain text chat message into the shared message item. It uses the right panel when the
 * sender uid matches the logged-in user and the left panel otherwise. Each side sets the avatar,
 * bubble background and 10dp padding, then adds a newly built TextView whose content goes through
 * MoonUtil.makeSpannableStringTags. Full binds and payload binds choose the side with the same uid
 * check. The left side also wires an evaluate button that opens the customer-service rating
 * screen.
 */
package com.pelvonor.chat.im.ui.chat.viewholder

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.pelvonor.chat.R
import com.pelvonor.chat.common.emoji.MoonUtil
import com.pelvonor.chat.databinding.ItemMessageBinding
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.im.vo.Message
import com.pelvonor.chat.modules.customerService.EvaluateCustomerServiceActivity
import com.pelvonor.chat.utils.OtherUtils

class TextViewHolder(
    parent: ViewGroup,
    messageLongClickCallBack: (View, Message, Int) -> Unit,
) :
    BaseMessageViewHolder(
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
        // This sets the send-status indicator's bottom margin to 6dp. The cast requires it to sit
        // in a RelativeLayout, and reassigning layoutParams is what applies the changed margin.
        binding.sendStatus.apply {
            val layout = layoutParams as RelativeLayout.LayoutParams
            layout.bottomMargin = OtherUtils.dpToPx(6)
            layoutParams = layout
        }

        if (message.uid == Login.uid) {
            setRight()
        } else {
            setLeft()
        }
    }


    /**
     * Partial refreshes use the same uid test as onBind but call the payload variants of the side
     * setters.
     */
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
        binding.leftAvatar.setImageURI(OtherUtils.getFileUrl(avatar))
        binding.leftMessage.setBackgroundResource(R.drawable.bg_chat_bubbles_other)
        binding.leftMessage.setPadding(
            OtherUtils.dpToPx(10),
            OtherUtils.dpToPx(10),
            OtherUtils.dpToPx(10),
            OtherUtils.dpToPx(10)
        )
        // The message text lives in a TextView created by getTextView and placed inside the left
        // bubble.
        binding.leftMessage.addView(getTextView())

        // A null staff_nickname leaves the evaluate button's visibility unchanged. An empty name
        // hides the button and any other name shows it.
        message.staff_nickname?.let {
            binding.evaluate.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
        }

        // The listener is set whatever the button's visibility. It passes to_avatar,
        // staff_nickname, the text content and chat_text_id, and the content is null when data is
        // null.
        binding.evaluate.setOnClickListener {
            EvaluateCustomerServiceActivity.start(
                parent.context,
                message.to_avatar,
                message.staff_nickname,
                message.data?.content,
                message.chat_text_id
            )
        }
    }

    override fun setRight() {
        super.setRight()
        binding.leftPanel.visibility = View.GONE
        binding.rightPanel.visibility = View.VISIBLE
        // The user's own side shows Login.avatar rather than the avatar passed to onBind.
        binding.rightAvatar.setImageURI(OtherUtils.getFileUrl(Login.avatar))
        binding.rightMessage.setBackgroundResource(R.drawable.bg_chat_bubbles_my)
        binding.rightMessage.setPadding(
            OtherUtils.dpToPx(10),
            OtherUtils.dpToPx(10),
            OtherUtils.dpToPx(10),
            OtherUtils.dpToPx(10)
        )
        binding.rightMessage.addView(getTextView())
    }

    private fun getTextView() = TextView(parent.context).apply {
        this.textSize = 14f
        setLineSpacing(0f, 1.3f)
        setTextColor(
            ResourcesCompat.getColor(
                resources,
                if (message.uid != Login.uid) R.color.gray_1 else R.color.white,
                null
            )
        )
        // The content goes through MoonUtil.makeSpannableStringTags with the parent's context,
        // 0.6f and 0. A null data passes a null content argument.
        text = SpannableStringBuilder().apply {
            append(
                MoonUtil.makeSpannableStringTags(
                    this@TextViewHolder.parent.context,
                    message.data?.content,
                    0.6f,
                    0
                )
            )
        }
    }
}
