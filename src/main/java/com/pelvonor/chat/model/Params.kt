/*
 * Serializable value holding a title plus an optional id and link.
 */
package com.pelvonor.chat.model

import java.io.Serializable

data class Params(
		val id: String?,
		val link: String?,
		val title: String,
): Serializable
