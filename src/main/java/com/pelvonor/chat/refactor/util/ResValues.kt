package com.pelvonor.chat.refactor.util

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/** resToString(R.string.x, args...): the form most callers use beside the extension. */
fun resToString(@StringRes id: Int, vararg params: Any): String = id.resToString(*params)

/** resToColor(R.color.x): the form most callers use beside the extension. */
fun resToColor(@ColorRes id: Int): Int = id.resToColor()
