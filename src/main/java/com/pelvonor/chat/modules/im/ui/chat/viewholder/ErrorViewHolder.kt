/*
 * Shows a message as a system notice instead of a chat bubble, hiding both side panels. The
 * message data is serialized to JSON and parsed into a NoticeText, whose spannable text is
 * rendered with blue highlights and made tappable. When the notice carries an image URL, the text
 * is shown at once and redrawn with the image once it loads.
 */
package com.pelvonor.chat.modules.im.ui.chat.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.ClickableMovementMethod
import com.pelvonor.chat.databinding.MessageItemBinding
import com.pelvonor.chat.modules.im.model.NoticeText
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.JSONUtil

/**
 * Passes null for the long-click callback, unlike the other holders, which take one from their
 * caller.
 */
class ErrorViewHolder(parent: ViewGroup) : BaseMessageViewHolder(
    parent,
    binding = MessageItemBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    ),
    messageLongClickCallBack = null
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
        setView()
    }

    private fun setView() {
        // Round-tripping through JSON lets NoticeText parse the message data whatever object type
        // it holds.
        val notice = NoticeText(JSONUtil.toJSON(message.data))
        binding.leftPanel.visibility = View.GONE
        binding.rightPanel.visibility = View.GONE
        val imgUrl = notice.imgUrl
        // The predicate trims every character up to a space, so a URL of only spaces or tabs
        // counts as absent.
        if (imgUrl.trim { it <= ' ' }.isEmpty()) {
            // A null spannable becomes empty text rather than leaving the previous row's text.
            binding.systemMessage.text =
                notice.getSpannableString(parent.context, null, R.color.blue) ?: ""
        } else {
            // The text is shown without the image until it loads, and stays so if loading fails.
            // A late load is dropped once the row has been rebound to another message.
            val boundMessage = message
            binding.systemMessage.text =
                notice.getSpannableString(parent.context, null, R.color.blue) ?: ""
            ImageLoader.loadImage(parent.context, imgUrl) {
                if (message !== boundMessage) return@loadImage
                if (it != null) {
                    binding.systemMessage.text =
                        notice.getSpannableString(parent.context, it, R.color.blue) ?: ""
                }
            }
        }
        // Without this movement method, clickable spans in the notice would not respond to taps.
        binding.systemMessage.movementMethod = ClickableMovementMethod.getInstance()
        binding.systemMessage.visibility = View.VISIBLE
    }
}
