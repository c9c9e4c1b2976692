/*
 * Names three message placements, each with a lowercase string value.
 */
package com.pelvonor.chat.im.vo

enum class Direct(val value: String) {
    LEFT("left"),
    RIGHT("right"),
    MIDDLE("middle")
}
