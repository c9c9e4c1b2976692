/*
 * Shows a video-call prompt card inside a chat bubble; tapping the card calls the other party of
 * the message. The side is chosen by comparing the sender uid with the logged-in uid. The card's
 * icon and colors are chosen separately, by the message data's direct field. setLeft and setRight
 * each inflate the card straight into their bubble container through setView. click resolves the
 * other party's uid from the sender and receiver fields, then hands it to AVChatManager.
 */
package com.pelvonor.chat.modules.im.ui.chat.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.MessageItemBinding
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.module.rongim.Direct
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.utils.resToColor

class ChatViewHolder(
    parent: ViewGroup,
    messageLongClickCallBack: (View, Message, Int) -> Unit
) : BaseMessageViewHolder(parent, MessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), messageLongClickCallBack){

    override fun onBind(
        messageList: MutableList<Message>,
        message: Message,
        position: Int,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        // Messages sent by the logged-in user go on the right; any other sender goes on the left.
        if (message.uid == Login.uid) {
            setRight()
        } else {
            setLeft()
        }
    }

    override fun onBindPayloads(
        message: Message,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        super.onBindPayloads(message, avatar, leftVipLevel, rightVipLevel)
        // The same uid test as onBind, so a payload refresh stays on the side chosen by the full
        // bind.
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

        binding.leftMessage.setPadding(0,0,0,0)
        // Unlike the bottle holders, this side sets no bubble background resource before the card
        // is added.
        setView(binding.leftMessage)
    }

    override fun setRight() {
        super.setRight()

        binding.leftPanel.visibility = View.GONE
        binding.rightPanel.visibility = View.VISIBLE

        // The right-hand avatar is the logged-in user's from Login, not the avatar argument.
        ImageLoader.displayImage(
            binding.rightAvatar.context,
            Login.avatar,
            binding.rightAvatar
        )

        binding.rightMessage.setPadding(0,0,0,0)
        setView(binding.rightMessage)
    }

    private fun setView(root: ViewGroup) {
        // Passing root as the parent attaches the layout to it, and View.inflate then returns root
        // itself, so the click listener and the lookups below work on the whole bubble container.
        val view = View.inflate(root.context, R.layout.nim_message_item_video_chat_tips, root)
        view.setOnClickListener {
            click()
        }
        val text1 = view.findViewById<TextView>(R.id.text1)
        text1.text = parent.context.getString(R.string.video_call)
        val text2 = view.findViewById<TextView>(R.id.text2)
        // text2 is hidden, even though both color branches below still set its text color.
        text2.visibility = View.GONE
        val text = view.findViewById<TextView>(R.id.text)
        text.text = parent.context.getString(R.string.click_on_the_video_call)
        val image = view.findViewById<ImageView>(R.id.image)
        val bottomLayout = view.findViewById<ConstraintLayout>(R.id.bottomLayout)
        // Colors follow data.direct rather than the uid test that chose the side: white icon and
        // text with a white bottom strip for RIGHT, dark icon and text with a pink strip
        // otherwise.
        if(message.data?.direct == Direct.RIGHT.value) {
            image.setImageResource(R.drawable.icon_chat_video_white)
            text1.setTextColor(resToColor(R.color.white))
            text2.setTextColor(resToColor(R.color.yellow_fff799))
            text.setTextColor(resToColor(R.color.red_FF4D81))
            bottomLayout.setBackgroundResource(R.drawable.shape_corners_radius_bottom_16_solid_white)
        }else{
            image.setImageResource(R.drawable.icon_chat_video_black)
            text1.setTextColor(resToColor(R.color.gray_1))
            text2.setTextColor(resToColor(R.color.red_FF4D81))
            text.setTextColor(resToColor(R.color.red_FF4D81))
            bottomLayout.setBackgroundResource(R.drawable.shape_corners_radius_bottom_16_solid_red_f7ebee)
        }
    }

    // Starts a video call with the other party of this conversation
    private fun click(){
        // If the logged-in user sent the message, the other party is its receiver, to_uid;
        // otherwise it is the sender, uid.
        val uid = if(message.uid == Login.uid){
            message.to_uid
        }else{
            message.uid
        }
        // The chosen uid is converted with toInt() for the call, and createdFrom passes
        // CreateInType.PM_CHAT's value.
        AVChatManager.call(parent.context, uid.toInt(), createdFrom = CreateInType.PM_CHAT.value)
    }

}
