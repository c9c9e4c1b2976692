/*
 * Binds new-user gift tiles, each with an icon and a name, and sets each tile's gravity from the
 * list size and the tile's position so the tiles sit together around the centre. The data list is
 * replaced from outside, and its size drives both the item count and the alignment.
 */
package com.pelvonor.chat.modules.main

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.databinding.ItemNewUserGiftBinding
import com.pelvonor.chat.refactor.model.NewUserGift
import com.pelvonor.chat.refactor.util.ImageLoader

class NewUserGiftAdapter : RecyclerView.Adapter<NewUserGiftViewHolder>() {

    var data: List<NewUserGift> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewUserGiftViewHolder {
        return ItemNewUserGiftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let {
                NewUserGiftViewHolder(it)
            }
    }

    override fun onBindViewHolder(holder: NewUserGiftViewHolder, position: Int) {
        val newUserGift = data[position]
        ImageLoader.displayImage(
            holder.binding.root.context,
            newUserGift.icon,
            holder.binding.ivGift,
            false
        )
        holder.binding.tvGiftName.text = newUserGift.text

        // With 2 or 4 gifts, even positions align END and odd ones align START, so each pair meets
        // in the middle; for example, with 4 gifts, 0 and 2 go right and 1 and 3 go left. With 5
        // gifts, the first two pair up this way and positions 2 to 4 are centred. Any other count
        // centres every tile.
        holder.binding.root.gravity = when (data.size) {
            2, 4 -> {
                if (position % 2 == 0) Gravity.END or Gravity.CENTER_VERTICAL else Gravity.START or Gravity.CENTER_VERTICAL
            }
            5 -> {
                when (position) {
                    0 -> Gravity.END or Gravity.CENTER_VERTICAL
                    1 -> Gravity.START or Gravity.CENTER_VERTICAL
                    else -> Gravity.CENTER
                }
            }
            else -> {
                Gravity.CENTER
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
