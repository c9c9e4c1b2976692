/*
 * Binds picture greetings to a RecyclerView through mDatas, inflater and context, none of which
 * this class declares. Each row shows an animated WebP and a review label chosen from its state
 * string. isSend shows or hides the send area on every row, and each bean's isShowDelete controls
 * its own check icon. Tapping an image flips that bean's checked flag, which getChecked collects
 * later. fixDeleteIConState resets all beans at once, and send taps reach greetingClickInterface
 * as JSON.
 */
package com.pelvonor.chat.modules.chat.chatupword

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.widget.CustomSameWidthHeightCardView

class ChatUpWordsPictureHouseAdapter(
    context: Context,
    var isSend: Boolean,
) : CommonChatUpWordsHouseAdapter<ChatUpWordsPictureHouseAdapter.ItemViewHolder, ChatUpWordsPictureBean>(context) {

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var send_background: View = itemView.findViewById(R.id.send_background)
        var tvUnderReviewSend: View = itemView.findViewById(R.id.tvUnderReviewSend)
        var image: ImageView = itemView.findViewById(R.id.image)
        var tvUnderReview: TextView = itemView.findViewById(R.id.tvUnderReview)
        var ivCheck: ImageView = itemView.findViewById(R.id.ivCheck)
        var fatherCard: CustomSameWidthHeightCardView = itemView.findViewById(R.id.fatherCard)
    }


    /**
     * Gives every bean the same two flags, then calls notifyItemChangeds for each index. For
     * example, (false, true) clears every selection while showing all check icons.
     */
    fun fixDeleteIConState(isCheck: Boolean, isShow: Boolean) {
        mDatas.forEachIndexed { index, chatUpWordsPictureBean ->
            chatUpWordsPictureBean.checked = isCheck
            chatUpWordsPictureBean.isShowDelete = isShow
            notifyItemChangeds(index, chatUpWordsPictureBean)
        }

    }

    /**
     * Receiver of send taps; while it is null, tapping the send area does nothing.
     */
    var greetingClickInterface: GreetingClickInterface? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(inflater.inflate(R.layout.item_chatup_words_picture_house, parent, false))
    }

    /**
     * Returns the selected beans in list order, or an empty list when none is checked.
     */
    fun getChecked(): List<ChatUpWordsPictureBean> = mDatas.filter { it.checked }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.ivCheck.setImageDrawable(ContextCompat.getDrawable(context, if (mDatas[position].checked) R.drawable.icon_pink_check else R.drawable.icon_gray_uncheck))

        // The listener captures the bound position and serializes the bean at tap time, so the
        // JSON carries its current checked and isShowDelete values.
        holder.send_background.onClick {
            //发送该条数据
            greetingClickInterface?.sendItem(position, Gson().toJson(mDatas[position]))
        }
        holder.send_background.visibility = if (isSend) View.VISIBLE else View.GONE
        holder.tvUnderReviewSend.visibility = if (isSend) View.VISIBLE else View.GONE
        holder.ivCheck.visibility = if (mDatas[position].isShowDelete) View.VISIBLE else View.GONE

        // Flips the flag and rebinds only this row, so the check drawable chosen at the top of
        // onBindViewHolder is redrawn.
        holder.image.onClick {
            mDatas[position].checked =!mDatas[position].checked
            notifyItemChanged(position)
        }

        ImageLoader.displayAnimatedWebp(context, mDatas[position].content, holder.image)
        /*1审核中，2不提示，其他为审核被拒*/
        when(mDatas[position].state.toInt()){
            1-> {
                holder.tvUnderReview.visibility = View.VISIBLE
                holder.tvUnderReview.text = context.getString(R.string.checking)
            }
            2->holder.tvUnderReview.visibility = View.GONE
            else -> {
                holder.tvUnderReview.visibility = View.VISIBLE
                holder.tvUnderReview.text = context.getString(R.string.audit_reject)
            }
        }
    }
}
