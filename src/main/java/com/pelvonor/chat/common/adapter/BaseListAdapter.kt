/*
 * Keeps a mutable list of items for a RecyclerView and leaves subclasses to inflate a ViewBinding
 * for each view type and then fill it. The binding from createItem is wrapped in an ItemVH tagged
 * with its type, and getItemType picks that type from the item at a position. Binding passes the
 * holder's binding, type, position and item to setupItem. appendData, reloadData and removeItemAt
 * change the list and send the matching notifications.
 */
package com.pelvonor.chat.common.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * ViewBinding 使用
 */
abstract class BaseListAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every method reaches this storage through getDataSet, so overriding getDataSet replaces it
     * for all of them.
     */
    private val mDataSet: MutableList<T> = mutableListOf()

    /**
     * The view type is stored so that setupItem receives the same type that was used to create the
     * binding.
     */
    class ItemVH(override val viewBinding: ViewBinding, val type: Int) : RecyclerView.ViewHolder(
        viewBinding.root
    ), ItemTypeInterface {
        override val recycleItemType: Int
            get() = type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(createItem(parent, viewType), viewType)
    }

    abstract fun createItem(parent: ViewGroup, viewType: Int): ViewBinding

    private fun createItemViewHolder(viewbinding: ViewBinding, viewType: Int): RecyclerView.ViewHolder {
        return ItemVH(viewbinding, viewType)
    }

    /**
     * Maps a data index to an adapter position. The default is identity, and only removeItemAt
     * uses it, for notifyItemRemoved.
     */
    open fun getPosByIndex(index: Int): Int {
        return index;
    }

    override fun getItemViewType(position: Int): Int {
        return getItemType(position, getDataAt(position))
    }

    open fun getItemType(position: Int, data: T?): Int {
        return 0
    }

    override fun getItemCount(): Int {
        return getDataSetSize()
    }

    open fun getDataSetSize(): Int {
        return getDataSet().size
    }

    /**
     * 获取数据集
     * @return
     */
    open fun getDataSet(): MutableList<T> {
        return mDataSet
    }

    /**
     * 删除 dataSet 的[index]条
     */
    open fun removeItemAt(position: Int) {
        // A position equal to the size is moved onto the last item, so size 5 with position 5
        // removes index 4. Other out-of-range positions find no item and do nothing.
        val index = if (position == getDataSet().size) position - 1 else position
        val data = getDataAt(index)
        data?.let {
            // Removes the first element equal to the item, which for duplicates may sit before
            // index.
            getDataSet().remove(data)
            notifyItemRemoved(getPosByIndex(index))
            notifyItemRangeChanged(index, getDataSet().size - 1)
        }
    }

    /**
     * 追加列表
     */
    open fun appendData(dataSet: List<T>?) {
        dataSet?.let {
            // The old size is where the new items start: 10 existing items plus 5 appended
            // notifies an insert at 10 for 5 items.
            val pos = getDataSetSize()
            getDataSet().addAll(dataSet)
            notifyItemRangeInserted(pos, dataSet.size)
        }
    }

    /**
     * 刷新列表
     */
    open fun reloadData(dataSet: List<T>?) {
        dataSet?.let {
            getDataSet().clear()
            getDataSet().addAll(dataSet)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ItemTypeInterface){
            val data: T? = getDataAt(position)
            setupItem(holder.itemView, holder.viewBinding, holder.recycleItemType, position, data)
        }
    }

    open fun getDataAt(position: Int): T? {
        return if (position in 0 until getDataSet().size) {
            getDataSet()[position]
        } else {
            null
        }
    }

    /**
     * 需在此回调中进行UI初始化 及 数据填充
     * @param view parent View
     * @param viewBinding create by #createItem
     * @param type item view type from #getItemType
     * @param position position
     * @param data data model
     */
    abstract fun setupItem(view: View, viewBinding: ViewBinding, type: Int, position: Int, data: T?)


    interface ItemTypeInterface {
        val recycleItemType: Int
        val viewBinding: ViewBinding
    }


}
