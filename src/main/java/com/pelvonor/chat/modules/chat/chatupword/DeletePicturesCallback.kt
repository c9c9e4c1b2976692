/*
 * Confirm callback: on button 0, sends one delete request per checked picture in the picture
 * adapter.
 */
package com.pelvonor.chat.modules.chat.chatupword

import com.pelvonor.chat.refactor.pub.PopLoading

/**
 * 删除已选图片的确认回调，最后一项删除时标记为最后一次请求
 */
internal class DeletePicturesCallback(
    private val activity: ChatUpWordsTypeHouseActivity
) : Function2<Int, Boolean, Unit> {
    override fun invoke(positionBtn: Int, recurringStatu: Boolean) {
        if (positionBtn == 0) {
            val listData = activity.mChatUpWordsPictureHouseAdapter?.getChecked()
            // Index of the last checked picture: with 3 checked it is 2, so only the third request
            // passes true; a null adapter sends nothing.
            val listIndex = listData?.size?.minus(1)
            PopLoading.setText("正在删除中").show(activity)
            listData?.forEachIndexed { index, item ->
                activity.viewModel.deletePictureListNet(
                    item.id,
                    item.type,
                    item.content,
                    index == listIndex,
                    activity.isEdit
                )
            }
        }
    }
}
