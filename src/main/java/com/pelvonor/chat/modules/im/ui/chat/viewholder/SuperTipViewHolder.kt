/*
 * Renders a tip message in the chat list. It hides both side panels and inflates a tip layout into
 * the custom slot. It fills that layout with formatted notice text and up to two action buttons,
 * all built from the message's data. onBind runs the base bind first and then setView, which reads
 * the inherited message and binding. Each button's colours, title and click action come from the
 * matching entry of the notice's action list.
 */
package com.pelvonor.chat.modules.im.ui.chat.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.pelvonor.chat.R
import com.pelvonor.chat.customview.ClickableMovementMethod
import com.pelvonor.chat.databinding.MessageItemBinding
import com.pelvonor.chat.modules.avchat.Clickable
import com.pelvonor.chat.modules.im.model.NoticeText
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.common.utils.clickWithTrigger

class SuperTipViewHolder(parent: ViewGroup) : BaseMessageViewHolder(parent, MessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), null) {
    override fun onBind(messageList: MutableList<Message>, message: Message, position: Int, avatar: String, leftVipLevel: String, rightVipLevel: String) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        setView()
    }

    private fun setView() {
        // Both side panels are hidden, so only the content inflated into customLayout is visible
        // for this row.
        binding.rightPanel.visibility = View.GONE
        binding.leftPanel.visibility = View.GONE
        // When the message has no data, nothing is inflated and the row stays empty.
        message.data?.let {
            val customText = NoticeText(JSONUtil.toJSON(it))
            // Because a root is passed, inflate attaches the tip layout to customLayout and
            // returns that root, so the lookups below search inside it.
            val contentView = View.inflate(parent.context, R.layout.item_super_tip_message, binding.customLayout)
            val contentText = contentView.findViewById<TextView>(R.id.content)
            // A null spannable result is shown as empty text rather than leaving earlier text in
            // place.
            contentText.text = if (customText.getSpannableString(parent.context, null, R.color.room_msg_text_nickname_new) == null) "" else customText.getSpannableString(parent.context,
                    null, R.color.room_msg_text_nickname_new)
            // This movement method lets clickable spans inside the notice text receive taps.
            contentText.movementMethod = ClickableMovementMethod.getInstance()
            val actionButton1 = contentView.findViewById<TextView>(R.id.actionButton1)
            val actionButton2 = contentView.findViewById<TextView>(R.id.actionButton2)
            var actionButtonCount = 0
            // Any ui_type other than exactly "button", including null, hides both buttons and
            // leaves the count at 0.
            if ("button" != it.ui_type) {
                actionButton1.visibility = View.GONE
                actionButton2.visibility = View.GONE
            } else {
                // At most two action buttons are shown
                when (customText.actionList.size) {
                    // For example, a list of three actions falls into the else branch, so only
                    // entries 0 and 1 are ever read.
                    0 -> {
                        actionButtonCount = 0
                        actionButton1.visibility = View.GONE
                        actionButton2.visibility = View.GONE
                    }

                    1 -> {
                        actionButtonCount = 1
                        actionButton1.visibility = View.VISIBLE
                        actionButton2.visibility = View.GONE
                    }

                    else -> {
                        actionButtonCount = 2
                        actionButton1.visibility = View.VISIBLE
                        actionButton2.visibility = View.VISIBLE
                    }
                }
            }
            if (actionButtonCount > 0) {
                for (i in 0 until actionButtonCount) {
                    // Index 0 fills the first button and index 1 fills the second.
                    val button = if (i == 0) actionButton1 else actionButton2
                    button.text = customText.actionList[i].title
                    // A null or empty colour falls back to white. Otherwise Color.parseColor must
                    // get a valid colour string or it throws IllegalArgumentException.
                    val color = if (customText.actionList[i].color.isNullOrEmpty()) Color.WHITE else Color.parseColor(customText.actionList[i].color)
                    button.setTextColor(color)
                    if (!customText.actionList[i].button_color.isNullOrEmpty()) {
                        // A single empty state set matches every view state, so the tint applies
                        // whether the button is pressed or not.
                        val colorStateList = ColorStateList(
                                arrayOf(intArrayOf()),
                                intArrayOf(Color.parseColor(customText.actionList[i].button_color)))
                        button.backgroundTintList = colorStateList
                    } else {
                        // Clearing the tint stops a reused button from keeping the tint of an
                        // earlier message.
                        button.backgroundTintList = null
                    }
                    button.clickWithTrigger {
                        // The lambda captures the loop index, so each button sends its own action,
                        // title and params.
                        Clickable(button.context,
                                customText.actionList[i].action,
                                customText.actionList[i].title,
                                customText.actionList[i].params,
                                R.color.white).performClick()
                    }
                }
            }
        }
    }
    /**
     * Holds a post's ids, text, size strings, timestamps, and photo and video lists.
     */
    data class Item(
        val id: String,
        val uid: String,
        val content: String,
        val width: String,
        val height: String,
        val public_at: String,
        val like_at: String,
        val photo_list: List<Data>,
        val video_list: List<Data>
    )

    /**
     * Pairs a cover value with a file name for one photo or video entry.
     */
    data class Data(
        val cover: String,
        val filename: String
    )
}
