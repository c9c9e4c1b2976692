/*
 * Renders a chat row that hides both message panels and instead inflates a gift prompt into the
 * shared custom layout. The prompt shows the tip text, an underlined click label and a gift image
 * that starts pulsing once it loads. Tapping the label logs a click action keyed by the recipient
 * uid, then asks the top activity, if it is a ChatActivity, to send the gift described by the
 * message data. setView runs after the base bind, so it reads the message the base class has just
 * stored.
 */
package com.pelvonor.chat.modules.im.ui.chat.viewholder

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.databinding.ItemClickGiveGiftMessageBinding
import com.pelvonor.chat.databinding.MessageItemBinding
import com.pelvonor.chat.model.GiftList
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.UploadActionUtils

class ClickGivingGiftViewHolder(parent: ViewGroup) : BaseMessageViewHolder(
    parent,
    MessageItemBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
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
        binding.rightPanel.visibility = View.GONE
        binding.leftPanel.visibility = View.GONE
        // Without message data nothing is inflated, and the row stays with both panels hidden.
        val data = message.data ?: return
        try {
            // attachToRoot is true, so each call adds a new gift view to customLayout.
            val giftBinding = ItemClickGiveGiftMessageBinding.inflate(
                LayoutInflater.from(parent.context),
                binding.customLayout,
                true
            )
            giftBinding.tvTip.text = data.tips_content
            // Assigning flags replaces every existing paint flag with underline alone, which is
            // why anti-aliasing is switched back on next.
            giftBinding.tvClick.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            giftBinding.tvClick.paint.isAntiAlias = true
            ImageLoader.loadImage(parent.context, data.filename) {
                // A null bitmap leaves the image empty and starts no pulse.
                if (it != null) {
                    giftBinding.giftImg.setImageBitmap(it)
                    bigAnim(giftBinding.giftImg)
                }
            }
            giftBinding.tvClick.onClick {
                UploadActionUtils.addAction(
                    "chat:gift_tips_click#${data.to_uid}",
                    "私聊-送礼提示-点击赠送",
                    "click"
                )
                sendGift()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // bigAnim and smallAnim call each other so the gift image keeps pulsing
    fun bigAnim(view: View) {
        view.animate().scaleX(1.4f).scaleY(1.4f).withEndAction { smallAnim(view) }
            .start()
    }

    private fun smallAnim(view: View) {
        view.animate().scaleX(1.0f).scaleY(1.0f).withEndAction { bigAnim(view) }.start()
    }

    fun sendGift() {
        // Nothing is sent when no top activity is recorded or when it is not a ChatActivity.
        val activity = MyApplication.getInstance().topActivityStance
        if (activity != null) {
            if (activity is ChatActivity) {
                // id, price, name, filename and number are asserted non-null, and price and number
                // go through toInt. The two prefix texts fall back to empty strings, and 3 is
                // passed as a fixed second argument.
                activity.viewModel.sendGift(
                    GiftList.GiftItem(
                        message.data!!.id!!,
                        message.data!!.price!!.toInt(),
                        message.data!!.name!!,
                        message.data!!.filename!!,
                        message.data!!.number!!.toInt(),
                        message.data?.prefix_text ?: "",
                        message.data?.prefix_text_to ?: ""
                    ),
                    3
                )
            }
        }
    }
}
