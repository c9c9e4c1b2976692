/*
 * Permission-result callback: when granted, it shows a pop-up menu with a cancel item and two
 * entries, camera and album, each bound to its click listener for this activity; when denied it
 * does nothing.
 */
package com.pelvonor.chat.modules.chat.chatupword

import com.pelvonor.chat.R
import com.pelvonor.chat.customview.PopMenuView

/**
 * 图片来源选择菜单（拍照 / 相册）
 */
internal class PickMenuChooser(
    private val activity: ChatUpWordsTypeHouseActivity
) : Function1<Boolean, Unit> {
    override fun invoke(granted: Boolean) {
        if (granted) {
            PopMenuView.getInstance()
                .setLineColor(R.color.gray_f7)
                .setTextColor(R.color.gray_3)
                .setHasCancelItem(true)
                .addMenu(activity.getString(R.string.camera2), CameraPhotoClickListener(activity))
                .addMenu(activity.getString(R.string.select_album_picture), AlbumPhotoClickListener(activity))
                .show(activity)
        }
    }
}
