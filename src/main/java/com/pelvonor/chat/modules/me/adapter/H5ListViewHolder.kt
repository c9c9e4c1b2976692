package com.pelvonor.chat.modules.me.adapter

import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.databinding.ItemMeH5listBinding

/**
 * A row of the me tab's page entries (MeH5ListAdapter): icon and label of one skin top-bar entry.
 */
class H5ListViewHolder(val binding: ItemMeH5listBinding) : RecyclerView.ViewHolder(binding.root)
