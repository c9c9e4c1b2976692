/*
 * Defines tag handlers: whether a tag stands alone, and how it writes into the output text.
 */
package com.selrolix.htmltextview

import android.text.Editable

/**
 * 标签处理器
 */
interface TagHandler {

    fun isSingleTag(): Boolean

    fun handleTag(
        tag: String,
        output: Editable,
        start: Int,
        attrs: MutableMap<String, String>,
        style: Style,
        background: Background
    )

}
