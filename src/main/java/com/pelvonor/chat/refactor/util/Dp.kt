@file:JvmName("DpKt")

package com.pelvonor.chat.refactor.util

/** getDp(40): the form LoginAgreementDialog uses beside the Int.getDp() extension (same px). */
fun getDp(value: Int): Int = ScreenUtil.dp2px(value)
