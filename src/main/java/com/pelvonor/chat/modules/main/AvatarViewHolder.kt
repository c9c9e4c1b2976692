package com.pelvonor.chat.modules.main

import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.databinding.ItemBottleAvatarBinding

/**
 * An image row of AvatarAdapter.
 */
class AvatarViewHolder(val binding: ItemBottleAvatarBinding) : RecyclerView.ViewHolder(binding.root)
