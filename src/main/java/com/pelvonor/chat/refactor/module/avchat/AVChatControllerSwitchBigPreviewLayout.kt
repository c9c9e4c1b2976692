/*
 * Brings the zoomed-out preview to the front. It drops the other layout's elevation, has the
 * controller zoom this one, then raises it and fades it in over 200 ms.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.view.View
import com.pelvonor.chat.refactor.util.ScreenUtil

private class AVChatControllerSwitchBigPreviewLayout(
    private val zoomInPreviewLayout: View,
    private val controller: AVChatController,
    private val zoomOutPreviewLayout: View
) : () -> Unit {
    override fun invoke() {
        zoomInPreviewLayout.elevation = 0f
        controller.zoomPreviewLayout(zoomOutPreviewLayout, true, false)
        zoomOutPreviewLayout.alpha = 0f
        zoomOutPreviewLayout.elevation = ScreenUtil.dp2px(4).toFloat()
        // Cancelling first stops a running animation from fighting the new fade from alpha 0.
        zoomOutPreviewLayout.animate().cancel()
        zoomOutPreviewLayout.animate().alpha(1f).setDuration(200).start()
    }
}
