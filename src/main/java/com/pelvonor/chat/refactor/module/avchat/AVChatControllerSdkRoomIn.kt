/*
 * Callback that enters the call room once the SDK config arrives. A null config logs the failure
 * and calls controller.enterRoomFail(). Otherwise it stores the own dating room id and picks the
 * room to join. Unless already in that room, it calls the AV service with the user id, signature
 * and stream data. It then updates the mic, mute and roomId state and invokes the callback.
 */
package com.pelvonor.chat.refactor.module.avchat

import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.model.TRTCSDKConfig
import com.pelvonor.chat.refactor.net.uploadlog.AVChatStatusLogHelper

private class AVChatControllerSdkRoomIn(
    private val roomId: Int,
    private val controller: AVChatController,
    private val callback: () -> Unit
) :
    (TRTCSDKConfig.Data?) -> Unit {
    override fun invoke(it: TRTCSDKConfig.Data?) {
        val datingData = it ?: let {
            AVChatStatusLogHelper.writerLog("进房失败，原因：DATING_START_INFO异常",1)
            controller.enterRoomFail()
            return
        }
        AVChatManager.selfRoomId = datingData.datingRoomId
        var centerRoomId = roomId
        // A roomId of 0 means joining the own dating room. For example, roomId 0 with datingRoomId
        // 57 gives centerRoomId 57.
        if (centerRoomId == 0) {
            centerRoomId = AVChatManager.selfRoomId
        }
        AVChatStatusLogHelper.writerLog("进房Config，enterRoomId = " + centerRoomId + ", AVChatManager.roomId=" + AVChatManager.roomId,1)
        // If already in centerRoomId, nothing more happens and the callback is not invoked.
        if (!AVChatManager.inRoom(centerRoomId)) {
            val avChatService = controller.avChatService
            if (avChatService != null) {
                avChatService.call(
                    centerRoomId,
                    PreferenceManager.getInstance().userId,
                    datingData.tlsSign,
                    datingData.datingStreamId,
                    datingData.livePushPrefix,
                    datingData.livePushSuffix
                )
                // The state is updated and the callback runs only after the service call is made.
                AVChatManager.avChatMicLiveData.value = true
                AVChatManager.avChatMuteLiveData.value = true
                AVChatManager.roomId = centerRoomId
                callback.invoke()
            } else {
                AVChatStatusLogHelper.writerLog("进房失败，原因：avChatService == null",1)
                controller.enterRoomFail()
            }
        }
    }
}
