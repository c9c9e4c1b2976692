/*
 * Chooses whether a dialog window is centered or anchored at the bottom.
 */
package com.pelvonor.chat.base

enum class DialogStyle {
    STYLE_NORMAL_DIALOG,
    STYLE_BOTTOM_DIALOG
}
