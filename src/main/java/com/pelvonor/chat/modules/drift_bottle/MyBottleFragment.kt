/*
 * Holds the user's bottles in one list. The activity fills it through setData, and the inner
 * adapter reads it by position. Each row binds two actions to its bean: a tap opens
 * DriftBottleMyBottleDialog in day colours, and the delete button posts bottle/delete for that
 * bean. The list loses an item only after the server answers with no error; then the removed index
 * is notified. The empty callback fires only through the nullable field, so it must be set before
 * a delete can report that the last bottle is gone.
 */
package com.pelvonor.chat.modules.drift_bottle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.databinding.ItemMyBottleListBinding
import com.pelvonor.chat.http.ErrorCode
import com.pelvonor.chat.model.MyBottle
import com.pelvonor.chat.modules.drift_bottle.widget.DriftBottleMyBottleDialog
import com.selrolix.requester.post

/**
 * The list of MyBottleActivity: the user's own bottles (item_my_bottle_list rows). Tapping a row
 * shows the whole text; its delete button removes the bottle (bottle/delete) and, once the last
 * one is gone, the empty callback lets the activity show its empty state.
 */
class MyBottleFragment : Fragment() {

    /**
     * Backing list shared by setData, delete and the adapter; setData replaces its contents in
     * place, so the adapter always reads this same list.
     */
    private val data = arrayListOf<MyBottle.DataBean>()
    private var emptyCallBack: (() -> Unit)? = null
    private val adapter = Adapter()

    fun setEmptyCallBack(callBack: () -> Unit) {
        emptyCallBack = callBack
    }

    fun setData(list: ArrayList<MyBottle.DataBean>) {
        data.clear()
        data.addAll(list)
        // A full refresh, because the new list may differ at every position.
        adapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        recyclerView.adapter = adapter
        return recyclerView
    }

    private fun delete(bean: MyBottle.DataBean) {
        post("bottle/delete").addParam("id", bean.id).start {
            if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                // Removed by identity, so a list changed meanwhile still loses the right row.
                val index = data.indexOf(bean)
                // A negative index means the bean is no longer listed, for example after a setData
                // while the request was out, so nothing is removed or notified.
                if (index >= 0) {
                    data.removeAt(index)
                    adapter.notifyItemRemoved(index)
                }
                // Checked even when nothing was removed, so a list that is already empty still
                // reports empty after a successful delete.
                if (data.isEmpty()) emptyCallBack?.invoke()
            }
        }
    }

    private inner class Adapter : RecyclerView.Adapter<Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemMyBottleListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = data.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val bean = data[position]
            holder.binding.tvContent.text = bean.content
            holder.binding.tvTime.text = bean.created_at_text
            holder.binding.itemLayout.setOnClickListener {
                DriftBottleMyBottleDialog(it.context, bean.content, true).show()
            }
            // The listener captures the bean, not the position, since positions shift after
            // earlier removals.
            holder.binding.del.setOnClickListener { delete(bean) }
        }
    }

    private class Holder(val binding: ItemMyBottleListBinding) : RecyclerView.ViewHolder(binding.root)
}
