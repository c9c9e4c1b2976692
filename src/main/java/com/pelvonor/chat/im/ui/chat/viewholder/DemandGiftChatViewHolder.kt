/*
 * Renders a gift-request message as a card showing the gift picture, prefix text, name and price,
 * inflated into the left or right bubble depending on the sender. onBind and onBindPayloads pick
 * the side by comparing the sender uid with Login.uid. A request from someone else also shows a
 * bottom button with red text. Tapping that button asks the foreground ChatActivity's view model
 * to send the requested gift, built from the message data.
 */
package com.pelvonor.chat.im.ui.chat.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemMessageBinding
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.im.vo.Message
import com.pelvonor.chat.model.GiftList
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.resToColor

class DemandGiftChatViewHolder(
    parent: ViewGroup,
    messageLongClickCallBack: (View, Message, Position: Int) -> Unit,
) : BaseMessageViewHolder(
    parent,
    binding = ItemMessageBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false,
    ),
    messageLongClickCallBack,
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
        // The sender decides the side: the logged-in user's own requests go to the right.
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
        binding.rightPanel.visibility = View.GONE
        binding.leftPanel.visibility = View.VISIBLE
        binding.leftAvatar.setImageURI(OtherUtils.getFileUrl(avatar))
        // Clears the left bubble's padding before the card is inflated into it; setRight leaves
        // the right bubble's padding unchanged.
        binding.leftMessage.setPadding(0, 0, 0, 0)
        setView(binding.leftMessage)
    }
    
    override fun setRight() {
        super.setRight()
        binding.leftPanel.visibility = View.GONE
        binding.rightPanel.visibility = View.VISIBLE
        binding.rightAvatar.setImageURI(OtherUtils.getFileUrl(Login.avatar))
        setView(binding.rightMessage)
    }
    
    private fun setView(parent: RelativeLayout) {
        // With a non-null root, View.inflate attaches the layout to parent and returns parent
        // itself, so the lookups below search the whole bubble.
        val ll = View.inflate(parent.context, R.layout.nim_message_item_ask_for_gift, parent)
        // 上半部分
        val topLayout: ConstraintLayout = ll.findViewById(R.id.topLayout)
        // 礼物图片
        val picView: SimpleDraweeView = ll.findViewById(R.id.sdv_pic)
        // 前缀
        val tvPrefix: TextView = ll.findViewById(R.id.tv_prefix)
        // 名称
        val tvName: TextView = ll.findViewById(R.id.tv_name)
        // 价格
        val tvPrice: TextView = ll.findViewById(R.id.tv_price)
        
        // 底部按钮
        val bottomLayout: ConstraintLayout = ll.findViewById(R.id.bottomLayout)
        // 按钮文案
        val tvText: TextView = ll.findViewById(R.id.text)
        val isMine = message.uid == Login.uid
        // Only someone else's request gets the bottom send button, wider top padding and red
        // accent colors.
        if (!isMine) {
            // 不是自己发的要求，是别人发的要求
            topLayout.setPadding(OtherUtils.dpToPx(16), OtherUtils.dpToPx(12), OtherUtils.dpToPx(16), OtherUtils.dpToPx(12))
            // The viewer of someone else's request sees prefix_text_to, while the sender sees
            // prefix_text.
            tvPrefix.text = message.data?.prefix_text_to
            bottomLayout.visibility = View.VISIBLE
            // 设置底部区域点击事件
            bottomLayout.setOnClickListener {
                sendGift()
            }
            // 设置文字颜色
            tvName.setTextColor(resToColor(R.color.gray_1))
            tvPrefix.setTextColor(resToColor(R.color.red_FF4D81))
            tvPrice.setTextColor(resToColor(R.color.red_FF4D81))
            tvText.setTextColor(resToColor(R.color.red_FF4D81))
            // 设置底部文案背景颜色
            bottomLayout.setBackgroundResource(R.drawable.shape_corners_radius_bottom_16_solid_red_f7ebee)
        } else {
            tvPrefix.text = message.data?.prefix_text
        }
        picView.setImageURI(OtherUtils.getFileUrl(message.data?.filename))
        // 礼物名称
        tvName.text = message.data?.name
        // Appends the coin unit to the price, so a price of 100 shows as "100金币".
        tvPrice.text = "${message.data?.price}金币"
    }
    
    // 送礼物
    private fun sendGift() {
        // The gift is sent only when the top activity is a ChatActivity; otherwise the tap does
        // nothing.
        val topActivityStance = MyApplication.getInstance().getTopActivityStance()
        if (topActivityStance is ChatActivity) {
            // Every data field used here is forced with !!, so each must be non-null; price and
            // number are converted with toInt() before the GiftItem is built.
            topActivityStance.viewModel.sendGift(
                GiftList.GiftItem(
                    message.data?.id!!,
                    message.data?.price!!.toInt(),
                    message.data?.name!!,
                    message.data?.filename!!,
                    message.data?.number!!.toInt(),
                    message.data?.prefix_text!!,
                    message.data?.prefix_text_to!!,
                ), 2
            )
        }
    }
    
}
