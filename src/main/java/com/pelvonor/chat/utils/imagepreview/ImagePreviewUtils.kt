/*
 * Exposes one shared DefaultPreview, created when this object first loads, as the previewer.
 */
package com.pelvonor.chat.utils.imagepreview

object ImagePreviewUtils {

    val preview:InterfaceImagePreview = DefaultPreview()
}
