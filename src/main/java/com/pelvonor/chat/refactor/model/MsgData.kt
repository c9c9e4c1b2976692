/*
 * Describes one chat message payload as Gson parses it from JSON. The outer class holds the
 * message fields, and nested classes hold the objects under special_data, special_params,
 * gift_text and coin_log. Each property is bound to a JSON key by its SerializedName annotation,
 * so a property name can differ from its key: effect_count feeds loopCount. Only number, isPlay
 * and GiftText.status are var, so only these can change after parsing.
 */
package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default value, so Gson creates instances without calling this constructor. A
 * key missing from the JSON leaves its property null or zero, even where the Kotlin type is
 * non-null. Only special_type, special_params, special_data and url are declared nullable. As a
 * data class, its equals and hashCode include the mutable number and isPlay, so changing them
 * breaks lookups in hash-based collections that already hold the instance.
 */
data class MsgData(
    @SerializedName("data_type") val data_type: String,
    @SerializedName("special_type") val special_type: String?,
    @SerializedName("special_params") val special_params: SpecialParams?,
    @SerializedName("special_data") val specialData: SpecialData?,
    @SerializedName("direct") val direct: String,
    @SerializedName("desc") val desc: String,
    @SerializedName("content") val content: String,
    @SerializedName("filename") val filename: String,
    @SerializedName("width") val width: Int,
    @SerializedName("height") val height: Int,
    @SerializedName("effect_pic") val effectPic: String,
    @SerializedName("effect_count") val loopCount: Int,
    @SerializedName("video_effect_1080p") val effect1080p: String,
    @SerializedName("video_effect_540p") val effect540p: String,
    @SerializedName("text") val text: String,
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("number") var number: Int,
    @SerializedName("price") val price: Int,
    @SerializedName("push") val push: Int,
    @SerializedName("combo") val combo: Int,
    @SerializedName("combo_number") val comboNumber: Int,
    @SerializedName("combo_ttl") val comboTTL: Long,
    @SerializedName("coin_log") val coinLog: CoinLog,
    @SerializedName("gift_text") val gift_text: GiftText,
    @SerializedName("is_gift_text") val is_gift_text: Int,
    @SerializedName("is_play") var isPlay: Boolean,
    @SerializedName("icon") val icon: String,
    @SerializedName("event") val event: String,
    @SerializedName("btn_text") val btn_text: String,
    @SerializedName("intro") val intro: String,
    @SerializedName("sender") val sender: Int,
    @SerializedName("url") val url: String?,
    @SerializedName("chat_icon") val chat_icon: String,
    @SerializedName("chat_level") val chat_level: Int,
    @SerializedName("duration") val duration: Long,
    @SerializedName("png") val png: String,
    @SerializedName("webp") val webp: String
) {
    // Read from the special_data key, and nullable in the outer class, so callers must check for
    // null before reading msgId or the other fields.
    data class SpecialData(
        @SerializedName("msg_id") val msgId: String,
        @SerializedName("chat_text_id") val chat_text_id: String,
        @SerializedName("created_at_ms") val created_at_ms: Long
    )

    // Read from special_params. The rmb value is kept as a raw string, so any arithmetic on it
    // needs parsing first.
    data class SpecialParams(
        @SerializedName("title") val title: String,
        @SerializedName("rmb") val rmb: String,
        @SerializedName("content") val content: String,
        @SerializedName("unit") val unit: String,
        @SerializedName("tips1") val tips1: String,
        @SerializedName("tips2") val tips2: String
    )

    // Read from gift_text. Its status is var and is part of equals and hashCode, so the same
    // hash-collection caveat applies as for the outer class.
    data class GiftText(
        @SerializedName("text") val text: String,
        @SerializedName("status") var status: Int,
        @SerializedName("expired_at") val expired_at: String,
        @SerializedName("tips") val tips: String
    )

    // Groups the to and from sides of coin_log, each holding its own uid.
    data class CoinLog(
        @SerializedName("to") val to: CoinTo,
        @SerializedName("from") val from: CoinFrom
    ) {
        /**
         * The money and has_money amounts are strings, so they must be parsed before any
         * arithmetic.
         */
        data class CoinTo(
            @SerializedName("uid") val uid: String,
            @SerializedName("money") val money: String,
            @SerializedName("has_money") val has_money: String
        )

        /**
         * The coins value is a string, like the amounts in CoinTo, and likewise needs parsing
         * before use as a number.
         */
        data class CoinFrom(
            @SerializedName("uid") val uid: String,
            @SerializedName("coins") val coins: String,
            @SerializedName("has_money") val has_money: String
        )
    }
}
