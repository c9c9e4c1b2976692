package com.pelvonor.chat.modules.main

import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.databinding.ItemFlipCardsBinding

/**
 * A card of FlipCardsAdapter.
 */
class FlipCardsViewHolder(val binding: ItemFlipCardsBinding) : RecyclerView.ViewHolder(binding.root)
