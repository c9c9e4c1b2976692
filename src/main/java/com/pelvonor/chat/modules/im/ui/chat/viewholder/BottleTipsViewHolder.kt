/*
 * Renders a tips message as a left-side bubble holding HTML-formatted text and an action button
 * described by a JSON string in the message's custom data. Every full bind goes through setLeft,
 * which inflates a separate item layout through getView and adds it to the left bubble. getView
 * fills the text and button only when the custom string parses with Gson. Otherwise the inflated
 * layout is returned with its defaults. onBindPayloads only delegates to the base class, so a
 * payload refresh does not rebuild the inner view.
 */
package com.pelvonor.chat.modules.im.ui.chat.viewholder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemBottleTipsMessageBinding
import com.pelvonor.chat.databinding.MessageItemBinding
import com.pelvonor.chat.modules.avchat.Clickable
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.common.utils.clickWithTrigger

class BottleTipsViewHolder(parent: ViewGroup) : BaseMessageViewHolder(parent, MessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), null) {

    override fun onBind(
        messageList: MutableList<Message>,
        message: Message,
        position: Int,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        // This type is always drawn on the left, whatever the message direction.
        setLeft()
    }

    override fun onBindPayloads(
        message: Message,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        super.onBindPayloads(message, avatar, leftVipLevel, rightVipLevel)
    }

    override fun setLeft() {
        super.setLeft()

        binding.rightPanel.visibility = View.GONE
        binding.leftPanel.visibility = View.VISIBLE

        binding.leftMessage.setBackgroundResource(R.drawable.bg_chat_bubbles_other)
        binding.leftMessage.addView(getView())
    }

    private fun getView() :View{
        // Inflated with no parent and attached afterwards by setLeft's addView; this local binding
        // shadows the holder's own binding field.
        val binding = ItemBottleTipsMessageBinding.inflate(LayoutInflater.from(parent.context),null,false)
        val custom = message.data?.custom?.getCustom()
        if(custom!=null){
            // The content is parsed as HTML, so markup in it is rendered as styled text.
            binding.tvContent.text = Html.fromHtml(message.data?.content)
            binding.tvBtn.text = custom.title
            // The cast assumes the button's background drawable in the item layout is a
            // GradientDrawable.
            val gradientDrawable = binding.tvBtn.background as GradientDrawable
            // A null or malformed color string such as "red1" leaves the button's existing color in
            // place.
            try {
                gradientDrawable.setColor(Color.parseColor(custom.color))
            } catch (e: Exception) {
                // keep the layout's default button color
            }
            binding.tvBtn.background = gradientDrawable
            binding.tvBtn.clickWithTrigger{
                // The Clickable gets a click type derived from the action, the title, and the
                // params as a fastjson object, or null when params is not valid JSON, then runs at
                // once through performClick.
                Clickable(parent.context,Clickable.getClickTypeFromAction(custom.action),custom.title,
                try {
                    JSONObject.parseObject(custom.params)
                }catch (e:Throwable){null}, 0).performClick()
            }
        }
        return binding.root
    }

    /** This custom payload parsed as the button it describes; null when it does not parse. */
    @JvmName("parseCustom")
    private fun String.getCustom(): Custom? = try {
        Gson().fromJson(this, Custom::class.java)
    } catch (e: Exception) {
        null
    }



}
