/*
 * Shows evaluation tags as a toggleable list. Each tap flips the tag bean's check flag and rebinds
 * that row, so onBindViewHolder restyles it. The tap then tells callback whether any tag in data
 * is now checked. Callers fill data directly and must notify the adapter themselves.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.databinding.ItemAvEvaluationTagBinding
import com.pelvonor.chat.refactor.util.resToColor

class AVEvaluationAdapter(val callback: (isEffective: Boolean) -> Unit) :
    RecyclerView.Adapter<AVEvaluationViewHolder>() {

    /**
     * Filled by the owner. Selection state lives in these beans, so it survives rebinding and view
     * recycling.
     */
    val data = arrayListOf<AVEvaluationBean>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AVEvaluationViewHolder {
        val binding = ItemAvEvaluationTagBinding.inflate(LayoutInflater.from(parent.context))
        return AVEvaluationViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: AVEvaluationViewHolder,
        position: Int
    ) {
        val bean = data[position]
        holder.binding.tvTag.text = bean.content
        // The click handler is reattached on every bind, so a recycled holder toggles the bean it
        // currently shows.
        onClick(holder.binding.tvTag) {
            bean.check = !bean.check
            notifyItemChanged(position)
            // Report whether at least one tag is selected
            callback(data.any { it.check })
        }
        if (bean.check) {
            holder.binding.tvTag.setBackgroundResource(R.drawable.shape_bg_red_20_r4)
            holder.binding.tvTag.setTextColor(resToColor(R.color.red_FF4D81))
            holder.binding.tvTag.paint.isFakeBoldText = true
        } else {
            holder.binding.tvTag.setBackgroundResource(R.drawable.shape_bg_border_ee_r4)
            holder.binding.tvTag.setTextColor(resToColor(R.color.gray_9))
            holder.binding.tvTag.paint.isFakeBoldText = false
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

}
