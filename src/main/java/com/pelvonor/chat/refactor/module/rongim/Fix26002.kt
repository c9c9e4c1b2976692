/*
 * Waits 500 ms, suspending the caller, then runs the callback through withMainDispatcher.
 */
package com.pelvonor.chat.refactor.module.rongim

import com.pelvonor.chat.refactor.base.withMainDispatcher

import kotlinx.coroutines.delay

suspend fun fix26002(callback: () -> Unit) {
    delay(500)
    withMainDispatcher {
        callback.invoke()
    }
}
