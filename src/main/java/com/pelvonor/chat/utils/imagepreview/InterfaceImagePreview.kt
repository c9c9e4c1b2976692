/*
 * Contract for showing one image or a gallery that opens at position, which defaults to the first
 * image.
 */
package com.pelvonor.chat.utils.imagepreview

import android.content.Context
import android.view.View
import android.widget.ImageView

interface InterfaceImagePreview {

    fun previewSingle(context: Context, imageView: View?, url: String?)

    fun previewMulti(context: Context,imageViews: ArrayList<ImageView>?,urls: ArrayList<String>?,position:Int = 0)
}
