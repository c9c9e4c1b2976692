/*
 * Renders a tips message as a left-side bubble whose inner view comes from the message's custom
 * payload. That view holds the HTML content and a titled button colored from the payload. Tapping
 * the button turns the payload's action and params into a Clickable and performs it. onBind always
 * ends in setLeft, and setLeft inflates that view through getView and appends it to the left
 * bubble container.
 */
package com.pelvonor.chat.im.ui.chat.viewholder

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSONObject
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemBottleTipsMessageBinding
import com.pelvonor.chat.databinding.ItemMessageBinding
import com.pelvonor.chat.im.vo.Message
import com.pelvonor.chat.modules.avchat.Clickable
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.utils.clickWithTrigger

class BottleTipsViewHolder(parent: ViewGroup) : BaseMessageViewHolder(parent, ItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false), null) {

    /**
     * Messages of this type are always laid out on the left, whatever their direction or sender.
     */
    override fun onBind(messageList: List<Message>, message: Message, position: Int, avatar: String, leftVipLevel: String, rightVipLevel: String) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        setLeft()
    }


    /**
     * Payload updates only run the base handling, so the inner tips view is not rebuilt here.
     */
    override fun onBindPayloads(message: Message, avatar: String, leftVipLevel: String, rightVipLevel: String) {
        super.onBindPayloads(message, avatar, leftVipLevel, rightVipLevel)
    }


    override fun setLeft() {
        super.setLeft()
        binding.rightPanel.visibility = View.GONE
        binding.leftPanel.visibility = View.VISIBLE
        binding.leftAvatar.setImageURI(OtherUtils.getFileUrl(avatar))
        binding.leftMessage.setBackgroundResource(R.drawable.bg_chat_bubbles_other)
        // Each call appends a freshly inflated tips view to the left bubble container.
        binding.leftMessage.addView(getView())
    }

    @SuppressLint("SetTextI18n")
    private fun getView(): View {
        // Inflated without a parent, so addView on the bubble container supplies the layout
        // params.
        val binding = ItemBottleTipsMessageBinding.inflate(LayoutInflater.from(parent.context), null, false)

        // With no custom string, or when getCustom returns null, the returned view keeps its
        // layout defaults, with no text, title or click handler.
        message.data?.custom?.let {
            val custom = getCustom(it)
            if (custom != null) {
                // Content is parsed as HTML, so markup in the text is rendered as styled spans.
                binding.tvContent.text = Html.fromHtml(message.data?.content)
                binding.tvBtn.text = custom.title
                // The cast needs the button background in the layout to be a GradientDrawable, or
                // a ClassCastException is thrown here.
                val drawable = binding.tvBtn.background as GradientDrawable
                // A null or malformed color string leaves the button's existing color in place.
                try {
                    drawable.setColor(Color.parseColor(custom.color))
                } catch (e: Exception) {
                    // keep the layout's default button color
                }
                binding.tvBtn.background = drawable

                binding.tvBtn.clickWithTrigger {
                    var params: JSONObject? = null
                    try {
                        // Params are parsed only at click time, so a bad params string affects
                        // only the click, which then gets null.
                        params = JSONObject.parseObject(custom.params)
                    } catch (e: Throwable) {
                        // unparsable params are passed on as null
                    }
                    // The action string is mapped to a click type by
                    // Clickable.getClickTypeFromAction, and the button title is passed along with
                    // the params.
                    Clickable(parent.context, Clickable.getClickTypeFromAction(custom.action), custom.title, params, 0).performClick()
                }
            }
        }
        return binding.root
    }


}
