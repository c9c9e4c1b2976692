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

/**
 * The app's private-chat message in the IM store ("BT:TxtMsg"): content is the message JSON the
 * server and the chat screen use (a MessageCompat); it is stored and counted as unread, unlike
 * SilentMessage (not counted) and CMDMessage (a command, not stored).
 */
@MessageTag(value = "BT:TxtMsg", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class CustomMessage() : MessageContent() {
    companion object CREATOR : Parcelable.Creator<CustomMessage> {
        override fun createFromParcel(parcel: Parcel): CustomMessage = CustomMessage(parcel)

        override fun newArray(size: Int): Array<CustomMessage?> = arrayOfNulls(size)

        fun obtain(text: String): CustomMessage {
            val model = CustomMessage()
            model.content = text
            return model
        }
    }

    var content: String? = null
    var localMsgId: String? = null

    /** Decodes the wire JSON written by encode(). */
    constructor(data: ByteArray?) : this() {
        if (data == null) {
            RLog.e("CustomMessage", "data is null ")
            return
        }
        try {
            val jsonObj = JSONObject(String(data, Charsets.UTF_8))
            if (jsonObj.has("content")) content = jsonObj.optString("content")
            if (jsonObj.has("localMsgId")) localMsgId = jsonObj.optString("localMsgId")
            if (jsonObj.has("extra")) extra = jsonObj.optString("extra")
            if (jsonObj.has("user")) userInfo = parseJsonToUserInfo(jsonObj.getJSONObject("user"))
        } catch (e: JSONException) {
            RLog.e("CustomMessage", "JSONException " + e.message)
        }
    }

    /** Reads the fields in the order writeToParcel writes them. */
    constructor(parcel: Parcel) : this() {
        extra = ParcelUtils.readFromParcel(parcel)
        content = ParcelUtils.readFromParcel(parcel)
        localMsgId = ParcelUtils.readFromParcel(parcel)
        userInfo = ParcelUtils.readFromParcel(parcel, UserInfo::class.java)
    }

    override fun encode(): ByteArray? {
        val jsonObj = JSONObject()
        try {
            if (!TextUtils.isEmpty(content)) jsonObj.put("content", content)
            if (!TextUtils.isEmpty(localMsgId)) jsonObj.put("localMsgId", localMsgId)
            if (!TextUtils.isEmpty(extra)) jsonObj.put("extra", extra)
            if (getJSONUserInfo() != null) jsonObj.putOpt("user", getJSONUserInfo())
        } catch (e: JSONException) {
            RLog.e("CustomMessage", "JSONException " + e.message)
        }
        return jsonObj.toString().toByteArray(Charsets.UTF_8)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        ParcelUtils.writeToParcel(dest, extra)
        ParcelUtils.writeToParcel(dest, content)
        ParcelUtils.writeToParcel(dest, localMsgId)
        ParcelUtils.writeToParcel(dest, userInfo)
    }

    /** Only the message text is indexed for search. */
    override fun getSearchableWord(): MutableList<String?> = mutableListOf(content)

    override fun toString(): String = "CustomMessage{content='$content', localMsgId='$localMsgId'}"
}
