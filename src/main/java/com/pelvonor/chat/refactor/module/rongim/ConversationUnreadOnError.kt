/*
 * Passes zero to the callback, giving callers a fallback count.
 */
package com.pelvonor.chat.refactor.module.rongim

fun conversationUnreadOnError(callback:(Int) -> Unit){
    callback.invoke(0)
}
