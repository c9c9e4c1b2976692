/*
 * Turns a single tag into a run of plain spaces appended to the output, with the count read from
 * the tag's count attribute.
 */
package com.selrolix.htmltextview

import android.text.Editable

/**
 * 空格处理器
 */
class SpaceTagHandler : TagHandler {
    override fun isSingleTag(): Boolean = true

    override fun handleTag(
        tag: String,
        output: Editable,
        start: Int,
        attrs: MutableMap<String, String>,
        style: Style,
        background: Background
    ) {
        // A missing, non-numeric or non-positive count appends nothing; for example, count 3
        // appends three spaces.
        Util.tryCatchInvoke({ attrs[Attribute.COUNT.value]?.toInt() ?: 0 }, 0).apply {
            if (this > 0)
                for (i in 0 until this)
                    output.append(" ")
        }
    }
}
