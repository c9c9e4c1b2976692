/*
 * Defines a Rong IM message content type, tagged "BT:CMD", that carries a content string, an
 * s_t_ms string and an extra string, plus the inherited user, mention and burn-after-read fields.
 * The byte-array constructor parses incoming bytes as JSON. encode writes the same JSON keys and
 * turns "[/uXXXX]" escapes in content and s_t_ms into characters through getEmotion. writeToParcel
 * and the Parcel constructor must keep the same field order, and CREATOR rebuilds instances from a
 * Parcel.
 */
package com.pelvonor.chat.refactor.module.rongim

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import io.rong.common.ParcelUtils
import io.rong.common.RLog
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MentionedInfo
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.regex.Matcher
import java.util.regex.Pattern

@MessageTag(value = "BT:CMD", flag = MessageTag.NONE)
class CMDMessage() : MessageContent() {

    /**
     * Every JSON key is optional. A JSONException, such as "user" not being an object, stops
     * parsing at that key and keeps the fields already set. Null data leaves every field unset.
     */
    constructor(data: ByteArray?) : this() {
        if (data == null) {
            RLog.e("CMDMessage", "data is null ")
        } else {
            var jsonStr: String? = null
            try {
                // Payloads of 40960 bytes or more are only logged; they are still parsed.
                if (data.size >= 1024 * 40) {
                    RLog.e("CMDMessage", "CMDMessage length is larger than 40KB, length :" + data.size)
                }
                jsonStr = String(data)
            } catch (e: UnsupportedEncodingException) {
                RLog.e("CMDMessage", "UnsupportedEncodingException ", e)
            }

            if (jsonStr == null) {
                RLog.e("CMDMessage", "jsonStr is null ")
            } else {
                try {
                    val jsonObj = JSONObject(jsonStr)
                    if (jsonObj.has("content")) {
                        content = jsonObj.optString("content")
                    }
                    if (jsonObj.has("s_t_ms")) {
                        s_t_ms = jsonObj.optString("s_t_ms")
                    }

                    if (jsonObj.has("extra")) {
                        extra = jsonObj.optString("extra")
                    }

                    if (jsonObj.has("user")) {
                        this.userInfo = parseJsonToUserInfo(jsonObj.getJSONObject("user"))
                    }

                    if (jsonObj.has("mentionedInfo")) {
                        this.mentionedInfo = parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo"))
                    }

                    if (jsonObj.has("isBurnAfterRead")) {
                        this.isDestruct = jsonObj.getBoolean("isBurnAfterRead")
                    }

                    if (jsonObj.has("burnDuration")) {
                        this.destructTime = jsonObj.getLong("burnDuration")
                    }

                } catch (e: JSONException) {
                    RLog.e("CMDMessage", "JSONException " + e.message)
                }
            }
        }
    }


