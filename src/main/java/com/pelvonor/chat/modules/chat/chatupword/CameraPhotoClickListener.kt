/*
 * Camera choice of the image-source menu: calls getPicture with 1 and, for a non-empty result,
 * collects every item's path, shows the uploading indicator and forwards the paths to uploadPic
 * with the activity's isEdit and isSend flags.
 */
package com.pelvonor.chat.modules.chat.chatupword

import android.view.View
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener
import com.pelvonor.chat.refactor.pub.PopLoading
import com.renredex.imagepicker.bean.ImageItem

/**
 * 弹窗菜单：拍照
 */
class CameraPhotoClickListener(
    private val activity: ChatUpWordsTypeHouseActivity
) : NoDoubleClickListener(400) {
    override fun onNoDoubleClick(v: View) {
        activity.getPicture(1) { list, _ ->
            if (list != null && !list.isEmpty()) {
                val imagesPaths = ArrayList<String>()
                for (i in list.indices) {
                    // The cast fails with ClassCastException if the picker returns anything other
                    // than ImageItem.
                    val item = list[i] as ImageItem
                    imagesPaths.add(item.path)
                }
                PopLoading.setText("正在上传中").show(activity)
                activity.viewModel.uploadPic(imagesPaths, activity.isEdit, activity.isSend)
            }
        }
    }
}
