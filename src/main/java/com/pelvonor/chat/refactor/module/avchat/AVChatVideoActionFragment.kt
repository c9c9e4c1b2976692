/*
 * Drives the action overlay of the video chat screen from the status held in AVChatManager. Once
 * attached, it observes avChatStatusLiveData, and initView runs the same handler once for the
 * current status. Each run closes any open dialogs, then registers or unregisters the
 * demand_gift_dating receiver depending on whether a chat is in progress, and shows or hides the
 * close button. A matching demand message opens a SelectDialog on the top activity, and its
 * send_gift button posts a gift-log/create request. Detaching removes the observer and the
 * receiver, and destroying the view removes every child fragment.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.selrolix.requester.Request
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.base.ActivityList
import com.pelvonor.chat.refactor.base.BaseFragment
import com.pelvonor.chat.refactor.base.launchWithMainDispatcher
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.databinding.FragmentAvchatActionBinding
import com.pelvonor.chat.refactor.databinding.LayoutAvchatCallingBinding
import com.pelvonor.chat.refactor.databinding.LayoutAvchatWaitingBinding
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.manager.PreferenceManager2
import com.pelvonor.chat.refactor.model.DemandGiftDating
import com.pelvonor.chat.refactor.module.avchat.widget.AVChatShareDialog
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.PressEffectUtil
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.widget.SelectDialog
import org.json.JSONObject

class AVChatVideoActionFragment:BaseFragment() {

    private lateinit var binding:FragmentAvchatActionBinding
    private var demandGiftDatingDialog:SelectDialog?=null
    private var avChatShareDialog:AVChatShareDialog?=null
    private var datingSkillText:String?=null
    /**
     * Message types passed to MsgCenter when registering; handleMsg acts only on this one.
     */
    private val msgType = arrayOf("demand_gift_dating")
    private lateinit var layoutAvchatWaitingBinding:LayoutAvchatWaitingBinding

    override fun getLayoutId(): Int =R.layout.fragment_avchat_action

    override fun initView() {
        super.initView()
        // Binds to the view the base fragment inflated from getLayoutId, so layout must already be
        // non-null here.
        binding=FragmentAvchatActionBinding.bind(layout!!)
        binding.avChatClose.let {
            PressEffectUtil.addPressEffect(it)
            it.onClick {
                (activity as? AVChatNewActivity)?.actionCloseClick()
            }
        }
        (binding.actionTopLine.layoutParams as ConstraintLayout.LayoutParams).topMargin = ScreenUtil.statusBarHeight
        // The dating state moves to BEFORE_SPEED_DATING only when the call is IDLE and no dating
        // state is set yet; any other state is kept.
        if (AVChatManager.avChatStatusLiveData.value == AVChatManager.Status.IDLE && AVChatManager.datingStatusLiveData.value == AVChatManager.SpeedDatingStatus.NONE){
            AVChatManager.datingStatusLiveData.value = AVChatManager.SpeedDatingStatus.BEFORE_SPEED_DATING
        }
        // Copies the stored preference into the LiveData so its observers start from the saved
        // value.
        AVChatManager.avChatKanTaLiveData.value = PreferenceManager2.getInstance().avChatKanTa
        // The waiting layout's views sit inside fragment_avchat_action, so they are bound from the
        // same root.
        layoutAvchatWaitingBinding=LayoutAvchatWaitingBinding.bind(binding.root)
        // Syncs the UI with the current status immediately; the !! requires the status LiveData to
        // already hold a value.
        handleStatusChanged(AVChatManager.avChatStatusLiveData.value!!)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Observes with the fragment as owner; onDetach removes this observer explicitly.
        AVChatManager.avChatStatusLiveData.observe(this,statusObserve)
    }

    override fun onDetach() {
        super.onDetach()
        AVChatManager.avChatStatusLiveData.removeObserver(statusObserve)
        // Unregisters here as well, since handleDemandGiftRegister may have left the receiver
        // registered during a chat.
        MsgCenter.unRegisterMsgReceiver(msgReceiver)
    }

    private val statusObserve = Observer<AVChatManager.Status>(){
        handleStatusChanged(it)
    }

    private fun handleStatusChanged(status: AVChatManager.Status) {
        // Skips all UI work once the activity is gone or finishing, because binding and resources
        // are used below.
        if (activity!=null&&!requireActivity().isFinishing){
            //设置所有弹框关闭状态
            resetAllDialogToClose()
            //色诱礼物注册消息监听
            handleDemandGiftRegister()
            if (status == AVChatManager.Status.CALLING) {
                binding.avChatClose.visibility = View.GONE
            } else {
                binding.avChatClose.visibility = View.VISIBLE
            }
            when (status) {
                AVChatManager.Status.SPEED_DATING -> {
                    showDatingWaitOpenVideo(PreferenceManager2.getInstance().avChatKanTa)
                }
                AVChatManager.Status.CALLING -> {
                    // The calling layout is also bound from the same root, and its invitation text
                    // is set to the waiting message.
                    LayoutAvchatCallingBinding.bind(binding.root).avchatInvitedTv.text = resources.getString(R.string.avchat_waiting_receive)
                }
                else -> {}
            }
        }
    }

    private fun showDatingWaitOpenVideo(isKanTa: Boolean) {

    }


    /**
     * 色诱礼物消息监听注册
     */
    private fun handleDemandGiftRegister() {
        // Runs on every status change, so the receiver is registered only while AVChatManager
        // reports an active chat.
        if (AVChatManager.isChatting()){
            MsgCenter.registerMsgReceiver(msgReceiver, *msgType)
        } else {
            MsgCenter.unRegisterMsgReceiver(msgReceiver)
        }
    }

    //点击看他功能
    private fun clickShowDatingWaitOpenVideo() {
        // The LiveData gets the negated preference first, then the preference is flipped, so both
        // end equal; for example, saved true gives LiveData false and then preference false.
        AVChatManager.avChatKanTaLiveData.value = !PreferenceManager2.getInstance().avChatKanTa
        PreferenceManager2.getInstance().avChatKanTa = !PreferenceManager2.getInstance().avChatKanTa
        showDatingWaitOpenVideo(PreferenceManager2.getInstance().avChatKanTa)
    }

    /**
     * 消息处理的同步锁
     */
    private val objectLock = Any()

    /**
     * Matches the receiver shape MsgCenter expects; the second argument is ignored.
     */
    private val msgReceiver = { action: String, _: String, data: JSONObject ->
        handleMsg(action, data)
    }

    /**
     * Returns false on every path; any exception from parsing or dialog setup is printed and
     * swallowed.
     */
    private fun handleMsg(action:String, data:JSONObject):Boolean{
        try {
            when (action) {
                "demand_gift_dating" -> {
                    val demand = JSONUtil.fromJSON<DemandGiftDating>(data, DemandGiftDating::class.java)
                    // Acts only when parsing succeeds and the demand's datingId equals the stored
                    // user id.
                    if (demand != null&&demand.datingId==PreferenceManager.instance.userId) {
                        synchronized(objectLock){
                            launchWithMainDispatcher {
                                // Dismisses an already showing demand dialog so that at most one
                                // is kept in the field.
                                if (demandGiftDatingDialog!=null&&demandGiftDatingDialog!!.isShowing){
                                    demandGiftDatingDialog!!.dismiss()
                                }
                                // The dialog is attached to the current top activity; if there is
                                // none, nothing is shown.
                                ActivityList.topActivity?.let {
                                    demandGiftDatingDialog= SelectDialog.Builder(it)
                                        .setTitle(demand.data.introTitle)
                                        .setImageURI(demand.data.filename)
                                        .setMessage(demand.data.introContent)
                                        .setCancelable(true)
                                        .setNegativeButtonText(demand.data.buttonLeftText)
                                        .setPositiveButtonText(demand.data.buttonRightText)
                                        .setListener { position, isLeft ->
                                            if (position==0&&demand.data.buttonRightType=="send_gift"){
                                                sendGift(demand.data.giftId,demand.roomId)
                                            }
                                        }.build()
                                    demandGiftDatingDialog!!.show()
                                }
                            }
                        }
                    }
                }
                else -> {}
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun sendGift(giftId:String,roomId:String){
        // Sends one gift to the remote user; roomid and chat_room_id come from AVChatManager,
        // while created_in_id uses the room id from the message.
        post("gift-log/create")
            .addParam("gift_id", giftId)
            .addParam("to_uid", AVChatManager.remoteUid)
            .addParam("roomid", AVChatManager.roomId)
            .addParam("chat_room_id", AVChatManager.roomId)
            .addParam("number", 1)
            .addParam("created_in", CreateInType.DATING.value)//送礼来源
            .addParam("created_in_id", roomId)
            .addParam("dot_create_from",CreateInType.VIDEO_CHAT_ASK_GIFT_DIALOG.value)//弹窗送礼位置
            .start()
    }

    private fun post(url: String): Request {
        // Throws if the fragment currently has no activity.
        return com.selrolix.requester.post(activityOrNull!!,url)
    }

    private fun resetAllDialogToClose() {
        AVChatManager.apply {
            // Hides the private letter fragment only if it is added and visible, committing with
            // state loss allowed so this also works after state is saved.
            if (privateLetterFragment != null && privateLetterFragment!!.isAdded && privateLetterFragment!!.isVisible) {
                (activityOrNull as? AVChatNewActivity)?.supportFragmentManager?.beginTransaction()?.hide(privateLetterFragment!!)?.commitAllowingStateLoss()
            }
        }
        avChatShareDialog?.let { if (it.isShowing) it.dismiss() }
        AVChatManager.beautySettingsDialog?.let { if (it.isShowing) it.dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        childFragmentManager.fragments.apply {
            if (size > 0) {
                // One transaction removes all child fragments, and it is skipped when there are
                // none.
                val ft = childFragmentManager.beginTransaction()
                forEach {
                    ft.remove(it)
                }
                // Commits synchronously so the children are gone before onDestroyView returns.
                ft.commitNowAllowingStateLoss()
            }
        }
    }

}
