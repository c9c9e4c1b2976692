/*
 * Holds a message record with all-nullable fields, including an optional avatar list and Button.
 */
package com.pelvonor.chat.modules.main

data class BottleBean(
    val auto_close_time: Long?,
    val avatar_list: List<Avatar>?,
    val button: Button?,
    val content: String?,
    val icon: String?,
    val msg_id: String?,
    val title: String?,
    val type: String?
)
