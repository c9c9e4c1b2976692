/*
 * Holds a remote user's id and quality value, which default to empty and zero.
 */
package com.pelvonor.chat.refactor.model

data class OppositeSideTRTCNetStatistics(
    var userId : String="",
    var quality : Int=0,
)
