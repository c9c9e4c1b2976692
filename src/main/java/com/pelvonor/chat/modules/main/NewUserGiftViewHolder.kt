package com.pelvonor.chat.modules.main

import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.databinding.ItemNewUserGiftBinding

/** One gift cell of NewUserGiftAdapter. */
class NewUserGiftViewHolder(val binding: ItemNewUserGiftBinding) : RecyclerView.ViewHolder(binding.root)
