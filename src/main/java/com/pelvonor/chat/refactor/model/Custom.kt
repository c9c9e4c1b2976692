/*
 * Gson-mapped record holding action, color and title strings from same-named JSON keys.
 */
package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

data class Custom(
    @SerializedName("action")
    val action: String,
    @SerializedName("color")
    val color: String,
    @SerializedName("title")
    val title: String
)
