/*
 * Lists three message positions, each with a lowercase string value.
 */
package com.pelvonor.chat.refactor.module.rongim

enum class Direct(val value: String) {
    LEFT("left"),
    RIGHT("right"),
    MIDDLE("middle")
}