    /**
     * Null or empty content, s_t_ms and extra are left out. Both burn keys are always written, so
     * a decoded message gets isDestruct and destructTime back even when they are false and 0. User
     * and mention JSON come from jsonUserInfo and jsonMentionInfo, not from the userInfo and
     * mentionedInfo fields.
     */
    override fun encode(): ByteArray? {
        val jsonObj = JSONObject()

        try {
            if (!TextUtils.isEmpty(this.content)) {
                // Escapes are converted only on the way out; the decoding constructor stores
                // content exactly as received.
                jsonObj.put("content", this.getEmotion(this.content?:""))
            }

            if (!TextUtils.isEmpty(this.s_t_ms)) {
                jsonObj.put("s_t_ms", this.getEmotion(this.s_t_ms ?: ""))
            }

            if (!TextUtils.isEmpty(this.extra)) {
                jsonObj.put("extra", this.extra)
            }

            if (this.jsonUserInfo != null) {
                jsonObj.putOpt("user", this.jsonUserInfo)
            }

            if (this.jsonMentionInfo != null) {
                jsonObj.putOpt("mentionedInfo", this.jsonMentionInfo)
            }

            jsonObj.put("isBurnAfterRead", this.isDestruct)
            jsonObj.put("burnDuration", this.destructTime)
        } catch (e: JSONException) {
            RLog.e("CMDMessage", "JSONException " + e.message)
        }

        try {
            return jsonObj.toString().toByteArray(Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            RLog.e("CMDMessage", "UnsupportedEncodingException ", e)
            return null
        }
    }

    // Replaces "[/uXXXX]" escapes with the character of that hex code point
    private fun getEmotion(content: String): String {
        // For "hi[/u41]" the group is "41", code 65 is a valid code point, and the result is
        // "hiA". For "[/u1F600]", toChars returns a surrogate pair, so one match becomes two
        // chars.
        val pattern = Pattern.compile("\\[/u([0-9A-Fa-f]+)]")

        val matcher = pattern.matcher(content)

        val sb = StringBuffer()

        while (matcher.find()) {
            val escapeChar = matcher.group(1)

            // A code above the Unicode range, or a hex run too long for an Int, leaves the escape
            // as written.
            val code = if (escapeChar != null) escapeChar.toIntOrNull(16) ?: -1 else 0
            val chars = if (Character.isValidCodePoint(code)) Character.toChars(code) else null

            // quoteReplacement stops any "$" or "\" in the replacement from being read as a group
            // reference by appendReplacement.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(if (chars != null) String(chars) else matcher.group()))
        }

        // Copies the text after the last match; without this step that tail would be dropped.
        matcher.appendTail(sb)
        return sb.toString()
    }

    /**
     * The order must match the Parcel constructor: extra, content, s_t_ms, user, mentions, the
     * burn flag as 1 or 0, then the burn time.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelUtils.writeToParcel(dest, extra)
        ParcelUtils.writeToParcel(dest, content)
        ParcelUtils.writeToParcel(dest, s_t_ms)
        ParcelUtils.writeToParcel(dest, userInfo)
        ParcelUtils.writeToParcel(dest, mentionedInfo)
        ParcelUtils.writeToParcel(dest, if (isDestruct) 1 else 0)
        ParcelUtils.writeToParcel(dest, destructTime)
    }

    override fun toString(): String {
        return "CMDMessage{" +
                "content='" + content + '\'' +
                ", extra='" + extra + '\'' +
                '}'
    }

    /**
     * Only content is offered for search, and it may be null inside the list.
     */
    override fun getSearchableWord(): List<String?> {
        val matches = ArrayList<String?>()
        matches.add(content)


        return matches
    }

    /**
     * Gives the same result as obtain; no escape conversion happens here.
     */
    constructor(content: String) : this() {
        this.content = content
    }

    var content: String? = null
    var s_t_ms: String? = null


    constructor(`in`: Parcel) : this() {

        this.extra = ParcelUtils.readFromParcel(`in`)
        this.content = ParcelUtils.readFromParcel(`in`)
        this.s_t_ms = ParcelUtils.readFromParcel(`in`)
        this.userInfo = ParcelUtils.readFromParcel(`in`, UserInfo::class.java)
        this.mentionedInfo = ParcelUtils.readFromParcel(`in`, MentionedInfo::class.java)

        val destruct = ParcelUtils.readIntFromParcel(`in`)
        // A missing int reads as null and gives false, as does any value other than 1.
        this.isDestruct = destruct != null && destruct.toInt() == 1

        this.destructTime = ParcelUtils.readLongFromParcel(`in`)
    }


    /**
     * Named CREATOR so that it compiles to the static CREATOR field that Android's Parcelable
     * machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<CMDMessage> {
        override fun createFromParcel(parcel: Parcel): CMDMessage {
            return CMDMessage(parcel)
        }

        override fun newArray(size: Int): Array<CMDMessage?> {
            return arrayOfNulls(size)
        }

        /**
         * 消息实例化。
         *
         * @param content 消息内容
         * @return 消息实体
         */
        fun obtain(content: String): CMDMessage {
            val cmdMessage = CMDMessage()
            cmdMessage.content = content
            return cmdMessage
        }


    }

    override fun describeContents(): Int {
        return 0
    }
}
