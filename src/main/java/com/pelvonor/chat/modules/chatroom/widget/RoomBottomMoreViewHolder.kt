package com.pelvonor.chat.modules.chatroom.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * One cell of the "more" sheet's grid; the sheet moves an action view into it when bound.
 */
class RoomBottomMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
