/*
 * Handles the reply to a speed-dating restart. On success it announces the room change, sets chat
 * and dating status to speed dating, starts CDN publishing and swaps the message topic
 * subscriptions. Any error code puts chat status back to idle.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.content.Intent
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.Response
import com.pelvonor.chat.refactor.model.StartDatingModel
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.net.uploadlog.AVChatStatusLogHelper

private class  AVChatControllerRestartSpeedDatingProcess(private val controller: AVChatController) : (Response<StartDatingModel>) -> Unit {
    override fun invoke(response: Response<StartDatingModel>) {
        if (response.requestErrorCode == ErrorCode.NO_ERROR) {
            MsgCenter.sendIntent(Intent("speedDatingChanged").putExtra("datingRoomId", AVChatManager.roomId))
            AVChatManager.avChatStatusLiveData.value = AVChatManager.Status.SPEED_DATING
            // The push URL is prefix, stream id and suffix joined with no separator.
            controller.avChatService!!.startPublishCDNStream(
                response.parsedData.livePushPrefix + response.parsedData.streamId + response.parsedData.livePushSuffix
            )
            AVChatManager.datingStatusLiveData.value = AVChatManager.SpeedDatingStatus.SPEED_DATING
            // The old topics are unsubscribed before clear(), because after clearing the
            // controller no longer holds them. The response's topics then replace them and are
            // subscribed.
            MsgCenter.unSubscribe(*controller.datingTopics.toTypedArray())
            controller.datingTopics.clear()
            controller.datingTopics.addAll(response.parsedData.datingServerTopic)
            MsgCenter.subscribe(*controller.datingTopics.toTypedArray())
            AVChatStatusLogHelper.writerLog("restartSpeedDating重新开始速配",1)
        } else {
            AVChatManager.avChatStatusLiveData.value = AVChatManager.Status.IDLE
        }
    }
}
