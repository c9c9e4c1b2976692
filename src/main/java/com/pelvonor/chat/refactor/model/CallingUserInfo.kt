/*
 * Mutable call-target details, where toUid defaults to 0 and age to "18".
 */
package com.pelvonor.chat.refactor.model

data class CallingUserInfo(
    var toUid: Int = 0,
    var nickname:String?,
    var avatar: String?,
    var age: String = "18",
    var gender: String? = null)
