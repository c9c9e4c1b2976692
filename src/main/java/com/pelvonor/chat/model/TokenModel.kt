/*
 * Holds a single token string, which is empty when none is supplied.
 */
package com.pelvonor.chat.model

data class TokenModel(
    val token: String = ""
)
