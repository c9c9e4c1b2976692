/*
 * List adapter that keeps its own ArrayList, creates holders through an OnCreateViewHolder
 * callback and binds each row by passing the item and its position to the holder.
 */
package com.pelvonor.chat.refactor.base

import android.view.ViewGroup
import com.pelvonor.chat.refactor.intface.OnCreateViewHolder
import java.util.ArrayList

class DefaultRecyclerViewAdapter<T>(
    private val createViewHolder: OnCreateViewHolder<T>
) : BaseRecyclerViewAdapter<T>() {

    private var dataList = ArrayList<T>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<T> {
        return createViewHolder.createViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder<T>, position: Int) {
        holder.setData(dataList[position], position)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun setData(data: ArrayList<T>) {
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    override fun addData(data: ArrayList<T>) {
        val positionStart = dataList.size
        dataList.addAll(data)
        // For example, 5 items plus 3 new ones announce an insert of 3 at position 5.
        notifyItemRangeInserted(positionStart, data.size)
    }

    /**
     * Returns the live list, so edits made through it are not announced to the RecyclerView.
     */
    override fun getData(): ArrayList<T> {
        return dataList
    }

    /**
     * Out-of-range positions are ignored. Deleting index 2 of 6 also marks positions 2 to 5 as
     * changed, so those holders rebind with their new positions.
     */
    override fun delItemData(position: Int) {
        if (dataList.size > position) {
            dataList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, dataList.size - position)
        }
    }

    override fun setItemData(position: Int, itemData: T) {
        if (dataList.size > position) {
            dataList[position] = itemData
            notifyItemChanged(position)
        }
    }
}
