package com.pelvonor.chat.modules.room.adapter

import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.databinding.ItemStarLiveActivityBinding

/**
 * One activity entry of StarLiveActivityListAdapter (item_star_live_activity).
 */
class StarLiveActivityViewHolder(val binding: ItemStarLiveActivityBinding) : RecyclerView.ViewHolder(binding.root)
