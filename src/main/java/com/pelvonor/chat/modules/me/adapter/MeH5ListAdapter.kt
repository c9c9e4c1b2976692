/*
 * Binds a list of SystemSkinModel.TopBar entries to rows with an icon and a label. A row stays
 * visible only when is_show is 1. Tapping a row opens the link through H5, but only for actions of
 * type url.
 */
package com.pelvonor.chat.modules.me.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.databinding.ItemMeH5listBinding
import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.util.ImageLoader

/**
 * The list is used as given, and the item count always equals its size.
 */
class MeH5ListAdapter(private val listData: List<SystemSkinModel.TopBar>) : RecyclerView.Adapter<H5ListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): H5ListViewHolder {
        return H5ListViewHolder(ItemMeH5listBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: H5ListViewHolder, position: Int) {
        val item = listData[position]
        // Only is_show == 1 shows the entry; any other value collapses it with GONE so it takes
        // no space.
        holder.binding.root.visibility = if (item.is_show == 1) View.VISIBLE else View.GONE
        item.style?.let {
            ImageLoader.displayImage(holder.binding.root.context, it.icon, holder.binding.iv, false)
            // When a label contains the given marker text, a fixed replacement caption is shown
            // instead of the label.
            holder.binding.tv.text = if (it.label.contains("任务中心")) {
                "免费拿金币"
            } else {
                it.label
            }
        }
        // A click listener is attached only when the item has an action.
        item.action?.let { action ->
            holder.binding.root.onClick {
                // For an action of any other type, the tap does nothing.
                if (action.type == "url") {
                    H5.url(action.params.link)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return listData.size
    }
}
