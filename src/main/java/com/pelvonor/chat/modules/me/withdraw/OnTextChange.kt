/*
 * Callback for MyEditView edits: the new text, the change start, and the replaced and inserted
 * lengths.
 */
package com.pelvonor.chat.modules.me.withdraw

fun interface OnTextChange {
    fun onTextChange(text: String?, start: Int, lengthBefore: Int, lengthAfter: Int)
}
