/*
 * Base RecyclerView adapter holding rows in mDatas while subclasses supply view holders and
 * binding; every mutating method changes mDatas first and then sends the matching notify call,
 * keeping the shown rows in step with the list.
 */
package com.pelvonor.chat.modules.chat.chatupword

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

/**
 * 问候语列表适配器基类
 */
abstract class CommonChatUpWordsHouseAdapter<T : RecyclerView.ViewHolder, VN>(
    val context: Context
) : RecyclerView.Adapter<T>() {

    protected val mDatas: ArrayList<VN> = ArrayList()
    protected val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int = mDatas.size

    fun appendData(data: List<VN>) {
        mDatas.addAll(data)
        notifyDataSetChanged()
    }

    fun repalceData(data_count: List<VN>) {
        if (!mDatas.isEmpty()) {
            mDatas.clear()
        }
        mDatas.addAll(data_count)
        // Runs after mDatas already holds the new list, so an override sees the final data before
        // the rebind.
        repalceErate(data_count)
        notifyDataSetChanged()
    }

    open fun repalceErate(data_count: List<VN>) {

    }

    open fun removeItem(position: Int) {
        mDatas.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds from the removed slot to the end: with 5 rows, removing position 2 leaves 4 and
        // rebinds positions 2 and 3; an out-of-range position makes removeAt throw.
        notifyItemRangeChanged(position, mDatas.size - position)
    }

    fun notifyItemChangeds(position: Int, chatUpWordsSoundHouseBean: VN) {
        mDatas[position] = chatUpWordsSoundHouseBean
        notifyItemChanged(position)
    }
}
