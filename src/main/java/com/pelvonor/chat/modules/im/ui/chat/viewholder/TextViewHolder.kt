/*
 * Renders a text message row: onBind runs the base binding, sets a 6dp bottom margin on the
 * send-status view, then picks the right or left panel. Each side fills its bubble container in
 * one of two ways. Non-empty formatted_content gets an HTMLTextView with no background or padding.
 * Otherwise the plain bubble path builds a TextView from the HTML in content. The companion reads
 * the emoji list from assets once, when the companion is first initialised, and every instance
 * shares it.
 */
package com.pelvonor.chat.modules.im.ui.chat.viewholder

import android.annotation.SuppressLint
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.alibaba.fastjson.JSON
import com.selrolix.htmltextview.HTMLTextView
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.MessageItemBinding
import com.pelvonor.chat.modules.avchat.Clickable
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.utils.OtherUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import org.json.JSONObject

@SuppressLint("ViewHolder")
class TextViewHolder(parent: ViewGroup, messageLongClickCallBack: (v: View, message: Message, position: Int) -> Unit) : BaseMessageViewHolder(
    parent, MessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    messageLongClickCallBack
) {
    /**
     * The emoji list is built once per process and shared by every holder; an entry that is not a
     * string is stored as "".
     */
    companion object {
        private val emojiList = ArrayList<String>()
        // Loads the emoji list from the bundled assets
        init {
            val stringBuilder = StringBuilder()
            // Lines are appended without line breaks, so the whole asset becomes one string before
            // it is parsed as a JSON object.
            val bf = BufferedReader(InputStreamReader(MyApplication.getInstance().assets.open(("emoji_list.json"))));
            var str = bf.readLine()
            while (str != null) {
                stringBuilder.append(str)
                str = bf.readLine()
            }
            // This local shadows the companion field, which is why the loop below has to reach the
            // field through this@Companion.
            val emojiList = JSONObject(stringBuilder.toString()).optJSONArray("emoji_list")
            (0 until emojiList.length()).forEach {
                this@Companion.emojiList.add(emojiList.optString(it, ""))
            }
        }
        /**
         * Only strings shorter than 4 UTF-16 units can match; for example, a 4-unit sequence
         * returns false without any lookup. A shorter string must equal a list entry exactly.
         */
        private fun CharSequence.singleEmoji(): Boolean {
            return if(this.length >= 4) false else emojiList.contains(this.toString())
        }
    }

    override fun onBind(
        messageList: MutableList<Message>,
        message: Message,
        position: Int,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        binding.sendStatus.apply {
            // The cast requires sendStatus to sit in a RelativeLayout and throws
            // ClassCastException otherwise; the margin is reapplied on every bind because holders
            // are reused.
            val layoutParams = layoutParams as RelativeLayout.LayoutParams
            layoutParams.bottomMargin = OtherUtils.dpToPx(6)
            setLayoutParams(layoutParams)
        }
        // A message shows on the right if its uid is the logged-in user's or its direct field is
        // "right"; onBindPayloads below checks uid only, so a "right" message from another uid
        // gets left payload handling there.
        if (message.uid == Login.uid || "right" == message.data?.direct) {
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
        // Null and empty formatted content both fall back to the plain bubble; only non-empty
        // content drops the bubble background and padding so the HTML view draws its own layout.
        val formattedContent = message.data?.formatted_content
        if (formattedContent != null) {
            if (formattedContent.isNotEmpty()) {
                binding.leftMessage.background = null
                binding.leftMessage.setPadding(0, 0, 0, 0)
                binding.leftMessage.addView(getHtmlTextView(formattedContent))
            } else {
                leftOld()
            }
        }else{
            leftOld()
        }
    }

    // Plain text bubble used when there is no formatted content
    private fun leftOld(){
        binding.leftMessage.setBackgroundResource(R.drawable.bg_chat_bubbles_other)
        binding.leftMessage.setPadding(
            OtherUtils.dpToPx(10),
            OtherUtils.dpToPx(12),
            OtherUtils.dpToPx(10),
            OtherUtils.dpToPx(12)
        )
        binding.leftMessage.addView(getTextView(binding.leftMessage))
    }

    override fun setRight() {
        super.setRight()
        binding.leftPanel.visibility = View.GONE
        binding.rightPanel.visibility = View.VISIBLE
        // The right-side avatar always comes from Login.avatar, not from the avatar passed to
        // onBind.
        ImageLoader.displayImage(binding.rightAvatar.context, Login.avatar, binding.rightAvatar)
        val formattedContent = message.data?.formatted_content
        if (formattedContent != null) {
            if (formattedContent.isNotEmpty()) {
                binding.rightMessage.background = null
                binding.rightMessage.setPadding(0, 0, 0, 0)
                binding.rightMessage.addView(getHtmlTextView(formattedContent))
            } else {
                rightOld()
            }
        }else{
            rightOld()
        }
    }

    // Plain text bubble used when there is no formatted content
    private fun rightOld(){
        binding.rightMessage.setBackgroundResource(R.drawable.bg_chat_bubbles_my)
        binding.rightMessage.setPadding(
            OtherUtils.dpToPx(10),
            OtherUtils.dpToPx(12),
            OtherUtils.dpToPx(10),
            OtherUtils.dpToPx(12)
        )
        binding.rightMessage.addView(getTextView(binding.rightMessage))
    }

    /**
     * The colour follows the same test onBind uses for the side: white for the user's own or
     * "right" messages, gray_1 otherwise. The size is in dip, so it ignores the user's font scale.
     */
    private fun getTextView(parent: ViewGroup): TextView {
        val textView = TextView(parent.context)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        textView.setLineSpacing(0F, 1.3F) //设置行间距

        textView.setTextColor(ResourcesCompat.getColor(
            textView.resources, when {
                message.uid == Login.uid -> R.color.white
                "right" == message.data?.direct -> R.color.white
                else -> R.color.gray_1
            }, null
        ))
        // A null content or a parse failure is swallowed, which leaves the TextView empty rather
        // than failing the bind.
        try {
            textView.text = Html.fromHtml(message.data?.content)
        } catch (e: Exception) {
        }
        return textView
    }

    /**
     * A tapped link is expected to be a JSON object with "action" and "params". A Clickable is
     * built from those with a fixed "title" and 0 and fired. Any parse or click exception is
     * dropped by runCatching. The return is never null despite the nullable type.
     */
    private fun getHtmlTextView(formattedContent: String): HTMLTextView?{
        return HTMLTextView(parent.context).apply {
            setOnClickListener { _, link ->
                runCatching {
                    JSON.parseObject(link).apply {
                        Clickable(
                            context, getString("action"),
                            "title",
                            getJSONObject("params"),
                            0
                        ).performClick()
                    }
                }
            }
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            text = formattedContent
        }
    }

}
