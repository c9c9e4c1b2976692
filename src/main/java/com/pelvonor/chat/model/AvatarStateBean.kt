/*
 * Immutable, Java-serializable record; Gson fills statusText from the JSON key status_text.
 */
package com.pelvonor.chat.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AvatarStateBean(
    val status: String,
    @SerializedName("status_text")
    val statusText: String,
    val url: String
) : Serializable
