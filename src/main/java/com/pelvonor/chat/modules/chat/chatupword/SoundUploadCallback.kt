/*
 * Recording-finished callback that shows an upload indicator and publishes the sound through the
 * view model.
 */
package com.pelvonor.chat.modules.chat.chatupword

import com.pelvonor.chat.refactor.pub.PopLoading

/**
 * 录音完成回调：上传录音文件，时长由秒换算为毫秒
 */
internal class SoundUploadCallback(
    private val activity: ChatUpWordsTypeHouseActivity
) : Function2<String, Long, Unit> {
    override fun invoke(soundPath: String, time: Long) {
        PopLoading.setText("正在上传").show(activity)
        // Seconds become a millisecond string, e.g. 7 is sent as "7000".
        activity.viewModel.publishSound(soundPath, (time * 1000).toString(), activity.isSend)
    }
}
