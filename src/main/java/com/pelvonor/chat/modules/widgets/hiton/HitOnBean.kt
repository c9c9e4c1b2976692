/*
 * User entry with a nickname, avatar, uid and a checked flag that defaults to true.
 */
package com.pelvonor.chat.modules.widgets.hiton

data class HitOnBean(
    val nickname: String = "",
    val avatar: String = "",
    val uid: String = "",
    var isChecked: Boolean = true
)
