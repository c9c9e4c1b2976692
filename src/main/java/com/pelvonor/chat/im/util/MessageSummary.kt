/*
 * Builds the short preview text for a MessageData. Media, gift and call types map to fixed
 * bracketed labels. Text types go through emoji recognition, and custom and button types are
 * rendered from HTML. Room-at and bottle types get a leading tag, colored by getChangeColorText.
 * The result is a CharSequence, so callers can receive either plain strings or styled spans.
 */
package com.pelvonor.chat.im.util

import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.common.emoji.MoonUtil
import com.pelvonor.chat.im.ui.chat.viewholder.GirlDynamicUpdateViewHolder
import com.pelvonor.chat.im.vo.DataType
import com.pelvonor.chat.im.vo.Direct
import com.pelvonor.chat.im.vo.MessageData
import com.pelvonor.chat.refactor.util.JSONUtil
import com.tencent.qcloud.timchat.model.NoticeText

/**
 * 消息摘要的类
 */
object MessageSummary {

    /**
     * 获取消息摘要
     */
    fun getSummary(messageData: MessageData?): CharSequence {
        // A null message skips the when and returns this empty text.
        var summary: CharSequence = ""
        if (messageData != null) {
            // Arms are tested top to bottom against data_type; any type with no arm falls through
            // to the raw content.
            summary = when (messageData.data_type) {
                DataType.TEXT.value -> {
                    MoonUtil.identifyFaceExpression(MyApplication.applicationContext, messageData.content)
                }

                DataType.GIFT.value -> "[礼物]"

                DataType.ACCOST_GIFT.value -> "[搭讪礼物]"
                DataType.CHAT.value -> messageData.content

                DataType.ACCOST_GIFT.value -> "[搭讪礼物]"

                DataType.PRIVATE_PHOTO.value -> "[私照]"

                DataType.PRIVATE_VIDEO.value -> "[私密视频]"

                DataType.TIP.value -> messageData.content

                DataType.USER_GIFT_LOG.value -> messageData.content

                DataType.PHOTO_PAY.value -> messageData.content

                DataType.VIDEO_PAY.value -> messageData.content

                DataType.USER_BLOCK.value -> messageData.content

                DataType.USER_RELATION.value -> messageData.content

                DataType.USER_BAG_NEW_ITEM.value -> messageData.content

                DataType.NOTICE.value -> messageData.content

                DataType.PRIVATE_PAY.value -> messageData.content

                DataType.AUDIO.value -> "[语音]"

                DataType.GIF_FACE.value -> "[表情]"

                DataType.CUSTOM.value -> {
                    // The whole message is serialized to JSON and handed to NoticeText. Its
                    // formatted string is then parsed as HTML, and a null string becomes empty so
                    // fromHtml still gets input.
                    val noticeText = NoticeText(JSONUtil.toJSON(messageData))
                    Html.fromHtml(noticeText.fromateString ?: "")
                }

                DataType.PICTURE.value -> "[图片]"

                DataType.VIDEO.value -> "[视频]"

                DataType.VIDEO_CHAT_TIPS.value -> "[视频通话]"

                DataType.SHARE_DATING.value -> "[邀请速配]"

                DataType.DEMAND_GIFT_CHAT.value -> "[索要礼物]"

                // The label comes first; if the item JSON cannot be read, getDynamicContent
                // returns empty text and only the label remains.
                DataType.GIRL_DYNAMIC_UPDATE.value -> "[动态]" + getDynamicContent(messageData)

                DataType.ROOM_AT.value -> getRoomAt(messageData)

                DataType.BOTTLE.value -> getBottle(messageData)

                DataType.BOTTON.value -> {
                    Html.fromHtml(
                        messageData.content
                    )
                }

                else -> messageData.content
            }
        }

        return summary
    }

    private fun getRoomAt(messageData: MessageData): CharSequence {
        // Messages with the RIGHT direction show "@" plus the name. All others show the content
        // with a colored "[@我]" prefix.
        return if (messageData.direct == Direct.RIGHT.value) {
            "@" + messageData.name
        } else {
            // The tag is placed at the start of the string, so coloring the first tag-length
            // characters colors exactly the tag.
            getChangeColorText(
                "[@我]" + MoonUtil.identifyFaceExpression(
                    MyApplication.applicationContext,
                    messageData.content
                ), "[@我]", Color.parseColor("#FF4D81")
            )
        }
    }

    private fun getBottle(messageData: MessageData): CharSequence {
        // Same pattern as the room-at case: the tag leads the text and only the tag is colored.
        return getChangeColorText(
            "[漂流瓶]" + MoonUtil.identifyFaceExpression(
                MyApplication.applicationContext,
                messageData.content
            ), "[漂流瓶]", Color.parseColor("#4CA1FD")
        )
    }

    /**
     * 将内容字体个别部分变色
     *
     * @param content       全部内容
     * @param difColorText  需要变色的部分
     * @param color         变成的颜色值
     */
    fun getChangeColorText(content: String, difColorText: String, color: Int): CharSequence {
        // The span covers indices 0 to difColorText.length, so it only matches when content starts
        // with difColorText. A difColorText longer than content would make setSpan throw.
        val spannableString = SpannableString(content)
        // INCLUSIVE_EXCLUSIVE means text inserted at the span's start takes the color, while text
        // inserted at its end does not.
        spannableString.setSpan(
            ForegroundColorSpan(color),
            0,
            difColorText.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    private fun getDynamicContent(messageData: MessageData): CharSequence {
        var summary: CharSequence = ""
        try {
            // The item field holds the dynamic as JSON. Any exception while parsing it or reading
            // its content is printed, and the empty summary is returned.
            val item = JSONUtil.fromJSON(
                messageData.item,
                GirlDynamicUpdateViewHolder.Item::class.java
            )
            summary = MoonUtil.identifyFaceExpression(MyApplication.applicationContext, item.content)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return summary
    }
}
