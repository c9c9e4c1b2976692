package com.pelvonor.chat.refactor.util

/** This many dp in px, e.g. 8.getDp(). */
fun Int.getDp(): Int = ScreenUtil.dp2px(this)
