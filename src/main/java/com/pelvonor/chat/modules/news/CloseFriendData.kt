/*
 * Pairs a friend total, held as a string, with one page of entries.
 */
package com.pelvonor.chat.modules.news

data class CloseFriendData(
    val count: String,
    val list: List<CloseFriendBean>
)
