/*
 * Serializable request payload with two optional user id strings, both null by default.
 */
package com.pelvonor.chat.refactor.troll.requestmodel

import java.io.Serializable

data class GroupKickOut(
    val to_uid: String? = null,
    val uid:String?=null
):Serializable
