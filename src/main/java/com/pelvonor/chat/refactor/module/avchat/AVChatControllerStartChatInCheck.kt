/*
 * Processes each chat-in check reply and drives the polling through the controller's handler.
 * Success cancels the fallback, stores the coin chat id and re-arms the next check after the
 * server's retryMTime. It also publishes the notice, chat-in data and fast-switch flag to
 * AVChatManager live data. A custom error stops polling and ends the chat. Any other error retries
 * after one second and arms the fallback once.
 */
package com.pelvonor.chat.refactor.module.avchat

import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.Response
import com.pelvonor.chat.refactor.model.ChatInModel
import com.pelvonor.chat.refactor.util.Log
import org.json.JSONObject

// Handler messages: 203 schedules the next chat-in check for toUid, 202 is the 15 s fallback.
private class AVChatControllerStartChatInCheck(
    private val controller: AVChatController,
    private val toUid: Int
) : (Response<ChatInModel>) -> Unit {
    override fun invoke(it: Response<ChatInModel>) {
        when (it.requestErrorCode) {
            ErrorCode.NO_ERROR -> {
                controller.handler.removeMessages(202)
                Log.d("AVChatController", "coinChatId: ${it.parsedData.coinChatId}")
                // A null or empty coinChatId keeps the previously stored id.
                if (!it.parsedData.coinChatId.isNullOrEmpty()) {
                    AVChatManager.coinChatId = it.parsedData.coinChatId!!
                }
                // Pending 203 messages are removed first so only one check stays queued. A
                // retryMTime of zero or less stops polling.
                controller.handler.removeMessages(203)
                if (it.parsedData.retryMTime > 0L) {
                    controller.handler.sendMessageDelayed(
                        controller.handler.obtainMessage(203, toUid),
                        it.parsedData.retryMTime
                    )
                }
                // "[##]" in the notice is replaced by noticeSecond, so "wait [##] s" with "10"
                // becomes "wait 10 s". When there is no notice, an empty string is published.
                if (!it.parsedData.noCoinNotice.isNullOrEmpty()) {
                    AVChatManager.noCoinLiveData.value =
                        it.parsedData.noCoinNotice?.replace("[##]", it.parsedData.noticeSecond)
                } else {
                    AVChatManager.noCoinLiveData.value = ""
                }
                AVChatManager.chatInLiveData.value = it.parsedData
                // Only the exact string "1" shows the switch button.
                AVChatManager.isShowChangeBtnLiveData.value =
                    it.parsedData.isShowFastSwitch == "1"
            }

            ErrorCode.CUSTOM_ERROR -> {
                controller.handler.removeMessages(203)
                AVChatManager.noCoinLiveData.value = ""
                // err_code is read from the raw response body rather than the parsed model.
                controller.activity.chatEnd(
                    toUid, AVChatManager.coinChatId,
                    JSONObject(it.responseData).optString("err_code"),
                    controller.answer
                )
            }

            else -> {
                controller.handler.removeMessages(203)
                controller.handler.sendMessageDelayed(
                    controller.handler.obtainMessage(203, toUid), 1000L
                )
                // The hasMessages check stops repeated failures from pushing the fallback back. It
                // fires 15 s after the first failure unless a successful reply removes it.
                if (!controller.handler.hasMessages(202)) {
                    controller.handler.sendMessageDelayed(
                        controller.handler.obtainMessage(202), 15000L
                    )
                }
            }
        }
    }
}
