/*
 * Sends a picked video once its size is measured, giving the view model the path, cover, length,
 * width and height.
 */
package com.pelvonor.chat.modules.im.ui.chat

import com.renredex.imagepicker.bean.ImageItem
import com.pelvonor.chat.refactor.util.ImageUtil.ImageSize

class ChatActivitySelectVideoCallback(
    private val activity: ChatActivity,
    private val items: List<ImageItem>,
    private val map: Map<String, String>
) : (ImageSize) -> Unit {
    override fun invoke(imageSize: ImageSize) {
        activity.sendingState(true)
        // Only items[0] is sent, so the list must not be empty; a missing cover or length key
        // becomes an empty string.
        activity.viewModel.sendLocalVideo(
            items[0].path,
            map["cover"] ?: "",
            map["length"] ?: "",
            imageSize.width,
            imageSize.height
        )
    }

}
