/*
 * Adapter contract binding items of type T to BaseRecyclerViewHolder, with operations to replace,
 * append, remove and update items by position.
 */
package com.pelvonor.chat.refactor.base

import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

abstract class BaseRecyclerViewAdapter<T> : RecyclerView.Adapter<BaseRecyclerViewHolder<T>>() {
    abstract fun getData(): ArrayList<T>
    abstract fun setData(data: ArrayList<T>)
    abstract fun addData(data: ArrayList<T>)
    abstract fun delItemData(position: Int)
    abstract fun setItemData(position: Int, itemData: T)
}
