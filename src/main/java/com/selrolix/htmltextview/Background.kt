package com.selrolix.htmltextview

import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * Background one tag draws behind its range: a colour, or an image (src) once it has loaded,
 * grown around the text by padding.
 */
class Background {
    var color: Int? = null
    var src: String? = null
    var drawable: Drawable? = null
    val padding = Rect()

    val isEmpty: Boolean get() = color == null && src == null
}
