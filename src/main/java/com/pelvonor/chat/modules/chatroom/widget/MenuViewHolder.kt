package com.pelvonor.chat.modules.chatroom.widget

import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.databinding.ItemRoomBottomGameBinding

/**
 * One mini-game cell of MenuAdapter (item_room_bottom_game).
 */
class MenuViewHolder(val binding: ItemRoomBottomGameBinding) : RecyclerView.ViewHolder(binding.root)
