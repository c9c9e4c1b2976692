/*
 * A no-op () -> Unit callback whose invoke does nothing.
 */
package com.pelvonor.chat.refactor.module.avchat

private object AVChatControllerZoomPreviewLayout : () -> Unit {
    override fun invoke() {}
}
