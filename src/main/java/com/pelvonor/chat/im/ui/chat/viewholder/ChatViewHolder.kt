/*
 * Shows a video-call tips message on the right when the sender uid equals Login.uid, and on the
 * left otherwise. Tapping it starts a video call with the other party. setLeft and setRight clear
 * the padding and pass the bubble container to setView. setView inflates the tips layout into that
 * container, sets fixed texts and direction-based colors, and installs the click handler. A tap
 * calls click at once when MyApplication.SpeedDatingState is 0. Otherwise it first asks
 * SpeedDatingConstants.endDating to end the dating and calls click from the success callback.
 * click picks the peer uid and hands it to AVChatController.
 */
package com.pelvonor.chat.im.ui.chat.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemMessageBinding
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.im.vo.Direct
import com.pelvonor.chat.im.vo.Message
import com.pelvonor.chat.modules.avchat.manager.AVChatController
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingCallBack
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.resToColor

class ChatViewHolder(parent: ViewGroup, messageLongClickCallBack: (View, Message, Int) -> Unit) : BaseMessageViewHolder(parent, ItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false), messageLongClickCallBack) {
    /**
     * The side is chosen by comparing the sender uid with the logged-in uid, not by the data's
     * direct field.
     */
    override fun onBind(messageList: List<Message>, message: Message, position: Int, avatar: String, leftVipLevel: String, rightVipLevel: String) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        if (message.uid == Login.uid) {
            setRight()
        } else {
            setLeft()
        }
    }


    /**
     * Payload binds use the same uid rule, so the message stays on the side picked by the full
     * bind.
     */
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
        binding.rightPanel.visibility = View.GONE
        binding.leftPanel.visibility = View.VISIBLE
        binding.leftAvatar.setImageURI(OtherUtils.getFileUrl(avatar))
        binding.leftMessage.setPadding(0, 0, 0, 0)
        setView(binding.leftMessage)
    }

    override fun setRight() {
        super.setRight()
        binding.leftPanel.visibility = View.GONE
        binding.rightPanel.visibility = View.VISIBLE
        binding.rightAvatar.setImageURI(OtherUtils.getFileUrl(Login.avatar))
        binding.rightMessage.setPadding(0, 0, 0, 0)
        setView(binding.rightMessage)
    }

    private fun setView(root: RelativeLayout) {
        // View.inflate with a non-null root attaches the layout to root and returns root. So view
        // is the bubble container itself, and the click listener covers the whole container.
        val view = View.inflate(root.context, R.layout.nim_message_item_video_chat_tips, root)
        view.setOnClickListener {
            // Any state other than 0 defers click until endDatingSuccess fires, so no call starts
            // unless ending the dating succeeds.
            if (MyApplication.SpeedDatingState == 0) {
                click()
            } else {
                SpeedDatingConstants.endDating(parent.context, object : SpeedDatingCallBack {
                    override fun endDatingSuccess() {
                        click()
                    }
                })
            }
        }

        val title = view.findViewById<TextView>(R.id.text1)
        title.text = "视频通话"

        val fei_intro = view.findViewById<TextView>(R.id.text2)
        // The second line is always hidden, although its color is still set below for each
        // direction.
        fei_intro.visibility = View.GONE

        val intro = view.findViewById<TextView>(R.id.text)
        intro.text = "点击视频通话"

        val image = view.findViewById<ImageView>(R.id.image)
        val layout = view.findViewById<ConstraintLayout>(R.id.bottomLayout)

        // Colors and backgrounds follow data.direct, a separate test from the uid check that
        // picked the side, so the side and the styling come from different fields.
        if (message.data?.direct == Direct.RIGHT.value) {
            image.setImageResource(R.drawable.icon_chat_video_white)
            title.setTextColor(R.color.white.resToColor())
            fei_intro.setTextColor(R.color.yellow_fff799.resToColor())
            intro.setTextColor(R.color.red_FF4D81.resToColor())
            layout.setBackgroundResource(R.drawable.shape_corners_radius_bottom_16_solid_white)
        } else {
            image.setImageResource(R.drawable.icon_chat_video_black)
            title.setTextColor(R.color.gray_1.resToColor())
            fei_intro.setTextColor(R.color.red_FF4D81.resToColor())
            intro.setTextColor(R.color.red_FF4D81.resToColor())
            layout.setBackgroundResource(R.drawable.shape_corners_radius_bottom_16_solid_red_f7ebee)
        }
    }

    internal fun click() {
        // For an own message (uid equals Login.uid) the target is to_uid. For a received one it is
        // the sender uid, so the call goes to the other party.
        val uid = if (message.uid == Login.uid) message.to_uid else message.uid
        AVChatController.getInstance().startVideoChat(parent.context, uid, CreateInType.AVCHAT.value, null)
    }
}
