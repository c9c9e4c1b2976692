package com.selrolix.htmltextview

import android.graphics.Typeface

/**
 * Text style one tag gives its range; null fields leave the surrounding style.
 */
class Style {
    var color: Int? = null
    var size: Int? = null
    var typeface: Typeface? = null
    var bold = false
    var italic = false
    var underline = false
    /**
     * Handed to the click listener when the range is tapped.
     */
    var action: String? = null
}
