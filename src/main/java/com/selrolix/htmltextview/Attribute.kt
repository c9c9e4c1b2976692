package com.selrolix.htmltextview

/**
 * Attribute names the tags read.
 */
enum class Attribute(val value: String) {
    COUNT("count"),
    COLOR("color"),
    SIZE("size"),
    FACE("face"),
    BOLD("bold"),
    BACKGROUND("background"),
    HREF("href"),
    SRC("src"),
    WIDTH("width"),
    HEIGHT("height")
}
