/*
 * Wraps an ItemChooseFriendBinding as a RecyclerView holder so the adapter reaches row views
 * directly.
 */
package com.pelvonor.chat.modules.dynamic.adapter

import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.databinding.ItemChooseFriendBinding

class BaseViewHolder(viewBinding: ItemChooseFriendBinding) : RecyclerView.ViewHolder(viewBinding.root) {
    var viewBinding: ItemChooseFriendBinding

    init {
        this.viewBinding = viewBinding
    }
}
