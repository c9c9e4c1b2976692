/*
 * Pairs avatar strings with a count num that nothing ties to the list's size.
 */
package com.pelvonor.chat.modules.index

data class AvatarList(
    val avatars: List<String>,
    val num: Int
)
