/*
 * Mutable progress entry with a status, style, button text, URL and integer rmb, and no default
 * values.
 */
package com.pelvonor.chat.model

data class GiftProgressBean(
    var progress: Float,
    var id: String,
    var title: String,
    var intro: String,
    var status: Int,
    var button_text: String,
    var style: Int,
    var get_url: String,
    var rmb: Int,
)
