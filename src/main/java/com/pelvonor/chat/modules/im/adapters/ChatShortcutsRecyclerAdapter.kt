/*
 * Feeds a RecyclerView from a list of shortcut-phrase beans, showing each bean's content in an
 * inflated row and passing row clicks to an optional listener. Callers change the list through
 * addData, replaceData or clearData, and each of these redraws the whole list with
 * notifyDataSetChanged.
 */
package com.pelvonor.chat.modules.im.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvonor.chat.R
import com.pelvonor.chat.modules.chat.chatupword.ChatUpWordsTextBean
import com.pelvonor.chat.refactor.base.onClick

/**
 * 聊天快捷语适配器
 */
class ChatShortcutsRecyclerAdapter(context: Context?) : RecyclerView.Adapter<ChatShortcutsRecyclerAdapter.ItemViewHolder>() {

    /**
     * Backing list read by getItemCount and onBindViewHolder; items keep the caller's order, and
     * duplicates are kept.
     */
    private val mDatas: ArrayList<ChatUpWordsTextBean> = ArrayList<ChatUpWordsTextBean>()
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    var onClickInterface: OnClickInterface? = null

    /**
     * 更新数据(同时add)
     */
    fun addData(list: List<ChatUpWordsTextBean>) {
        mDatas.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * 替换数据(同时clear，add)
     */
    fun replaceData(list: List<ChatUpWordsTextBean>) {
        // Clearing before adding makes the list match the argument exactly, so an empty argument
        // leaves the list empty.
        if (mDatas.isNotEmpty()) mDatas.clear()
        mDatas.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * 清空数据
     */
    fun clearData() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val v = inflater.inflate(R.layout.item_chat_shortcuts, parent, false)
        return ItemViewHolder(v)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.tvShortcuts.text = mDatas[position].content

        holder.itemView.onClick {
            // The listener is read when the click happens, so it can be set after binding; while
            // it is null, clicks do nothing.
            onClickInterface?.apply {
                onClicks(it, position, mDatas[position].content)
            }
        }
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    //ViewHolder
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvShortcuts: TextView

        init {
            tvShortcuts = itemView.findViewById(R.id.tvShortcuts)
        }
    }

    interface OnClickInterface {
        fun onClicks(v: View, position: Int, result: String)
    }

}
