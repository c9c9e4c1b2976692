/*
 * Decides whether an incoming push of type chat_accost_pop should open a demand popup.
 * handleIncomingTelegram filters by the stored gender, by active calls and by the target uid list,
 * then decodes the nested pop settings. showPop can delay the check, and canShowPop tests the
 * flags and the current page before the callback shows one shared window.
 */
package com.pelvonor.chat.refactor.net.msgservice

import android.os.Handler
import android.os.Looper

import com.pelvonor.chat.refactor.base.PageMappingManager
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.model.MqttCommonModel
import com.pelvonor.chat.refactor.model.PopListData
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.module.avchat.MaleAvChatDemandPopupWindow
import com.pelvonor.chat.refactor.util.JSONUtil

object MqttPopHandler {
    private var context: MsgService? = null
    /**
     * Marker in popPosition meaning the pop may appear on any page.
     */
    private const val ALL_POP = "*"
    /**
     * One window is kept across messages, so a new request never stacks over a visible one.
     */
    private var maleAvChatDemandPopupWindow: MaleAvChatDemandPopupWindow? = null

    fun init(context: MsgService) {
        this.context = context
    }

    fun handleIncomingTelegram(type: String, msg: String) {
        //男用户收到女用户发起的通话请求
        if (type == "chat_accost_pop") {
            // Only a stored gender value of 2 continues.
            if (PreferenceManager.getInstance().userGender != 2) {
                return
            }
            // 判断是否在通话
            if (AVChatManager.beCalledId > 0) {
                return
            }

            //发起了视频请求
            if (AVChatManager.callerId > 0) {
                return
            }
            // Reaching here means no call is active in either direction. The data field is itself
            // JSON and is parsed a second time into pop settings.
            var mqttBroadcastMessage: MqttCommonModel? = JSONUtil.fromJSON(msg, MqttCommonModel::class.java)
            if (mqttBroadcastMessage != null && mqttBroadcastMessage.data.isNotEmpty()) {
                var data = JSONUtil.fromJSON(mqttBroadcastMessage.data, PopListData.Data::class.java)
                // An empty uidArr targets everyone. Otherwise the user id, as a string, must be
                // listed; for example, userId 34 passes with ["12","34"].
                if (mqttBroadcastMessage.uidArr.isNotEmpty() && !mqttBroadcastMessage.uidArr.contains(PreferenceManager.getInstance().userId.toString())) {
                    return
                }

                data?.let {
                    showPop(data) {
                        // When a window is already showing, the request is dropped. A hidden
                        // leftover window is dismissed before a fresh one is built.
                        if (maleAvChatDemandPopupWindow != null && maleAvChatDemandPopupWindow!!.isShowing) {
                            return@showPop
                        }
                        if (maleAvChatDemandPopupWindow != null) {
                            maleAvChatDemandPopupWindow!!.dismiss()
                        }
                        maleAvChatDemandPopupWindow = MaleAvChatDemandPopupWindow()
                        maleAvChatDemandPopupWindow!!.show(mqttBroadcastMessage!!)
                    }
                }
            }
        }
    }

    private fun canShowPop(popData: PopListData.Data): Boolean {
        // The pop is rejected only when both checks fail. For example, isShow 0 with autoHidden 5
        // still passes.
        if (popData.isShow != 1 && popData.autoHidden < 0) {
            return false
        }

        // 弹窗出现的位置，*：全部位置出现，具体位置用逗号分隔，如首页弹窗，home
        val popPosition = popData.popPosition
        if (popPosition == null || popPosition.isEmpty()) {
            return false
        }

        //循环弹窗弹出位置，直到有一个符合即开始弹出
        if (popPosition.contains(ALL_POP) || popPosition.contains(PageMappingManager.currentPage)) {
            return true
        }

        return false
    }


    fun showPop(popData: PopListData.Data, callback:()->Unit) {
        // 延时出现，单位：秒
        if (popData.autoPop > 0) {
            // autoPop 3 posts the check 3000 ms later on the main looper, so the page test uses
            // the page current at that moment.
            val h = Handler(Looper.getMainLooper())
            h.postDelayed({ if (canShowPop(popData)) callback() }, popData.autoPop * 1000L)

        }else {
            // With no delay, the check and the callback run on the calling thread.
            if (canShowPop(popData)) callback()
        }
    }

    fun setAppBackgroundStatus(background: Boolean) {
    }
}
