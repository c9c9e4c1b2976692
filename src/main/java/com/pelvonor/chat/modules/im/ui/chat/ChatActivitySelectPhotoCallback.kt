/*
 * Sends one picked image as a photo once its size is measured, giving the view model its path,
 * width and height.
 */
package com.pelvonor.chat.modules.im.ui.chat

import com.renredex.imagepicker.bean.ImageItem
import com.pelvonor.chat.refactor.util.ImageUtil.ImageSize

class ChatActivitySelectPhotoCallback(
    private val activity: ChatActivity,
    private val image: ImageItem
) : (ImageSize) -> Unit {
    override fun invoke(imageSize: ImageSize) {
        // The activity is put into its sending state before the send starts.
        activity.sendingState(true)
        activity.viewModel.sendLocalPhoto(image.path, imageSize.width, imageSize.height)
    }

}
