/*
 * Shows the action overlay of a voice call and offers gift requests that arrive during the call.
 * The fragment observes `AVChatManager.avChatStatusLiveData`, and each status it receives goes
 * through `handleStatusChanged`. That method registers `msgReceiver` with `MsgCenter` while a chat
 * is in progress and unregisters it otherwise. An incoming `demand_gift_dating` message that
 * targets the current user opens a `SelectDialog` on the top activity, and its gift button leads
 * to `sendGift`. Tearing down the view unregisters the receiver and drops all child fragments.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.annotation.SuppressLint
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.selrolix.requester.post
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.base.ActivityList
import com.pelvonor.chat.refactor.base.BaseFragment
import com.pelvonor.chat.refactor.base.launchWithMainDispatcher
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.databinding.FragmentAvchatActionVoiceBinding
import com.pelvonor.chat.refactor.databinding.LayoutAvchatAudioCallingBinding
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.model.DemandGiftDating
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.widget.SelectDialog
import org.json.JSONObject

class AVChatAudioActionFragment : BaseFragment() {

    private lateinit var binding : FragmentAvchatActionVoiceBinding

    /**
     * The message types `msgReceiver` subscribes to; `handleMsg` acts only on this one.
     */
    private val msgType = arrayOf("demand_gift_dating")

    private var demandGiftDatingDialog : SelectDialog? = null

    /**
     * Adapter passed to `MsgCenter`; it returns whatever `handleMsg` returns, which is false in
     * every path.
     */
    private val msgReceiver = { type: String, _: String, jsonObject: JSONObject ->
        handleMsg(type, jsonObject)
    }

    /**
     * Lock held only while the coroutine is launched, not while the dialog code inside it runs.
     */
    private val objectLock = Object()

    override fun getLayoutId(): Int = R.layout.fragment_avchat_action_voice

    override fun initView() {
        super.initView()

        binding = FragmentAvchatActionVoiceBinding.bind(layout!!)

        // Pushes the top line below the status bar by using its height as the top margin.
        val params = binding.actionTopLine.layoutParams
        (params as ConstraintLayout.LayoutParams).topMargin = ScreenUtil.statusBarHeight

        // Applies the status current at view creation, because the observer may already have fired
        // before the binding existed.
        val status = AVChatManager.avChatStatusLiveData.value
        handleStatusChanged(status!!)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Observes with the fragment as owner, so updates arrive only while it is started;
        // `onDetach` removes the observer.
        AVChatManager.avChatStatusLiveData.observe(this, statusObserve)
    }


    override fun onDetach() {
        super.onDetach()
        AVChatManager.avChatStatusLiveData.removeObserver(statusObserve)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters here too, since the receiver may still be registered when the view goes away
        // during a chat.
        MsgCenter.unRegisterMsgReceiver(msgReceiver)
        val fragments = childFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            val fragmentTransaction = childFragmentManager.beginTransaction()
            fragments.forEach {
                fragmentTransaction.remove(it)
            }
            // Allows state loss, because the view can be torn down after state has already been
            // saved.
            fragmentTransaction.commitNowAllowingStateLoss()
        }
    }

    private fun handleStatusChanged(status: AVChatManager.Status) {
        val activity = activity
        // Status changes can arrive while the host is closing, and in that case no UI work or
        // registration is done.
        if (activity == null || activity.isFinishing) return
        // Re-evaluated on every status change, so subscription follows the chat state: registered
        // while chatting, removed otherwise.
        handleDemandGiftRegister()

        if (status == AVChatManager.Status.CALLING) {
            // Binds the calling layout onto the root view so that its text can be set without
            // keeping a second binding.
            LayoutAvchatAudioCallingBinding.bind(binding.root).avchatInvitedTv.text = resources.getString(R.string.avchat_waiting_receive)
        }
    }

    private fun handleDemandGiftRegister() {

        if (AVChatManager.isChatting()){
            MsgCenter.registerMsgReceiver(msgReceiver, *msgType)
        }else {
            MsgCenter.unRegisterMsgReceiver(msgReceiver)
        }
    }

    private fun handleMsg(type: String, msg: JSONObject) : Boolean{
        try {
            if (type == "demand_gift_dating" ) {
                val demandGiftDating: DemandGiftDating? = JSONUtil.fromJSON(msg, DemandGiftDating::class.java)
                // Only requests whose `datingId` matches the signed-in user's id open a dialog.
                if (demandGiftDating != null && demandGiftDating.datingId == PreferenceManager.getInstance().userId) {
                    synchronized(objectLock) {
                        launchWithMainDispatcher {
                            // Dismisses any earlier request dialog first, so at most one is
                            // showing.
                            if (demandGiftDatingDialog != null && demandGiftDatingDialog!!.isShowing) {
                                demandGiftDatingDialog!!.dismiss()
                            }
                            // Uses the top activity rather than this fragment's host; if there is
                            // none, nothing is shown.
                            ActivityList.topActivity?.let { activity ->
                                demandGiftDatingDialog = SelectDialog.Builder(activity)
                                        .setTitle(demandGiftDating.data.introTitle)
                                        .setImageURI(demandGiftDating.data.filename)
                                        .setMessage(demandGiftDating.data.introContent)
                                        .setCancelable(true)
                                        .setNegativeButtonText(demandGiftDating.data.buttonLeftText)
                                        .setPositiveButtonText(demandGiftDating.data.buttonRightText)
                                        .setListener() { index, _ ->
                                            if (index == 0 && demandGiftDating.data.buttonRightType == "send_gift") {
                                                // Sent only when index 0 was chosen and the right
                                                // button's type is `send_gift`; the message's
                                                // `roomId` becomes `created_in_id`.
                                                sendGift(demandGiftDating.data.giftId, demandGiftDating.roomId)
                                            }
                                        }
                                        .build()
                                demandGiftDatingDialog!!.show()
                            }
                        }

                    }
                }
            }
        } catch (e: Exception) {
            // A parse or UI failure is printed and then swallowed, and the method still returns
            // false.
            e.printStackTrace()
        }

        return false
    }

    @SuppressLint("CheckResult")
    internal fun sendGift(giftId: String, roomUid: String) {
        // Sends one gift to the remote party of the current call, passing the same room id as both
        // `roomid` and `chat_room_id`. The request result is not used.
        post("gift-log/create")
                .addParam("gift_id", giftId)
                .addParam("to_uid", AVChatManager.remoteUid)
                .addParam("roomid", AVChatManager.roomId)
                .addParam("chat_room_id", AVChatManager.roomId)
                .addParam("number",1)
                .addParam("created_in", CreateInType.DATING.value)
                .addParam("created_in_id", roomUid)
                .addParam("dot_create_from", CreateInType.VOICE_CHAT_ASK_GIFT_DIALOG.value)
                .start()

    }

    /**
     * Property initialised at construction, so it already exists when `onAttach` and `onDetach`
     * pass the same instance.
     */
    private val statusObserve = Observer<AVChatManager.Status> { data ->
        handleStatusChanged(data)
    }


}
