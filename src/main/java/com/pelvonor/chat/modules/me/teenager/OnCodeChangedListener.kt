/*
 * Callbacks from CodeEditText: onVerCodeChanged runs on every text change, and onInputCompleted
 * runs when the entry reaches the configured cell count.
 */
package com.pelvonor.chat.modules.me.teenager

/**
 ******************************************************
 * @ Description: 密码修改监听
 */
interface OnCodeChangedListener {
    fun onVerCodeChanged(text: CharSequence?, start: Int, before: Int, count: Int)
    fun onInputCompleted(text: CharSequence?)
}
