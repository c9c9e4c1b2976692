/*
 * Serializable pair of an optional action string and optional Params.
 */
package com.pelvonor.chat.model

import java.io.Serializable

data class Custom(
    val action: String?,
    val params: Params?
) : Serializable
