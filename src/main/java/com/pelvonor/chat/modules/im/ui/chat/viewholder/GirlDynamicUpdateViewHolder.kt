/*
 * Renders a "dynamic posted" notice inside a chat message row. It parses the message's item JSON
 * into an Item and inflates a small card into the row's custom layout. The card shows a tip for
 * other senders, the first video cover or photo, the text, and the post time, and tapping it opens
 * DynamicDetailActivity2 with the item's id. Both chat panels are hidden, so only the card shows.
 * onBind runs the base binding first, then setView, which relies on the message bound by
 * super.onBind.
 */
package com.pelvonor.chat.modules.im.ui.chat.viewholder

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.MessageItemBinding
import com.pelvonor.chat.modules.dynamic.DynamicDetailActivity2
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.refactor.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class GirlDynamicUpdateViewHolder(parent: ViewGroup) :
    BaseMessageViewHolder(parent, MessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), null) {
    override fun onBind(
        messageList: MutableList<Message>,
        message: Message,
        position: Int,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        // Must follow super.onBind, because setView reads the message set there.
        setView()
    }

    private fun setView() {
        // Both panels are hidden before any check, so they stay hidden even when the data is
        // missing or parsing fails.
        binding.rightPanel.visibility = View.GONE
        binding.leftPanel.visibility = View.GONE
        // With no data or no item JSON, the row stays empty and no card is inflated.
        if (message.data == null || message.data?.item == null) return
        // Any exception below, whether bad JSON, a missing field or a non-numeric public_at, is
        // caught and logged. A card inflated before the failure stays in place.
        try {
            //解析为数据类型
            Log.w("动态消息", " ${message.data?.item}")
            val item = JSONUtil.fromJSON(
                message.data?.item,
                Item::class.java
            )

            // With a non-null root, View.inflate attaches the card and returns that root, so the
            // lookups below search the whole custom layout.
            val dynamicLayout = View.inflate(parent.context, R.layout.item_dynamic_message, binding.customLayout)
            dynamicLayout.findViewById<View>(R.id.dynamicLayout).setOnClickListener {
                val intent = Intent(parent.context, DynamicDetailActivity2::class.java)
                intent.putExtra("id", item.id)
                parent.context.startActivity(intent)
            }
            val dynamicTip = dynamicLayout.findViewById<TextView>(R.id.dynamicTip)
            // A card for the current user's own post has no tip; other senders get the "posted a
            // dynamic" text.
            if (message.uid == Login.uid) {
                // 你发布了一个动态
                dynamicTip.visibility = View.GONE
            } else {
                dynamicTip.visibility = View.VISIBLE
                dynamicTip.text = parent.context.getString(R.string.posted_a_dynamic)
            }
            //图片
            val dynamicPic = dynamicLayout.findViewById<View>(R.id.dynamicPic) as SimpleDraweeView
            val dynamicVideoIcon = dynamicLayout.findViewById<View>(R.id.dynamicVideoIcon)
            // A video takes priority over photos, and only the first entry of either list is
            // shown. A post with both uses video_list[0].cover.
            if (item.video_list.isNotEmpty()) {
                //视频
                dynamicPic.visibility = View.VISIBLE
                dynamicPic.setImageURI(OtherUtils.getFileUrl(item.video_list[0].cover))
            } else if (item.photo_list.isNotEmpty()) {
                //图片
                dynamicPic.visibility = View.VISIBLE
                dynamicVideoIcon.visibility = View.GONE
                dynamicPic.setImageURI(OtherUtils.getFileUrl(item.photo_list[0].filename))
            } else {
                dynamicPic.visibility = View.GONE
                dynamicVideoIcon.visibility = View.GONE
            }
            var content = item.content
            // isEmpty also treats null as empty, so a missing caption falls back to the "go and
            // watch" text.
            if (TextUtils.isEmpty(content)) {
                content = parent.context.getString(R.string.go_and_watch)     //去看看吧
            }

            dynamicLayout.findViewById<TextView>(R.id.dynamicContent).text = content
            val simpleDateFormat = SimpleDateFormat("MM.dd HH:mm", Locale.CHINA)
            // public_at holds seconds and Date expects milliseconds, so "60" becomes 60000 ms. The
            // pattern prints month.day hour:minute.
            val time = simpleDateFormat.format(Date(item.public_at.toLong() * 1000))
            dynamicLayout.findViewById<TextView>(R.id.dynamicTime).text = time
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("动态消息", e.message.toString())
        }
    }

    /**
     * Dynamic update payload, parsed from the message's item JSON.
     */
    data class Item(
        val id: String,
        val uid: String,
        val content: String,
        val width: String,
        val height: String,
        val public_at: String,
        val like_at: String,
        val photo_list: List<Data>,
        val video_list: List<Data>
    )

    /**
     * One media entry. cover is read for videos and filename for photos.
     */
    data class Data(
        val cover: String,
        val filename: String
    )
}
