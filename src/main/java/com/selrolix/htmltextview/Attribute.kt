package com.selrolix.htmltextview

/**
 * Attribute names read from the markup's tags.
 */
enum class Attribute(val value: String) {
    COLOR("color"),
    SIZE("size"),
    FACE("face"),
    STYLE("style"),
    BOLD("bold"),
    ACTION("action"),
    BACKGROUND("background"),
    SRC("src"),
    WIDTH("width"),
    HEIGHT("height"),
    COUNT("count")
}
