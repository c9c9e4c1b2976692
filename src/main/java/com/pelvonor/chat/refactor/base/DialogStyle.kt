/*
 * Choice between a standard dialog and one shown from the bottom.
 */
package com.pelvonor.chat.refactor.base

enum class DialogStyle {
    STYLE_NORMAL_DIALOG,   //默认样式
    STYLE_BOTTOM_DIALOG,   //从底部弹出样式

}
