/*
 * Binds a list of mini-game entries to RecyclerView rows that show a title and an icon. Rows are
 * inflated from a view binding and read from the list by position. A tap hands the item's link to
 * the callback, or its type when the link is null.
 */
package com.pelvonor.chat.modules.chatroom.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemRoomBottomGameBinding
import com.pelvonor.chat.modules.main.MiniGameList
import com.pelvonor.chat.refactor.util.ImageLoader

class MenuAdapter(
    private val clickCallBack: (link: String) -> Unit,
    val date: List<MiniGameList>,
) : RecyclerView.Adapter<MenuViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        return MenuViewHolder(
            ItemRoomBottomGameBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val item = date[position]
        holder.binding.tvItem.text = item.title
        // The icon is requested twice: displayImage targets the image view directly, then
        // loadImage's callback sets the bitmap, or a default oval shape when the bitmap is null.
        ImageLoader.displayImage(holder.binding.tvItem.context, item.icon, holder.binding.ivItem)
        ImageLoader.loadImage(holder.binding.tvItem.context, item.icon) {
            if (it != null) {
                holder.binding.ivItem.setImageBitmap(it)
            } else {
                holder.binding.ivItem.setImageResource(R.drawable.shape_avatar_default_oval)
            }
        }
        // The listener captures the item bound at this position, so a tap reports that item's
        // values.
        holder.binding.root.setOnClickListener {
            if (item.link == null) {
                clickCallBack.invoke(item.type)
            } else {
                clickCallBack.invoke(item.link)
            }
        }
    }

    override fun getItemCount(): Int {
        return date.size
    }
}
