/*
 * Renders a gift chat message. Both bind paths pick a side by comparing the sender uid with
 * Login.uid. setLeft or setRight then shows that side's panel and avatar and builds a price label
 * from the message's coin log. setView inflates the gift card into that side's message container
 * and fills it from message.data. The sender's side shows a 金币 amount in white text, and the
 * receiver's side shows a 积分 amount in gray and red text.
 */
package com.pelvonor.chat.im.ui.chat.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemMessageBinding
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.im.vo.Message
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.resToColor

import kotlin.math.abs

class GiftViewHolder(
    parent: ViewGroup,
    messageLongClickCallBack: (view: View, message: Message, position: Int) -> Unit
) : BaseMessageViewHolder(
    parent, ItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    messageLongClickCallBack
) {

    override fun onBind(
        messageList: List<Message>,
        message: Message,
        position: Int,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        // 发送状态底部边距置零
        binding.sendStatus.apply {
            (layoutParams as RelativeLayout.LayoutParams).apply {
                bottomMargin = OtherUtils.dpToPx(0)
                // Reassigning layoutParams is what makes the view apply the zeroed margin;
                // changing the fields alone does not request a new layout.
                layoutParams = this
            }
        }

        // Own messages go right and everyone else's go left; nothing else in the message affects
        // the side.
        if (message.uid == Login.uid) {
            setRight()
        } else {
            setLeft()
        }

    }

    /**
     * Payload rebinds use the same sender test but call the payload setters instead of the full
     * setLeft or setRight.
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

        // 仅在有积分记录时显示礼物
        val coinLog = message.data?.coin_log
        // With no coin_log, setView is never called, so no gift card is inflated on the left.
        if (coinLog != null) {
            // The entry is looked up by the receiver's uid and its sign is dropped, e.g. money -50
            // gives "+50积分"; a missing entry or zero money gives an empty label.
            val log = getCoinLog(coinLog, message.to_uid)
            val coin: String = if (log != null && log.money != 0L) {
                "+${abs(log.money)}积分"
            } else {
                ""
            }
            setView(binding.leftMessage, coin)
        }
        binding.leftPayIcon.visibility = View.GONE
        binding.leftPayStatus.visibility = View.GONE
    }

    override fun setRight() {
        super.setRight()
        binding.leftPanel.visibility = View.GONE
        binding.rightPanel.visibility = View.VISIBLE
        binding.rightAvatar.setImageURI(OtherUtils.getFileUrl(Login.avatar))

        val coinLog = message.data?.coin_log
        // The entry is looked up by the sender's uid; logged coins of 0 fall back to the gift
        // price, e.g. coins 0 and price 10 give "10金币".
        var coin: String? = if (coinLog == null) {
            null
        } else {
            val log = getCoinLog(coinLog, message.uid)
            if (log == null) {
                null
            } else {
                if (log.coins != 0L) {
                    "${log.coins}金币"
                } else {
                    "${message.data?.price}金币"
                }
            }
        }
        // A missing coin_log or entry also falls back to the price, so the right side always gets
        // a label.
        if (coin == null) {
            coin = "${message.data?.price}金币"
        }
        setView(binding.rightMessage, coin)
        binding.rightPayStatus.visibility = View.GONE

    }

    private fun setView(root: RelativeLayout, priceStr: String?) {
        // With a root given, inflate attaches the layout to root and returns root, so the lookups
        // below search the whole container.
        val msgView = View.inflate(root.context, R.layout.nim_message_item_gift, root)
        val image = msgView.findViewById<ImageView>(R.id.giftImg)
        val name = msgView.findViewById<TextView>(R.id.giftName)
        val number = msgView.findViewById<TextView>(R.id.giftNumber)
        val price = msgView.findViewById<TextView>(R.id.showPrice)
        val prefix = msgView.findViewById<TextView>(R.id.prefix)
        OtherUtils.displayImage(root.context, message.data?.filename, image)
        name.text = message.data?.name
        // The count reads "x " plus the number, e.g. number 3 gives "x 3".
        var giftCount = "x "
        giftCount += message.data?.number
        // The sender sees prefix_text and the receiver sees prefix_text_to.
        prefix.text = if (message.uid == Login.uid) {
            message.data?.prefix_text
        } else {
            message.data?.prefix_text_to
        }
        number.text = giftCount
        price.text = priceStr.toString()
        // Only the receiver branch recolours prefix and price; for the sender they keep the
        // layout's own colours.
        if (message.uid == Login.uid) {
            name.setTextColor(resToColor(R.color.white))
            number.setTextColor(resToColor(R.color.white))
        } else {
            name.setTextColor(resToColor(R.color.gray_1))
            number.setTextColor(resToColor(R.color.gray_1))
            prefix.setTextColor(resToColor(R.color.red_FF4D81))
            price.setTextColor(resToColor(R.color.red_FF4D81))
        }
    }
}
