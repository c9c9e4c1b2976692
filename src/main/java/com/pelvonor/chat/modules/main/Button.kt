/*
 * Pairs a nullable action string with a nullable title for display.
 */
package com.pelvonor.chat.modules.main

data class Button(
    val action: String?,
    val title: String?
)
