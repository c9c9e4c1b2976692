package com.selrolix.htmltextview

import android.graphics.Typeface

/**
 * The text style in force at a tag: colour, size in px (0 = the view's), font and boldness.
 * A nested tag starts from a copy of its parent's style.
 */
class Style(
    var color: Int? = null,
    var size: Int = 0,
    var typeface: Typeface? = null,
    var bold: Boolean = false,
    var italic: Boolean = false
) {
    fun copy() = Style(color, size, typeface, bold, italic)
}
