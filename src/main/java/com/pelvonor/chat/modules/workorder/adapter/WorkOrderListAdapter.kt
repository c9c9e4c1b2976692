/*
 * Lists work orders as rows showing title, creation time and state text. Rows are added with
 * addAll, which skips items already held, and clear removes them all together. One click listener
 * is shared by every row. The clicked view's tag holds the bound WorkOrder, so the listener can
 * tell which order was tapped.
 */
package com.pelvonor.chat.modules.workorder.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.modules.workorder.model.WorkOrder

class WorkOrderListAdapter : RecyclerView.Adapter<WorkOrderListAdapter.ItemHolder>() {
    private val data: MutableList<WorkOrder>? = ArrayList()
    /**
     * Assign this before the RecyclerView creates holders, because onCreateViewHolder attaches it
     * only at that time. Later changes do not reach rows that already exist.
     */
    var onClickListener: View.OnClickListener? = null

    fun clear() {
        if (data != null) {
            data.clear()
        }
        notifyDataSetChanged()
    }

    /**
     * Appends only items not already contained, then reports the inserted range starting at the
     * old size. For example, 5 held plus 2 new gives notifyItemRangeInserted(5, 2).
     */
    fun addAll(list: List<WorkOrder>) {
        val temp_data = data
        val count = temp_data!!.size
        for (item in list) {
            if (!temp_data.contains(item))
                temp_data.add(item)
        }
        if (count != temp_data.size) {
            notifyItemRangeInserted(count, Math.abs(temp_data.size - count))
        }
    }

    fun getItem(position: Int): WorkOrder? {
        return if (data != null) {
            data[position]
        } else {
            null
        }
    }

    override fun getItemCount(): Int {
        return if (data != null) data.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_work_order_list, parent, false)
        val holder = ItemHolder(view)
        onClickListener?.let { holder.setOnClickListener(it) }
        return holder
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = data!![position]
        holder.tvTitle.text = item.title
        holder.tvTime.text = item.created_at_text
        holder.tvState.text = item.state_text
        // The tag is reset on every bind, so a recycled view always points to its current
        // WorkOrder.
        holder.itemView.tag = item
    }

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val tvState: TextView = itemView.findViewById(R.id.tv_state)
        fun setOnClickListener(listener: View.OnClickListener) {
            itemView.setOnClickListener(listener)
        }
    }
}
