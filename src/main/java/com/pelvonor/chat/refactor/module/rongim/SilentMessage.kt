/*
 * Defines a custom RongIM message content that carries text plus s_t_ms, localMsgId, extra, user,
 * mention and burn-after-read settings. encode turns these fields into UTF-8 JSON, and the
 * ByteArray constructor parses that JSON back. writeToParcel and the Parcel constructor move the
 * same fields in one fixed order. Before encoding, getEmotion rewrites [/uXXXX] markers in content
 * and s_t_ms into real characters, so decoded text no longer holds the markers.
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

import java.io.UnsupportedEncodingException
import java.util.regex.Matcher
import java.util.regex.Pattern

import org.json.JSONException
import org.json.JSONObject

/**
 * The tag value is the type name that identifies this content to the IM library.
 */
@MessageTag(value = "BT:TxtMsgSilent", flag = MessageTag.ISCOUNTED and MessageTag.ISPERSISTED)
class SilentMessage() : MessageContent() {
    /**
     * The Parcelable creator delegates to the Parcel constructor; obtain sets only content and
     * leaves every other field at its default.
     */
    companion object CREATOR : Parcelable.Creator<SilentMessage> {
        override fun createFromParcel(parcel: Parcel): SilentMessage {
            return SilentMessage(parcel)
        }

        override fun newArray(size: Int): Array<SilentMessage?> {
            return arrayOfNulls(size)
        }

        fun obtain(text: String): SilentMessage {
            val model = SilentMessage()
            model.content = text
            return model
        }
    }

    var content: String? = null
    var s_t_ms: String? = null
    var localMsgId: String? = null
    private var extra_2: Void? = null

    fun getExtra_2(): Void? {
        return extra_2
    }

    fun setExtra(extra_2: Void?) {
        this.extra_2 = extra_2
    }

    constructor(content: String) : this() {
        this.content = content
    }

    /**
     * Decodes the JSON that encode produces. Null data leaves all fields at their defaults, and an
     * absent key leaves its field untouched. On a JSONException, such as a non-boolean
     * isBurnAfterRead, fields set before the failing key are kept and later ones are skipped.
     */
    constructor(data: ByteArray?) : this() {
        if (data == null) {
            RLog.e("SilentMessage", "data is null ")
            return
        }
        var jsonStr: String? = null
        try {
            // The limit is 40 * 1024 = 40960 bytes; an oversized payload is only logged and is
            // still parsed.
            if (data.size >= 1024 * 40) {
                RLog.e("SilentMessage", "SilentMessage length is larger than 40KB, length :" + data.size)
            }
            jsonStr = String(data, Charsets.UTF_8)
        } catch (e: UnsupportedEncodingException) {
            RLog.e("SilentMessage", "UnsupportedEncodingException ", e)
        }
        if (jsonStr == null) {
            RLog.e("SilentMessage", "jsonStr is null ")
            return
        }
        try {
            val jsonObj = JSONObject(jsonStr)
            if (jsonObj.has("content")) {
                content = jsonObj.optString("content")
            }
            if (jsonObj.has("s_t_ms")) {
                s_t_ms = jsonObj.optString("s_t_ms")
            }
            if (jsonObj.has("localMsgId")) {
                localMsgId = jsonObj.optString("localMsgId")
            }
            if (jsonObj.has("extra")) {
                extra = jsonObj.optString("extra")
            }
            if (jsonObj.has("user")) {
                userInfo = parseJsonToUserInfo(jsonObj.getJSONObject("user"))
            }
            if (jsonObj.has("mentionedInfo")) {
                mentionedInfo = parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo"))
            }
            // The wire names isBurnAfterRead and burnDuration map to the inherited isDestruct and
            // destructTime.
            if (jsonObj.has("isBurnAfterRead")) {
                isDestruct = jsonObj.getBoolean("isBurnAfterRead")
            }
            if (jsonObj.has("burnDuration")) {
                destructTime = jsonObj.getLong("burnDuration")
            }
        } catch (e: JSONException) {
            RLog.e("SilentMessage", "JSONException " + e.message)
        }
    }

