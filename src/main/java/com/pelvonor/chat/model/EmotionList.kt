/*
 * Gson-mapped response that holds groups of emotions, each group with an icon, a name and a list
 * of entries. The data field defaults to an empty list when the class is built in Kotlin without
 * arguments.
 */
package com.pelvonor.chat.model

import com.google.gson.annotations.SerializedName
import com.pelvonor.chat.refactor.model.BaseResponseMode
import java.io.Serializable

data class EmotionList(
    @SerializedName("data")
    val data: List<Data> = arrayListOf()
) : BaseResponseMode() {
    /**
     * A single group, with its entries in list.
     */
    data class Data(
        @SerializedName("icon")
        val icon: String,
        @SerializedName("list")
        val list: List<DataList>,
        @SerializedName("name")
        val name: String
    ) {
        /**
         * A single entry keyed by an integer id; it is Serializable, while its enclosing group is
         * not.
         */
        data class DataList(
            @SerializedName("file")
            val file: String,
            @SerializedName("icon")
            val icon: String,
            @SerializedName("id")
            val id: Int,
            @SerializedName("name")
            val name: String
        ) : Serializable
    }
}
