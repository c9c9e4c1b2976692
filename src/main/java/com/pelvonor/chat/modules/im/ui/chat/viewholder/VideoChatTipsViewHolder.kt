/*
 * Shows a chat message that invites the user to a video or voice call, and starts that call when
 * the message is tapped. onBind and onBindPayloads choose a side from the message's direct value.
 * setLeft and setRight then show one panel, hide the other and pass its message container to
 * setView. setView inflates the tips layout into that container and colors it for that side. A tap
 * runs click, which works only inside a ChatActivity. If the first call reports a cancel without
 * signup, click opens a dialog that offers a video or voice retry.
 */
package com.pelvonor.chat.modules.im.ui.chat.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.MessageItemBinding
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.module.avchat.widget.AVChatCallMenuDialog
import com.pelvonor.chat.refactor.module.rongim.Direct
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.utils.resToColor

class VideoChatTipsViewHolder(
    parent: ViewGroup,
    messageLongClickCallBack: (View, Message, Int) -> Unit
) : BaseMessageViewHolder(
    parent, MessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    messageLongClickCallBack = messageLongClickCallBack
) {

    override fun onBind(
        messageList: MutableList<Message>,
        message: Message,
        position: Int,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        // Any direct value other than RIGHT, including null data, renders on the left.
        when (message.data?.direct) {
            Direct.RIGHT.value -> setRight()
            else -> setLeft()
        }
    }

    override fun onBindPayloads(
        message: Message,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        super.onBindPayloads(message, avatar, leftVipLevel, rightVipLevel)
        when (message.data?.direct) {
            Direct.RIGHT.value -> setRightPayloads()
            else -> setLeftPayloads()
        }
    }

    override fun setLeft() {
        super.setLeft()
        binding.rightPanel.visibility = View.GONE
        binding.leftPanel.visibility = View.VISIBLE
        // Padding is cleared so the inflated tips card sits flush in the message container.
        binding.leftMessage.setPadding(0, 0, 0, 0)
        setView(binding.leftMessage)
    }

    override fun setRight() {
        super.setRight()
        binding.leftPanel.visibility = View.GONE
        binding.rightPanel.visibility = View.VISIBLE
        // The right-side avatar comes from Login.avatar, not from the avatar argument given to
        // onBind.
        ImageLoader.displayImage(binding.rightAvatar.context, Login.avatar, binding.rightAvatar)
        binding.rightMessage.setPadding(0, 0, 0, 0)
        setView(binding.rightMessage)
    }

    private fun setView(root: ViewGroup) {
        // Because a root is given, the layout is attached to root and root itself is returned, so
        // the click listener and the lookups below act on the container.
        val view = View.inflate(root.context, R.layout.nim_message_item_video_chat_tips, root)
        view.setOnClickListener {
            click()
        }
        val text = view.findViewById<TextView>(R.id.text1)
        // The title is preferred; content is used when the title is null or empty.
        text.text = if (TextUtils.isEmpty(message.data?.title)) message.data?.content else message.data?.title
        val text2 = view.findViewById<TextView>(R.id.text2)
        text2.text = message.data?.fei_intro
        // The second line is hidden when fei_intro is null or empty, so no blank row is left.
        text2.visibility = if (TextUtils.isEmpty(message.data?.fei_intro)) View.GONE else View.VISIBLE
        val textBtn = view.findViewById<TextView>(R.id.text)
        // An empty or null intro falls back to the default call prompt string.
        textBtn.text = if (TextUtils.isEmpty(message.data?.intro)) parent.context.getString(R.string.click_to_video_talk) else message.data?.intro

        val image = view.findViewById<ImageView>(R.id.image)
        val bottomLayout = view.findViewById<ConstraintLayout>(R.id.bottomLayout)
        if (message.data?.direct == Direct.RIGHT.value) {
            // Only the exact value "voice" gets the voice icon; any other value, or null, shows
            // the video icon.
            if (message.data?.jia_chat_type == "voice") {
                image.setImageResource(R.drawable.icon_xx_yuyin_white)
            } else {
                image.setImageResource(R.drawable.icon_chat_video_white)
            }
            text.setTextColor(resToColor(R.color.white))
            text2.setTextColor(resToColor(R.color.yellow_fff799))
            textBtn.setTextColor(resToColor(R.color.red_FF4D81))
            bottomLayout.setBackgroundResource(R.drawable.shape_corners_radius_bottom_16_solid_white)
        } else {
            if (message.data?.jia_chat_type == "voice") {
                image.setImageResource(R.drawable.icon_xx_yuyin_black)
            } else {
                image.setImageResource(R.drawable.icon_chat_video_black)
            }
            text.setTextColor(resToColor(R.color.gray_1))
            text2.setTextColor(resToColor(R.color.red_FF4D81))
            textBtn.setTextColor(resToColor(R.color.red_FF4D81))
            bottomLayout.setBackgroundResource(R.drawable.shape_corners_radius_bottom_16_solid_red_f7ebee)
        }
    }

    private fun click() {
        // The peer is whichever side is not the logged-in user. For example, if Login.uid is 5 and
        // the message has uid 5 and to_uid 9, the call goes to 9; if uid is 9, it goes to 9 as
        // well.
        val to_uid = if (message.uid == Login.uid) message.to_uid else message.uid
        // A missing call type defaults to "video".
        val jia_chat_type = message.data?.jia_chat_type ?: "video"
        val context = parent.context
        // In any other host context the tap does nothing.
        if (context is ChatActivity) {
            AVChatManager.call(
                context, to_uid.toInt(), context.viewModel._chatInfo.avatar ?: "",
                context.viewModel._chatInfo.nickname ?: "", jia_chat_type,
                CreateInType.PM_CHAT.value
            ) { isUseSignup, isCancelCall ->
                if (!isUseSignup && isCancelCall) {
                    // The menu only appears when the first call returns isUseSignup false and
                    // isCancelCall true; each choice starts a new call with a fixed type.
                    val dialog = AVChatCallMenuDialog(
                        to_uid.toInt(), {
                            AVChatManager.call(
                                context, to_uid.toInt(), context.viewModel._chatInfo.avatar
                                    ?: "", context.viewModel._chatInfo.nickname ?: "", "video",
                                CreateInType.PM_CHAT.value
                            )
                        }, {
                            // The voice choice records a click action keyed by the peer id before
                            // it calls.
                            UploadActionUtils.addAction(
                                "chat:voice_chat#" + to_uid,
                                "私聊-音视频-语音通话", "click"
                            )
                            AVChatManager.call(
                                context, to_uid.toInt(), context.viewModel._chatInfo.avatar
                                    ?: "", context.viewModel._chatInfo.nickname ?: "", "voice",
                                CreateInType.PM_CHAT.value
                            )
                        })
                    // The dialog is shown through the activity's fragment manager under a fixed
                    // tag.
                    dialog.show(context.supportFragmentManager, "AVChatCallMenuDialog")
                }
            }
        }
    }

}
