/*
 * Holds optional action, title, color and params fields; Gson reads and writes params through
 * RawStringJsonAdapter rather than its default string handling.
 */
package com.pelvonor.chat.im.ui.chat.viewholder

import com.google.gson.annotations.JsonAdapter
import com.pelvonor.chat.im.util.RawStringJsonAdapter

class Custom(
    val action: String? = null,
    val title: String? = null,
    val color: String? = null,
    @field:JsonAdapter(value = RawStringJsonAdapter::class)
    val params: String? = null,
)
