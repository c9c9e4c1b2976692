/*
 * Keeps the inflated tag binding and uses its tvTag view as the holder's item view.
 */
package com.pelvonor.chat.refactor.module.avchat

import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.refactor.databinding.ItemAvEvaluationTagBinding

class AVEvaluationViewHolder(val binding: ItemAvEvaluationTagBinding) :
    RecyclerView.ViewHolder(binding.tvTag) {
}