    /**
     * Reads must follow exactly the order writeToParcel writes: extra, content, s_t_ms,
     * localMsgId, userInfo, mentionedInfo, burn flag, destructTime; reordering either side assigns
     * values to the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        extra = ParcelUtils.readFromParcel(parcel)
        content = ParcelUtils.readFromParcel(parcel)
        s_t_ms = ParcelUtils.readFromParcel(parcel)
        localMsgId = ParcelUtils.readFromParcel(parcel)
        userInfo = ParcelUtils.readFromParcel(parcel, UserInfo::class.java)
        mentionedInfo = ParcelUtils.readFromParcel(parcel, MentionedInfo::class.java)
        val isBurn: Int? = ParcelUtils.readIntFromParcel(parcel)
        // Only the integer 1 means burn-after-read; null or any other value gives false.
        isDestruct = isBurn != null && isBurn == 1
        destructTime = ParcelUtils.readLongFromParcel(parcel)
    }

    /**
     * Null or empty strings are left out, and user and mentionedInfo are added only when their
     * JSON form is non-null, but both burn fields are always written. A JSONException stops later
     * keys from being added, and the partial object's bytes are still returned.
     */
    override fun encode(): ByteArray? {
        val jsonObj = JSONObject()
        try {
            if (!TextUtils.isEmpty(content)) {
                jsonObj.put("content", getEmotion(content ?: ""))
            }
            if (!TextUtils.isEmpty(s_t_ms)) {
                jsonObj.put("s_t_ms", getEmotion(s_t_ms ?: ""))
            }
            if (!TextUtils.isEmpty(localMsgId)) {
                jsonObj.put("localMsgId", localMsgId)
            }
            if (!TextUtils.isEmpty(extra)) {
                jsonObj.put("extra", extra)
            }
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo())
            }
            if (getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo())
            }
            jsonObj.put("isBurnAfterRead", isDestruct)
            jsonObj.put("burnDuration", destructTime)
        } catch (e: JSONException) {
            RLog.e("SilentMessage", "JSONException " + e.message)
        }
        var result: ByteArray?
        try {
            result = jsonObj.toString().toByteArray(charset("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            result = null
            RLog.e("SilentMessage", "UnsupportedEncodingException ", e)
        }
        return result
    }

    /**
     * 将文本中的 [/uXXXX] 形式替换为对应的Unicode字符
     */
    private fun getEmotion(s: String): String {
        // For "hi[/u263A]" the hex 263A parses to code point 0x263A, so the marker becomes that
        // single character. Hex too long for an Int, or a value above 0x10FFFF, throws an
        // IllegalArgumentException (NumberFormatException is one), and the marker is then kept as
        // written.
        val p: Pattern = Pattern.compile("\\[/u([0-9A-Fa-f]+)]")
        val m: Matcher = p.matcher(s)
        val sb = StringBuffer()
        while (m.find()) {
            val group = m.group(1)
            val replacement = try {
                String(Character.toChars(group?.toInt(16) ?: 0))
            } catch (e: IllegalArgumentException) {
                m.group()
            }
            // quoteReplacement stops a $ or backslash in the inserted text from being read as a
            // group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement))
        }
        // Copies any text after the last marker, or the whole string when nothing matched.
        m.appendTail(sb)
        return sb.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        ParcelUtils.writeToParcel(dest, extra)
        ParcelUtils.writeToParcel(dest, content)
        ParcelUtils.writeToParcel(dest, s_t_ms)
        ParcelUtils.writeToParcel(dest, localMsgId)
        ParcelUtils.writeToParcel(dest, userInfo)
        ParcelUtils.writeToParcel(dest, mentionedInfo)
        // The Boolean is written as 1 or 0 to match the Int read in the Parcel constructor.
        ParcelUtils.writeToParcel(dest, if (isDestruct) 1 else 0)
        ParcelUtils.writeToParcel(dest, destructTime)
    }

    override fun toString(): String {
        return "SilentMessage{" +
                "content='" + content + '\''.toString() +
                ", localMsgId='" + localMsgId + '\''.toString() +
                ", extra='" + extra + '\''.toString() +
                '}'.toString()
    }

    /**
     * Only content is offered for search; a null content is still added as a null entry.
     */
    override fun getSearchableWord(): MutableList<String?> {
        val res: MutableList<String?> = ArrayList()
        res.add(content)
        return res
    }
}
