/*
 * Renders a system tip row in which both chat bubble panels are hidden and only systemMessage
 * shows text built from the message data. The data is re-parsed as a NoticeText. When it carries
 * an image URL, the text is shown first without a bitmap and replaced once the image loads. The
 * replacement happens only if the holder still holds the same message.
 */
package com.pelvonor.chat.im.ui.chat.viewholder

import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvonor.chat.common.emoji.MoonUtil
import com.pelvonor.chat.customview.ClickableMovementMethod
import com.pelvonor.chat.databinding.ItemMessageBinding
import com.pelvonor.chat.im.vo.Message
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.image.LoadImgListener
import com.tencent.qcloud.timchat.model.NoticeText

/**
 * Unlike VideoChatTipsViewHolder, no long-click callback is handed to the base holder here.
 */
class TipViewHolder(parent: ViewGroup) :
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
        // setView reads the holder's message property, so it runs only after the base bind has
        // been done for this row.
        setView()
    }

    private fun setView() {
        // The message data is serialized back to JSON so NoticeText can parse it; content, imgUrl
        // and the final spannable text all come from that object.
        val noticeText = NoticeText(JSONUtil.toJSON(message.data))

        val sponTxt = SpannableStringBuilder()
        sponTxt.append(
            MoonUtil.makeSpannableStringTags(
                parent.context,
                noticeText.content,
                0.6f,
                0
            )
        )

        // Both bubble panels are hidden because a tip is drawn only through systemMessage,
        // whatever side the message belongs to.
        binding.leftPanel.visibility = View.GONE
        binding.rightPanel.visibility = View.GONE
        // With no image URL the text is set immediately; otherwise it is set without the bitmap
        // until the image finishes loading, and stays so if loading fails or is cancelled.
        if (noticeText.imgUrl.trim().isEmpty()) {
            // A null result from getSpannableString is shown as an empty string; the null bitmap
            // argument builds the text without an image.
            binding.systemMessage.text = noticeText.getSpannableString(
                parent.context,
                null,
                com.pelvonor.chat.R.color.blue
            ) ?: ""
        } else {
            binding.systemMessage.text =
                noticeText.getSpannableString(parent.context, null, com.pelvonor.chat.R.color.blue) ?: ""
            // The currently bound message is captured so the load callback can compare it by
            // identity, not by content, with whatever is bound when the image arrives.
            val boundMessage = message
            OtherUtils.loadImage(parent.context, noticeText.imgUrl, null, object : LoadImgListener {
                override fun onLoadingStarted(imageUri: String, view: View) {}

                override fun onLoadingFailed(imageUri: String, view: View) {}

                // The callback can arrive after this holder is rebound to another message, so it
                // only writes to the shared binding while this message is still bound.
                override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
                    if (message !== boundMessage) return
                    binding.systemMessage.text = noticeText.getSpannableString(
                        parent.context,
                        loadedImage,
                        com.pelvonor.chat.R.color.blue
                    ) ?: ""
                }

                override fun onLoadingCancelled(imageUri: String, view: View) {}
            })
        }
        // The movement method and visibility are applied after the text in both branches, so they
        // hold whether or not an image load is pending.
        binding.systemMessage.movementMethod = ClickableMovementMethod.getInstance()
        binding.systemMessage.visibility = View.VISIBLE
    }

}
