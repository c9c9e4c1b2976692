/*
 * Renders a notice message inside the shared message item: both chat panels are hidden and a
 * notice layout is inflated into the custom area instead. The message data is serialized to JSON
 * and parsed by NoticeText, which supplies the styled, clickable body text and the list of
 * actions. When the data's ui_type is "button", the first one or two actions become tappable
 * buttons that each run a Clickable. Any other ui_type hides both buttons.
 */
package com.pelvonor.chat.im.ui.chat.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.ClickableMovementMethod
import com.pelvonor.chat.databinding.ItemMessageBinding
import com.pelvonor.chat.im.vo.Message
import com.pelvonor.chat.modules.avchat.Clickable
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.common.utils.clickWithTrigger
import com.tencent.qcloud.timchat.model.NoticeText

/**
 * Unlike TextViewHolder, this holder passes null instead of a long-click callback to the base
 * holder.
 */
class SuperTipViewHolder(parent: ViewGroup) : BaseMessageViewHolder(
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
        rightVipLevel: String
    ) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        // setView reads the holder's message property, not the parameter, so it runs after the
        // base bind.
        setView()
    }


    private fun setView() {
        binding.rightPanel.visibility = View.GONE
        binding.leftPanel.visibility = View.GONE

        // With no data there is nothing to show, so both panels stay hidden and the custom area is
        // left untouched.
        val data = message.data ?: return
        // NoticeText is built from a JSON string, so the data object is serialized first.
        val noticeText = NoticeText(JSONUtil.toJSON(data))

        // Passing customLayout as root attaches the inflated layout to it and returns that root,
        // so the lookups below search the custom area.
        val view = View.inflate(parent.context, R.layout.item_super_tip_message, binding.customLayout)

        val content = view.findViewById<TextView>(R.id.content)
        content.text = noticeText.getSpannableString(
            parent.context,
            null,
            R.color.room_msg_text_nickname_new
        ) ?: ""
        // A movement method lets clickable spans in the notice text respond to taps.
        content.movementMethod = ClickableMovementMethod.getInstance()
        val actionButton1 = view.findViewById<TextView>(R.id.actionButton1)
        val actionButton2 = view.findViewById<TextView>(R.id.actionButton2)

        // Putting the literal first means a null ui_type simply fails the comparison.
        if ("button" == data.ui_type) {
            // At most two action buttons are shown
            val btnCount = when (noticeText.actionList.size) {
                0 -> {
                    actionButton1.visibility = View.GONE
                    actionButton2.visibility = View.GONE
                    0
                }

                1 -> {
                    actionButton1.visibility = View.VISIBLE
                    actionButton2.visibility = View.GONE
                    1
                }

                else -> {
                    actionButton1.visibility = View.VISIBLE
                    actionButton2.visibility = View.VISIBLE
                    2
                }
            }
            // btnCount caps the loop, so a list of 3 actions yields 2 and index 2 is never read.
            // Index 0 fills the first button and index 1 the second.
            for (i in 0 until btnCount) {
                val actionButton = if (i == 0) actionButton1 else actionButton2
                val action = noticeText.actionList[i]
                actionButton.text = action.title
                // Text defaults to white when no color is given. A non-empty string that
                // Color.parseColor cannot read throws IllegalArgumentException.
                actionButton.setTextColor(
                    if (action.color.isNullOrEmpty()) {
                        Color.WHITE
                    } else {
                        Color.parseColor(action.color)
                    }
                )
                // Without a button_color the tint is cleared, so the button's drawable shows its
                // own colors.
                if (action.button_color.isNullOrEmpty()) {
                    actionButton.backgroundTintList = null
                } else {
                    // An empty state set matches every state, so the button uses this one color
                    // whether pressed, focused or idle.
                    actionButton.backgroundTintList = ColorStateList(
                        arrayOf(IntArray(0)),
                        intArrayOf(Color.parseColor(action.button_color))
                    )
                }
                // Each tap builds a Clickable from the action's action, title and params and
                // performs it.
                actionButton.clickWithTrigger {
                    Clickable(
                        actionButton.context,
                        action.action,
                        action.title,
                        action.params,
                        R.color.white
                    ).performClick()
                }
            }
        } else {
            actionButton1.visibility = View.GONE
            actionButton2.visibility = View.GONE
        }
    }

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

    data class Data(
        val cover: String,
        val filename: String
    )
}
