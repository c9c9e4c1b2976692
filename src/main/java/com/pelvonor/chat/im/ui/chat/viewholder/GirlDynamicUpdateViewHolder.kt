/*
 * Shows a notice that a user published a dynamic post. Both chat panels are hidden, and a card is
 * inflated into customLayout from the JSON in message.data.item, parsed into Item. The card shows
 * a picture, the text and the publish time, and tapping it opens DynamicDetailActivity2 with the
 * post id. Any exception while parsing or filling the card is caught and logged, which can leave
 * the card partly filled.
 */
package com.pelvonor.chat.im.ui.chat.viewholder

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemMessageBinding
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.im.vo.Message
import com.pelvonor.chat.modules.dynamic.DynamicDetailActivity2
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.refactor.util.Log

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The base class gets null as its long-click callback, unlike the gift holder.
 */
class GirlDynamicUpdateViewHolder(parent: ViewGroup) :
    BaseMessageViewHolder(
        parent,
        ItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false), null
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
        setView()
    }

    @SuppressLint("SetTextI18n")
    private fun setView(){
        binding.rightPanel.visibility = View.GONE
        binding.leftPanel.visibility = View.GONE
        // A null item leaves both panels hidden and inflates nothing, so the row shows no message
        // content.
        val item = message.data?.item

        try {
            if (item != null) {
                Log.w("动态消息"," "+item)
                val dynamicItem = JSONUtil.fromJSON(item, Item::class.java)
                // With a root given, inflate attaches the card to customLayout and returns that
                // container, so later lookups search it.
                val msgView = View.inflate(parent.context, R.layout.item_dynamic_message, binding.customLayout)
                msgView.findViewById<View>(R.id.dynamicLayout).setOnClickListener {
                    val intent = Intent(parent.context, DynamicDetailActivity2::class.java)
                    // The post id is passed to the detail screen under the key "id".
                    intent.putExtra("id",dynamicItem.id)
                    parent.context.startActivity(intent)
                }
                val dynamicTip = msgView.findViewById<TextView>(R.id.dynamicTip)
                // The tip line is shown only to the receiver; for the sender's own post it is
                // hidden.
                if (message.uid == Login.uid){
                    dynamicTip.visibility = View.GONE
                }else{
                    dynamicTip.visibility = View.VISIBLE
                    dynamicTip.text = "对方发布了动态"
                }
                val dynamicPic = msgView.findViewById<SimpleDraweeView>(R.id.dynamicPic)
                val dynamicVideoIcon = msgView.findViewById<View>(R.id.dynamicVideoIcon)
                // A video's cover takes precedence over the first photo; with neither list filled,
                // the picture and video icon are hidden.
                if (dynamicItem.video_list.isNotEmpty()){
                    dynamicPic.visibility = View.VISIBLE
                    dynamicPic.setImageURI(OtherUtils.getFileUrl(dynamicItem.video_list[0].cover))
                }else if (dynamicItem.photo_list.isNotEmpty()){
                    dynamicPic.visibility = View.VISIBLE
                    dynamicVideoIcon.visibility = View.GONE
                    dynamicPic.setImageURI(OtherUtils.getFileUrl(dynamicItem.photo_list[0].filename))
                }else{
                    dynamicPic.visibility = View.GONE
                    dynamicVideoIcon.visibility = View.GONE
                }
                // Empty content falls back to a placeholder prompt.
                var content = dynamicItem.content
                if (TextUtils.isEmpty(content)){
                    content = "快去围观~"
                }
                msgView.findViewById<TextView>(R.id.dynamicContent).text = content
                val dateFormat = SimpleDateFormat("MM.dd HH:mm", Locale.CHINA)
                // public_at is read as epoch seconds and multiplied by 1000 for Date, e.g. "60"
                // becomes 60000 ms; a non-numeric value throws NumberFormatException, handled by
                // the catch below.
                val publicTime = dateFormat.format(Date(dynamicItem.public_at.toLong() * 1000))
                msgView.findViewById<TextView>(R.id.dynamicTime).text=publicTime
            }
        }catch (e: Exception) {
            e.printStackTrace()
            Log.e("动态消息","${e.message}")
        }
    }

    /**
     * Only id, content, public_at and the first entry of each list are read by setView.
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
        val video_list: List<Data>,
    )

    /**
     * One media entry: cover is read for videos and filename for photos.
     */
    data class Data(
        val cover: String,
        val filename: String,
    )

}
