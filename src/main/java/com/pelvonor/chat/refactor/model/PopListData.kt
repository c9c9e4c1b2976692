/*
 * Models a response holding a list of pop entries and a Long read from s_t_ms, with each JSON key
 * mapped to a property by Gson's SerializedName. Each Data entry holds an Action and display
 * strings, while its list field goes through a custom JsonAdapter and is still typed String.
 * ListData, ChatAccostData and User are nested here, but no field of Data refers to them. Every
 * nested type implements Serializable, because java.io serialization of an object also needs every
 * object it holds to be serializable.
 */
package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelvonor.chat.refactor.util.RawStringJsonAdapter
import java.io.Serializable

/**
 * sTMs is a Long, so values beyond the Int range fit.
 */
data class PopListData(
    @SerializedName("data")
    val data: List<Data>,
    @SerializedName("s_t_ms")
    val sTMs: Long,
): BaseResponseMode() {
    /**
     * popPosition is declared as ArrayList rather than List, so any code that builds a Data must
     * pass an ArrayList.
     */
    data class Data(
        @SerializedName("action")
        val action: Action,
        @SerializedName("auto_hidden")
        val autoHidden: Int,
        @SerializedName("auto_pop")
        val autoPop: Int,
        @SerializedName("pop_position")
        val popPosition: ArrayList<String>,
        @SerializedName("button")
        val button: String,
        @SerializedName("icon")
        val icon: String,
        @SerializedName("is_show")
        val isShow: Int,
        @SerializedName("label")
        val label: String,
        @JsonAdapter(RawStringJsonAdapter::class)
        @SerializedName("list")
        val list: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("sort")
        val sort: Int,
        @SerializedName("text")
        val text: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("broad_cast")
        val broadCast: String,
        @SerializedName("msg_id")
        val msgId: String,
    ): Serializable {
        /**
         * The action property has no SerializedName, so Gson matches it by the field name itself.
         * roomId and type are nullable, while price and to_uid are plain Ints.
         */
        data class Action(
            @SerializedName("room_id")
            val roomId: String?,
            @SerializedName("price")
            val price: Int,
            @SerializedName("type")
            val type: String?,
            @SerializedName("to_uid")
            val to_uid: Int,
            val action: String,
            ): Serializable

        /**
         * Holds only an icon and a text string.
         */
        data class ListData(
            @SerializedName("icon")
            val icon: String,
            @SerializedName("text")
            val text: String,
            ): Serializable

        /**
         * action, cancelAction and confirmAction are nullable, so these keys may be absent. The
         * JSON key user_list is read into the property named list.
         */
        data class ChatAccostData(
            @SerializedName("action")
            val action: Action?,
            @SerializedName("content")
            val content: String,
            @SerializedName("can_show")
            val can_show: Int,
            @SerializedName("cancel_action")
            val cancelAction: String?,
            @SerializedName("confirm_action")
            val confirmAction: String?,
            @SerializedName("tips")
            val tips: String,
            @SerializedName("button_tips")
            val buttonTips: String,
            @SerializedName("user_list")
            val list: List<User>,
        ): Serializable{
            /**
             * age and uid are kept as strings, not numbers, so code that compares them must
             * convert them first.
             */
            data class User(
                @SerializedName("avatar")
                val avatar: String,
                @SerializedName("age")
                val age: String,
                @SerializedName("gender")
                val gender: String,
                @SerializedName("nickname")
                val nickname: String,
                @SerializedName("tips")
                val tips: String,
                @SerializedName("uid")
                val uid: String,
            ): Serializable
        }
    }
}
