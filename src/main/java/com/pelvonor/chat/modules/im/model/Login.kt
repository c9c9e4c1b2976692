/*
 * Process-wide mutable uid, nickname, avatar and sign strings, all empty until assigned.
 */
package com.pelvonor.chat.modules.im.model

object Login {
    var uid: String= ""
    var nickname: String = ""
    var avatar: String = ""
    var sign: String = ""
}
