/*
 * Renders a chat message that asks for a gift. It places the message on the right when its uid
 * matches Login.uid, meaning the logged-in user sent it, and on the left otherwise. A full bind
 * runs the base bind and then setLeft or setRight, which toggle the two panels and inflate the
 * gift card into the matching message container through setView. On the receiving side the card
 * gets extra padding, red text and a visible bottom bar. Tapping that bar rebuilds the requested
 * gift from the message data and hands it to the view model of the foreground ChatActivity.
 */
package com.pelvonor.chat.modules.im.ui.chat.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.MessageItemBinding
import com.pelvonor.chat.model.GiftList
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.resToColor

/**
 * Suppresses the lint warning about building the price label by string concatenation in setView.
 */
@SuppressLint("SetTextI18n")
class DemandGiftChatViewHolder(
    parent: ViewGroup,
    messageLongClickCallBack: ((View, Message, Int) -> Unit)
) : BaseMessageViewHolder(
    parent,
    binding = MessageItemBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    ),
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
        // Own messages go right and everyone else's go left; setView repeats the same uid test to
        // choose the sender or receiver variant of the card.
        if (message.uid == Login.uid) {
            setRight()
        } else {
            setLeft()
        }
    }

    /**
     * A partial rebind skips setLeft and setRight, so the gift card is not inflated again and only
     * the base payload setters run.
     */
    override fun onBindPayloads(
        message: Message,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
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
        // The left container's padding is zeroed so the card fills it; setRight does not change
        // the right container's padding.
        binding.leftMessage.setPadding(0, 0, 0, 0)
        setView(binding.leftMessage)
    }

    override fun setRight() {
        super.setRight()
        binding.leftPanel.visibility = View.GONE
        binding.rightPanel.visibility = View.VISIBLE
        val context: Context = binding.rightAvatar.context
        // 加载本地用户的头像到右侧
        val avatarUser = Login.avatar
        // Shows the logged-in user's avatar from Login, not the avatar argument passed to onBind.
        ImageLoader.displayImage(context, avatarUser, binding.rightAvatar)
        setView(binding.rightMessage)
    }

    private fun setView(parent: ViewGroup) {
        // View.inflate with a non-null root attaches the layout to parent and returns parent, so
        // the lookups below search the whole container.
        val viewGroup =
            View.inflate(parent.context, R.layout.nim_message_item_ask_for_gift, parent)

        val topLayout: ConstraintLayout = viewGroup.findViewById(R.id.topLayout)
        val ivPic: SimpleDraweeView = viewGroup.findViewById(R.id.sdv_pic)
        val tvPrefix: TextView = viewGroup.findViewById(R.id.tv_prefix)
        val tvName: TextView = viewGroup.findViewById(R.id.tv_name)
        val tvPrice: TextView = viewGroup.findViewById(R.id.tv_price)
        val bottomLayout: ConstraintLayout = viewGroup.findViewById(R.id.bottomLayout)
        val tvText: TextView = viewGroup.findViewById(R.id.text)

        // The sender sees prefix_text; the receiver sees prefix_text_to and gets the styled action
        // bar.
        if (message.uid == Login.uid) {
            tvPrefix.text = message.data?.prefix_text
        } else {
            topLayout.setPadding(
                OtherUtils.dpToPx(16),
                OtherUtils.dpToPx(12),
                OtherUtils.dpToPx(16),
                OtherUtils.dpToPx(12)
            )

            tvPrefix.text = message.data?.prefix_text_to
            bottomLayout.visibility = View.VISIBLE
            // Only the receiver's card is clickable, so only the asked party can send the gift
            // from here.
            bottomLayout.setOnClickListener {
                sendGift()
            }
            tvName.setTextColor(resToColor(R.color.gray_1))
            tvPrefix.setTextColor(resToColor(R.color.red_FF4D81))
            tvPrice.setTextColor(resToColor(R.color.red_FF4D81))
            tvText.setTextColor(resToColor(R.color.red_FF4D81))
            bottomLayout.setBackgroundResource(R.drawable.shape_corners_radius_bottom_16_solid_red_f7ebee)
        }
        ivPic.setImageURI(OtherUtils.getFileUrl(message.data?.filename));
        tvName.text = message.data?.name
        // For example, a price of 10 gives "10" followed by the localized coin string.
        tvPrice.text = "${message.data?.price}${this.parent.context.getString(R.string.coin)}"
    }

    private fun sendGift() {
        // Acts only when the foreground activity is a ChatActivity; in any other case the tap does
        // nothing.
        val topActivity = MyApplication.getInstance().topActivityStance
        if (topActivity is ChatActivity) {
            // Price and number are converted with toInt, and the trailing 2 is passed through as
            // given.
            topActivity.viewModel.sendGift(
                GiftList.GiftItem(
                    message.data?.id!!,
                    message.data?.price!!.toInt(),
                    message.data?.name!!,
                    message.data?.filename!!,
                    message.data?.number!!.toInt(),
                    message.data?.prefix_text!!,
                    message.data?.prefix_text_to!!
                ), 2
            )
        }
    }

}
