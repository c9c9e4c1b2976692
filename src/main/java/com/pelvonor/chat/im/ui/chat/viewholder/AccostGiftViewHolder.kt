/*
 * Renders an accost-gift chat message as a gift card instead of a normal text bubble. onBind runs
 * the base binding first, then setView reads the holder's message and binding. setView hides both
 * standard panels and inflates the gift layout into customLayout. It picks the right-hand or
 * left-hand style by comparing message.data.uid with Login.uid, then fills in the image, name,
 * count and price. Tapping the card opens AccostGiftDialog.
 */
package com.pelvonor.chat.im.ui.chat.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemMessageBinding
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.im.vo.Message
import com.pelvonor.chat.modules.main.AccostGiftDialog
import com.pelvonor.chat.utils.OtherUtils

class AccostGiftViewHolder (parent: ViewGroup,
                                messageLongClickCallBack: (View,Message,Int) -> Unit =  { _,_,_ -> }
): BaseMessageViewHolder(parent, ItemMessageBinding.inflate(LayoutInflater.from(parent.context),parent,false),messageLongClickCallBack) {


    // The base binding runs before setView, which reads the holder's message and binding.
    override fun onBind(messageList: List<Message>, message: Message, position: Int, avatar: String,leftVipLevel: String,rightVipLevel: String) {
        super.onBind(messageList, message, position, avatar,leftVipLevel,rightVipLevel)
        setView()
    }

    private fun setView() {
        // Tags the root and hides both standard panels so that only the gift card in customLayout
        // is visible.
        binding.root.tag = "AccostGift"
        binding.rightPanel.visibility = View.GONE
        binding.leftPanel.visibility = View.GONE

        // With null data nothing is inflated, so the item shows only the hidden panels.
        if (message.data != null) {
            try {
                // View.inflate with a non-null root attaches the gift layout to customLayout and
                // returns that root, so the lookups below search inside it.
                val mView = View.inflate(parent.context, R.layout.item_accost_gift_message, binding.customLayout as ViewGroup)
                val giftTitle = mView.findViewById<TextView>(R.id.giftTitle)
                val giftImg = mView.findViewById<ImageView>(R.id.giftImg)
                val giftName = mView.findViewById<TextView>(R.id.giftName)
                val giftNumber = mView.findViewById<TextView>(R.id.giftNumber)
                val giftPrice = mView.findViewById<TextView>(R.id.giftPrice)
                val accostGiftLayout = mView.findViewById<ConstraintLayout>(R.id.accostGiftLayout)
                setMessageOnLongClickListener(accostGiftLayout)
                // A gift sent by the logged-in user gets the right-side background, the outgoing
                // title and a negative coin price. Any other gift gets the left side and the
                // incoming title.
                if (message.data!!.uid == Login.uid) {
                    accostGiftLayout.setBackgroundResource(R.drawable.shape_chat_right_bg_with_border)
                    giftTitle.text = "送出"
                    giftPrice.text = "(-" + message.data!!.price + "金币)"
                } else {
                    accostGiftLayout.setBackgroundResource(R.drawable.shape_chat_left_bg_with_border)
                    giftTitle.text = "收到"
                    // The received price is set only when coin_log yields an entry for Login.uid
                    // through getCoinLog; otherwise giftPrice is left untouched.
                    message.data!!.coin_log?.let {
                        val coinLog = getCoinLog(it, Login.uid)
                        if (coinLog != null) {
                            giftPrice.text = "(+" + coinLog.money + "积分)"
                        }
                    }
                }
                OtherUtils.displayImage(parent.context, message.data!!.effect_pic, giftImg)
                giftName.text = message.data!!.name
                // For example, a number of 3 is shown as "x3".
                giftNumber.text = "x" + message.data!!.number
                // The dialog needs supportFragmentManager, so it opens only when the tapped view's
                // context is an AppCompatActivity.
                accostGiftLayout.setOnClickListener { v ->
                    run {
                        if (v.context is AppCompatActivity) {
                            val activity = v.context as AppCompatActivity
                            AccostGiftDialog(parent.context as Activity, message.toRefactorMessage()).show(activity.supportFragmentManager, "AccostGiftDialog")
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure while inflating or binding is only printed, which can leave the card
                // partly filled.
                e.printStackTrace()
            }
        }
    }

}
