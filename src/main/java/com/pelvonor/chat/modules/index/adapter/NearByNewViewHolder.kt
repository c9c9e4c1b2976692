/*
 * Holds one nearby item's binding and its NearBean model, and stores itself as the item view's tag
 * so code given only the view can reach the holder.
 */
package com.pelvonor.chat.modules.index.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.pelvonor.chat.databinding.ItemIndexNearByBinding
import com.pelvonor.chat.modules.index.IndexNearByFragment2

class NearByNewViewHolder(val binding: ItemIndexNearByBinding, favAnim: View):RecyclerView.ViewHolder(binding.root) {

    var model: IndexNearByFragment2.NearListModel.NearBean? = null
    
    init {
        itemView.tag = this
    }
}
