/*
 * Binds a list of TopBar entries to icon items in a RecyclerView, and hides any entry whose
 * is_show is not 1. A click does something only for entries whose action type is "url". The
 * "girl_star_task" entry opens its link in a RoomActivityDialog with the current user id added,
 * and every other entry hands its link to H5.url. activityList is a plain property, so callers
 * must notify the adapter after replacing it.
 */
package com.pelvonor.chat.modules.room.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.customview.webview.RoomActivityDialog
import com.pelvonor.chat.databinding.ItemStarLiveActivityBinding
import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.util.ImageLoader

class  StarLiveActivityListAdapter: RecyclerView.Adapter<StarLiveActivityViewHolder>() {
    var activityList: List<SystemSkinModel.TopBar>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StarLiveActivityViewHolder {
        val binding = ItemStarLiveActivityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StarLiveActivityViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StarLiveActivityViewHolder, position: Int) {
        // getItemCount returns 0 for a null list, so position is only requested while the list
        // exists. A hidden entry still keeps its slot in the adapter.
        val bar = activityList?.get(position)
        holder.binding.root.isVisible = bar?.is_show == 1

        bar?.style?.apply {
            ImageLoader.displayImage(holder.binding.root.context, icon, holder.binding.iv, false)
        }

        // The click listener is set only when an action exists; otherwise any listener left on a
        // recycled holder is cleared.
        holder.binding.root.setOnClickListener(null)
        bar?.action?.apply {
            holder.binding.root.onClick {
                // Other action types get a listener that does nothing when tapped.
                if (type == "url") {
                    // The id is appended with "&", so a link like "…?a=1" becomes
                    // "…?a=1&anchor_id=" followed by the user id. This assumes the link already
                    // carries a query.
                    if (bar.name == "girl_star_task"){
                        // 跳转弹窗H5
                        RoomActivityDialog.getInstance()
                            .setUrl(this.params.link + "&anchor_id=" + PreferenceManager.getInstance().userId)
                            .show(holder.binding.root.context)
                    }else {
                        H5.url(this.params.link)
                    }
                }
            }
        }
    }

    /**
     * A null list yields 0 items.
     */
    override fun getItemCount() = activityList?.size ?: 0

}
