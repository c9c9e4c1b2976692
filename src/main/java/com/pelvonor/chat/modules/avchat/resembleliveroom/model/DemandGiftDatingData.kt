/*
 * Holds one entry's two ids, intro title and content, a file name, and type and text for left and
 * right buttons.
 */
package com.pelvonor.chat.modules.avchat.resembleliveroom.model

/**
 * Equality, hashCode and copy compare all nine constructor fields.
 */
data class DemandGiftDatingData(
    val dating_id: Int,
    val id: String,
    val intro_title: String,
    val filename: String,
    val intro_content: String,
    val button_left_type: String,
    val button_left_text: String,
    val button_right_type: String,
    val button_right_text: String,
) {
}
