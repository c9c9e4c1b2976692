/*
 * Turns a chat message into a short CharSequence preview based on its data_type. For each type,
 * getSummary returns one of these: the raw content, the content rendered as HTML, a label from the
 * application's resources, or a prefix colored by getChangeColorText. Labels come from the
 * MyApplication singleton, so it must exist before these calls.
 */
package com.pelvonor.chat.modules.im.utils

import android.graphics.Color
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.modules.im.model.NoticeText
import com.pelvonor.chat.modules.im.ui.chat.viewholder.GirlDynamicUpdateViewHolder
import com.pelvonor.chat.refactor.im.MessageData
import com.pelvonor.chat.refactor.module.rongim.DataType
import com.pelvonor.chat.refactor.module.rongim.Direct
import com.pelvonor.chat.refactor.util.JSONUtil

object MessageSummary {
    fun getSummary(messageData: MessageData?): CharSequence? {
        // A null message gives an empty string, not null.
        if (messageData == null) return ""

        // The try covers every branch. A failure in HTML parsing, JSON conversion or a resource
        // lookup goes to the catch and returns an empty summary instead of an exception.
        try {

            var summary: CharSequence? = ""
            val data_type = messageData.data_type
            when {
                // TEXT content may carry markup, so it is parsed as HTML into a Spanned. Most
                // other content-based types below return it as plain text.
                data_type == DataType.TEXT.value -> summary = Html.fromHtml(messageData.content)
                data_type == DataType.GIFT.value -> summary = MyApplication.getInstance().getString(R.string.msg_type_gift)
                data_type == DataType.ACCOST_GIFT.value -> summary = MyApplication.getInstance().getString(R.string.msg_type_accost_gift)
                data_type == DataType.CHAT.value -> summary = messageData.content
                data_type == DataType.PRIVATE_PHOTO.value -> summary = MyApplication.getInstance().getString(R.string.msg_type_private_photo)
                data_type == DataType.PRIVATE_VIDEO.value -> summary = MyApplication.getInstance().getString(R.string.msg_type_private_video)
                data_type == DataType.TIP.value -> summary = messageData.content
                data_type == DataType.USER_GIFT_LOG.value -> summary = messageData.content
                data_type == DataType.PHOTO_PAY.value -> summary = messageData.content
                data_type == DataType.VIDEO_PAY.value -> summary = messageData.content
                data_type == DataType.USER_BLOCK.value -> summary = messageData.content
                data_type == DataType.USER_RELATION.value -> summary = messageData.content
                data_type == DataType.USER_BAG_NEW_ITEM.value -> summary = messageData.content
                data_type == DataType.NOTICE.value -> summary = messageData.content
                data_type == DataType.PRIVATE_PAY.value -> summary = messageData.content
                data_type == DataType.AUDIO.value -> summary = MyApplication.getInstance().getString(R.string.msg_type_audio)
                data_type == DataType.GIF_FACE.value -> summary = MyApplication.getInstance().getString(R.string.msg_type_gif_face)
                // The whole message is serialized to JSON and passed to NoticeText. A null
                // fromateString becomes an empty string before HTML parsing.
                data_type == DataType.CUSTOM.value -> summary = Html.fromHtml(
                        NoticeText(JSONUtil.toJSON(messageData)).fromateString ?: "")
                data_type == DataType.PICTURE.value -> summary = MyApplication.getInstance().getString(R.string.msg_type_picture)
                data_type == DataType.VIDEO.value -> summary = MyApplication.getInstance().getString(R.string.msg_type_video)
                data_type == DataType.VIDEO_CHAT_TIPS.value -> {
                    // Only the exact value "voice" selects the audio-chat label. Any other value,
                    // including null, gives the video-chat label.
                    if (messageData.jia_chat_type == "voice") {
                        summary = MyApplication.getInstance().getString(R.string.msg_type_audio_chat_tips)
                    } else {
                        summary = MyApplication.getInstance().getString(R.string.msg_type_video_chat_tips)
                    }
                }
                data_type == DataType.SHARE_DATING.value -> summary = MyApplication.getInstance().getString(R.string.msg_type_share_dating)
                data_type == DataType.DEMAND_GIFT_CHAT.value -> summary = MyApplication.getInstance().getString(R.string.msg_type_demand_gift_chat)
                // The label is joined with the content parsed from the message's item JSON, or
                // with an empty string if parsing fails.
                data_type == DataType.GIRL_DYNAMIC_UPDATE.value -> summary = MyApplication.getInstance().getString(R.string.msg_type_girl_dynamic_update) + getDynamicContent(messageData)
                data_type == DataType.ROOM_AT.value -> summary = getRoomAt(messageData)
                data_type == DataType.BOTTLE.value -> summary = getBottle(messageData)
                data_type == DataType.BOTTON.value -> summary = Html.fromHtml(messageData.content)
                data_type == DataType.EMOTION.value -> summary = getEmotion(messageData)
                else -> summary = messageData.content
            }

            return summary

        } catch (e: Exception) {
            return ""
        }

    }

    private fun getRoomAt(messageData: MessageData): CharSequence {
        // In the RIGHT direction the preview is "@" plus the name. In the other direction it is
        // the at-me label, colored, followed by the content.
        if (messageData.direct == Direct.RIGHT.value) {
            return "@" + messageData.name
        } else {
            val str = MyApplication.getInstance().getString(R.string.at_me)
            val text = str + messageData.content
            return getChangeColorText(text, str, Color.parseColor("#FF4D81"))
        }

    }

    /**
     * Puts the bottle label before the content and colors only the label. getEmotion below follows
     * the same pattern with the emoji label.
     */
    private fun getBottle(messageData: MessageData): CharSequence {
        val str = MyApplication.getInstance().getString(R.string.msg_bottle)
        val text = str + messageData.content
        return getChangeColorText(text, str, Color.parseColor("#4CA1FD"))
    }

    private fun getEmotion(messageData: MessageData): CharSequence {
        val str = MyApplication.getInstance().getString(R.string.dynamic_emoji)
        val text = str + messageData.content
        return getChangeColorText(text, str, Color.parseColor("#4CA1FD"))
    }

    /**
     * Colors the first difColorText.length characters of content, so content should begin with
     * difColorText. Example: content "abxyz" with difColorText "ab" colors indices 0 and 1. If
     * difColorText is longer than content, setSpan throws.
     */
    fun getChangeColorText(content: String, difColorText: String, color: Int): CharSequence {
        val spannableString = SpannableString(content)
        val colorSpan = ForegroundColorSpan(color)
        spannableString.setSpan(colorSpan, 0, difColorText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Maps item as JSON onto GirlDynamicUpdateViewHolder.Item and returns its content. Any
     * exception is printed and gives an empty string.
     */
    private fun getDynamicContent(messageData: MessageData): CharSequence? {

        var content: CharSequence? = ""
        try {
            content = JSONUtil.fromJSON(messageData.item, GirlDynamicUpdateViewHolder.Item::class.java).content
        } catch (e: Exception) {
            e.printStackTrace()
            content = ""
        }

        return content
    }

}
