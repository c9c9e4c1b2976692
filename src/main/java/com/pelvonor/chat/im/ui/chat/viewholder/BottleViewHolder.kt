/*
 * Shows a drift-bottle message on the right when the message data's direct equals
 * Direct.RIGHT.value, and on the left otherwise, for both full and payload binds. setLeft and
 * setRight both clear the bubble padding and append a view from getView. getView fills the content
 * and picks watermark and tag images and a fixed title by the same direction test. Only the left
 * side wires the evaluate button. It opens the customer-service evaluation screen with the
 * message's staff nickname, avatar, content and chat text id.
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
import com.pelvonor.chat.modules.customerService.EvaluateCustomerServiceActivity
import com.pelvonor.chat.utils.OtherUtils

class BottleViewHolder(parent: ViewGroup, messageLongClickCallBack: (View, Message, Int) -> Unit) : BaseMessageViewHolder(parent, ItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false), messageLongClickCallBack) {
    /**
     * The side comes from the data's direct field, not the sender uid, so a missing data object
     * compares unequal and falls to the left.
     */
    override fun onBind(messageList: List<Message>, message: Message, position: Int, avatar: String, leftVipLevel: String, rightVipLevel: String) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        if (message.data?.direct == Direct.RIGHT.value) {
            setRight()
        } else {
            setLeft()
        }
    }


    /**
     * Payload binds apply the same direction rule, so a partial update stays on the side chosen by
     * the full bind.
     */
    override fun onBindPayloads(message: Message, avatar: String, leftVipLevel: String, rightVipLevel: String) {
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
        // Padding is cleared so the inflated bottle view reaches the bubble's edges.
        binding.leftMessage.setPadding(0, 0, 0, 0)
        binding.leftMessage.addView(getView())
        // Copied to a local so the null check smart-casts it for isEmpty.
        val staff_nickname = message.staff_nickname
        if (staff_nickname != null) {
            // An empty nickname hides the evaluate button and a non-empty one shows it. A null
            // nickname leaves the visibility from the layout or an earlier bind unchanged.
            binding.evaluate.visibility = if (staff_nickname.isEmpty()) View.GONE else View.VISIBLE
        }
        // The listener reads the message fields when tapped, so it uses whatever message the
        // holder holds at that moment.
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
        // The right-side avatar always comes from Login.avatar, not from the avatar passed to
        // onBind.
        binding.rightAvatar.setImageURI(OtherUtils.getFileUrl(Login.avatar))
        binding.rightMessage.setBackgroundResource(R.drawable.bg_chat_bubbles_my)
        binding.rightMessage.setPadding(0, 0, 0, 0)
        binding.rightMessage.addView(getView())
    }

    private fun getView(): View {
        val binding = ItemRemindMessageBinding.inflate(LayoutInflater.from(parent.context), null, false)

        when {
            // TextUtils.isEmpty treats null and an empty string alike, so a missing data object or
            // content hides the text view.
            TextUtils.isEmpty(message.data?.content) -> {
                binding.tvContent.visibility = View.GONE
            }

            else -> {
                binding.tvContent.visibility = View.VISIBLE
                binding.tvContent.text = message.data?.content
            }
        }

        // Right-direction messages turn both text views white and use the _to watermark and tag
        // images. The left branch keeps the text colors from the layout.
        if (message.data?.direct == Direct.RIGHT.value) {
            binding.tvContent.setTextColor(Color.WHITE)
            binding.tvTitleText.setTextColor(Color.WHITE)
            binding.ivWatermark.setImageResource(R.drawable.icon_msg_drift_bottle_watermark_to)
            binding.ivTag.setImageResource(R.drawable.icon_msg_drift_bottle_tag_to)
            binding.tvTitleText.text = "TA捞到了我的漂流瓶"
        } else {
            binding.ivWatermark.setImageResource(R.drawable.icon_msg_drift_bottle_watermark)
            binding.ivTag.setImageResource(R.drawable.icon_msg_drift_bottle_tag)
            binding.tvTitleText.text = "我捞到了TA的漂流瓶"
        }
        return binding.root
    }


}
