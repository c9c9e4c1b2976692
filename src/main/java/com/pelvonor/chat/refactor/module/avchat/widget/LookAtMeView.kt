/*
 * A horizontal list of the users looking at the current user during speed dating, shown with a
 * count label. On attach it empties the list, sets the count to 0 and registers msgReceiver with
 * MsgCenter for "room_user_list" messages; on detach it unregisters. Each message is parsed into
 * UserInfo objects, and the current user is removed from them. The count text and adapter are then
 * updated together through AsyncTaskUtil. Messages are dropped unless both the chat status and the
 * dating status are SPEED_DATING.
 */
package com.pelvonor.chat.refactor.module.avchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.databinding.LayoutAvchatLookAtMeBinding
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.model.UserInfo
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.util.AsyncTaskUtil
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.OtherUtil
import org.json.JSONObject

class LookAtMeView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutAvchatLookAtMeBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Kept in a field so that the same instance can be passed to unRegisterMsgReceiver on detach.
     */
    private val msgReceiver = { _: String, _: String, msg: JSONObject ->
        handleCustomMsg(msg)
        false
    }

    private val userListAdapter: DatingUserListAdapter

    init {
        binding.userList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        userListAdapter = DatingUserListAdapter(context)
        binding.userList.adapter = userListAdapter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        OtherUtil.replaceViewContext(this, AVChatManager.currentActivityInstance)

        // The adapter was built in init with the original context, so it is given the context
        // again after the replacement above.
        userListAdapter.setContext(context)
        userListAdapter.setData(ArrayList())
        // The count label is a number followed by the localized phrase, starting at 0.
        binding.lookAtMeCountView.text = "0${context.getString(R.string.speed_dating_looking_at_you)}"
        MsgCenter.registerMsgReceiver(msgReceiver, "room_user_list")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MsgCenter.unRegisterMsgReceiver(msgReceiver)
    }

    private fun handleCustomMsg(msg: JSONObject) {
        // Both states must be SPEED_DATING; if either one differs, the list keeps its last
        // contents.
        if (AVChatManager.avChatStatusLiveData.value != AVChatManager.Status.SPEED_DATING) return
        if (AVChatManager.datingStatusLiveData.value != AVChatManager.SpeedDatingStatus.SPEED_DATING) return
        // The current user is left out of the list
        JSONUtil.fromJSONArray(msg.getJSONArray("data"), UserInfo::class.java)
                ?.filter { it.id != PreferenceManager.getInstance().userId.toString() }
                ?.apply {
                    AsyncTaskUtil.executeMainIntensiveTask {
                        // size is counted after filtering: a message with 3 users, one of them the
                        // current user, shows 2.
                        binding.lookAtMeCountView.text = "${size}${context.getString(R.string.speed_dating_looking_at_you)}"
                        userListAdapter.setData(this)
                    }
                }
    }


}
