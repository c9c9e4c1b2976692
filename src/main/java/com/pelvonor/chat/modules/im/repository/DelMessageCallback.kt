package com.pelvonor.chat.modules.im.repository

/**
 * Adapts a no-argument callback to the (Boolean) -> Unit shape; the success flag is ignored and
 * the callback always runs.
 */
internal class DelMessageCallback(private val callBack: () -> Unit) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        callBack.invoke()
    }
}
