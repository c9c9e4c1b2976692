/*
 * Renders a notice message as a chat bubble that holds one text view built from the message data.
 * On bind, the sender uid is compared with Login.uid to pick the right side (own message) or the
 * left side (someone else's). Each side hides the opposite panel, sets the avatar, bubble
 * background and padding, and adds a newly built TextView. The text is parsed with NoticeText from
 * the message data serialized to JSON. When the notice names an image, the text is filled in only
 * after the image loader reports back.
 */
package com.pelvonor.chat.im.ui.chat.viewholder

import android.graphics.Bitmap
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.pelvonor.chat.R
import com.pelvonor.chat.customview.ClickableMovementMethod
import com.pelvonor.chat.databinding.ItemMessageBinding
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.im.vo.Message
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.image.LoadImgListener
import com.tencent.qcloud.timchat.model.NoticeText

/**
 * Passes null as the long-click callback, so no long-click handler is supplied, unlike
 * DemandGiftChatViewHolder.
 */
class CustomViewHolder(
    parent: ViewGroup,
) : BaseMessageViewHolder(
    parent,
    binding = ItemMessageBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false,
    ),
    null,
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
        // A message whose uid equals the logged-in uid is drawn on the right; every other message
        // is drawn on the left.
        if (message.uid == Login.uid) {
            setRight()
        } else {
            setLeft()
        }
    }
    
    /**
     * Payload rebinds use the same side rule as onBind but call the payload variants instead of
     * setLeft or setRight.
     */
    override fun onBindPayloads(message: Message, avatar: String, leftVipLevel: String, rightVipLevel: String) {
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
        // The left bubble gets 15dp of padding on its left edge and 10dp on the others; setRight
        // mirrors this with 15dp on the right edge.
        binding.leftMessage.setPadding(OtherUtils.dpToPx(15), OtherUtils.dpToPx(10), OtherUtils.dpToPx(10), OtherUtils.dpToPx(10))
        // Each call appends a new TextView built from the current message.
        binding.leftMessage.addView(getTextView())
    }
    
    override fun setRight() {
        super.setRight()
        binding.leftPanel.visibility = View.GONE
        binding.rightPanel.visibility = View.VISIBLE
        binding.rightAvatar.setImageURI(OtherUtils.getFileUrl(Login.avatar))
        binding.rightMessage.setBackgroundResource(R.drawable.bg_chat_bubbles_my)
        binding.rightMessage.setPadding(OtherUtils.dpToPx(10), OtherUtils.dpToPx(10), OtherUtils.dpToPx(15), OtherUtils.dpToPx(10))
        binding.rightMessage.addView(getTextView())
    }
    
    /**
     * Builds a 14sp gray TextView with 1.3x line spacing.
     */
    private fun getTextView(): TextView {
        val textView = TextView(parent.context)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        textView.setLineSpacing(0f, 1.3f)
        textView.setTextColor(ResourcesCompat.getColor(textView.resources, R.color.gray_3, null))
        // The message data is converted back to JSON so that NoticeText can parse it.
        val noticeText = NoticeText(JSONUtil.toJSON(message.data))
        // A blank or whitespace-only imgUrl, for example "  ", trims to empty and takes the
        // text-only path, which fills the text at once.
        if (noticeText.imgUrl.trim().isEmpty()) {
            textView.text =
                noticeText.getSpannableString(parent.context, null, R.color.room_msg_text_nickname_new) ?: ""
        } else {
            // With an image, the text stays empty until loading completes; on failure or cancel it
            // is set without a bitmap.
            OtherUtils.loadImage(parent.context, noticeText.imgUrl, null, object : LoadImgListener {
                override fun onLoadingStarted(imageUri: String, view: View) {}
                
                override fun onLoadingFailed(imageUri: String, view: View) {
                    textView.text =
                        noticeText.getSpannableString(parent.context, null, R.color.room_msg_text_nickname_new) ?: ""
                }
                
                // Only a successful load passes the bitmap into the spannable; the other outcomes
                // pass null.
                override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
                    textView.text =
                        noticeText.getSpannableString(parent.context, loadedImage, R.color.room_msg_text_nickname_new)
                            ?: ""
                }
                
                override fun onLoadingCancelled(imageUri: String, view: View) {
                    textView.text =
                        noticeText.getSpannableString(parent.context, null, R.color.room_msg_text_nickname_new) ?: ""
                }
            })
        }
        // A movement method is needed for clickable spans in the text to react to taps.
        textView.movementMethod = ClickableMovementMethod.getInstance()
        return textView
    }
}
