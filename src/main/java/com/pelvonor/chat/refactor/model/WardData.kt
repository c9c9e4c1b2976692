/*
 * Gson-mapped record of four string fields, each read from the snake_case JSON key named in its
 * annotation.
 */
package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

data class WardData (
        @SerializedName("end_at") val endAt: String,
        @SerializedName("end_day") val endDay: String,
        @SerializedName("level") val level: String,
        @SerializedName("name") val name: String)
