/*
 * Mutable state for one card: prize strings plus animation and click flags, defaulting to empty
 * strings or false.
 */
package com.pelvonor.chat.model

data class FlipCardBean(
    var id: String = "",
    var isFlipAnim: Boolean = false,
    var isClick: Boolean = false,
    var prize: String = "",             //奖励
    var prize_text: String = "",
    var selected: String = ""           //是否被翻
)
