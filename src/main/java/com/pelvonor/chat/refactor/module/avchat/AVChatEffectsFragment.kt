/*
 * Fragment that listens for gift messages from the current chat partner. AVChatManager's chat
 * status drives it. CHATTING stores the remote uid and registers msgReceiver on the gift_log
 * topic. Any other status unregisters the receiver and resets the uid. onResume and onPause also
 * register and unregister. Matching messages are parsed into GiftLog and handed to addGiftLog on
 * the main dispatcher.
 */
package com.pelvonor.chat.refactor.module.avchat

import com.selrolix.requester.Request
import com.selrolix.requester.get
import com.selrolix.requester.post
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.BaseFragment
import com.pelvonor.chat.refactor.base.launchWithMainDispatcher
import com.pelvonor.chat.refactor.model.GiftLog
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.util.JSONUtil
import org.json.JSONObject

class AVChatEffectsFragment : BaseFragment() {

    private var remoteUid = 0

    /**
     * Accepts only messages whose nested data_type is "gift" and whose uid equals remoteUid. A
     * missing uid reads as 0. The receiver returns false in every case.
     */
    private val msgReceiver: (String, String, JSONObject) -> Boolean = { _, _, data ->
        if (data.optJSONObject("data")?.optString("data_type") == "gift"
            && remoteUid == data.optInt("uid", 0)
        ) {
            // If parsing yields null, nothing is posted.
            JSONUtil.fromJSON(data, GiftLog::class.java)?.also { gift ->
                launchWithMainDispatcher { addGiftLog(gift) }
            }
        }
        false
    }

    override fun getLayoutId() = R.layout.fragment_avchat_effects

    override fun initView() {
        AVChatManager.avChatStatusLiveData.observe(this) { handleStatusChanged(it) }

    }

    override fun onResume() {
        super.onResume()
        onChatResume()
    }

    override fun onPause() {
        super.onPause()
        onChatPause()
    }

    private fun handleStatusChanged(status: AVChatManager.Status) {
        when (status) {
            AVChatManager.Status.CHATTING -> onChatStarted(AVChatManager.remoteUid, true)
            else -> onChatEnded()
        }
    }

    /**
     * Requires an attached activity, since the !! throws when activityOrNull is null.
     */
    private fun post(url: String): Request = activityOrNull!!.post(url)

    private fun get(url: String): Request = activityOrNull!!.get(url)

    fun addGiftLog(giftLog: GiftLog) {

    }

    fun onChatStarted(remoteUid: Int, mute: Boolean) {
        this.remoteUid = remoteUid
        onChatResume()
    }

    fun onChatResume() {
        MsgCenter.registerMsgReceiver(msgReceiver, "gift_log")
    }

    fun onChatPause() {
        MsgCenter.unRegisterMsgReceiver(msgReceiver)
    }

    /**
     * Unregisters the receiver first, so no gift message is matched against the reset uid.
     */
    private fun onChatEnded() {
        onChatPause()
        remoteUid = 0
    }

}
