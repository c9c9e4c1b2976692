/*
 * Shows each HitOnBean of the given list as one RecyclerView row. Rows are inflated from
 * RecyclerItemHitOnGirlBinding and fill in only the avatar image and the nickname; the binding
 * never reads uid or isChecked.
 */
package com.pelvonor.chat.modules.widgets.hiton

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvonor.chat.databinding.RecyclerItemHitOnGirlBinding
import com.pelvonor.chat.utils.OtherUtils

class HitOnGirlAdapter(private val dataList: List<HitOnBean>) :
    RecyclerView.Adapter<HitOnGirlAdapter.HitOnViewHolder>() {

    class HitOnViewHolder(val itemBinding: RecyclerItemHitOnGirlBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HitOnViewHolder {
        val itemBinding = RecyclerItemHitOnGirlBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return HitOnViewHolder(itemBinding)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: HitOnViewHolder, position: Int) {
        val item = dataList[position]
        // The stored avatar value is turned into an image URI by OtherUtils.getFileUrl before it
        // is set on the view.
        holder.itemBinding.avatar.setImageURI(OtherUtils.getFileUrl(item.avatar))
        holder.itemBinding.tvName.text = item.nickname
    }
}
