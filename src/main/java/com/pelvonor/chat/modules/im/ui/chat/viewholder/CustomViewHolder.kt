/*
 * Renders a notice message on the left or right, depending on whether the sender uid matches the
 * logged-in uid, for both full and payload binds. When message.data's formatted_content is
 * non-empty, it is shown as HTML in a container stripped of background and padding. Otherwise the
 * bubble background and padding are restored, and a plain TextView is built from NoticeText spans,
 * with an image that may load asynchronously. Taps on HTML links are parsed as JSON and dispatched
 * through Clickable.
 */
package com.pelvonor.chat.modules.im.ui.chat.viewholder

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.alibaba.fastjson.JSONObject
import com.selrolix.htmltextview.HTMLTextView
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.ClickableMovementMethod
import com.pelvonor.chat.databinding.MessageItemBinding
import com.pelvonor.chat.modules.avchat.Clickable
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.modules.im.model.NoticeText
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils

class CustomViewHolder(parent: ViewGroup) : BaseMessageViewHolder(
    parent,
    MessageItemBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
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
        // A message whose uid equals Login.uid is the user's own and goes right; every other
        // sender goes left.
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
        rightVipLevel: String
    ) {
        super.onBindPayloads(message, avatar, leftVipLevel, rightVipLevel)
        // The payload path uses the same uid test, so a partial update refreshes the same side as
        // the full bind.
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

        // A null or empty formatted_content falls back to the bubble layout.
        val formatted_content = message.data?.formatted_content
        if (formatted_content != null && formatted_content.isNotEmpty()) {
            // The HTML path drops the bubble background and padding, so the HTML view sits flush
            // in leftMessage.
            binding.leftMessage.background = null
            binding.leftMessage.setPadding(0, 0, 0, 0)
            binding.leftMessage.addView(getHtmlTextView(formatted_content))
        } else {
            leftOld()
        }
    }

    private fun leftOld() {
        // The left bubble gets 15dp on its left edge and 10dp elsewhere; rightOld mirrors this
        // with 15dp on the right.
        binding.leftMessage.setBackgroundResource(R.drawable.bg_chat_bubbles_other)
        binding.leftMessage.setPadding(
            OtherUtils.dpToPx(15),
            OtherUtils.dpToPx(10),
            OtherUtils.dpToPx(10),
            OtherUtils.dpToPx(10)
        )
        binding.leftMessage.addView(
            getTextView()
        )
    }

    override fun setRight() {
        super.setRight()
        binding.leftPanel.visibility = View.GONE
        binding.rightPanel.visibility = View.VISIBLE

        // The right avatar always shows Login.avatar, not the avatar argument passed to onBind.
        ImageLoader.displayImage(
            binding.rightAvatar.context,
            Login.avatar,
            binding.rightAvatar
        )

        val formatted_content = message.data?.formatted_content
        if (formatted_content != null && formatted_content.isNotEmpty()) {
            binding.rightMessage.background = null
            binding.rightMessage.setPadding(0, 0, 0, 0)
            binding.rightMessage.addView(getHtmlTextView(formatted_content))
        } else {
            rightOld()
        }
    }

    private fun rightOld() {
        binding.rightMessage.setBackgroundResource(R.drawable.bg_chat_bubbles_my)
        binding.rightMessage.setPadding(
            OtherUtils.dpToPx(10),
            OtherUtils.dpToPx(10),
            OtherUtils.dpToPx(15),
            OtherUtils.dpToPx(10)
        )
        binding.rightMessage.addView(
            getTextView()
        )
    }

    private fun getTextView(): TextView {
        val textView = TextView(parent.context)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        textView.setLineSpacing(0f, 1.3f)
        textView.setTextColor(ResourcesCompat.getColor(textView.resources, R.color.gray_3, null))
        // message.data is serialized to JSON and reparsed as NoticeText, which supplies imgUrl and
        // the spannable text.
        val data = NoticeText(JSONUtil.toJSON(message.data))
        // The trim drops every character at or below a space, so an imgUrl of only spaces counts
        // as empty and the text is set at once.
        if (data.imgUrl.trim { it <= ' ' }.isEmpty()) {
            textView.text =
                data.getSpannableString(
                    parent.context,
                    null,
                    R.color.room_msg_text_nickname_new
                ) ?: ""
        } else {
            // With an image URL the text is set only when loading calls back: it uses the bitmap
            // when one arrives and text-only spans when it is null. Until then the TextView stays
            // empty.
            ImageLoader.loadImage(
                parent.context,
                data.imgUrl
            ) { bitmap ->
                if (bitmap != null) {
                    textView.text =
                        data.getSpannableString(
                            parent.context,
                            bitmap,
                            R.color.room_msg_text_nickname_new
                        ) ?: ""
                } else {
                    textView.text =
                        data.getSpannableString(
                            parent.context,
                            null,
                            R.color.room_msg_text_nickname_new
                        ) ?: ""
                }
            }
        }
        // ClickableMovementMethod lets clickable spans in the text receive taps.
        textView.movementMethod = ClickableMovementMethod.getInstance()
        return textView
    }

    private fun getHtmlTextView(formatted_content: String): HTMLTextView {
        val htmlTextView = HTMLTextView(parent.context)
        // The listener receives the clicked link's action string, parsed as JSON with "action" and
        // "params" keys. Any parse or click error is swallowed, so a malformed link does nothing.
        htmlTextView.setOnClickListener { _: HTMLTextView, action: String ->
            try {
                val json = JSONObject.parseObject(action)
                // The title argument is always the literal "title", and the last argument is
                // always 0.
                Clickable(
                    htmlTextView.context,
                    json.getString("action"),
                    "title",
                    json.getJSONObject("params"),
                    0
                ).performClick()
            } catch (e: Throwable) {
            }
        }
        // WRAP_CONTENT LinearLayout params size the view to its text inside the message container.
        htmlTextView.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        htmlTextView.text = formatted_content
        return htmlTextView
    }
}
