/*
 * Builds a KtxTextWatcher through the configuration lambda and attaches it to this TextView.
 */
package com.pelvonor.chat.utils

import android.widget.TextView

fun TextView.textWatcher(watcher: KtxTextWatcher.() -> Unit) {
    val textWatcher = KtxTextWatcher()
    watcher.invoke(textWatcher)
    addTextChangedListener(textWatcher)
}
