/*
 * Carries a custom message's action, title, color and params strings; Gson reads params through
 * RawStringJsonAdapter.
 */
package com.pelvonor.chat.modules.im.ui.chat.viewholder

import com.google.gson.annotations.JsonAdapter
import com.pelvonor.chat.modules.im.utils.RawStringJsonAdapter

class Custom(
    val action: String? = null,
    val title: String? = null,
    val color: String? = null,
    @JsonAdapter(RawStringJsonAdapter::class)
    val params: String? = null
)
