/*
 * View holder base whose setData receives one item and its adapter position.
 */
package com.pelvonor.chat.refactor.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun setData(itemData: T, position: Int)
}
