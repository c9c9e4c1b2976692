/*
 * Renders a video-call tip card inside a chat bubble, choosing the side from data.direct rather
 * than from the sender. setLeft and setRight clear the bubble padding and hand the bubble to
 * setView. setView inflates the card into the bubble, fills the title, fee and intro texts from
 * the message data, and colors them per side. Tapping the card starts a video chat with the other
 * party. When MyApplication.SpeedDatingState is non-zero, the speed dating is ended first, and the
 * call starts only from the success callback.
 */
package com.pelvonor.chat.im.ui.chat.viewholder

import android.text.TextUtils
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

/**
 * The long-click callback is passed through to the base holder, unlike in the tip and unknown
 * holders.
 */
class VideoChatTipsViewHolder(parent: ViewGroup,messageLongClickCallBack: (View, Message, Int) -> Unit) :
    BaseMessageViewHolder(
        parent,
        ItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        messageLongClickCallBack
    ) {

    override fun onBind(
        messageList: List<Message>,
        message: Message,
        position: Int,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String,
    ) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)

        // Any direct value other than Direct.RIGHT.value, including a null data, lays the row out
        // on the left.
        if (message.data?.direct == Direct.RIGHT.value) {
            setRight()
        } else {
            setLeft()
        }
    }

    override fun onBindPayloads(
        message: Message,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String,
    ) {
        super.onBindPayloads(message, avatar, leftVipLevel, rightVipLevel)

        if (message.data?.direct == Direct.RIGHT.value) {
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
        // The bubble padding is set to zero on both sides, unlike the padded text bubbles of
        // UnknownViewHolder.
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

    private fun setView(root:RelativeLayout) {
        // Because root is passed as the parent, the layout is attached to it and the returned view
        // is root itself. The click listener therefore covers the whole bubble, and the
        // findViewById calls search inside it.
        val view = View.inflate(root.context,R.layout.nim_message_item_video_chat_tips,root)
        view.setOnClickListener {
            // A state of 0 starts the call immediately; for any other value, click runs only from
            // endDatingSuccess.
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
        val  tx_title = view.findViewById<TextView>(R.id.text1)
        // The title falls back to content when title is null or empty; for example, title "" with
        // content "Hi" shows "Hi".
        tx_title.text = if(TextUtils.isEmpty(message.data?.title)) message.data?.content else message.data?.title
        val  tx_fei_intro = view.findViewById<TextView>(R.id.text2)
        tx_fei_intro.text = message.data?.fei_intro
        // The fee line is set to GONE when fei_intro is null or empty, so it takes no space in the
        // card.
        tx_fei_intro.visibility = if(TextUtils.isEmpty(message.data?.fei_intro)) View.GONE else View.VISIBLE
        val  tx_intro = view.findViewById<TextView>(R.id.text)
        // An empty or null intro falls back to a fixed prompt string.
        tx_intro.text = if(TextUtils.isEmpty(message.data?.intro)) "点击视频通话" else message.data?.intro

        val  image = view.findViewById<ImageView>(R.id.image)

        val ll_content = view.findViewById<ConstraintLayout>(R.id.bottomLayout)
        // This uses the same direct test as onBind. The non-right side gets the black icon, a gray
        // title and the red-tinted bottom, while the right side gets the white icon, a white title
        // and a yellow fee line. tx_intro is red_FF4D81 on both sides.
        if (message.data?.direct != Direct.RIGHT.value) {
            image.setImageResource(R.drawable.icon_chat_video_black)
            tx_title.setTextColor(resToColor(R.color.gray_1))
            tx_fei_intro.setTextColor(resToColor(R.color.red_FF4D81))
            tx_intro.setTextColor(resToColor(R.color.red_FF4D81))
            ll_content.setBackgroundResource(R.drawable.shape_corners_radius_bottom_16_solid_red_f7ebee)
        } else {
            image.setImageResource(R.drawable.icon_chat_video_white)
            tx_title.setTextColor(resToColor(R.color.white))
            tx_fei_intro.setTextColor(resToColor(R.color.yellow_fff799))
            tx_intro.setTextColor(resToColor(R.color.red_FF4D81))
            ll_content.setBackgroundResource(R.drawable.shape_corners_radius_bottom_16_solid_white)
        }

    }

    private fun click() {
        // The callee is the other party: to_uid when the logged-in user sent the message,
        // otherwise the sender. For example, with Login.uid 5, uid 5 and to_uid 9, the call goes
        // to 9.
        val uid = if(message.uid == Login.uid) message.to_uid else message.uid
        AVChatController.getInstance().startVideoChat(parent.context, uid,
            CreateInType.AVCHAT.value,null)
    }
}
