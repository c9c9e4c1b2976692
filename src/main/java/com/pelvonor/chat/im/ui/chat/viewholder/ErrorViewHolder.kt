/*
 * Shows a system notice row: the message payload becomes a NoticeText, both chat panels are
 * hidden, and only the systemMessage view is shown with the notice text. If the notice has an
 * image URL, the text is set at once without a bitmap, then set again when the image loads, but
 * only if the holder still shows the same message.
 */
package com.pelvonor.chat.im.ui.chat.viewholder

import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvonor.chat.R
import com.pelvonor.chat.common.emoji.MoonUtil
import com.pelvonor.chat.customview.ClickableMovementMethod
import com.pelvonor.chat.databinding.ItemMessageBinding
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.image.LoadImgListener
import com.tencent.qcloud.timchat.model.NoticeText

/**
 * 系统错误消息
 */
class ErrorViewHolder(parent: ViewGroup) : BaseMessageViewHolder(parent, ItemMessageBinding.inflate(
    LayoutInflater.from(parent.context), parent, false), null) {


    override fun onBind(
        messageList: List<com.pelvonor.chat.im.vo.Message>,
        message: com.pelvonor.chat.im.vo.Message,
        position: Int,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        // setView reads the inherited message and binding, and it runs only after the base bind
        // has finished.
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        setView()
    }


    private fun setView() {
        // The payload is turned back into JSON text so NoticeText can read its own fields, such as
        // the content and imgUrl, from that text.
        val notice: NoticeText = NoticeText(JSONUtil.toJSON(message.data))
        val span = SpannableStringBuilder()
        span.append(MoonUtil.makeSpannableStringTags(
            parent.context,
            notice.getContent(),
            0.6f,
            0
        ))
        // The shared item layout also has left and right panels, which other holders make visible,
        // so both are hidden here.
        binding.leftPanel.visibility = View.GONE
        binding.rightPanel.visibility = View.GONE

        // Blank, including whitespace only, means no image: the text is set right away with no
        // bitmap. Otherwise the text is set without the bitmap first and set again once the image
        // has loaded.
        if (notice.imgUrl.trim { it <= ' ' }.isEmpty()) {
            // A null spannable becomes an empty string, so text left from an earlier bind of this
            // recycled view is still replaced.
            binding.systemMessage.setText(
                if (notice.getSpannableString(
                        parent.context,
                        null,
                        R.color.blue
                    ) == null
                ) "" else notice.getSpannableString(
                    parent.context,
                    null,
                    R.color.blue
                )
            )
        } else {
            // Captures the message bound now, so the async callback can tell whether the holder
            // has since been bound to another message.
            val boundMessage = message
            binding.systemMessage.setText(
                notice.getSpannableString(parent.context, null, R.color.blue) ?: ""
            )
            OtherUtils.loadImage(
                parent.context,
                notice.imgUrl,
                null,
                object : LoadImgListener {

                    override fun onLoadingStarted(imageUri: String, view: View) {
                    }
                    override fun onLoadingFailed(imageUri: String, view: View) {
                    }
                    override fun onLoadingCancelled(imageUri: String, view: View) {
                    }
                    // The text without the bitmap stays until this runs. If loading fails or is
                    // cancelled, these handlers do nothing and that text remains for this bind.
                    override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
                        // If the holder was rebound during the load, the bitmap belongs to an
                        // older message and is dropped, so it can't overwrite the newer row's
                        // text.
                        if (message !== boundMessage) return
                        binding.systemMessage.setText(
                            if (notice.getSpannableString(
                                    parent.context,
                                    loadedImage,
                                    R.color.blue
                                ) == null
                            ) "" else notice.getSpannableString(
                                parent.context,
                                loadedImage,
                                R.color.blue
                            )
                        )
                    }
                })
        }
        // Set on every bind so clickable spans in the notice text respond to taps.
        binding.systemMessage.setMovementMethod(ClickableMovementMethod.getInstance())
        binding.systemMessage.setVisibility(View.VISIBLE)
    }
}
