package com.selrolix.htmltextview

import android.graphics.Rect

/**
 * The background in force at a tag: colour (null = none), padding and margin in px.
 */
class Background(
    var color: Int? = null,
    var padding: Rect = Rect(),
    var margin: Rect = Rect()
) {
    fun copy() = Background(color, Rect(padding), Rect(margin))
}
