package com.pelvonor.chat.modules.news

import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.databinding.ItemCloseFriendBinding

/**
 * A close-friend row of CloseFriendAdapter.
 */
class CloseFriendViewHolder(val binding: ItemCloseFriendBinding) : RecyclerView.ViewHolder(binding.root)
