package com.pelvonor.chat.refactor.module.rongim

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import io.rong.common.ParcelUtils
import io.rong.common.RLog
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import org.json.JSONException
import org.json.JSONObject
import java.nio.charset.Charset

/**
 * The app's chat message: content holds the message JSON (type, uid, data...) that
 * MessageRepository and ChatReceivedHandle read. Stored and counted as unread, unlike
 * SilentMessage (BT:TxtMsgSilent) and CMDMessage (BT:CMD).
 */
@MessageTag(value = "BT:TxtMsg", flag = MessageTag.ISCOUNTED)
class CustomMessage() : MessageContent() {

    var content: String? = null

    constructor(data: ByteArray?) : this() {
        if (data == null) {
            RLog.e("CustomMessage", "data is null ")
            return
        }
        try {
            val jsonObj = JSONObject(String(data, Charset.forName("UTF-8")))
            if (jsonObj.has("content")) content = jsonObj.optString("content")
            if (jsonObj.has("extra")) extra = jsonObj.optString("extra")
            if (jsonObj.has("user")) userInfo = parseJsonToUserInfo(jsonObj.getJSONObject("user"))
        } catch (e: JSONException) {
            RLog.e("CustomMessage", "JSONException " + e.message)
        }
    }

    constructor(parcel: Parcel) : this() {
        extra = ParcelUtils.readFromParcel(parcel)
        content = ParcelUtils.readFromParcel(parcel)
        userInfo = ParcelUtils.readFromParcel(parcel, UserInfo::class.java)
    }

    override fun encode(): ByteArray? {
        val jsonObj = JSONObject()
        try {
            if (!TextUtils.isEmpty(content)) jsonObj.put("content", content)
            if (!TextUtils.isEmpty(extra)) jsonObj.put("extra", extra)
            getJSONUserInfo()?.let { jsonObj.putOpt("user", it) }
        } catch (e: JSONException) {
            RLog.e("CustomMessage", "JSONException " + e.message)
        }
        return jsonObj.toString().toByteArray(Charset.forName("UTF-8"))
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelUtils.writeToParcel(dest, extra)
        ParcelUtils.writeToParcel(dest, content)
        ParcelUtils.writeToParcel(dest, userInfo)
    }

    override fun describeContents(): Int = 0

    override fun getSearchableWord(): List<String?> = listOf(content)

    override fun toString(): String = "CustomMessage{content='$content', extra='$extra'}"

    companion object CREATOR : Parcelable.Creator<CustomMessage> {
        override fun createFromParcel(parcel: Parcel): CustomMessage = CustomMessage(parcel)

        override fun newArray(size: Int): Array<CustomMessage?> = arrayOfNulls(size)

        fun obtain(content: String): CustomMessage {
            val message = CustomMessage()
            message.content = content
            return message
        }
    }
}
