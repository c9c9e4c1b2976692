/*
 * Groups phrase beans into one holder with a non-null list.
 */
package com.pelvonor.chat.modules.chat.chatupword

data class ChatUpWordsTextShowBean(
    var list: List<ChatUpWordsTextBean>
)
