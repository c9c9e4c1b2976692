/*
 * Holds one close friend entry, with every field, level and age included, typed as String.
 */
package com.pelvonor.chat.modules.news

data class CloseFriendBean(
    val uid: String,
    val nickname: String,
    val avatar: String,
    val gender: String,
    val age: String,
    val is_online: String,
    val friend_level: String
)
