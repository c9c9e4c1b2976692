package com.pelvonor.chat.utils

import android.text.Editable
import android.text.TextWatcher

/**
 * The TextWatcher that TextView.textWatcher { } builds: the block set with onTextChanged runs on
 * each text change.
 */
class KtxTextWatcher : TextWatcher {

    private var textChanged: ((s: CharSequence?, start: Int, before: Int, count: Int) -> Unit)? = null

    fun onTextChanged(block: (s: CharSequence?, start: Int, before: Int, count: Int) -> Unit) {
        textChanged = block
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        textChanged?.invoke(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
