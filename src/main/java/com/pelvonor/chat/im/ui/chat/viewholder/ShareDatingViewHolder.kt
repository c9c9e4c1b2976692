/*
 * Renders a chat message that carries a shared dating card, in the left or right panel depending
 * on whether the sender is the logged-in user. Binding picks a side by comparing the message uid
 * with Login.uid. The chosen side's setter then clears the bubble styling and inflates the card
 * layout into that side's message container. Tapping a card that has a room cover starts a video
 * call to its dating id, first ending any speed dating in progress. The right side also adjusts
 * the send-error and sending indicators from the message state.
 */
package com.pelvonor.chat.im.ui.chat.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.common.util.NetworkUtil
import com.pelvonor.chat.databinding.ItemMessageBinding
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.im.vo.Message
import com.pelvonor.chat.modules.avchat.manager.AVChatController
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingCallBack
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants
import com.pelvonor.chat.utils.OtherUtils

internal class ShareDatingViewHolder(
    parent: ViewGroup,
    messageLongClickCallBack: ((View, Message, Int) -> Unit)
) :
    BaseMessageViewHolder(parent, ItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false), messageLongClickCallBack) {

    override fun onBind(
        messageList: List<Message>,
        message: Message,
        position: Int,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        // The side is chosen only after the base class has bound the shared fields; the payload
        // rebind uses the same uid test, so a partial update keeps the message on the same side.
        if (message.uid == Login.uid) {
            setRight()
        } else {
            setLeft()
        }
    }

    override fun onBindPayloads(message: Message, avatar: String, leftVipLevel: String, rightVipLevel: String) {
        super.onBindPayloads(message, avatar, leftVipLevel, rightVipLevel)
        if (message.uid == Login.uid) {
            setRightPayloads()
        } else {
            setLeftPayloads()
        }
    }

    override fun setLeft() {
        super.setLeft()
        binding.run {
            rightPanel.visibility = View.GONE
            leftPanel.visibility = View.VISIBLE

            leftAvatar.setImageURI(OtherUtils.getFileUrl(avatar))

            // Background resource 0 and zero padding remove the default bubble look, so the card
            // fills the container edge to edge.
            leftMessage.setBackgroundResource(0)
            leftMessage.setPadding(0, 0, 0, 0)
            setView(leftMessage)

            leftPayIcon.visibility = View.GONE
            leftPayStatus.visibility = View.GONE
        }
    }

    override fun setRight() {
        super.setRight()
        binding.run {
            leftPanel.visibility = View.GONE
            rightPanel.visibility = View.VISIBLE

            rightAvatar.setImageURI(OtherUtils.getFileUrl(Login.avatar))

            rightMessage.setBackgroundResource(0)
            rightMessage.setPadding(0, 0, 0, 0)
            setView(rightMessage)

            rightPayStatus.visibility = View.GONE

            refreshStatus()
        }
    }

    private fun setView(root: RelativeLayout) {
        // With root passed as the parent, the inflated layout is attached to root and root itself
        // is returned, so the lookups below search the whole container.
        val view = View.inflate(root.context, R.layout.nim_message_item_share_dating, root)
        val roomCover = view.findViewById<SimpleDraweeView>(R.id.roomCover)
        val tvLeft = view.findViewById<TextView>(R.id.tv_left)
        val tvRight = view.findViewById<TextView>(R.id.tv_right)
        tvLeft.text = message.data?.bottom_text_left
        tvRight.text = message.data?.bottom_text_right

        // Only a card with a cover gets a click listener; without one the default image shows and
        // this method attaches no handler.
        if (!TextUtils.isEmpty(message.data?.room_cover)) {
            roomCover.setImageURI(OtherUtils.getFileUrl(message.data?.room_cover))
            root.setOnClickListener {
                click()
            }
        } else {
            roomCover.setImageResource(R.drawable.nim_image_default)
        }
    }

    private fun refreshStatus() {

        if (message.data != null) {
            // The failure marker is set here only for a card without a cover; with a cover,
            // sendError keeps whatever state the base class gave it.
            if (TextUtils.isEmpty(message.data?.room_cover)) {
                if (message.state === MessageState.FAILURE) {
                    binding.sendError.visibility = View.VISIBLE
                } else {
                    binding.sendError.visibility = View.GONE
                }
            }
        }
        // While the message is sending, both the error and progress indicators are hidden, whether
        // or not there is a cover.
        if (message.state === MessageState.SENDING) {
            binding.sendError.visibility = View.GONE
            binding.sending.visibility = View.GONE
        }

    }

    private fun click() {
        val dating_id = message.data?.dating_id
        // The user id is turned into a string for a textual comparison, and a null dating_id never
        // equals it.
        if (TextUtils.equals(dating_id, PreferenceManager.getInstance().userId.toString())) {
            // The user's own shared dating: nothing to start
        } else {
            // A state of 0 starts the call at once; otherwise the current dating is ended first
            // and the call is started only from endDatingSuccess.
            if (MyApplication.SpeedDatingState == 0) {
                startVideoCall(parent.context)
            } else {
                SpeedDatingConstants.endDating(parent.context, object : SpeedDatingCallBack {
                    override fun endDatingSuccess() {
                        startVideoCall(parent.context)
                    }
                })
            }
        }
    }

    private fun startVideoCall(context: Context) {
        // The network check comes before the id check, so an offline tap shows the toast even when
        // the card's id is empty.
        if (!NetworkUtil.isNetAvailable(context)) {
            Toast.makeText(context, R.string.network_is_not_available, Toast.LENGTH_SHORT).show()
            return
        }
        // A missing or empty id skips the call without any message.
        if (!message.data?.dating_id.isNullOrEmpty()) {
            AVChatController.getInstance().startVideoChat(context, message.data?.dating_id, CreateInType.CHAT_ACTIVITY.value, null)
        }
    }
}
