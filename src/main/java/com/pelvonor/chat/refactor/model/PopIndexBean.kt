/*
 * Wraps the first_register popup, which is null when that key is absent.
 */
package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

data class PopIndexBean(
    @SerializedName("first_register") val firstRegister: PopIndex?
)
