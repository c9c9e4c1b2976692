/*
 * Shows a RecyclerView list of chat-up phrases with their review status, a delete button and an
 * optional send button. Each bound row turns its bean into JSON with Gson and passes the position
 * and that JSON to greetingClickInterface when delete or send is tapped. showDeleteState turns
 * delete mode on or off for every item, and a row in delete mode hides its status label.
 */
package com.pelvonor.chat.modules.chat.chatupword

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.base.onClick

/**
 * 审核中，审核失败语录
 */
class ChatUpWordsTextHouseAdapter(context: Context, isSend: Boolean) : CommonChatUpWordsHouseAdapter<ChatUpWordsTextHouseAdapter.ItemViewHolder, ChatUpWordsTextBean>(context) {

    var greetingClickInterface: GreetingClickInterface? = null
    var isSend = false

    init {
        // Copies the constructor argument into the field, which is read on every bind to decide
        // whether the send button is shown.
        this.isSend = isSend
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val mContentView = inflater.inflate(R.layout.item_chatup_words_text_house, parent, false)
        return ItemViewHolder(mContentView)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The handlers capture the position at bind time. If greetingClickInterface is null, taps
        // do nothing.
        holder.tvUnderReviewDelete.onClick {
            greetingClickInterface?.deleteItem(position, Gson().toJson(mDatas[position]))
        }
        holder.tvUnderReviewSend.onClick {
            greetingClickInterface?.sendItem(position, Gson().toJson(mDatas[position]))
        }
        holder.tvUnderReviewDelete.visibility =
            if (mDatas[position].isShowDelete == true) View.VISIBLE else View.GONE
        holder.tvTextUnderReview.text = mDatas[position].content
        if (isSend) holder.tvUnderReviewSend.visibility = View.VISIBLE
        // Delete mode hides the status label whatever the review state is.
        if (mDatas[position].isShowDelete == true) {
            holder.tvUnderReviewState.visibility = View.GONE
        } else {
            // state must hold an integer string because toInt is called on it. For example, "1"
            // shows the checking text, "2" hides the label, and "3" or any other number shows the
            // rejection text.
            when (mDatas[position].state.toInt()) {
                1 -> {//审核中
                    holder.tvUnderReviewState.visibility = View.VISIBLE
                    holder.tvUnderReviewState.text = context.getString(R.string.checking)
                }
                2 -> {//审核通过
                    holder.tvUnderReviewState.visibility = View.GONE
                }
                else -> {//审核不通过
                    holder.tvUnderReviewState.visibility = View.VISIBLE
                    holder.tvUnderReviewState.text = context.getString(R.string.audit_reject)
                }
            }
        }
    }

    /**
     * Sets the flag on each bean, then refreshes that row through the base class. An empty list
     * changes nothing.
     */
    fun showDeleteState(isShow: Boolean) {
        mDatas.forEachIndexed { index, data ->
            data.isShowDelete = isShow
            notifyItemChangeds(index, data)
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTextUnderReview: TextView
        var tvUnderReviewState: TextView
        var tvUnderReviewDelete: TextView
        var tvUnderReviewSend: TextView

        /**
         * Looks up the four TextViews once per inflated row, so binding can reuse them.
         */
        init {
            tvTextUnderReview = itemView.findViewById(R.id.tvTextUnderReview)
            tvUnderReviewState = itemView.findViewById(R.id.tvUnderReviewState)
            tvUnderReviewDelete = itemView.findViewById(R.id.tvUnderReviewDelete)
            tvUnderReviewSend = itemView.findViewById(R.id.tvUnderReviewSend)
        }
    }

}
