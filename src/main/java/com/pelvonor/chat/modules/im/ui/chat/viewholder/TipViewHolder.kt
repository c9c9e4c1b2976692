/*
 * Shows a system notice in the centre of the row and hides both chat panels. The message data is
 * converted to JSON and wrapped in a NoticeText, whose spannable string is drawn with blue links.
 * When the notice has an image URL, the text is shown first and redrawn once the image arrives.
 */
package com.pelvonor.chat.modules.im.ui.chat.viewholder

import android.annotation.SuppressLint
import android.text.Html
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

@SuppressLint("ViewHolder")
class TipViewHolder(parent: ViewGroup) : BaseMessageViewHolder(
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
        setView()
    }

    /**
     * If building the NoticeText throws, noticeText stays null and the row shows empty text
     * instead of failing.
     */
    private fun setView() {
        var noticeText: NoticeText? = null
        try {
            noticeText = NoticeText(JSONUtil.toJSON(message.data))
        } catch (ignored: java.lang.Exception) {
        }

        binding.leftPanel.visibility = View.GONE
        binding.rightPanel.visibility = View.GONE
        if (noticeText != null) {
            // A URL made only of whitespace counts as no image, so the spannable is built with a
            // null image and no load starts.
            if (noticeText.imgUrl.trim().isEmpty()) {
                binding.systemMessage.setText(
                    noticeText.getSpannableString(parent.context, null, R.color.blue) ?: ""
                )
            } else {
                // The text is shown without the image until it loads; a late load is dropped once
                // the row has been rebound to another message.
                val boundMessage = message
                binding.systemMessage.setText(
                    noticeText.getSpannableString(parent.context, null, R.color.blue) ?: ""
                )
                ImageLoader.loadImage(parent.context, noticeText.imgUrl) {
                    if (message !== boundMessage) return@loadImage
                    // A null result keeps the text-only version already shown.
                    if (it != null) {
                        binding.systemMessage.setText(
                            noticeText.getSpannableString(
                                parent.context,
                                it,
                                R.color.blue
                            ) ?: ""
                        )
                    }
                }
            }
        } else {
            binding.systemMessage.text = Html.fromHtml("")
        }
        // Set on every bind so link spans in the notice respond to taps on a recycled row.
        binding.systemMessage.movementMethod = ClickableMovementMethod.getInstance()
        binding.systemMessage.visibility = View.VISIBLE

    }
}
