/*
 * Suspends for 200 ms, then on the main dispatcher hides the local placeholder and the global mask
 * view.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.view.View
import com.pelvonor.chat.refactor.base.withMainDispatcher
import kotlinx.coroutines.delay

internal class LocalPreviewSuccessTask(
    private val controller: AVChatController
) : suspend () -> Unit {
    override suspend fun invoke() {
        delay(200)
        // View changes must run on the main thread; a null mask view is skipped.
        withMainDispatcher{
            controller.setLocalPlaceholder(false)
            controller.globalMaskView?.visibility = View.GONE
        }
    }

}
