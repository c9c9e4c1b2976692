/*
 * Album choice of the image-source menu: calls getPicture with 2, gathers each picked item's path,
 * shows an uploading indicator and passes the paths, with the activity's isEdit and isSend flags,
 * to the view model's uploadPic; an empty or null result does nothing.
 */
package com.pelvonor.chat.modules.chat.chatupword

import android.view.View
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener
import com.pelvonor.chat.refactor.pub.PopLoading
import com.renredex.imagepicker.bean.ImageItem

/**
 * 弹窗菜单：从相册选择
 */
class AlbumPhotoClickListener(
    private val activity: ChatUpWordsTypeHouseActivity
) : NoDoubleClickListener(400) {
    override fun onNoDoubleClick(v: View) {
        activity.getPicture(2) { list, _ ->
            if (list != null && !list.isEmpty()) {
                val imagesPaths = ArrayList<String>()
                for (i in list.indices) {
                    // Each element is cast to ImageItem, so any other element type throws
                    // ClassCastException.
                    val item = list[i] as ImageItem
                    imagesPaths.add(item.path)
                }
                PopLoading.setText("正在上传中").show(activity)
                activity.viewModel.uploadPic(imagesPaths, activity.isEdit, activity.isSend)
            }
        }
    }
}
