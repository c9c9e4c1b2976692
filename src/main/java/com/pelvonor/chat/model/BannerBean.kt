/*
 * Serializable banner entry whose custom field nests an action and params.
 */
package com.pelvonor.chat.model

import java.io.Serializable

data class BannerBean(
    val code: String,
    val content: String,
    val custom: Custom,
    val id: String,
    val location_position: String
) : Serializable
