/*
 * Mutable record of four strings, all defaulting to empty strings.
 */
package com.pelvonor.chat.model

data class AccostMsgBean(
    var id: String = "",
    var uid: String = "",
    var state: String = "",
    var content: String = ""
)
