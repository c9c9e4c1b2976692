@file:JvmName("DpKt")

package com.pelvonor.chat.refactor.util

/** dp to px with the system display metrics, truncated as Int.dp is. */
fun Int.getDp(): Int = this.dp

@JvmName("dpOf")
fun getDp(value: Int): Int = value.dp
