/*
 * Holds a tag's key, name and value, and is Serializable so it can travel in an Intent.
 */
package com.pelvonor.chat.modules.me.editprofile

import java.io.Serializable

data class MyTagBean(
    val key: String,
    val name: String,
    val value: String
):Serializable
