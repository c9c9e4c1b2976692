/*
 * Implements the image preview contract by passing URLs and optional source views to
 * ImageViewerHelper, wrapping each URL in an ImageInfo.
 */
package com.pelvonor.chat.utils.imagepreview

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.draggable.library.extension.ImageViewerHelper

class DefaultPreview : InterfaceImagePreview {
    override fun previewSingle(context: Context, imageView: View?, url: String?) {
        // A null URL shows nothing; the source view may be null and is passed on as is.
        url ?: return
        ImageViewerHelper.showSimpleImage(
            context,
            ImageViewerHelper.ImageInfo(url),
            imageView
        )
    }

    override fun previewMulti(
        context: Context,
        imageViews: ArrayList<ImageView>?,
        urls: ArrayList<String>?,
        position: Int
    ) {
        val images = arrayListOf<ImageViewerHelper.ImageInfo>()
        // Null urls leave the list empty, yet showImages is still called with it.
        urls?.forEach {
            images.add(ImageViewerHelper.ImageInfo(it))
        }
        ImageViewerHelper.showImages(context, imageViews, images, position)
    }
}
