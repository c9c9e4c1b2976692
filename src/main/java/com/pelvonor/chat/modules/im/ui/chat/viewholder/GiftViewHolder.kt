/*
 * Shows a gift message as an image, a name, an "x N" count, a prefix text that depends on
 * direction, and a price line. The sender's bubble is on the right and the receiver's on the left.
 * onBind first sets the send-status bottom margin to zero and then picks a side by comparing
 * message.uid with Login.uid. Each side builds its price text from a coin log entry returned by
 * getCoinLog: the left side looks it up by to_uid and shows money, and the right side looks it up
 * by uid and shows coins, falling back to data.price. setView then inflates the gift layout into
 * the chosen bubble and colors its texts by side.
 */
package com.pelvonor.chat.modules.im.ui.chat.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.MessageItemBinding
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.resToColor

class GiftViewHolder(
    parent: ViewGroup, messageLongClickCallBack: (view: View, item: Message, position: Int) -> Unit
) :
    BaseMessageViewHolder(
        parent, MessageItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ), messageLongClickCallBack
    ) {

    override fun onBind(
        messageList: MutableList<Message>, message: Message, position: Int, avatar: String,
        leftVipLevel: String, rightVipLevel: String
    ) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        binding.sendStatus.run {
            (layoutParams as RelativeLayout.LayoutParams).bottomMargin = OtherUtils.dpToPx(0)
            // Assigning layoutParams again after changing the margin makes the view take the new
            // margin, because changing the params object alone does not request a layout.
            layoutParams = layoutParams
        }
        if (message.uid == Login.uid) {
            setRight()
        } else {
            setLeft()
        }
    }

    override fun onBindPayloads(
        message: Message, avatar: String, leftVipLevel: String, rightVipLevel: String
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
        // Starts empty, so a missing log entry or a zero amount shows no price text.
        var content = ""
        if (message.data != null) {
            if (message.data?.coin_log != null) {
                // The left side looks up the entry by to_uid, while setRight uses uid.
                val cur_coin_log = getCoinLog(message.data?.coin_log!!, message.to_uid)
                if (cur_coin_log != null) {
                    if (cur_coin_log.getMoney() != 0L) {
                        // Math.abs removes the sign, so a money value of -50 shows as "50"
                        // followed by the text_money string.
                        content =
                            Math.abs(cur_coin_log.getMoney()).toString() + MyApplication.getInstance()
                                .getString(R.string.text_money)
                    } else {
                        content = ""
                    }
                }
                // This is only reached when coin_log exists, so a gift without a coin log leaves
                // the left bubble without the gift layout.
                setView(binding.leftMessage, content)
            }
        }

        binding.leftPayIcon.visibility = View.GONE
        binding.leftPayStatus.visibility = View.GONE
    }

    override fun setRight() {
        super.setRight()
        binding.leftPanel.visibility = View.GONE
        binding.rightPanel.visibility = View.VISIBLE
        ImageLoader.displayImage(
            binding.rightAvatar.context,
            Login.avatar,
            binding.rightAvatar
        )
        // Null here means no coin log data was found, which triggers the price fallback below.
        var content: String? = null
        if (message.data != null && message.data?.coin_log != null) {
            val cur_coin_log = getCoinLog(message.data?.coin_log!!, message.uid)
            // A missing entry or zero coins falls back to data.price; for example, a price of 30
            // shows "30" followed by the text_coin string.
            if (cur_coin_log != null && cur_coin_log.getCoins() != 0L) {
                content = cur_coin_log.getCoins()
                    .toString() + MyApplication.getInstance().getString(R.string.text_coin)
            } else {
                content =
                    "${message.data?.price}" + MyApplication.getInstance().getString(R.string.text_coin)
            }
        }
        // Covers messages with no data or no coin log, so the right side always has a price line
        // and always inflates the layout.
        if (content == null) {
            content =
                "${message.data?.price}" + MyApplication.getInstance().getString(R.string.text_coin)
        }
        setView(binding.rightMessage, content)
        binding.rightPayStatus.visibility = View.GONE
    }

    private fun setView(root: ViewGroup, priceStr: String?) {
        val v = View.inflate(
            root.context, R.layout.nim_message_item_gift, root
        )
        val giftImg = v.findViewById<View>(R.id.giftImg) as ImageView
        val giftName = v.findViewById<View>(R.id.giftName) as TextView
        val giftNumber = v.findViewById<View>(R.id.giftNumber) as TextView
        val showPrice = v.findViewById<View>(R.id.showPrice) as TextView
        val giftPrefix = v.findViewById<View>(R.id.prefix) as TextView

        OtherUtils.displayImage(root.context, message.data?.filename, giftImg)
        giftName.text = message.data?.name
        // A count of 3, for example, shows as "x 3".
        val number = "x " + message.data?.number
        // The sender sees prefix_text and the receiver sees prefix_text_to.
        giftPrefix.text =
            if (message.uid == Login.uid) message.data?.prefix_text else
                message.data?.prefix_text_to
        giftNumber.text = number
        // Both callers pass a non-null string, so toString() only copies the text.
        showPrice.text = priceStr.toString()
        // Outgoing messages use white for the name and count and leave the prefix and price colors
        // from the layout; incoming messages use gray for the name and count and red for the
        // prefix and price.
        if (message.uid == Login.uid) {
            giftName.setTextColor(resToColor(R.color.white))
            giftNumber.setTextColor(resToColor(R.color.white))
        } else {
            giftName.setTextColor(resToColor(R.color.gray_1))
            giftNumber.setTextColor(resToColor(R.color.gray_1))
            giftPrefix.setTextColor(resToColor(R.color.red_FF4D81))
            showPrice.setTextColor(resToColor(R.color.red_FF4D81))
        }
    }
}
