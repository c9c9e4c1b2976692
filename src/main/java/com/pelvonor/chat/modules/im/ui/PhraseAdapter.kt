/*
 * Binds auto-reply phrases to rows that switch between a collapsed text view and a full text view.
 * The owner fills the public data list, sets each item's isMultipleLines beforehand and calls
 * notifyDataSetChanged. Tapping a row passes the phrase content to callback.
 */
package com.pelvonor.chat.modules.im.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemPhraseBinding
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.model.AutoReplyModel.AutoReplyListItem
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.utils.resToString

class PhraseAdapter(val callback: ((String) -> Unit)) :
    RecyclerView.Adapter<PhraseViewHolder>() {
    /**
     * The owner fills and clears this directly. Null entries still count toward itemCount but bind
     * nothing, so a recycled row keeps whatever it showed before.
     */
    val data = arrayListOf<AutoReplyListItem?>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhraseViewHolder {
        return PhraseViewHolder(
            ItemPhraseBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: PhraseViewHolder, position: Int) {
        data[position]?.run {
            // Long phrases start collapsed with the toggle button shown. Short ones show the full
            // view and hide the button, since there is nothing to expand.
            if (isMultipleLines) {
                single(holder)
                holder.binding.tvBtnFull.visibility = View.VISIBLE
            } else {
                full(holder)
                holder.binding.tvBtnFull.visibility = View.GONE
            }
            holder.binding.tvText.text = content
            holder.binding.tvTextFull.text = content
            holder.binding.root.onClick {
                callback(content)
            }
            holder.binding.tvBtnFull.onClick {
                // The current visibility of tvText decides the next state rather than a stored
                // flag, so each tap flips between the two views.
                if (holder.binding.tvText.isShown) {
                    holder.binding.tvBtnFull.text = resToString(R.string.single)
                    full(holder)
                } else {
                    holder.binding.tvBtnFull.text = resToString(R.string.full)
                    single(holder)
                }
            }
            // Only the last row of a list longer than three gets 40dp of bottom space; with five
            // items that is position 4. Every other bind resets the padding to zero because
            // holders are recycled.
            if (position == itemCount - 1 && itemCount > 3) {
                holder.binding.itemView.setPadding(0, 0, 0, ScreenUtil.dp2px(40))
            } else {
                holder.binding.itemView.setPadding(0, 0, 0, 0)
            }
        }
    }

    fun full(holder: PhraseViewHolder) {
        holder.binding.tvText.visibility = View.GONE
        holder.binding.tvTextFull.visibility = View.VISIBLE
    }

    fun single(holder: PhraseViewHolder) {
        holder.binding.tvText.visibility = View.VISIBLE
        holder.binding.tvTextFull.visibility = View.GONE
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
