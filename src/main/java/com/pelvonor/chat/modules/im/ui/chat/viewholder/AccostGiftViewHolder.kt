/*
 * Shows a gift message in a chat list as its own card instead of the usual left or right text
 * bubble. onBind runs the base binding first and then setView. setView inflates the gift card into
 * customLayout and fills it from message.data. The card reads as sent or received by comparing the
 * gift's uid with Login.uid. A tap on the card opens AccostGiftDialog for the message.
 */
package com.pelvonor.chat.modules.im.ui.chat.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.MessageItemBinding
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.modules.main.AccostGiftDialog
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.utils.OtherUtils

/**
 * Holder for gift messages; it reuses the shared MessageItemBinding layout and hides both of its
 * bubble panels.
 */
class AccostGiftViewHolder(
    parent: ViewGroup,
    messageLongClickCallBack: (view: View, messageItem: Message, position: Int) -> Unit
) : BaseMessageViewHolder(
    parent,
    MessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    messageLongClickCallBack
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
        setView()
    }

    private fun setView() {
        binding.root.tag = "AccostGift"
        // Both standard panels are hidden, so the inflated gift card in customLayout is the only
        // visible content.
        binding.rightPanel.visibility = View.GONE
        binding.leftPanel.visibility = View.GONE
        // The block runs only when data is non-null, and inside it this refers to the data object,
        // not the holder.
        message.data?.run data@{
            try {
                // Because a root is passed, View.inflate attaches the layout to customLayout and
                // returns customLayout itself, so the findViewById calls below search that
                // container.
                var linearViews = View.inflate(parent.context, R.layout.item_accost_gift_message, binding.customLayout as ViewGroup)
                val masterAccostGiftMessage =
                    linearViews.findViewById(R.id.giftTitle) as TextView
                val giftImg = linearViews.findViewById(R.id.giftImg) as ImageView
                val giftName = linearViews.findViewById(R.id.giftName) as TextView
                val giftNumber = linearViews.findViewById(R.id.giftNumber) as TextView
                val giftPrice = linearViews.findViewById(R.id.giftPrice) as TextView
                val accostGiftLayout = linearViews.findViewById(R.id.accostGiftLayout) as ConstraintLayout

                setMessageOnLongClickListener(accostGiftLayout)

                // A gift whose uid equals the logged-in uid is drawn as sent (right-style border,
                // minus sign); any other gift is drawn as received.
                if (this.uid == Login.uid) {
                    accostGiftLayout.setBackgroundResource(R.drawable.shape_chat_right_bg_with_border)
                    masterAccostGiftMessage.text = parent.context.getString(R.string.send_out)
                    // Unit choice: no coin_log, or no matching coin log (sys_money treated as 0),
                    // gives coin; a negative sys_money, e.g. -3, gives text_lb instead.
                    giftPrice.text = "(-${this.price}${if (this.coin_log.isNullOrEmpty()) parent.context.getString(R.string.coin) else {
                        val coinLog = getCoinLog(this.coin_log!!, Login.uid)
                        if ((coinLog?.sys_money ?: 0L) >= 0) parent.context.getString(R.string.coin)
                        else parent.context.getString(R.string.text_lb)
                    }})"

                } else {
                    accostGiftLayout.setBackgroundResource(R.drawable.shape_chat_left_bg_with_border)
                    masterAccostGiftMessage.text = parent.context.getString(R.string.text_receive)
                    // With no coin_log, or no coin log found for Login.uid, giftPrice keeps
                    // whatever text it already had.
                    this.coin_log?.let {
                        getCoinLog(it, Login.uid)?.let{ coinLog->
                            if (coinLog.sys_money > 0) {
                                giftPrice.text = "(+" + coinLog.sys_money + parent.context.getString(R.string.text_lb) + ")"
                            } else {
                                giftPrice.text = "(+" + coinLog.money + parent.context.getString(R.string.text_money) + ")"
                            }
                        }
                    }
                }

                OtherUtils.displayImage(parent.context, this.effect_pic, giftImg)
                giftName.text = this.name
                giftNumber.text = "x" + this.number
                accostGiftLayout.setOnClickListener {
                    // The dialog opens only when the view's context is an AppCompatActivity,
                    // because it needs that activity's supportFragmentManager.
                    if (it.context is AppCompatActivity){
                        AccostGiftDialog(
                            parent.context as Activity,
                            message
                        ).show((it.context as AppCompatActivity).supportFragmentManager, "AccostGiftDialog")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
